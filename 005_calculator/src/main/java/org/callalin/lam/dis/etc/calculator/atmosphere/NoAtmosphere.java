/*
 * Gives a transmission of 1.0 whatever the wavelength, for sites in space. It keeps no
 * configuration, so any tuple, including null, gives the same behaviour.
 */
package org.callalin.lam.dis.etc.calculator.atmosphere;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The atmospheric transmission of a site in space: 1 at every wavelength.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class NoAtmosphere extends AbstractCalculator<Tuple, Unit<Double>, Unit<Double>> {

    /**
     * Nothing is checked, so the factory's null configuration is accepted.
     */
    @Override
    protected void validateConfiguration(Tuple configuration) throws ConfigurationException {
    }

    /**
     * There is no state to set up, because the result never depends on the configuration.
     */
    @Override
    protected void initialize(Tuple configuration) throws InitializationException {
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The input is never read, so even a null input or a null wavelength yields 1.0.
        return new Unit<Double>(1.0);
    }
}
