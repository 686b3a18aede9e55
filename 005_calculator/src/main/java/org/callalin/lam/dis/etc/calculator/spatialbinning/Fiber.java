/*
 * Converts a fiber's angular diameter into a length in detector pixels by dividing it by the pixel
 * scale, once both values are checked to be positive and to carry the expected units. The
 * configuration quartet holds the pixel scale, its unit, the fiber diameter and its unit.
 * validateConfiguration rejects bad values, and initialize copies the two numbers into fields.
 * performCalculation reads only those fields, so it gives a real result only after initialize has
 * run. Each calculation logs its input, labelled in Å, against the pixel result in the shared
 * ResultsHolder, and each retrieval logs the configuration at debug level.
 */
package org.callalin.lam.dis.etc.calculator.spatialbinning;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * Lombok builds equals and hashCode from pixelScale and fiberDiameter alone; the static bundle and
 * any superclass state are ignored.
 */
@EqualsAndHashCode(callSuper = false)
public class Fiber extends AbstractCalculator<Quartet<Double, String, Double, String>, Unit<Double>, Unit<Double>> {

    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private double pixelScale;

    private double fiberDiameter;

    @Override
    protected void validateConfiguration(final Quartet<Double, String, Double, String> configuration) throws ConfigurationException {
        // Checks run in order and the first failure throws, so a configuration with several faults
        // reports only the earliest one; zero fails as well as negatives, and a null Double fails
        // by unboxing with NullPointerException.
        if (configuration.getValue0() <= 0) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue0());
            throw new ConfigurationException(message);
        }

        // The unit has to match exactly; the message gets the expected unit first, then the one
        // supplied.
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
        // For a diameter of 1.2 arcsec and a scale of 0.4 arcsec/pixel this gives 3 pixels; if
        // initialize has not run, both fields are 0 and the result is NaN.
        final double result = fiberDiameter / pixelScale;
        return new Unit<Double>(result);
    }

    @Override
    protected void performForEveryCalculation(final Unit<Double> input, final Unit<Double> output) {
        // The input value is logged as the x value in Å, paired with the pixel result.
        ResultsHolder.getResults().addResult("SPATIAL_BINNING", input.getValue0(), output.getValue0(), "Å", "pixel", CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(final Quartet<Double, String, Double, String> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PIXEL_SCALE", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIBER_DIAMETER", configuration.getValue2(), configuration.getValue3()), CalculationResults.Level.DEBUG);
    }
}
