/*
 * Returns, for each requested wavelength, the flux that the configured AB magnitude corresponds to
 * at that wavelength, so the magnitude is held constant across the spectrum. initialize stores the
 * magnitude, performCalculation converts it per wavelength through FluxUtil, and each calculation
 * and retrieval records results through ResultsHolder.
 */
package org.callalin.lam.dis.etc.calculator.oldflux;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.FluxUtil;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Unit;

/**
 * Configuration is only the AB magnitude; the input is a wavelength and the output the flux there.
 */
public class FlatEnergyFlux extends AbstractCalculator<Unit<Double>, Unit<Double>, Unit<Double>> {

    private double magnitude; // AB

    /**
     * Any magnitude is accepted, so no ConfigurationException is thrown.
     */
    @Override
    protected void validateConfiguration(Unit<Double> configuration) throws ConfigurationException {
        // Nothing to be validated
    }

    @Override
    protected void initialize(Unit<Double> configuration) throws InitializationException {
        this.magnitude = configuration.getValue0();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        final double lambda = input.getValue0();
        // Unlike Continuum, which converts once at a fixed filter wavelength, the conversion is
        // redone with the requested wavelength on each call, so the flux can vary with wavelength
        // while the magnitude stays fixed.
        final double flux = FluxUtil.convertMagnitudeToFlux(this.magnitude, lambda);

        return new Unit<Double>(flux);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Records one SIGNAL_FLUX point per calculation, wavelength against flux.
        ResultsHolder.getResults().addResult(
                "SIGNAL_FLUX", input.getValue0(), output.getValue0(), "Å", Units.getErgPerCm2PerSecPerAngstrom(),
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Unit<Double> configuration) {
        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE", configuration.getValue0(), null),
                CalculationResults.Level.DEBUG);
    }

    /**
     * Only the magnitude defines equality, compared with Double.compare so NaN equals NaN.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof FlatEnergyFlux)) return false;
        final FlatEnergyFlux other = (FlatEnergyFlux)o;
        if (!other.canEqual(this)) return false;
        if (java.lang.Double.compare(this.magnitude, other.magnitude) != 0) return false;
        return true;
    }
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof FlatEnergyFlux;
    }
    /**
     * Hashes the magnitude's high and low 32 bits combined with multiplier 59, matching the single
     * field used by equals.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $magnitude = java.lang.Double.doubleToLongBits(this.magnitude);
        result = result * PRIME + (int)($magnitude >>> 32 ^ java.lang.Double.doubleToLongBits(this.magnitude));
        return result;
    }    
}
