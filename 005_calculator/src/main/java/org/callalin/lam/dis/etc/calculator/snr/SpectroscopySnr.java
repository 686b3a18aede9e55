/*
 * Computes, for one exposure time, the SNR and total signal per spectral quantum across the
 * wavelength range, plus the SNR at the fixed wavelength. Each point comes from
 * Rates.spectroscopy, which gives the electron rates of the quantum, followed by
 * NoiseBudget.detectorNoise and NoiseBudget.budget. The framework calls validateConfiguration,
 * then initialize, which stores the configuration and evaluates the wavelength range once.
 * performCalculation then stores an Outcome for its input in the outcomes map, and
 * performForEveryCalculation reads it back to record the curves and the budget. Recording
 * therefore needs performCalculation to have run on this instance for an equal input.
 */
package org.callalin.lam.dis.etc.calculator.snr;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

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
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParam.FixedSnrType;
import org.javatuples.Decade;
import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The SNR reached by a spectrograph for an exposure time (the input, in seconds), per spectral
 * quantum, with the signal and background of SpectroscopyDit and the detector noise of a DIT or
 * of a number of exposures. The SNR and the total signal are computed quantum by quantum over the
 * wavelength range, and recorded as curves; the SNR at the fixed wavelength is the output, and is
 * recorded with what it is made of.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = {"minLambda", "maxLambda", "outcomes"})
