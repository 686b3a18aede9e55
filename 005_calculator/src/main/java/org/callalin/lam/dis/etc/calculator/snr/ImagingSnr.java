/*
 * Computes the imaging SNR for one exposure time. initialize stores the configuration and
 * evaluates the wavelength range once. Each calculation gets the signal, background and pixel
 * count over that range from Rates.imaging, and the detector noise from NoiseBudget for the time
 * and sampling mode. NoiseBudget then builds the budget, whose first entry is the SNR returned.
 * The budget is stored per input so performForEveryCalculation can record it.
 * performForEveryRetrieval records the extras, the detector settings and the fixed SNR type.
 */
package org.callalin.lam.dis.etc.calculator.snr;

import java.util.HashMap;
import java.util.Map;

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
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParam.FixedSnrType;
import org.javatuples.Octet;
import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The SNR reached in imaging for an exposure time (the input, in seconds), over the configured
 * wavelength range, with the signal and background of ImagingDit and the detector noise of a DIT
 * or of a number of exposures. Records the SNR and what it is made of.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = {"minLambda", "maxLambda", "budgets"})
public class ImagingSnr extends AbstractCalculator<Octet<
        Calculator<Tuple, Pair<Double, Double>>, // wavelength range
        Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated signal, extra signal
        Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated background, extra background
        Calculator<Unit<Double>, Unit<Double>>, // number of pixels
        Pair<Double, String>, // dark
        Pair<Double, String>, // readout
        Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>, // sampling: DIT or number of exposures
        FixedSnrType>,
        Unit<Double>, Unit<Double>> {

    // Used only when evaluating the wavelength range in initialize fails.
    private static final Logger logger = Logger.getLogger(ImagingSnr.class);

    // Evaluated once, in initialize, with a null input.
    private Calculator<Tuple, Pair<Double, Double>> wavelengthRange;
    // Passed to Rates.imaging together with the extra signal value.
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal;
    // Only the number of the (value, unit) pair is kept. Its unit is checked by
    // NoiseBudget.validateExtras and recorded on retrieval.
    private double extraSignal;
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground;
    // Kept as a bare number like extraSignal, with its unit validated and recorded the same way.
    private double extraBackground;
    // Passed to Rates.imaging. The pixel count used for the detector noise and the budget comes
    // from the returned rates.
    private Calculator<Unit<Double>, Unit<Double>> numberOfPixels;
    private double dark;
    private double readout;
    // Tells NoiseBudget.detectorNoise whether the DIT or the number of exposures applies. Both dit
    // and noExpo are stored whatever the type.
    private ObsParam.TimeSampleType timeSampleType;
    // Number of the DIT pair only. Its unit is handled by NoiseBudget.validateDetector.
    private double dit;
    private int noExpo;
    // Forwarded to Rates.imaging and recorded as FIXED_SNR_TYPE on retrieval.
    private FixedSnrType fixedSnrType;

    // Derived in initialize from the wavelength range. Like budgets, it is excluded from equals
    // and hashCode, so equality depends only on the stored configuration fields.
    private double minLambda;
    private double maxLambda;
    // The budget of each exposure time, recorded on every calculation, cached or not.
    private final Map<Unit<Double>, double[]> budgets = new HashMap<Unit<Double>, double[]>();

    // Only units and detector settings are checked here. None of the calculators in the
    // configuration is evaluated.
    @Override
    protected void validateConfiguration(Octet<
            Calculator<Tuple, Pair<Double, Double>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
            FixedSnrType> configuration) throws ConfigurationException {
        // Hands NoiseBudget the (value, unit) pairs of the extra signal and the extra background.
        NoiseBudget.validateExtras(configuration.getValue1().getValue1(), configuration.getValue2().getValue1());
        // Dark, readout and the sampling triplet are checked in one call.
        NoiseBudget.validateDetector(configuration.getValue4(), configuration.getValue5(), configuration.getValue6());
    }

    @Override
    protected void initialize(Octet<
            Calculator<Tuple, Pair<Double, Double>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
            FixedSnrType> configuration) throws InitializationException {
        // Each (value, unit) pair is reduced to its value. The units were checked before and are
        // recorded on retrieval.
        wavelengthRange = configuration.getValue0();
        simulatedSignal = configuration.getValue1().getValue0();
        extraSignal = configuration.getValue1().getValue1().getValue0();
        simulatedBackground = configuration.getValue2().getValue0();
        extraBackground = configuration.getValue2().getValue1().getValue0();
        numberOfPixels = configuration.getValue3();
        dark = configuration.getValue4().getValue0();
        readout = configuration.getValue5().getValue0();
        timeSampleType = configuration.getValue6().getValue0();
        dit = configuration.getValue6().getValue1().getValue0();
        noExpo = configuration.getValue6().getValue2();
        fixedSnrType = configuration.getValue7();

        // The range is fixed here rather than per calculation, so every exposure time is computed
        // over the same wavelengths.
        Pair<Double, Double> minMax;
        try {
            minMax = wavelengthRange.calculate(null);
        } catch (CalculationException e) {
            // The failure is logged, then rethrown as an InitializationException that keeps the
            // original message and cause.
            logger.error("Failed to calculate the wavelength range", e);
            throw new InitializationException(e.getMessage(), e);
        }
        // The range pair holds the minimum first and the maximum second, the order Rates.imaging
        // takes them in.
        minLambda = minMax.getValue0();
        maxLambda = minMax.getValue1();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The exposure time in seconds. The whole input Unit also keys the budgets map.
        double exposureTime = input.getValue0();
        // None of these arguments depends on the exposure time, so the rates are the same for
        // every input. Only the detector noise and the budget vary with it.
        Rates rates = Rates.imaging(minLambda, maxLambda, simulatedSignal, extraSignal, simulatedBackground, extraBackground,
                numberOfPixels, fixedSnrType);
        // Detector noise over the exposure, from dark, readout, the sampling mode and the pixel
        // count given by the rates.
        double detectorNoise = NoiseBudget.detectorNoise(exposureTime, rates.getNumberOfPixels(), dark, readout, timeSampleType, dit, noExpo);
        // The first entry of the returned array is the SNR. The whole array is kept for recording.
        double[] budget = NoiseBudget.budget(rates.getSignal(), rates.getSimulatedBackground(), rates.getExtraBackground(),
                detectorNoise, rates.getNumberOfPixels(), exposureTime);
        // Keyed by the input Unit, which javatuples compares by value, so the same exposure time
        // calculated again replaces the earlier budget.
        budgets.put(input, budget);
        return new Unit<Double>(budget[0]);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Looks up the budget stored by performCalculation under this input. If none was stored,
        // get returns null and that null is passed on.
        NoiseBudget.record(budgets.get(input));
    }

    @Override
    protected void performForEveryRetrieval(Octet<
            Calculator<Tuple, Pair<Double, Double>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
            FixedSnrType> configuration) {
        // Records the extras and detector settings as configured, with their units.
        NoiseBudget.recordExtras(configuration.getValue1().getValue1(), configuration.getValue2().getValue1());
        NoiseBudget.recordDetector(configuration.getValue4(), configuration.getValue5(), configuration.getValue6());
        // The fixed SNR type is recorded through its toString().
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FIXED_SNR_TYPE", configuration.getValue7().toString()),
                CalculationResults.Level.DEBUG);
    }
}
