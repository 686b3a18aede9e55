/*
 * Adapts a calculator that maps a one-element tuple to a one-element tuple into a univariate
 * function. Each x is boxed into a Unit and calculated, and the first element of the result is
 * returned.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.javatuples.Unit;

public class CalculatorWrapperFunction implements UnivariateRealFunction {

    private final static Logger logger = Logger.getLogger(CalculatorWrapperFunction.class);

    private final org.callalin.lam.cesam.util.calculator.Calculator<Unit<Double>, Unit<Double>> calculator;

    public CalculatorWrapperFunction(Calculator<Unit<Double>, Unit<Double>> calculator) {
        this.calculator = calculator;
    }

    @Override
    public double value(double x) throws FunctionEvaluationException {

        try {
            return calculator.calculate(new Unit<Double>(x)).getValue0();


        } catch (CalculationException ex) {

            // A calculation failure is logged and rethrown as a FunctionEvaluationException
            // carrying the cause and x. Callers therefore see the usual function-evaluation error
            // instead of the calculator's own exception type.
            logger.error("Failed to calculate value with calculator", ex);
            throw new FunctionEvaluationException(ex, x);
        }

    }
}
