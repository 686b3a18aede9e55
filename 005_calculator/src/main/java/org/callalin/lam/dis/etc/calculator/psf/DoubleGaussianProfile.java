/*
 * Turns two FWHM-per-wavelength calculators and a fixed fraction into a
 * SymmetricBivariateDoubleGaussian. Each FWHM is converted to a sigma, both sigmas must be
 * positive, and the fraction is passed through as the weight. Validation only bounds the fraction,
 * and initialize keeps the three values. Each retrieval records the fraction as a percentage.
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
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateDoubleGaussian;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * A PSF made of two circular Gaussians whose FWHMs, in arcsec, are given per wavelength by two
 * calculators (the instrument's two FWHM datasets); the multiplier is the fraction of the flux in
 * the first one.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class DoubleGaussianProfile extends AbstractCalculator<Triplet<
        Calculator<Unit<Double>, Unit<Double>>, // first FWHM
        Calculator<Unit<Double>, Unit<Double>>, // second FWHM
        Double>, // fraction of the first Gaussian
        Unit<Double>, Unit<BivariateRealFunction>> {

    /**
     * Shared message bundle; the out-of-range key is filled in with the fraction shown as a
     * percentage.
     */
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private Calculator<Unit<Double>, Unit<Double>> firstFwhm;
    private Calculator<Unit<Double>, Unit<Double>> secondFwhm;
    /**
     * Fraction of the flux in the first Gaussian, within [0, 1] after validation; it is the same
     * at every wavelength.
     */
    private double multiplier;

    @Override
    protected void validateConfiguration(Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double> configuration)
            throws ConfigurationException {
        // Both ends are allowed, so either Gaussian may carry all of the flux. The message shows
        // the value times 100, so 1.2 is reported as 120.
        if (configuration.getValue2() < 0 || configuration.getValue2() > 1) {
            String message = validationErrorsBundle.getString("PSF_DOUBLE_GAUSSIAN_MULTIPLIER_OUT_OF_RANGE");
            message = MessageFormat.format(message, configuration.getValue2() * 100);
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double> configuration)
            throws InitializationException {
        firstFwhm = configuration.getValue0();
        secondFwhm = configuration.getValue1();
        multiplier = configuration.getValue2();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation(Unit<Double> input) throws CalculationException {
        // 2.3548 is the ratio of FWHM to sigma for a Gaussian.
        double firstSigma = firstFwhm.calculate(input).getValue0() / 2.3548;
        double secondSigma = secondFwhm.calculate(input).getValue0() / 2.3548;
        // Dividing by 2.3548 keeps the sign, so this rejects a zero or negative FWHM from either
        // dataset. For example, FWHMs of 0.8 and 0 at some wavelength make the whole calculation
        // fail instead of producing a degenerate Gaussian.
        if (firstSigma <= 0 || secondSigma <= 0) {
            throw new CalculationException("The PSF FWHM at " + input.getValue0() + " \u00c5 is not positive");
        }
        // Argument order matters: the first sigma belongs to the Gaussian that receives the
        // multiplier as its fraction of the flux.
        return new Unit<BivariateRealFunction>(new SymmetricBivariateDoubleGaussian(firstSigma, secondSigma, multiplier));
    }

    @Override
    protected void performForEveryRetrieval(Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double> configuration) {
        // The fraction is reported as a percentage, as the obstruction is.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PSF_DOUBLE_GAUSSIAN_MULTIPLIER", configuration.getValue2() * 100, "%"),
                CalculationResults.Level.DEBUG);
    }
}
