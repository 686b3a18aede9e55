/*
 * Models a single Gaussian emission line shifted by a redshift and returns the mean flux density
 * of that line inside a wavelength window around each requested wavelength. initialize scales the
 * rest wavelength and FWHM by 1+redshift and derives the Gaussian width from the scaled FWHM.
 * performCalculation asks the supplied kernel calculator for the window width at the requested
 * wavelength, integrates the Gaussian over that window with two error-function values and divides
 * by the width. Each calculation and retrieval records results through ResultsHolder.
 */
package org.callalin.lam.dis.etc.calculator.oldflux;

import org.apache.commons.math.MathException;
import org.apache.commons.math.special.Erf;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Septet;
import org.javatuples.Unit;

/**
 * Configuration order is line flux, rest wavelength, its unit, rest FWHM, its unit, kernel
 * calculator, redshift. The class is marked cacheable with the ALL policy.
 */
@Cacheable(CachingPolicy.ALL)
public class EmissionLine extends AbstractCalculator<Septet<Double, Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>, Double>, Unit<Double>, Unit<Double>> {

    private double fluxEm;  // [erg cm^-2 s^-1]
    private double lambdaEm;  // lambda_rest*(1+Redshift) [Å]
    private double fwhmEm;  // FWHM*(1+Redshift) [Å]
    private Calculator<Unit<Double>, Unit<Double>> kernelCalculator;
    
    private double redshift;
    /**
     * Derived from the redshifted FWHM in initialize and used as the Gaussian width in every
     * calculation.
     */
    private double sigma;  // [Å]


    @Override
    protected void validateConfiguration(final Septet<Double, Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>, Double> configuration) throws ConfigurationException {
        if (configuration.getValue0() <= 0.0d) {
            throw new ConfigurationException(
                    "Emission line flux must be a positive number but was " + configuration.getValue0());
        }

        if (configuration.getValue1() <= 0.0d) {
            throw new ConfigurationException(
                    "Emission line wavelength must be a positive number but was " + configuration.getValue1());
        }

        // Both length units must be Å; the wavelength and FWHM values are used as given, with no
        // unit conversion.
        if (!Units.isAngstrom(configuration.getValue2())) {
            throw new ConfigurationException(
                    "Emission line wavelength must be in Å"
		  + "but was in " + configuration.getValue2());
        }

        if (configuration.getValue3() <= 0.0d) {
            throw new ConfigurationException(
                    "Emission line FWHM must be a positive number but was " + configuration.getValue3());
        }

        if (!Units.isAngstrom(configuration.getValue4())) {
            throw new ConfigurationException(
                    "Emission line FWHM must be in Å"
		  + "but was in " + configuration.getValue4());
        }
        // Zero redshift is allowed and leaves wavelength and FWHM unchanged.
        if (configuration.getValue6() < 0.0d) {
            throw new ConfigurationException(
                    "Redshift can not be a negative number but was " + configuration.getValue6());
        }

    }

