/*
 * Turns a function f into x·f(x) for non-negative x. Negative arguments are rejected with an
 * IllegalArgumentException rather than a FunctionEvaluationException.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;

public class DefaultPolarFunction implements UnivariateRealFunction {

    /**
     * Package-private and set only by the constructor.
     */
    UnivariateRealFunction function;

    public DefaultPolarFunction(UnivariateRealFunction function) {
        this.function = function;
    }

    @Override
    public double value(double x) throws FunctionEvaluationException {

        if (x < 0)
            throw new IllegalArgumentException("Polar function cannot be calculated for negative values");

        return x * function.value(x);
    }
}
