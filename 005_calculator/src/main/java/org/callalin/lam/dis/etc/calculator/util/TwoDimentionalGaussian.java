package org.callalin.lam.dis.etc.calculator.util;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;

/**
 * Circular two-dimensional normal density centred on the origin; its integral over the plane is 1.
 */
public class TwoDimentionalGaussian implements BivariateRealFunction {

    private final double variance;

    private final double multiplier;

    public TwoDimentionalGaussian(double sigma) {
        variance = sigma * sigma;
        // The multiplier 1/(2πσ²) makes the integral over the plane 1. For σ = 1 the peak is about
        // 0.159.
        multiplier = 1 / (2 * Math.PI * variance);
    }

    @Override
    public double value(double x, double y) throws FunctionEvaluationException {
        return multiplier * Math.exp(-(x * x + y * y) / (2 * variance));
    }
}
