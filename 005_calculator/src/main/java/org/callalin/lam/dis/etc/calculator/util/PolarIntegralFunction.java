package org.callalin.lam.dis.etc.calculator.util;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.javatuples.Unit;

/**
 * The polar integrand r &middot; f(r) of a radial profile given by a calculator. Integrating it
 * from 0 to R and multiplying by 2&pi; gives the integral of the profile over the disk of radius R.
 */
public class PolarIntegralFunction implements UnivariateRealFunction {

    private static final Logger logger = Logger.getLogger(PolarIntegralFunction.class);

    private final Calculator<Unit<Double>, Unit<Double>> calculator;

    public PolarIntegralFunction(Calculator<Unit<Double>, Unit<Double>> calculator) {
        this.calculator = calculator;
    }

    @Override
    public double value(double r) throws FunctionEvaluationException {
        try {
            // Example: r = 2 with a profile value of 0.5 gives 1.
            return r * calculator.calculate(new Unit<Double>(r)).getValue0();
        } catch (CalculationException ex) {
            logger.error("Failed to calculate value with calculator", ex);
            // The calculator's exception is logged and wrapped with r, as value may only throw
            // FunctionEvaluationException.
            throw new FunctionEvaluationException(ex, r);
        }
    }
}
