package org.callalin.lam.dis.etc.calculator.flux;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Unit;

/**
 * The width in Å of the window a spectrum is averaged over, the same at every wavelength. Imaging
 * has no spectral quantum, so a narrow window keeps the shape of an emission line.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class FixedKernel extends AbstractCalculator<Unit<Double>, Unit<Double>, Unit<Double>> {

    private double width;

    /**
     * Any width is accepted, including zero or negative.
     */
    @Override
    protected void validateConfiguration(Unit<Double> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<Double> configuration) throws InitializationException {
        width = configuration.getValue0();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The wavelength input is ignored, which makes the window the same everywhere.
        return new Unit<Double>(width);
    }
}
