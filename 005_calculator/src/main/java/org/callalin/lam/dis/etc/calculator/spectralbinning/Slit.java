/*
 * Gives the spectral binning of a slit in pixels by dividing the slit's angular width by the
 * detector pixel scale. The configuration quartet holds pixel scale, its unit, slit width and its
 * unit. validateConfiguration requires both numbers to be positive and the units to be arcsec per
 * pixel and arcsec. initialize keeps the two numbers in fields, which performCalculation then
 * divides. Each calculation logs the pixel width as SPECTRAL_BINNING, and each retrieval logs the
 * configured values with their units at debug level.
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
 * Lombok derives equals and hashCode from pixelScale and slitWidth only, not from superclass
 * state.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class Slit extends AbstractCalculator<Quartet<Double, String, Double, String>, Unit<Double>, Unit<Double>> {

    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private double pixelScale;

    private double slitWidth;

    @Override
    protected void validateConfiguration(final Quartet<Double, String, Double, String> configuration) throws ConfigurationException {
        // The first check to fail throws, so later faults stay unreported; zero counts as invalid,
        // and a null value fails on unboxing with NullPointerException.
        if (configuration.getValue0() <= 0) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue0());
            throw new ConfigurationException(message);
        }

        if (!Units.getArcsecPerPixel().equals(configuration.getValue1())) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_WRONG_UNIT");
            message = MessageFormat.format(message, Units.getArcsecPerPixel(), configuration.getValue1());
            throw new ConfigurationException(message);
        }

        // The rejected width is formatted into the message so that the user sees the offending
        // value.
        if (configuration.getValue2() <= 0) {
            String message = validationErrorsBundle.getString("SLIT_WIDTH_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue2());
            throw new ConfigurationException(message);
        }

        // Acceptance depends on Units.isArcsec; the message gives "arcsec" as the expected unit,
        // then the unit supplied.
        if (!Units.isArcsec(configuration.getValue3())) {
            String message = validationErrorsBundle.getString("SLIT_WIDTH_WRONG_UNIT");
            message = MessageFormat.format(message, "arcsec", configuration.getValue3());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Quartet<Double, String, Double, String> configuration) throws InitializationException {
        pixelScale = configuration.getValue0();
        slitWidth = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(final Unit<Double> input) throws CalculationException {
        // A 0.75 arcsec slit with a scale of 0.25 arcsec/pixel yields 3 pixels; the fields are 0
        // until initialize runs, which would make this NaN.
        final double result = slitWidth / pixelScale;
        return new Unit<Double>(result);
    }

    @Override
    protected void performForEveryCalculation(final Unit<Double> input, final Unit<Double> output) {
        // Only the computed width is logged, in pixels, at the intermediate-important level.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SPECTRAL_BINNING", output.getValue0(), "pixel"), CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(final Quartet<Double, String, Double, String> configuration) {
        // The pixel scale and slit width are logged with the unit strings exactly as configured.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PIXEL_SCALE", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SLIT_WIDTH", configuration.getValue2(), configuration.getValue3()), CalculationResults.Level.DEBUG);
    }
}
