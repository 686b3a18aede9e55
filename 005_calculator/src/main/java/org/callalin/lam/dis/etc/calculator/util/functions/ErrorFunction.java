/*
 * Defines erf as an abstract one-variable function, with one shared implementation backed by
 * commons-math. The getter hands that implementation out, and its value rewraps the library's
 * checked MathException so the UnivariateRealFunction contract holds.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.MathException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.special.Erf;

/**
 * The error function erf(x) = 2/&radic;&pi; &int;<sub>0</sub><sup>x</sup> e<sup>-t&sup2;</sup> dt.
 */
public abstract class ErrorFunction implements UnivariateRealFunction {

    /**
     * Created once on class load and returned on every call; it has no fields, so callers share it
     * freely.
     */
    private static final ErrorFunction COMMONS_MATH_ERF = new ErrorFunction() {
        @Override
        public double value(double x) throws FunctionEvaluationException {
            try {
                return Erf.erf(x);
            } catch (MathException ex) {
                // The failing argument x travels with the exception.
                throw new FunctionEvaluationException(ex, x);
            }
        }
    };

    @Override
    public abstract double value(double x) throws FunctionEvaluationException;

    /**
     * @return the error function of commons-math
     */
    public static ErrorFunction getCommonsMathErf() {
        return COMMONS_MATH_ERF;
    }
}
