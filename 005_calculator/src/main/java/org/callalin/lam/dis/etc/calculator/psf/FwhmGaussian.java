package org.callalin.lam.dis.etc.calculator.psf;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.analysis.BivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateGaussian;
import org.javatuples.Unit;

/**
 * A circular Gaussian PSF whose FWHM, in arcsec, is given per wavelength by another calculator:
 * the seeing law of the site, or the FWHM dataset of the instrument.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class FwhmGaussian extends AbstractCalculator<Unit<Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<BivariateRealFunction>> {

    /**
     * This gives the FWHM in arcsec for a wavelength in Å.
     */
    private Calculator<Unit<Double>, Unit<Double>> fwhm;

    @Override
    protected void validateConfiguration(Unit<Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException {
        fwhm = configuration.getValue0();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation(Unit<Double> input) throws CalculationException {
        // 2.3548 is the ratio of FWHM to sigma for a Gaussian.
        double sigma = fwhm.calculate(input).getValue0() / 2.3548;
        // A zero or negative FWHM gives no usable Gaussian and fails. For example, a 0.8 arcsec
        // FWHM gives sigma ≈ 0.34 arcsec.
        if (sigma <= 0) {
            throw new CalculationException("The PSF FWHM at " + input.getValue0() + " \u00c5 is not positive");
        }
        // The PSF is a single Gaussian with the same sigma on both axes.
        return new Unit<BivariateRealFunction>(new SymmetricBivariateGaussian(sigma));
    }
}
