package org.callalin.lam.dis.etc.calculator.util;

import java.util.Random;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.MaxIterationsExceededException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.integration.SimpsonIntegrator;

/**
 * Numerical integrals used by the old normalization factor calculators.
 */
public final class IntegrationUtil {

    private static final double RELATIVE_ACCURACY = 1.0e-6;

    private static final int MAXIMAL_ITERATION_COUNT = 20;

    private static final int MONTE_CARLO_POINTS = 100000;

    private IntegrationUtil() {
    }

    /**
     * Integrates the function from min to max with Simpson's rule.
     */
    public static double univariateIntegral(UnivariateRealFunction function, double min, double max)
            throws MaxIterationsExceededException, FunctionEvaluationException {
        // An empty interval returns 0 without the Simpson integrator, which rejects it.
        if (min == max) {
            return 0;
        }
        SimpsonIntegrator integrator = new SimpsonIntegrator();
        integrator.setRelativeAccuracy(RELATIVE_ACCURACY);
        // Not reaching 1e-6 relative accuracy within 20 iterations throws
        // MaxIterationsExceededException.
        integrator.setMaximalIterationCount(MAXIMAL_ITERATION_COUNT);
        return integrator.integrate(function, min, max);
    }

    /**
     * Integrates the function over the rectangle [xMin, xMax] x [yMin, yMax], as the integral
     * over x of the integral over y.
     */
    public static double bivariateIntegral(final BivariateRealFunction function, double xMin, double xMax,
            final double yMin, final double yMax) throws MaxIterationsExceededException, FunctionEvaluationException {
        // Every x at which the outer integral evaluates runs a whole inner Simpson integral over
        // y.
        UnivariateRealFunction columnFunction = new UnivariateRealFunction() {
            @Override
            public double value(final double x) throws FunctionEvaluationException {
                UnivariateRealFunction lineFunction = new UnivariateRealFunction() {
                    @Override
                    public double value(double y) throws FunctionEvaluationException {
                        return function.value(x, y);
                    }
                };
                try {
                    return univariateIntegral(lineFunction, yMin, yMax);
                } catch (MaxIterationsExceededException ex) {
                    // value may only throw FunctionEvaluationException, so a failed inner integral
                    // is wrapped with its x. The outer integrate passes it on.
                    throw new FunctionEvaluationException(ex, x);
                }
            }
        };
        return univariateIntegral(columnFunction, xMin, xMax);
    }

    /**
     * Monte Carlo estimate of the integral over the rectangle [xMin, xMax] x [yMin, yMax] of a
     * circularly symmetric function given by its radial profile: the mean of the profile at
     * random points of the rectangle, times the rectangle area. Two calls give slightly different
     * values.
     */
    public static double monteCarloBivariateIntegralOfCircularlySymmetric(UnivariateRealFunction function,
            double xMin, double xMax, double yMin, double yMax)
            throws MaxIterationsExceededException, FunctionEvaluationException {
        // The Random is new and unseeded on each call, so results differ slightly between calls.
        Random random = new Random();
        double sum = 0;
        for (int i = 0; i < MONTE_CARLO_POINTS; i++) {
            double x = xMin + (xMax - xMin) * random.nextDouble();
            double y = yMin + (yMax - yMin) * random.nextDouble();
            // The radius is measured from the origin, not from the centre of the rectangle.
            sum += function.value(Math.sqrt(x * x + y * y));
        }
        // Mean times area. Example: a profile of 1 everywhere over a 2 by 3 rectangle gives 6.
        return sum / MONTE_CARLO_POINTS * (xMax - xMin) * (yMax - yMin);
    }
}
