/*
 * Models the diffraction-limited instrument PSF as a circular 2D Gaussian whose width follows the
 * wavelength and the mirror diameter. The configuration is a diameter in cm, checked against
 * bundle-based error messages, and only the diameter is kept. Each calculation turns a wavelength
 * in Å into a Gaussian. Each result is logged as its FWHM in arcsec and as a 1D projection sampled
 * over ±5 sigma. Instances are cacheable under the INSTANCE policy.
 */
package org.callalin.lam.dis.etc.calculator.psf;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;
import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateGaussian;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

@EqualsAndHashCode
@Cacheable(CachingPolicy.INSTANCE)
public class DiffractionLimited extends AbstractCalculator<Pair<Double, String>, Unit<Double>, Unit<BivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(DiffractionLimited.class);
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");
    /**
     * The mirror diameter in cm, as enforced by validateConfiguration; the PSF formula depends on
     * this unit.
     */
    private double diameter;

    @Override
    protected void validateConfiguration(Pair<Double, String> configuration) throws ConfigurationException {
        if (configuration.getValue0() <= 0) {
            String message = validationErrorsBundle.getString("MIRROR_DIAMETER_NOT_POSITIVE");
            // The localized message is filled with the rejected diameter as its single argument.
            message = MessageFormat.format(message, configuration.getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isCm(configuration.getValue1())) {
            String message = validationErrorsBundle.getString("MIRROR_DIAMETER_WRONG_UNIT");
            // This message takes two arguments, the expected unit and the unit actually given.
            message = MessageFormat.format(message, "cm", configuration.getValue1());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Pair<Double, String> configuration) throws InitializationException {
        diameter = configuration.getValue0();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation(Unit<Double> input) throws CalculationException {
        double lambda = input.getValue0();
        // 1.0E-08 turns Å into cm to match the diameter, 1.22 is the Airy first-minimum factor,
        // and 206265 converts radians to arcsec. For example, 5000 Å and 100 cm give 5e-7 rad,
        // times 1.22 times 206265 ≈ 0.126 arcsec.
        double fwhm = 1.22 * (lambda * 1.0E-08 / diameter) * 206265;
        // A Gaussian's FWHM is 2.3548 sigma, so the 0.126 arcsec example becomes a sigma of about
        // 0.053 arcsec.
        double sigma = fwhm / 2.3548;
        SymmetricBivariateGaussian gaussian = new SymmetricBivariateGaussian(sigma);
        return new Unit<BivariateRealFunction>(gaussian);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<BivariateRealFunction> output) {
        double lambda = input.getValue0();
        // The cast relies on performCalculation always producing a SymmetricBivariateGaussian.
        SymmetricBivariateGaussian gaussian = (SymmetricBivariateGaussian) output.getValue0();
        double sigma = gaussian.getStandardDeviation();

        // The FWHM is recovered from sigma with the same factor, so the logged value matches the
        // one computed in performCalculation.
        double fwhm = sigma * 2.3548;
        ResultsHolder.getResults().addResult("INSTRUMENT_PSF_FWHM", lambda, fwhm, "Å", "arcsec", CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);

        UnivariateRealFunction projection = gaussian.projectionFunction();

        // A TreeMap keeps the sampled points ordered by x for the dataset result.
        Map<Double, Double> projectionData = new TreeMap<>();
        // Steps of sigma/20 across ±5 sigma give roughly 200 samples, whatever the PSF width.
        double step = sigma / 20;
        for (double x = -5.0D * sigma; x <= 5.0D * sigma; x += step) {
            double value = 0D;
            try {
                value = projection.value(x);
            } catch (FunctionEvaluationException ex) {
                logger.warn("Failed to calculate the value of the PSF projection", ex);
            }
            projectionData.put(x, value);
        }

        CalculationResults.DoubleDatasetResult projectionResult = new CalculationResults.DoubleDatasetResult("INSTRUMENT_PSF_PROJECTION", projectionData, "arcsec", null);
        ResultsHolder.getResults().addResult("INSTRUMENT_PSF_PROJECTION", lambda, projectionResult, "Å", CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Pair<Double, String> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PRIMARY_DIAMETER", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
    }
}
