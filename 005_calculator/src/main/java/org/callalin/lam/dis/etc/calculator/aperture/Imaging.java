package org.callalin.lam.dis.etc.calculator.aperture;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.CircularAperture;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.PixelCoverageImage;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * What the imaging aperture collects at a wavelength: the fractions of the source flux in the
 * central pixel and in the aperture, and the sky areas, in arcsec², of one pixel and of the
 * aperture. Everything comes from the pixel coverage, so the signal, the background and the number
 * of pixels always describe the same pixels.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class Imaging extends AbstractCalculator<Unit<CircularAperture>, Unit<Double>, Quartet<Double, Double, Double, Double>> {

    /**
     * Taken from the configuration once; every wavelength reuses the same aperture.
     */
    private CircularAperture coverage;

    @Override
    protected void validateConfiguration(Unit<CircularAperture> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<CircularAperture> configuration) throws InitializationException {
        coverage = configuration.getValue0();
    }

    @Override
    protected Quartet<Double, Double, Double, Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The coverage is computed without recording it, since this runs for every wavelength an
        // integration asks for.
        PixelCoverageImage image = coverage.coverage(input.getValue0());
        // The pixel scale is in arcsec per pixel, so its square is the sky area of one pixel, e.g.
        // 0.1 × 0.1 = 0.01 arcsec².
        double pixelArea = coverage.getPixelScale() * coverage.getPixelScale();
        // The order is central fraction, aperture fraction, pixel area, aperture area. The
        // aperture area is the pixel area times the active pixels, e.g. 0.01 × 12 = 0.12 arcsec².
        return new Quartet<Double, Double, Double, Double>(image.getCentralPixelFraction(), image.getApertureFraction(),
                pixelArea, pixelArea * image.getActivePixelCount());
    }
}
