/*
 * Turns a wavelength into the number of detector rows summed along the slit. The configuration
 * pairs a source coverage calculator with an optional slit length and its unit.
 * validateConfiguration checks the length, and initialize keeps both parts in fields.
 * performCalculation asks the coverage calculator for the aperture radius at the wavelength,
 * counts the rows that radius spans and caps them by the slit length. Each result is logged as a
 * curve over wavelength, and the slit length is logged on retrieval.
 */
package org.callalin.lam.dis.etc.calculator.spatialbinning;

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
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.CircularAperture;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * Computes how many detector rows along the slit the signal is summed over: the rows whose centre
 * lies within the aperture radius of the source (the PSF size the instrument asks for), at most
 * as many as the slit length covers. A null slit length, for a slitless spectrograph, sets no
 * limit.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class Aperture extends AbstractCalculator<Pair<CircularAperture, Pair<Double, String>>, Unit<Double>, Unit<Double>> {

    /**
     * Holds the message templates. MessageFormat fills each one with the offending value, and for
     * a wrong unit the expected unit comes first.
     */
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    /**
     * Gives the pixel scale and, for each wavelength, the aperture radius; the row count divides
     * the radius by the scale.
     */
    private CircularAperture source;
    /**
     * Slit length in arcsec, or null when no slit limits the rows.
     */
    private Double slitLength;

    @Override
    protected void validateConfiguration(Pair<CircularAperture, Pair<Double, String>> configuration) throws ConfigurationException {
        Pair<Double, String> length = configuration.getValue1();
        // A null slit length is accepted as it is, so a slitless configuration skips both checks
        // below.
        if (length == null) {
            return;
        }
        // A zero or negative length would give a non-positive cap on the rows, so it is rejected.
        if (length.getValue0() <= 0) {
            String message = validationErrorsBundle.getString("SLIT_LENGTH_NOT_POSITIVE");
            message = MessageFormat.format(message, length.getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isArcsec(length.getValue1())) {
            String message = validationErrorsBundle.getString("SLIT_LENGTH_WRONG_UNIT");
            message = MessageFormat.format(message, "arcsec", length.getValue1());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Pair<CircularAperture, Pair<Double, String>> configuration) throws InitializationException {
        source = configuration.getValue0();
        // Keeps only the number, because the unit was already checked to be arcsec; null is
        // carried through and means no limit.
        slitLength = (configuration.getValue1() == null) ? null : configuration.getValue1().getValue0();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        double pixelScale = source.getPixelScale();
        // The radius depends on the wavelength, so the row count is worked out again for each
        // input.
        double radius = source.coverage(input.getValue0()).getApertureRadius();
        // The central row and the rows on both sides whose centre is within the radius.
        double rows = 2 * Math.floor(radius / pixelScale) + 1;
        // Example: a 0.5 radius at a 0.2 scale gives floor(2.5) = 2 rows on each side, 5 in all; a
        // 0.6 slit gives 0.6 / 0.2 = 3, so 3 is returned. The cap is not rounded, so the result
        // can be fractional.
        if (slitLength != null) {
            rows = Math.min(rows, slitLength / pixelScale);
        }
        return new Unit<Double>(rows);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Records the row count against the input wavelength in Å, so the results hold a curve of
        // the spatial binning rather than a single value.
        ResultsHolder.getResults().addResult("SPATIAL_BINNING", input.getValue0(), output.getValue0(), "\u00c5", "pixel",
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Pair<CircularAperture, Pair<Double, String>> configuration) {
        // Only configurations with a slit record the slit length, at debug level and with the unit
        // from the configuration.
        if (configuration.getValue1() != null) {
            ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SLIT_LENGTH", configuration.getValue1().getValue0(),
                    configuration.getValue1().getValue1()), CalculationResults.Level.DEBUG);
        }
    }
}
