/*
 * Builds an adaptive-optics PSF for each wavelength from two other calculators. The
 * diffraction-limited one supplies the core sigma. The seeing one supplies the halo FWHM, which is
 * turned into a sigma. The configured Strehl ratio, rescaled to the wavelength, sets the core's
 * weight in a SymmetricBivariateDoubleGaussian. Validation bounds the Strehl ratio and requires a
 * positive reference wavelength in Å, and initialize keeps the four values. Each calculation
 * records the rescaled Strehl ratio, and each retrieval records the reference values.
 */
package org.callalin.lam.dis.etc.calculator.psf;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.analysis.BivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateDoubleGaussian;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateGaussian;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * The PSF of an adaptive-optics system: a diffraction-limited core holding the Strehl ratio of the
 * flux, on a seeing halo holding the rest. The Strehl ratio S0 is given at a reference wavelength
 * λ0 and scales as S(λ) = S0^((λ0/λ)²), since the residual wavefront error in radians goes as 1/λ.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class AdaptiveOptics extends AbstractCalculator<Quartet<
        Calculator<Unit<Double>, Unit<BivariateRealFunction>>, // diffraction-limited PSF
        Calculator<Unit<Double>, Unit<Double>>, // seeing FWHM
        Double, // Strehl ratio at the reference wavelength
        Pair<Double, String>>, // reference wavelength
        Unit<Double>, Unit<BivariateRealFunction>> {

    /**
     * Loaded once, when the class is initialized. The three validation messages below are looked
     * up here by key and filled in with MessageFormat.
     */
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private Calculator<Unit<Double>, Unit<BivariateRealFunction>> diffractionLimited;
    private Calculator<Unit<Double>, Unit<Double>> seeingFwhm;
    /**
     * Strehl ratio at the reference wavelength, in (0, 1] after validation. The Strehl ratio at
     * other wavelengths is derived from it in performCalculation.
     */
    private double strehlRatio;
    /**
     * In Å, the same unit as the input wavelength, so their ratio is a plain number. Only the
     * number is kept; the unit string is not stored.
     */
    private double referenceWavelength;

    @Override
    protected void validateConfiguration(Quartet<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>> configuration)
            throws ConfigurationException {
        // Zero is rejected, as is anything above one. A value of exactly 1 is allowed, and raising
        // 1 to any finite power keeps the core weight at 1.
        if (configuration.getValue2() <= 0 || configuration.getValue2() > 1) {
            String message = validationErrorsBundle.getString("STREHL_RATIO_OUT_OF_RANGE");
            message = MessageFormat.format(message, configuration.getValue2());
            throw new ConfigurationException(message);
        }
        if (configuration.getValue3().getValue0() <= 0) {
            String message = validationErrorsBundle.getString("REF_WAVELENGTH_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue3().getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isAngstrom(configuration.getValue3().getValue1())) {
            String message = validationErrorsBundle.getString("REF_WAVELENGTH_WRONG_UNIT");
            message = MessageFormat.format(message, "\u00c5", configuration.getValue3().getValue1());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Quartet<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>> configuration)
            throws InitializationException {
        diffractionLimited = configuration.getValue0();
        seeingFwhm = configuration.getValue1();
        strehlRatio = configuration.getValue2();
        referenceWavelength = configuration.getValue3().getValue0();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation(Unit<Double> input) throws CalculationException {
        double lambda = input.getValue0();
        // The diffraction-limited calculator always gives a single Gaussian.
        double coreSigma = ((SymmetricBivariateGaussian) diffractionLimited.calculate(input).getValue0()).getStandardDeviation();
        // The seeing calculator gives a FWHM, which is converted to a sigma with the Gaussian
        // ratio 2.3548; for example, 0.8 gives about 0.340.
        double haloSigma = seeingFwhm.calculate(input).getValue0() / 2.3548;
        double ratio = referenceWavelength / lambda;
        // Worked example with S0 = 0.5 and λ0 = 10000 Å: at λ = 20000 Å the exponent is 0.25 and
        // the Strehl is about 0.84; at λ = 5000 Å the exponent is 4 and the Strehl is 0.0625. With
        // S0 in (0, 1] the result stays within [0, 1].
        double strehl = Math.pow(strehlRatio, ratio * ratio);
        return new Unit<BivariateRealFunction>(new SymmetricBivariateDoubleGaussian(coreSigma, haloSigma, strehl));
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<BivariateRealFunction> output) {
        // performCalculation builds the output as a SymmetricBivariateDoubleGaussian, so the cast
        // holds; its weight is the Strehl ratio rescaled to this wavelength.
        double strehl = ((SymmetricBivariateDoubleGaussian) output.getValue0()).getWeight();
        // The Strehl ratio is dimensionless, hence the null y unit; the x unit is Å.
        ResultsHolder.getResults().addResult("STREHL_RATIO", input.getValue0(), strehl, "\u00c5", null, CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Quartet<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>> configuration) {
        // Both reference values are recorded at DEBUG as single values, the wavelength with the
        // unit string taken from the configuration.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("REFERENCE_STREHL_RATIO", configuration.getValue2(), null),
                CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("STREHL_REFERENCE_WAVELENGTH", configuration.getValue3().getValue0(),
                configuration.getValue3().getValue1()), CalculationResults.Level.DEBUG);
    }
}
