/*
 * Supplies a flat continuum: the AB magnitude is converted once, at its filter wavelength, into a
 * flux, and every calculation returns that same flux whatever wavelength is passed. initialize
 * fills the flux field that performCalculation returns, so it must run first, and each calculation
 * and retrieval records results through ResultsHolder.
 */
package org.callalin.lam.dis.etc.calculator.oldflux;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.FluxUtil;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * Configuration is magnitude then filter wavelength; only the wavelength is checked, for null. The
 * class is marked cacheable with the INSTANCE policy.
 */
@Cacheable(CachingPolicy.INSTANCE)
public class Continuum extends AbstractCalculator<Pair<Double, Double>, Unit<Double>, Unit<Double>> {
	
	private double magnitude;   // AB
	private double magnitudeWavelength;  // in units of wavelength
	/**
	 * For magnitude m at wavelength w this holds FluxUtil.convertMagnitudeToFlux(m, w); only
	 * initialize assigns it.
	 */
	private double flux;

    @Override
    protected void validateConfiguration(Pair<Double, Double> configuration) throws ConfigurationException {

        if (configuration.getValue1() == null) {
            throw new ConfigurationException("Filter band of source magnitude cannot be null");
        }
    }

    @Override
    protected void initialize(Pair<Double, Double> configuration) throws InitializationException {
    	this.magnitude = configuration.getValue0();
    	this.magnitudeWavelength = configuration.getValue1();

        this.flux = FluxUtil.convertMagnitudeToFlux(this.magnitude, this.magnitudeWavelength);
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The input wavelength is ignored, so the spectrum is flat in flux per unit wavelength:
        // asking at 5000 Å or at 9000 Å returns the same value.
        return new Unit<Double>(this.flux);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Same SIGNAL_FLUX record as the other flux calculators, pairing the requested wavelength
        // with the constant flux.
        ResultsHolder.getResults().addResult(
                "SIGNAL_FLUX", input.getValue0(), output.getValue0(), "Å", Units.getErgPerCm2PerSecPerAngstrom(),
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Pair<Double, Double> configuration) {
        // Logs the magnitude and its filter wavelength, as text, at debug level.
        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE", configuration.getValue0(), null),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.StringResult("SOURCE_AB_MAGNITUDE_FILTER", configuration.getValue1().toString()),
                CalculationResults.Level.DEBUG);
    }

    /**
     * Compares only magnitude and filter wavelength; flux is derived from them, so leaving it out
     * keeps equals consistent with hashCode.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof Continuum)) return false;
        final Continuum other = (Continuum)o;
        if (!other.canEqual(this)) return false;
        if (java.lang.Double.compare(this.magnitude, other.magnitude) != 0) return false;
        if (java.lang.Double.compare(this.magnitudeWavelength, other.magnitudeWavelength) != 0) return false;
        return true;
    }
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof Continuum;
    }
    /**
     * The XOR recomputes doubleToLongBits on the field instead of reusing the local, which gives
     * the same bits, so each field is folded as high 32 bits XOR low 32 bits.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $magnitude = java.lang.Double.doubleToLongBits(this.magnitude);
        result = result * PRIME + (int)($magnitude >>> 32 ^ java.lang.Double.doubleToLongBits(this.magnitude));
        final long $magnitudeWavelength = java.lang.Double.doubleToLongBits(this.magnitudeWavelength);
        result = result * PRIME + (int)($magnitudeWavelength >>> 32 ^ java.lang.Double.doubleToLongBits(this.magnitudeWavelength));
        return result;
    }    
}
