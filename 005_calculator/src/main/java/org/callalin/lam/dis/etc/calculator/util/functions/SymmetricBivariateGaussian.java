package org.callalin.lam.dis.etc.calculator.util.functions;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;

/**
 * Circular two-dimensional normal density centred on the origin,
 * e<sup>-r&sup2;/2&sigma;&sup2;</sup> / (2&pi;&sigma;&sup2;); its integral over the plane is 1.
 * Its projection on an axis is the one-dimensional {@link Gaussian} of the same &sigma;.
 */
@EqualsAndHashCode(of = {"standardDeviation"})
public class SymmetricBivariateGaussian implements CircularlySymmetricBivariateFunction {

    private final double standardDeviation;

    // Variance and multiplier derive from standardDeviation alone, which is why equality and hash
    // use only it.
    private final double variance;

    private final double multiplier;

    public SymmetricBivariateGaussian(double standardDeviation) {
        this.standardDeviation = standardDeviation;
        // Squaring makes a negative deviation give the same density as its absolute value, though
        // the two objects are not equal.
        variance = standardDeviation * standardDeviation;
        multiplier = 1 / (2 * Math.PI * variance);
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    @Override
    public double value(double r) throws FunctionEvaluationException {
        return multiplier * Math.exp(-0.5 * r * r / variance);
    }

    @Override
    public double value(double x, double y) throws FunctionEvaluationException {
        return value(Math.sqrt(x * x + y * y));
    }

    @Override
    public UnivariateRealFunction projectionFunction() {
        return new Gaussian(standardDeviation);
    }

    @Override
    public UnivariateRealFunction polarFunction() {
        return new PolarGaussian(standardDeviation);
    }
}