public class SpectroscopySnr extends AbstractCalculator<Decade<
        Calculator<Tuple, Pair<Double, Double>>, // wavelength range
        Calculator<Unit<Double>, Unit<Double>>, // width of the spectral quantum
        Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>, // signal
        Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>, // background
        Calculator<Unit<Double>, Unit<Double>>, // number of pixels
        Pair<Double, String>, // dark
        Pair<Double, String>, // readout
        Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>, // sampling: DIT or number of exposures
        Pair<Double, String>, // wavelength of the SNR
        FixedSnrType>,
        Unit<Double>, Unit<Double>> {

    private static final Logger logger = Logger.getLogger(SpectroscopySnr.class);

    /** The largest number of points of the recorded curves. */
    private static final int MAX_CURVE_POINTS = 2000;

    // Evaluated once, in initialize, with a null input; its pair gives minLambda and maxLambda.
    private Calculator<Tuple, Pair<Double, Double>> wavelengthRange;
    // Gives the width of the spectral quantum at a wavelength; that width is both the curve step
    // and the factor Rates.spectroscopy multiplies the per-Å densities by.
    private Calculator<Unit<Double>, Unit<Double>> deltaLambda;
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal;
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> extraSignal;
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground;
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> extraBackground;
    private Calculator<Unit<Double>, Unit<Double>> numberOfPixels;
    // Only the numeric values of dark and readout are kept; their units are checked in
    // validateConfiguration.
    private double dark;
    private double readout;
    private ObsParam.TimeSampleType timeSampleType;
    // dit and noExpo are both read whatever the sampling type; NoiseBudget.detectorNoise uses only
    // the one matching timeSampleType.
    private double dit;
    private int noExpo;
    private double fixedLambda;
    private FixedSnrType fixedSnrType;

    // Derived from wavelengthRange in initialize, so they are left out of equals and hashCode
    // along with the outcomes.
    private double minLambda;
    private double maxLambda;
    // What each exposure time gave, recorded on every calculation, cached or not.
    private final Map<Unit<Double>, Outcome> outcomes = new HashMap<Unit<Double>, Outcome>();

    // Checks only the detector values and the SNR wavelength; the nested calculators are not
    // checked here.
    @Override
    protected void validateConfiguration(Decade<
            Calculator<Tuple, Pair<Double, Double>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
            Pair<Double, String>,
            FixedSnrType> configuration) throws ConfigurationException {
        NoiseBudget.validateDetector(configuration.getValue5(), configuration.getValue6(), configuration.getValue7());
        NoiseBudget.validateSnrLambda(configuration.getValue8());
    }

    @Override
    protected void initialize(Decade<
            Calculator<Tuple, Pair<Double, Double>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
            Pair<Double, String>,
            FixedSnrType> configuration) throws InitializationException {
        wavelengthRange = configuration.getValue0();
        deltaLambda = configuration.getValue1();
        simulatedSignal = configuration.getValue2().getValue0();
        extraSignal = configuration.getValue2().getValue1();
        simulatedBackground = configuration.getValue3().getValue0();
        extraBackground = configuration.getValue3().getValue1();
        numberOfPixels = configuration.getValue4();
        dark = configuration.getValue5().getValue0();
        readout = configuration.getValue6().getValue0();
        timeSampleType = configuration.getValue7().getValue0();
        dit = configuration.getValue7().getValue1().getValue0();
        noExpo = configuration.getValue7().getValue2();
        fixedLambda = configuration.getValue8().getValue0();
        fixedSnrType = configuration.getValue9();

        Pair<Double, Double> minMax;
        try {
            // The range calculator takes no input, hence the null.
            minMax = wavelengthRange.calculate(null);
        } catch (CalculationException e) {
            logger.error("Failed to calculate the wavelength range", e);
            // A range that cannot be computed makes initialization fail, since every calculation
            // needs minLambda and maxLambda.
            throw new InitializationException(e.getMessage(), e);
        }
        minLambda = minMax.getValue0();
        maxLambda = minMax.getValue1();
    }

    /**
     * The budget of the spectral quantum at a wavelength.
     */
    private double[] budget(double lambda, double exposureTime, BoundedUnivariateFunction extraSignalFunction,
            BoundedUnivariateFunction extraBackgroundFunction, double width) throws CalculationException {
        Unit<Double> lambdaInput = new Unit<Double>(lambda);
        // The simulated functions are requested for the whole range each time, and the number of
        // pixels is evaluated at this quantum's wavelength.
        Rates rates = Rates.spectroscopy(lambda, width, new Pair<Double, Double>(minLambda, maxLambda),
                simulatedSignal, extraSignalFunction, simulatedBackground, extraBackgroundFunction,
                numberOfPixels.calculate(lambdaInput).getValue0(), fixedSnrType);
        // For a central-pixel SNR, Rates reports one pixel, so the detector noise counts a single
        // pixel.
        double detectorNoise = NoiseBudget.detectorNoise(exposureTime, rates.getNumberOfPixels(), dark, readout, timeSampleType, dit, noExpo);
        return NoiseBudget.budget(rates.getSignal(), rates.getSimulatedBackground(), rates.getExtraBackground(),
                detectorNoise, rates.getNumberOfPixels(), exposureTime);
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        double exposureTime = input.getValue0();
        // The extra functions are fetched once per calculation and reused for every quantum and
        // for the fixed wavelength.
        BoundedUnivariateFunction extraSignalFunction = extraSignal.calculate(null).getValue0();
        BoundedUnivariateFunction extraBackgroundFunction = extraBackground.calculate(null).getValue0();

        Outcome outcome = new Outcome();
        // One point per spectral quantum, or more widely spaced if the range holds too many.
        double minimalStep = (maxLambda - minLambda) / MAX_CURVE_POINTS;
        // Points sit at successive wavelengths from minLambda; maxLambda is included only if a
        // step lands on it exactly. Example: range 3000–9000 Å gives minimalStep 3 Å, so a 1 Å
        // quantum is stepped at 3 Å (at most about 2001 points), while a 5 Å quantum keeps 5 Å.
        double lambda = minLambda;
        while (lambda <= maxLambda) {
            double width = deltaLambda.calculate(new Unit<Double>(lambda)).getValue0();
            double[] budget = budget(lambda, exposureTime, extraSignalFunction, extraBackgroundFunction, width);
            outcome.snr.put(lambda, budget[0]);
            outcome.totalSignal.put(lambda, budget[1]);
            double step = Math.max(width, minimalStep);
            // A zero, negative or NaN step (a zero-width range with a non-positive width, for
            // instance) would never advance lambda; the negated test also catches NaN and ends the
            // curve after the current point.
            if (!(step > 0)) {
                break;
            }
            lambda += step;
        }
        // The fixed-wavelength budget uses the quantum width at fixedLambda itself, not the
        // nearest curve point.
        double width = deltaLambda.calculate(new Unit<Double>(fixedLambda)).getValue0();
        outcome.budget = budget(fixedLambda, exposureTime, extraSignalFunction, extraBackgroundFunction, width);
        // Keyed by the input, so an equal exposure time replaces the earlier entry; entries are
        // never removed.
        outcomes.put(input, outcome);
        // The output is element 0 of the budget, the SNR at the fixed wavelength.
        return new Unit<Double>(outcome.budget[0]);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Looks up the outcome stored by performCalculation for an equal input.
        Outcome outcome = outcomes.get(input);
        // Records the fixed-wavelength SNR as the final result and its parts as intermediate
        // results.
        NoiseBudget.record(outcome.budget);
        // Both curves use Å for wavelength; the SNR curve has no unit and the signal curve is in
        // electrons.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleDatasetResult("SIGNAL_TO_NOISE", outcome.snr, "\u00c5", null),
                CalculationResults.Level.FINAL);
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleDatasetResult("TOTAL_SIGNAL", outcome.totalSignal, "\u00c5", Units.ELECTRONS),
                CalculationResults.Level.FINAL);
    }

    // Records the detector settings and the fixed-SNR choice at DEBUG level on each retrieval.
    @Override
    protected void performForEveryRetrieval(Decade<
            Calculator<Tuple, Pair<Double, Double>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
            Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
            Pair<Double, String>,
            FixedSnrType> configuration) {
        NoiseBudget.recordDetector(configuration.getValue5(), configuration.getValue6(), configuration.getValue7());
        // Records the SNR wavelength with the unit it was given in, which validateSnrLambda
        // requires to be Å.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR_LAMBDA", configuration.getValue8().getValue0(),
                configuration.getValue8().getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FIXED_SNR_TYPE", configuration.getValue9().toString()),
                CalculationResults.Level.DEBUG);
    }

    /**
     * The curves and the budget at the fixed wavelength for one exposure time.
     */
    private static class Outcome {
        /**
         * TreeMaps keep the curve points ordered by wavelength.
         */
        private final Map<Double, Double> snr = new TreeMap<Double, Double>();
        private final Map<Double, Double> totalSignal = new TreeMap<Double, Double>();
        /**
         * Laid out as NoiseBudget.budget returns it: SNR first, then total signal, total
         * background, detector noise, simulated background, extra background and number of pixels.
         */
        private double[] budget;
    }
}
