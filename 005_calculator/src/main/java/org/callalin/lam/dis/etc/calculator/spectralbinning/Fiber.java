/*
 * Gives the spectral binning of a fiber in pixels: the fiber's angular diameter divided by the
 * detector pixel scale. Configuration is a quartet of pixel scale, its unit, fiber diameter and
 * its unit. validateConfiguration checks it, and initialize then keeps only the two numbers for
 * performCalculation, which reads nothing else. Each calculation logs the pixel count alone as
 * SPECTRAL_BINNING in the shared ResultsHolder, and each retrieval logs the raw configuration at
 * debug level.
 */
package org.callalin.lam.dis.etc.calculator.spectralbinning;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * Equality and hash code come from the two stored doubles through Lombok, without superclass
 * fields.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class Fiber extends AbstractCalculator<Quartet<Double, String, Double, String>, Unit<Double>, Unit<Double>> {

    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private double pixelScale;

    private double fiberDiameter;

    @Override
    protected void validateConfiguration(final Quartet<Double, String, Double, String> configuration) throws ConfigurationException {
        // Non-positive scales are rejected before the unit check, so a wrong value is reported
        // ahead of a wrong unit; a null scale throws NullPointerException on unboxing instead.
        if (configuration.getValue0() <= 0) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue0());
            throw new ConfigurationException(message);
        }

        // The unit string is compared for exact equality with the arcsec-per-pixel unit, and
        // anything else is refused.
        if (!Units.getArcsecPerPixel().equals(configuration.getValue1())) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_WRONG_UNIT");
            message = MessageFormat.format(message, Units.getArcsecPerPixel(), configuration.getValue1());
            throw new ConfigurationException(message);
        }

        if (configuration.getValue2() <= 0) {
            String message = validationErrorsBundle.getString("FIBER_DIAMETER_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue2());
            throw new ConfigurationException(message);
        }

        // Any unit that Units.isArcsec accepts passes here; the error names "arcsec" as the
        // expected unit, followed by the one supplied.
        if (!Units.isArcsec(configuration.getValue3())) {
            String message = validationErrorsBundle.getString("FIBER_DIAMETER_WRONG_UNIT");
            message = MessageFormat.format(message, "arcsec", configuration.getValue3());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Quartet<Double, String, Double, String> configuration) throws InitializationException {
        pixelScale = configuration.getValue0();
        fiberDiameter = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(final Unit<Double> input) throws CalculationException {
        // For example, a 1.0 arcsec fiber on a 0.25 arcsec/pixel detector spans 4 pixels; the
        // result depends only on the stored configuration.
        final double result = fiberDiameter / pixelScale;
        return new Unit<Double>(result);
    }

    @Override
    protected void performForEveryCalculation(final Unit<Double> input, final Unit<Double> output) {
        // Unlike the spatial variant, this logs a single value with no x coordinate.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SPECTRAL_BINNING", output.getValue0(), "pixel"), CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(final Quartet<Double, String, Double, String> configuration) {
        // Values are logged with the units as given in the configuration, with no conversion.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PIXEL_SCALE", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIBER_DIAMETER", configuration.getValue2(), configuration.getValue3()), CalculationResults.Level.DEBUG);
    }
}
