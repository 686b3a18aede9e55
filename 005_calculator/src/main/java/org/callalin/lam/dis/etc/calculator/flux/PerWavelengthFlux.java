/*
 * Turns a calculator that gives the flux at one wavelength into a UnivariateRealFunction, so that
 * per-wavelength calculators such as the emission line can serve where the flux factory expects a
 * spectrum function. The calculator arrives as the configuration, configuration validation accepts
 * anything, and the calculation input tuple plays no part.
 */
package org.callalin.lam.dis.etc.calculator.flux;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.util.functions.CalculatorWrapperFunction;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * A source spectrum given per wavelength by another calculator (the old per-wavelength flux
 * calculators, such as oldflux.EmissionLine), as a function of the wavelength in erg/cm²/s/Å.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class PerWavelengthFlux extends AbstractCalculator<Unit<Calculator<Unit<Double>, Unit<Double>>>, Tuple, Unit<UnivariateRealFunction>> {

    /**
     * The per-wavelength flux calculator, taken unchanged from the configuration; it is a field,
     * so it takes part in the Lombok-generated equals and hashCode.
     */
    private Calculator<Unit<Double>, Unit<Double>> flux;

    @Override
    protected void validateConfiguration(Unit<Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException {
        flux = configuration.getValue0();
    }

    @Override
    protected Unit<UnivariateRealFunction> performCalculation(Tuple input) throws CalculationException {
        // Each call builds a new CalculatorWrapperFunction around the same stored calculator,
        // whatever the input tuple holds.
        return new Unit<UnivariateRealFunction>(new CalculatorWrapperFunction(flux));
    }
}
