package org.callalin.lam.dis.etc.calculator.numberofpixels;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Unit;

/**
 * Number of pixels one spectral quantum is summed over at a given wavelength: the spatial rows
 * times the pixels of the quantum along the dispersion (times the slices of a slicer), as the
 * spectrograph's aperture counts them.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class Spectroscopy extends AbstractCalculator<Unit<org.callalin.lam.dis.etc.calculator.aperture.Spectroscopy>, Unit<Double>, Unit<Double>> {

    /**
     * The name is fully qualified because this class is also called Spectroscopy.
     */
    private org.callalin.lam.dis.etc.calculator.aperture.Spectroscopy aperture;

    @Override
    protected void validateConfiguration(Unit<org.callalin.lam.dis.etc.calculator.aperture.Spectroscopy> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<org.callalin.lam.dis.etc.calculator.aperture.Spectroscopy> configuration) throws InitializationException {
        aperture = configuration.getValue0();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The wavelength is passed unchanged. Rows, dispersion pixels and slices are all counted
        // by the aperture.
        return new Unit<Double>(aperture.numberOfPixels(input));
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Each value goes into the NUMBER_OF_PIXELS curve as an important intermediate result, x
        // in Å and y in pixels.
        ResultsHolder.getResults().addResult("NUMBER_OF_PIXELS", input.getValue0(), output.getValue0(), "\u00c5", "pixel",
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }
}
