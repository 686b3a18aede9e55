package org.callalin.lam.dis.etc.calculator.util.integration;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.MaxIterationsExceededException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.integration.SimpsonIntegrator;
import org.callalin.lam.dis.etc.calculator.util.functions.CircularlySymmetricBivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;

/**
 * Definite integrals of functions of one variable, and of two variables over a disk centred on
 * the origin. Functions that know their own integral are integrated exactly; the others
 * numerically, with Simpson's rule.
 */
public final class IntegrationTool {

    /**
     * Simpson's iterations stop once two successive estimates agree within this relative
     * difference.
     */
    private static final double RELATIVE_ACCURACY = 1.0e-6;

    // Each iteration doubles the number of points, so 20 iterations is about a million points.
    private static final int MAXIMAL_ITERATION_COUNT = 20;

    private IntegrationTool() {
    }

    /**
     * Integrates the function from min to max. An empty range (max not above min) gives 0, so a
     * range clipped to nothing integrates to nothing.
     *
     * @param function the function to integrate
     * @param min the lower limit
     * @param max the upper limit
     * @return the integral
     * @throws FunctionEvaluationException if the function cannot be evaluated, or the numerical
     *             integration does not converge
     */
    public static double univariateIntegral(UnivariateRealFunction function, double min, double max)
            throws FunctionEvaluationException {
        // Reversed limits give 0, not the negated integral. A NaN limit also gives 0, since every
        // comparison with NaN is false.
        if (!(min < max)) {
            return 0;
        }
        // Exact integrals are reached only past the range check, so they never see an empty or
        // reversed range.
        if (function instanceof IntegrableUnivariateFunction) {
            return ((IntegrableUnivariateFunction) function).integral(min, max);
        }
        SimpsonIntegrator integrator = new SimpsonIntegrator();
        integrator.setRelativeAccuracy(RELATIVE_ACCURACY);
        integrator.setMaximalIterationCount(MAXIMAL_ITERATION_COUNT);
        try {
            return integrator.integrate(function, min, max);
        } catch (MaxIterationsExceededException ex) {
            throw new FunctionEvaluationException(ex, new double[] {min, max});
        }
    }

    /**
     * Integrates the function over the disk of the given radius centred on the origin. A
     * circularly symmetric function is integrated as 2&pi; times the integral of its polar
     * function from 0 to the radius; any other function in polar coordinates.
     *
     * @param function the function to integrate
     * @param radius the radius of the disk
     * @return the integral over the disk
     * @throws FunctionEvaluationException if the function cannot be evaluated, or the numerical
     *             integration does not converge
     */
    public static double bivariateIntegral(final BivariateRealFunction function, double radius)
            throws FunctionEvaluationException {
        // The polar function must be the integrand along one ray, so that 2π times its integral
        // from 0 to the radius is the disk integral. A radius not above 0 gives 0.
        if (function instanceof CircularlySymmetricBivariateFunction) {
            UnivariateRealFunction polar = ((CircularlySymmetricBivariateFunction) function).polarFunction();
            return 2 * Math.PI * univariateIntegral(polar, 0, radius);
        }
        // r times the integral over the angle of the function on the circle of radius r.
        UnivariateRealFunction ringFunction = new UnivariateRealFunction() {
            @Override
            public double value(final double r) throws FunctionEvaluationException {
                UnivariateRealFunction circleFunction = new UnivariateRealFunction() {
                    @Override
                    public double value(double angle) throws FunctionEvaluationException {
                        return function.value(r * Math.cos(angle), r * Math.sin(angle));
                    }
                };
                // r is the area factor of polar coordinates, so at r = 0 the ring contributes 0
                // whatever the function. Each outer point runs a full inner integration, so the
                // cost is the product of both point counts.
                return r * univariateIntegral(circleFunction, 0, 2 * Math.PI);
            }
        };
        return univariateIntegral(ringFunction, 0, radius);
    }
}
