/*
 * Solves for the exposure time that reaches a fixed SNR at one chosen wavelength in spectroscopy,
 * with the time split into a set number of exposures. Unlike the imaging form, nothing is computed
 * at initialization; only references are stored. Each calculation first asks deltaLambda and
 * numberOfPixels for their values at the fixed wavelength, then evaluates the extra-signal and
 * extra-background calculators. It passes a window of one deltaLambda on either side of the
 * wavelength to Rates.spectroscopy, and NoiseBudget turns the resulting rates, dark, readout and
 * exposure count into the time. Each retrieval records the detector, the target SNR, its
 * wavelength and its type.
 */
package org.callalin.lam.dis.etc.calculator.exposuretime;

import lombok.EqualsAndHashCode;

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
import org.callalin.lam.dis.etc.calculator.snr.NoiseBudget;
import org.callalin.lam.dis.etc.calculator.snr.Rates;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.javatuples.Decade;
import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Exposure time needed to reach a fixed SNR at one wavelength in spectroscopy when the exposure
 * is split into a fixed number of exposures, each read once: the signal and background are those
 * of SpectroscopyDit, and the readout noise counts once per exposure instead of once per DIT.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class SpectroscopyNoExpo extends
            AbstractCalculator<Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>, //dark
                                      Pair<Double, String>, //readout
                                      Integer, //number of exposures
                                      Double, //fixedSnr
                                      Pair<Double, String>, //fixedLambda
                                      ObsParam.FixedSnrType>, Tuple, Unit<Double>> {

    private static final Logger logger = Logger.getLogger(SpectroscopyNoExpo.class);

    /**
     * Called with the fixed wavelength to get the half-width of the window that each calculation
     * passes to Rates.spectroscopy.
     */
    private Calculator<Unit<Double>, Unit<Double>> deltaLambda;
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal;
    /**
     * Unlike the imaging calculator, which keeps a plain number, the extra signal here is a
     * calculator of a bounded function. It is evaluated afresh, with a null input, on every
     * calculation.
     */
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> extraSignalCalculator;
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground;
    /**
     * Same as the extra signal: evaluated on each calculation with a null input, and its function
     * is handed on without being evaluated here.
     */
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> extraBackgroundCalculator;
    /**
     * Evaluated at the fixed wavelength, so the pixel count may differ from one wavelength to
     * another.
     */
    private Calculator<Unit<Double>, Unit<Double>> numberOfPixels;
    private double dark;
    private double readout;
    private int noExpo;
    private double fixedSnr;
    /**
     * Only the value is kept. The unit string of the configured pair is used only when recording,
     * not for conversion.
     */
    private double fixedLambda;
    private ObsParam.FixedSnrType fixedSnrType;

    @Override
    protected void validateConfiguration(
            Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>,
                                      Pair<Double, String>,
                                      Integer,
                                      Double,
                                      Pair<Double, String>,
                                      ObsParam.FixedSnrType> configuration) throws ConfigurationException {
        // Only the detector, the target SNR and its wavelength are checked; the extra signal and
        // background calculators are not validated here. The null DIT slot marks NO_EXPO sampling,
        // where only the exposure count applies.
        NoiseBudget.validateDetector(configuration.getValue4(), configuration.getValue5(),
                new Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>(ObsParam.TimeSampleType.NO_EXPO, null, configuration.getValue6()));
        // Zero and negative targets are rejected; the boxed Double is unboxed for the comparison
        // with 0.
        if (configuration.getValue7() <= 0) {
            throw new ConfigurationException(NoiseBudget.message("FIXED_SNR_NOT_POSITIVE", configuration.getValue7()));
        }
        // Checks the wavelength pair, value and unit, that every calculation later reads.
        NoiseBudget.validateSnrLambda(configuration.getValue8());
    }

    @Override
    protected void initialize(
            Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>,
                                      Pair<Double, String>,
                                      Integer,
                                      Double,
                                      Pair<Double, String>,
                                      ObsParam.FixedSnrType> configuration) throws InitializationException {
        // Only references are stored here and no calculator is run. Errors in these calculators
        // therefore surface at calculation time, as a CalculationException, rather than at
        // initialization.
        deltaLambda = configuration.getValue0();
        simulatedSignal = configuration.getValue1().getValue0();
        extraSignalCalculator = configuration.getValue1().getValue1();
        simulatedBackground = configuration.getValue2().getValue0();
        extraBackgroundCalculator = configuration.getValue2().getValue1();
        numberOfPixels = configuration.getValue3();
        dark = configuration.getValue4().getValue0();
        readout = configuration.getValue5().getValue0();
        noExpo = configuration.getValue6();
        fixedSnr = configuration.getValue7();
        fixedLambda = configuration.getValue8().getValue0();
        fixedSnrType = configuration.getValue9();
    }

    @Override
    protected Unit<Double> performCalculation(Tuple input) throws CalculationException {
        // One input tuple is shared by deltaLambda and numberOfPixels, so both answer for the same
        // wavelength.
        Unit<Double> lambdaInput = new Unit<Double>(fixedLambda);
        double dl = deltaLambda.calculate(lambdaInput).getValue0();
        // The window is centred on fixedLambda with half-width dl. For example, a fixedLambda of
        // 6000 and a dl of 2 give the pair (5998, 6002), whose width is 4, twice dl. Both dl and
        // the window are passed on.
        Rates rates = Rates.spectroscopy(fixedLambda, dl, new Pair<Double, Double>(fixedLambda - dl, fixedLambda + dl),
                simulatedSignal, extraSignalCalculator.calculate(null).getValue0(),
                simulatedBackground, extraBackgroundCalculator.calculate(null).getValue0(),
                numberOfPixels.calculate(lambdaInput).getValue0(), fixedSnrType);
        // This is the same solver the imaging form uses; only the way the rates are gathered
        // differs between the two.
        double exposureTime = NoiseBudget.exposureTimeForExposures(fixedSnr, rates.getSignal(), rates.getBackground(),
                rates.getNumberOfPixels(), dark, readout, noExpo);
        return new Unit<Double>(exposureTime);
    }

    /**
     * Records each computed time at FINAL level in seconds, after performCalculation has produced
     * it.
     */
    @Override
    protected void performForEveryCalculation(Tuple input, Unit<Double> output) {
        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("CALCULATED_EXPOSURE_TIME", output.getValue0(), "s"),
                CalculationResults.Level.FINAL);
    }

    /**
     * Records the detector with the same NO_EXPO triplet used in validation, then the fixed SNR,
     * its wavelength and the SNR type, all at DEBUG level. No extras are recorded, just as
     * validation checks none.
     */
    @Override
    protected void performForEveryRetrieval(
            Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>,
                                      Pair<Double, String>,
                                      Integer,
                                      Double,
                                      Pair<Double, String>,
                                      ObsParam.FixedSnrType> configuration) {
        NoiseBudget.recordDetector(configuration.getValue4(), configuration.getValue5(),
                new Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>(ObsParam.TimeSampleType.NO_EXPO, null, configuration.getValue6()));
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR", configuration.getValue7(), null),
                CalculationResults.Level.DEBUG);
        // The wavelength is recorded with its own unit string, whereas the SNR has no unit and
        // passes null.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR_LAMBDA", configuration.getValue8().getValue0(),
                configuration.getValue8().getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FIXED_SNR_TYPE", configuration.getValue9().toString()),
                CalculationResults.Level.DEBUG);
    }
}
