package org.callalin.lam.dis.etc.calculator.util.functions;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;

/**
 * Polar form r &middot; g(r) of the circular two-dimensional normal density g, multiplied by
 * scale: scale &middot; r &middot; e<sup>-r&sup2;/2&sigma;&sup2;</sup> / (2&pi;&sigma;&sup2;). Its
 * integral from 0 to infinity is scale / 2&pi;, so 2&pi; times it is the integral of the density
 * over the plane. Only radii of zero or more are accepted.
 */
@EqualsAndHashCode(of = {"standardDeviation", "scale"})
public class PolarGaussian implements IntegrableUnivariateFunction {

    private final double standardDeviation;

    private final double scale;

    private final double variance;

    private final double multiplier;

    public PolarGaussian(double standardDeviation) {
        // Scale 1 gives the plain density in polar form.
        this(standardDeviation, 1);
    }

    public PolarGaussian(double standardDeviation, double scale) {
        this.standardDeviation = standardDeviation;
        this.scale = scale;
        variance = standardDeviation * standardDeviation;
        // Example: σ = 1 and scale 1 give a multiplier of 1/(2π), about 0.159.
        multiplier = scale / (2 * Math.PI * variance);
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public double getScale() {
        return scale;
    }

    @Override
    public double value(double x) throws FunctionEvaluationException {
        // A negative radius throws the unchecked IllegalArgumentException, not
        // FunctionEvaluationException.
        if (x < 0) {
            throw new IllegalArgumentException("Polar function cannot be calculated for negative values");
        }
        // The maximum lies at x = σ, with the value multiplier·σ·e^(-1/2).
        return multiplier * x * Math.exp(-0.5 * x * x / variance);
    }

    /**
     * Exact integral: scale / 2&pi; &middot; (e<sup>-x1&sup2;/2&sigma;&sup2;</sup> -
     * e<sup>-x2&sup2;/2&sigma;&sup2;</sup>); requires 0 &lt;= x1 &lt;= x2.
     */
    @Override
    public double integral(double x1, double x2) throws FunctionEvaluationException {
        if (x1 > x2) {
            throw new IllegalArgumentException("Illegal integration range [" + x1 + "," + x2 + "]");
        }
        if (x1 < 0) {
            throw new IllegalArgumentException("Polar function cannot be calculated for negative values");
        }
        if (x1 == x2) {
            return 0;
        }
        // Example: x1 = 0 and x2 = σ give scale/2π·(1 - e^(-0.5)), about 0.0626·scale. x2 towards
        // infinity tends to scale/2π.
        return scale / (2 * Math.PI) * (Math.exp(-0.5 * x1 * x1 / variance) - Math.exp(-0.5 * x2 * x2 / variance));
    }
}