    @Override
    protected void initialize(final Septet<Double, Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>, Double> configuration) throws InitializationException {
	this.redshift = configuration.getValue6();
        this.fluxEm = configuration.getValue0();

        // Example: rest wavelength 6563 Å at redshift 1 gives 13126 Å, and a rest FWHM of 10 Å
        // becomes 20 Å.
        this.lambdaEm = configuration.getValue1()*(1+this.redshift);
        this.fwhmEm = configuration.getValue3()*(1+this.redshift);
        this.kernelCalculator = configuration.getValue5();
        // With the 20 Å FWHM above, sigma is 20 / 2.37 ≈ 8.44 Å.
        this.sigma = fwhmEm / 2.37d;  
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
	double lambda0 = input.getValue0();
        // The fraction of a Gaussian between two points is half the difference of erf evaluated at
        // (x − centre)/(√2·sigma), so s converts wavelength offsets into erf arguments.
        final double s = Math.sqrt(2.0d) * this.sigma;
        // The kernel calculator is called on every calculation, so the window width can differ
        // from one wavelength to the next.
        final double kernelSize = kernelCalculator.calculate(input).getValue0();
        double erf1, erf2;

        // Fraction of the Gaussian line falling inside the kernel centred on lambda0
        try {
            erf1 = Erf.erf((lambda0 + (kernelSize / 2.0d) - this.lambdaEm) / s);
            erf2 = Erf.erf((lambda0 - (kernelSize / 2.0d) - this.lambdaEm) / s);
        } catch (MathException e) {
            // Only the MathException's message is carried into the CalculationException.
            throw new CalculationException("Failed to calculate the Flux of the emission line. Reason:\n" + e.getMessage());
        }

        // Example: if lambda0 equals lambdaEm and the window is much wider than the line, erf1 ≈ 1
        // and erf2 ≈ −1, so the result is fluxEm / kernelSize, the whole line spread over the
        // window; far from the line both erf values match and the result tends to 0.
        final double result = this.fluxEm * (erf1 - erf2) / 2.0d / kernelSize;
        return new Unit<Double>(result);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Records one SIGNAL_FLUX point per calculation, pairing the requested wavelength with the
        // line's mean flux density.
        ResultsHolder.getResults().addResult(
                "SIGNAL_FLUX", input.getValue0(), output.getValue0(), "Å", Units.getErgPerCm2PerSecPerAngstrom(),
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Septet<Double, Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>, Double> configuration) {
        // Logs the rest-frame inputs as configured, not the redshifted values, each with its unit
        // where it has one.
        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("EMISSION_LINE_FLUX", configuration.getValue0(), null),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("EMISSION_LINE_WAVELENGTH", configuration.getValue1(), configuration.getValue2()),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("EMISSION_LINE_FWHM", configuration.getValue3(), configuration.getValue4()),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("REDSHIFT", configuration.getValue6(), null),
                CalculationResults.Level.DEBUG);
    }

    /**
     * sigma is not compared because it follows from fwhmEm; the kernel calculator is compared with
     * its own equals, and two null kernels count as equal.
     */
    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof EmissionLine)) return false;
        final EmissionLine other = (EmissionLine)o;
        if (!other.canEqual(this)) return false;
        if (java.lang.Double.compare(this.fluxEm, other.fluxEm) != 0) return false;
        if (java.lang.Double.compare(this.lambdaEm, other.lambdaEm) != 0) return false;
        if (java.lang.Double.compare(this.fwhmEm, other.fwhmEm) != 0) return false;
        if (java.lang.Double.compare(this.redshift, other.redshift) != 0) return false;
        final java.lang.Object this$kernelCalculator = this.kernelCalculator;
        final java.lang.Object other$kernelCalculator = other.kernelCalculator;
        if (this$kernelCalculator == null ? other$kernelCalculator != null : !this$kernelCalculator.equals(other$kernelCalculator)) return false;
        return true;
    }
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof EmissionLine;
    }
    /**
     * Folds the same fields as equals; a null kernel calculator contributes the constant 43.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $fluxEm = java.lang.Double.doubleToLongBits(this.fluxEm);
        result = result * PRIME + (int)($fluxEm >>> 32 ^ $fluxEm);
        final long $lambdaEm = java.lang.Double.doubleToLongBits(this.lambdaEm);
        result = result * PRIME + (int)($lambdaEm >>> 32 ^ $lambdaEm);
        final long $fwhmEm = java.lang.Double.doubleToLongBits(this.fwhmEm);
        result = result * PRIME + (int)($fwhmEm >>> 32 ^ $fwhmEm);
        final long $redshift = java.lang.Double.doubleToLongBits(this.redshift);
        result = result * PRIME + (int)($redshift >>> 32 ^ $redshift);
        final java.lang.Object $kernelCalculator = this.kernelCalculator;
        result = result * PRIME + ($kernelCalculator == null ? 43 : $kernelCalculator.hashCode());
        return result;
    }
    
}
