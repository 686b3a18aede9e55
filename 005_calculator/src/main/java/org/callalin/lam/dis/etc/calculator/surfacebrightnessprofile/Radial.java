/*
 * Turns a radial brightness law into a two-dimensional profile function of an extended source. The
 * configuration names the law calculator, the source radius and the magnitude type, and initialize
 * keeps them in fields. performCalculation ignores its input, samples the law into an array,
 * normalises it for a total magnitude and wraps the array and factor in a RadialFunction. That
 * function answers by distance from the centre in one or two dimensions. It also gives a
 * projection through the centre and the r·f(r) integrand for integrating over the plane.
 */
package org.callalin.lam.dis.etc.calculator.surfacebrightnessprofile;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.CircularlySymmetricBivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Surface brightness profile of an extended source from a radial law, the brightness versus the
 * distance from the centre (the laws of oldsurfacebrightnessprofile, 1 at the centre). The law is
 * sampled every twentieth of the source radius out to twenty radii and interpolated linearly.
 * For a magnitude given for the peak the profile is the law itself; for a total magnitude it is
 * divided by its integral over the plane, so that it integrates to 1.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class Radial extends AbstractCalculator<Triplet<
        Calculator<Unit<Double>, Unit<Double>>, // radial law
        Pair<Double, String>, // source radius
        Source.ExtendedMagnitudeType>, Tuple, Unit<BivariateRealFunction>> {

    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    /**
     * Together these fix 401 samples, 20 per source radius from the centre out to 20 radii,
     * whatever the radius is.
     */
    private static final int SAMPLES_PER_RADIUS = 20;
    private static final int RADII = 20;

    private Calculator<Unit<Double>, Unit<Double>> law;
    private double sourceRadius;
    private Source.ExtendedMagnitudeType extendedMagnitudeType;

    @Override
    protected void validateConfiguration(Triplet<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>, Source.ExtendedMagnitudeType> configuration)
            throws ConfigurationException {
        // A positive radius is needed because the sample step is the radius divided by 20; with a
        // zero radius every lookup would divide by a zero step.
        if (configuration.getValue1().getValue0() <= 0) {
            String message = validationErrorsBundle.getString("EXTENDED_SOURCE_RADIUS_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue1().getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isArcsec(configuration.getValue1().getValue1())) {
            String message = validationErrorsBundle.getString("EXTENDED_SOURCE_RADIUS_WRONG_UNIT");
            message = MessageFormat.format(message, "arcsec", configuration.getValue1().getValue1());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Triplet<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>, Source.ExtendedMagnitudeType> configuration)
            throws InitializationException {
        law = configuration.getValue0();
        sourceRadius = configuration.getValue1().getValue0();
        extendedMagnitudeType = configuration.getValue2();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation(Tuple input) throws CalculationException {
        // Example: a 2 arcsec radius gives a 0.1 step and 401 samples at 0, 0.1, …, 40.
        double step = sourceRadius / SAMPLES_PER_RADIUS;
        double[] values = new double[SAMPLES_PER_RADIUS * RADII + 1];
        for (int k = 0; k < values.length; k++) {
            // Each sample is a separate call to the law calculator, 401 calls per calculation.
            values[k] = law.calculate(new Unit<Double>(k * step)).getValue0();
        }
        double multiplier = 1;
        // Any type other than TOTAL keeps the multiplier at 1.
        if (extendedMagnitudeType == Source.ExtendedMagnitudeType.TOTAL) {
            // Trapezoids of 2π·r·f(r) give the integral over the plane.
            double integral = 0;
            for (int k = 1; k < values.length; k++) {
                // Each term is the trapezoid of r·f(r) between samples k-1 and k; anything beyond
                // 20 radii is not counted.
                integral += step * ((k - 1) * step * values[k - 1] + k * step * values[k]) / 2;
            }
            // Example: if the integral of r·f(r) comes to 0.5, the multiplier is 1/π, so the
            // profile's integral over the plane, 2π · 0.5 · 1/π, is 1.
            multiplier = 1 / (2 * Math.PI * integral);
        }
        // The array is handed over without a copy, and nothing else keeps a reference to it.
        return new Unit<BivariateRealFunction>(new RadialFunction(step, values, multiplier));
    }

    @Override
    protected void performForEveryRetrieval(Triplet<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>, Source.ExtendedMagnitudeType> configuration) {
        // Records the magnitude type at debug level.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("EXTENDED_MAG_FLUX_GIVEN_FOR", configuration.getValue2().toString()),
                CalculationResults.Level.DEBUG);
    }

    /**
     * The sampled law, interpolated linearly and zero beyond the last sample.
     */
    private static class RadialFunction implements CircularlySymmetricBivariateFunction {

        /**
         * Distance between samples, in the same unit as the source radius.
         */
        private final double step;
        private final double[] values;
        /**
         * Either 1 or the normalising factor for a total magnitude; every returned value is scaled
         * by it.
         */
        private final double multiplier;

        RadialFunction(double step, double[] values, double multiplier) {
            this.step = step;
            this.values = values;
            this.multiplier = multiplier;
        }

        @Override
        public double value(double r) throws FunctionEvaluationException {
            // The absolute value makes the profile symmetric, so negative positions along the
            // projection give the same value as positive ones.
            double position = Math.abs(r) / step;
            int k = (int) Math.floor(position);
            // At or past the last sample there is no neighbour to interpolate with: a position
            // exactly on the last sample returns its value, and anything beyond returns 0.
            if (k >= values.length - 1) {
                return (k == values.length - 1 && position == k) ? multiplier * values[k] : 0;
            }
            // Example: with step 0.1, r = 0.25 gives position 2.5, k = 2 and t = 0.5, so the
            // result is the mean of samples 2 and 3 times the multiplier.
            double t = position - k;
            return multiplier * ((1 - t) * values[k] + t * values[k + 1]);
        }

        @Override
        public double value(double x, double y) throws FunctionEvaluationException {
            // Only the distance from the centre matters, so (3, 4) gives the same value as r = 5.
            return value(Math.sqrt(x * x + y * y));
        }

        @Override
        public UnivariateRealFunction projectionFunction() {
            // The profile along a line through the centre.
            return new UnivariateRealFunction() {
                @Override
                public double value(double x) throws FunctionEvaluationException {
                    return RadialFunction.this.value(x);
                }
            };
        }

        @Override
        public UnivariateRealFunction polarFunction() {
            // r·f(r), the integrand of the integral over the plane without its 2π.
            return new UnivariateRealFunction() {
                @Override
                public double value(double r) throws FunctionEvaluationException {
                    // Scales by the signed r, so a negative r gives the negative of the value at
                    // |r|.
                    return r * RadialFunction.this.value(r);
                }
            };
        }
    }
}
