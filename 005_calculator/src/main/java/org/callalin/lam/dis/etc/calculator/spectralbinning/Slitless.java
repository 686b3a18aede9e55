package org.callalin.lam.dis.etc.calculator.spectralbinning;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.CircularAperture;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Unit;

/**
 * Computes how many detector pixels a resolution element covers along the spectral direction in a
 * slitless spectrograph, where the image of the source plays the part of the slit: the aperture
 * diameter of the source in pixels, at least one.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class Slitless extends AbstractCalculator<Unit<CircularAperture>, Unit<Double>, Unit<Double>> {

    private CircularAperture source;

    /**
     * No checks; any coverage calculator is accepted.
     */
    @Override
    protected void validateConfiguration(Unit<CircularAperture> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<CircularAperture> configuration) throws InitializationException {
        source = configuration.getValue0();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        double diameter = 2 * source.coverage(input.getValue0()).getApertureRadius();
        // Example: radius 0.3 arcsec at 0.2 arcsec per pixel gives 0.6 / 0.2 = 3 pixels. A radius
        // of 0 gives 0, which is raised to 1 so the binning never vanishes. The result is not
        // rounded.
        return new Unit<Double>(Math.max(1, diameter / source.getPixelScale()));
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // The binning changes with the wavelength here, so it is recorded as a curve.
        ResultsHolder.getResults().addResult("SPECTRAL_BINNING", input.getValue0(), output.getValue0(), "\u00c5", "pixel",
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }
}
