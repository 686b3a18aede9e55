/*
 * Models a source as a blackbody spectrum scaled to match a given AB magnitude at one wavelength.
 * initialize stores the configuration, converts the magnitude to a flux at that wavelength and
 * divides it by the Planck value there, giving a scale factor. performCalculation multiplies the
 * Planck value at each requested wavelength by that factor, so the returned spectrum passes
 * exactly through the AB flux at the magnitude wavelength. Each calculation and retrieval also
 * records its inputs and outputs in the results obtained from ResultsHolder.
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
import org.javatuples.Quintet;
import org.javatuples.Unit;

/**
 * Configuration order is magnitude, magnitude wavelength, temperature, temperature unit, redshift;
 * the input carries one wavelength and the output the flux at that wavelength.
 */
public class BlackBody extends AbstractCalculator<Quintet<Double, Double, Double, String, Double>, Unit<Double>, Unit<Double>> {

    private double magnitude; // AB
    private double magnitudeWavelength; // in units of wavelength
    private double temperature; // in K
    private double redshift;

    /**
     * Ratio of AB flux to Planck value at the magnitude wavelength; only initialize sets it and
     * every performCalculation reads it, so calculations depend on initialize having run first.
     */
    private double factor;

    @Override
    protected void validateConfiguration(Quintet<Double, Double, Double, String, Double> configuration) throws ConfigurationException {
        if (configuration.getValue1() == null) {
            throw new ConfigurationException("Filter band of AB magnitude cannot be null");
        }

        if (configuration.getValue2() <= 0.0d) {
            throw new ConfigurationException(
                    "Blackbody temperature must be a possitive number but was " + configuration.getValue2());
        }

        // Value3 is the temperature's unit string; only kelvins are accepted because
        // calculateBlackBodyRadiation uses the temperature directly with a Boltzmann constant in
        // erg/K.
        if (!Units.isKelvins(configuration.getValue3())) {
            throw new ConfigurationException(
                    "Blackbody temperature must be in K but was in " + configuration.getValue3());
        }

        if (configuration.getValue4() < 0.0d) {
            throw new ConfigurationException(
                    "Redshift can not be a negative number but was " + configuration.getValue4());
        }
    }

    @Override
    protected void initialize(Quintet<Double, Double, Double, String, Double> configuration) throws InitializationException {
        this.magnitude = configuration.getValue0();
        this.magnitudeWavelength = configuration.getValue1();
        this.temperature = configuration.getValue2();
        this.redshift = configuration.getValue4();

        final double abFlux = FluxUtil.convertMagnitudeToFlux(this.magnitude, this.magnitudeWavelength);
        final double radiation = this.calculateBlackBodyRadiation(this.magnitudeWavelength);
        // The Planck prefactor appears both here and in each later calculation, so its absolute
        // scale cancels and only the spectral shape matters. Example: if the Planck value is 2e5
        // at the magnitude wavelength and 1e5 at a later wavelength, the later flux is half the AB
        // flux.
        this.factor = abFlux / radiation;
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        final double radiation = this.calculateBlackBodyRadiation(input.getValue0());
        // At input equal to magnitudeWavelength the two Planck values are identical, so the result
        // is the AB flux itself.
        final double flux = radiation * this.factor;
        return new Unit<Double>(flux);
    }

    // Planck's law with the temperature scaled by the redshift
    private double calculateBlackBodyRadiation(double wavelength) {
        final double numerator = 1.1910427234779543E11; // 2*h*c^2
        final double lambdaPowered = Math.pow(wavelength, 5.0d);
        final double hc = 1.986445441996333e-08; // h*c
        // Dividing the temperature by 1+redshift gives the temperature used for the observed
        // spectrum, e.g. 6000 K at redshift 0.5 becomes 4000 K.
        final double thermalDenominator = wavelength * 1.3806504e-16 * (this.temperature / (1.0d + this.redshift)); // Boltzmann constant in erg/K
        // For very short wavelengths or low temperatures the exponent overflows to infinity and
        // the method returns 0.
        final double expValue = Math.exp(hc / thermalDenominator);
        return (numerator / lambdaPowered) / (expValue - 1.0d);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Records one SIGNAL_FLUX point per calculation, wavelength against flux, at the least
        // important intermediate level.
        ResultsHolder.getResults().addResult(
                "SIGNAL_FLUX", input.getValue0(), output.getValue0(), "Å", Units.getErgPerCm2PerSecPerAngstrom(),
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Quintet<Double, Double, Double, String, Double> configuration) {
        // Logs the four configured values at debug level; the filter entry is the magnitude
        // wavelength turned into text, and the temperature is logged with its unit.
        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE", configuration.getValue0(), null),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.StringResult("SOURCE_AB_MAGNITUDE_FILTER", configuration.getValue1().toString()),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("BLACKBODY_TEMPERATURE", configuration.getValue2(),
                        configuration.getValue3()), CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("REDSHIFT", configuration.getValue4(), null),
                CalculationResults.Level.DEBUG);
    }

    /**
     * Equality and hashing use only the four configured doubles; factor is left out because it
     * follows from them. Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof BlackBody)) return false;
        final BlackBody other = (BlackBody)o;
        if (!other.canEqual(this)) return false;
        if (java.lang.Double.compare(this.magnitude, other.magnitude) != 0) return false;
        if (java.lang.Double.compare(this.magnitudeWavelength, other.magnitudeWavelength) != 0) return false;
        if (java.lang.Double.compare(this.temperature, other.temperature) != 0) return false;
        if (java.lang.Double.compare(this.redshift, other.redshift) != 0) return false;
        return true;
    }
    /**
     * Lets a subclass refuse equality with a plain BlackBody, which keeps equals symmetric across
     * the hierarchy.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof BlackBody;
    }
    /**
     * Each double is folded into an int by XOR-ing the high and low 32 bits of its bit pattern,
     * then mixed in with multiplier 59 in field order, so equal objects hash alike.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $magnitude = java.lang.Double.doubleToLongBits(this.magnitude);
        result = result * PRIME + (int)($magnitude >>> 32 ^ $magnitude);
        final long $magnitudeWavelength = java.lang.Double.doubleToLongBits(this.magnitudeWavelength);
        result = result * PRIME + (int)($magnitudeWavelength >>> 32 ^ $magnitudeWavelength);
        final long $temperature = java.lang.Double.doubleToLongBits(this.temperature);
        result = result * PRIME + (int)($temperature >>> 32 ^ $temperature);
        final long $redshift = java.lang.Double.doubleToLongBits(this.redshift);
        result = result * PRIME + (int)($redshift >>> 32 ^ $redshift);
        return result;
    }    
}
