/*
 * Combines an instrument PSF with an atmospheric seeing PSF into a total PSF for a given
 * wavelength. The configuration is a pair of PSF calculators, stored without checks. Each
 * calculation runs both calculators on the same input and convolves the results analytically,
 * which is only supported for Gaussian or double-Gaussian instrument PSFs combined with Gaussian
 * seeing. Each result's 1D projection is logged over ±5 times its widest sigma.
 */
package org.callalin.lam.dis.etc.calculator.psf;

import lombok.EqualsAndHashCode;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.FunctionToDatasetResultConverter;
import org.callalin.lam.dis.etc.calculator.util.functions.CircularlySymmetricBivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateDoubleGaussian;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateGaussian;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

@EqualsAndHashCode
@Cacheable(CachingPolicy.INSTANCE)
public class InstrumentPlusSeeing extends AbstractCalculator<Pair<Calculator<Unit<Double>,Unit<BivariateRealFunction>>, Calculator<Unit<Double>,Unit<BivariateRealFunction>>>, Unit<Double>, Unit<BivariateRealFunction>> {
    
    private static final Logger logger = Logger.getLogger(InstrumentPlusSeeing.class);
    
    /**
     * Both PSF calculators are owned by the caller and invoked on every calculation, so they take
     * part in this calculator's equality and caching.
     */
    private Calculator<Unit<Double>,Unit<BivariateRealFunction>> instrumentPsf;
    private Calculator<Unit<Double>,Unit<BivariateRealFunction>> atmospherePsf;

    /**
     * Nothing is validated, so a null or mismatched calculator only shows up when calculate is
     * first called.
     */
    @Override
    protected void validateConfiguration(Pair<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<BivariateRealFunction>>> configuration) throws ConfigurationException {
        //nothing to do
    }

    @Override
    protected void initialize(Pair<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<BivariateRealFunction>>> configuration) throws InitializationException {
        instrumentPsf = configuration.getValue0();
        atmospherePsf = configuration.getValue1();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation(Unit<Double> input) throws CalculationException {
        BivariateRealFunction instrumentFunction = instrumentPsf.calculate(input).getValue0();
        // The seeing PSF must be a SymmetricBivariateGaussian; any other function type fails this
        // cast with a ClassCastException before the branches below are reached.
        SymmetricBivariateGaussian atmosphereFunction = (SymmetricBivariateGaussian)atmospherePsf.calculate(input).getValue0();
        
        if (instrumentFunction instanceof SymmetricBivariateGaussian) {
            double instrumentSigma = ((SymmetricBivariateGaussian)instrumentFunction).getStandardDeviation();
            // The convolution of two Gaussians is a Gaussian whose sigmas add in quadrature. For
            // example, 0.3 and 0.4 arcsec give 0.5 arcsec.
            double sigma = Math.hypot(instrumentSigma, atmosphereFunction.getStandardDeviation());
            SymmetricBivariateGaussian gaussian = new SymmetricBivariateGaussian(sigma);
            return new Unit<BivariateRealFunction>(gaussian);
        } else if (instrumentFunction instanceof SymmetricBivariateDoubleGaussian) {
            // The two component sigmas are read in order and passed on in the same order, so the
            // first stays paired with the weight.
            Pair<Double, Double> instrumentSigmas = ((SymmetricBivariateDoubleGaussian)instrumentFunction).getStandardDeviations();
            double weight = ((SymmetricBivariateDoubleGaussian)instrumentFunction).getWeight();
            // Each component of the double Gaussian is widened by the same seeing sigma, in
            // quadrature, and its weight is kept unchanged.
            double sigma1 = Math.hypot(instrumentSigmas.getValue0(), atmosphereFunction.getStandardDeviation());
            double sigma2 = Math.hypot(instrumentSigmas.getValue1(), atmosphereFunction.getStandardDeviation());
            SymmetricBivariateDoubleGaussian doubleGaussian = new SymmetricBivariateDoubleGaussian(sigma1, sigma2, weight);
            return new Unit<BivariateRealFunction>(doubleGaussian);
        } else {
            // Any other instrument function type ends the calculation with a CalculationException,
            // and no result is returned.
            throw new CalculationException("Calculation of total PSF for non Gaussian or Double Gaussian Instrument and Seeing PSFs is not yet implemented");
        }
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<BivariateRealFunction> output) {
        double lambda = input.getValue0();
        // The cast holds because performCalculation only returns the two Gaussian types, both used
        // here as circularly symmetric functions.
        CircularlySymmetricBivariateFunction psfFunction = (CircularlySymmetricBivariateFunction)output.getValue0();

        double min = 0.0D;
        double max = 0.0D;
        // The sampling range follows the output's width; a single Gaussian with sigma 0.5 arcsec
        // is sampled from -2.5 to 2.5.
        if (output.getValue0() instanceof SymmetricBivariateGaussian) {
            SymmetricBivariateGaussian gaussian = (SymmetricBivariateGaussian)psfFunction; 
            min = -5.0D * gaussian.getStandardDeviation();
            max =  5.0D * gaussian.getStandardDeviation();
        } else {
            SymmetricBivariateDoubleGaussian gaussian = (SymmetricBivariateDoubleGaussian)psfFunction;
            // The wider component sets the range so that the tails of both components fit; sigmas
            // 0.3 and 0.6 give -3 to 3 arcsec.
            double bigSigma = Math.max(gaussian.getStandardDeviations().getValue0(), gaussian.getStandardDeviations().getValue1()); 
            min = -5.0D * bigSigma;
            max =  5.0D * bigSigma;
        }
        
        UnivariateRealFunction projetion = psfFunction.projectionFunction();
        // The converter turns the projection over [min, max] into a dataset in arcsec, which is
        // then logged against the wavelength in Å.
        CalculationResults.DoubleDatasetResult projectionResult = FunctionToDatasetResultConverter.convert(min, max, projetion, "TOTAL_PSF_PROJECTION", "arcsec", null);
        ResultsHolder.getResults().addResult("TOTAL_PSF_PROJECTION", lambda, projectionResult, "Å", CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }
}
