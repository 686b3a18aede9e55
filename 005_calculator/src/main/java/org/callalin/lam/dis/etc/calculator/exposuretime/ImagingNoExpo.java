/*
 * Solves for the exposure time in seconds that reaches a fixed SNR in imaging when the time is
 * split into a set number of exposures. The wavelength range is computed once, at initialization,
 * and held in minLambda and maxLambda. Those two fields are excluded from equality because they
 * derive from the range calculator, which does take part in it. Each calculation gathers the
 * signal, background and pixel count over that range through Rates.imaging, then hands them with
 * dark, readout and exposure count to NoiseBudget.exposureTimeForExposures. Validation and
 * recording describe the detector in the same way, as NO_EXPO with no DIT.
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
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Level;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParam.FixedSnrType;
import org.javatuples.Ennead;
import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Calculates the exposure time in seconds needed to reach the fixed SNR over the configured
 * wavelength range when the exposure is split into a fixed number of exposures, each read once:
 * the signal and background are those of ImagingDit, and the readout noise counts once per
 * exposure instead of once per DIT.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = { "minLambda", "maxLambda" })
public class ImagingNoExpo extends AbstractCalculator<Ennead<
		Calculator<Tuple, Pair<Double, Double>>, // wavelength range
		Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated signal (inc. extra)
		Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated background (inc extra)
		Calculator<Unit<Double>, Unit<Double>>, // number of pixels
		Pair<Double, String>, // dark
		Pair<Double, String>, // readout
		Integer, // number of exposures
		Double, // fixed SNR
		FixedSnrType>, // fixed SNR type
		Tuple,
		Unit<Double>> {

	// Logs a failing wavelength range just before it is rethrown as an InitializationException.
	private static final Logger logger = Logger.getLogger(ImagingNoExpo.class);

	// Called once, in initialize, with a null input. Later calculations reuse the stored bounds
	// rather than calling it again.
	private Calculator<Tuple, Pair<Double, Double>> wavelengthRange;
	private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal;
	// Only the numeric part of the configured extra-signal pair is kept. The whole pair, unit
	// included, is passed only to recordExtras and validateExtras.
	private double extraSignal;
	private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground;
	private double extraBackground;
	private Calculator<Unit<Double>, Unit<Double>> numberOfPixels;
	private double dark;
	private double readout;
	// The number of exposures the readout noise is charged over. It is validated through
	// NoiseBudget.validateDetector together with dark and readout.
	private int noExpo;
	private double fixedSnr;
	private FixedSnrType fixedSnrType;

	// Fixed at initialization, so this instance does not re-read the range even if the range
	// calculator would later give another result.
	private double minLambda;
	private double maxLambda;

	@Override
	protected void validateConfiguration(Ennead<
			Calculator<Tuple, Pair<Double, Double>>,
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
			Calculator<Unit<Double>, Unit<Double>>,
			Pair<Double, String>,
			Pair<Double, String>,
			Integer,
			Double,
			FixedSnrType> configuration)
			throws ConfigurationException {
		// Only the value-and-unit pair of each extra is checked here; the signal and background
		// calculators themselves are not.
		NoiseBudget.validateExtras(configuration.getValue1().getValue1(), configuration.getValue2().getValue1());
		// The triplet of sampling type, DIT and exposure count has a null DIT slot, because
		// NO_EXPO sampling uses only the number of exposures.
		NoiseBudget.validateDetector(configuration.getValue4(), configuration.getValue5(),
				new Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>(ObsParam.TimeSampleType.NO_EXPO, null, configuration.getValue6()));
		// The target must be strictly positive: 0.0 is rejected as well as negative values.
		if (configuration.getValue7() <= 0.0d) {
			throw new ConfigurationException(NoiseBudget.message("FIXED_SNR_NOT_POSITIVE", configuration.getValue7()));
		}
	}

	@Override
	protected void initialize(Ennead<
			Calculator<Tuple, Pair<Double, Double>>,
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
			Calculator<Unit<Double>, Unit<Double>>,
			Pair<Double, String>,
			Pair<Double, String>,
			Integer,
			Double,
			FixedSnrType> configuration)
			throws InitializationException {
		wavelengthRange = configuration.getValue0();
		simulatedSignal = configuration.getValue1().getValue0();
		// Unboxed into a primitive, so the extra value must be non-null by this point, or this
		// line throws.
		extraSignal = configuration.getValue1().getValue1().getValue0();
		simulatedBackground = configuration.getValue2().getValue0();
		extraBackground = configuration.getValue2().getValue1().getValue0();
		numberOfPixels = configuration.getValue3();
		dark = configuration.getValue4().getValue0();
		readout = configuration.getValue5().getValue0();
		noExpo = configuration.getValue6();
		fixedSnr = configuration.getValue7();
		fixedSnrType = configuration.getValue8();

		// A failing range calculator becomes an InitializationException with the same message.
		// This means no instance is ever built holding the default 0.0 bounds.
		Pair<Double, Double> minMax = null;
		try {
			minMax = wavelengthRange.calculate(null);
		} catch (CalculationException e) {
			ImagingNoExpo.logger.error("Failed to calculate the wavelength range", e);
			throw new InitializationException(e.getMessage(), e);
		}
		minLambda = minMax.getValue0();
		maxLambda = minMax.getValue1();
	}

	// The input tuple is never read, so the result depends only on the configuration and the
	// bounds fixed at initialization.
	@Override
	protected Unit<Double> performCalculation(Tuple input) throws CalculationException {
		Rates rates = Rates.imaging(minLambda, maxLambda, simulatedSignal, extraSignal, simulatedBackground, extraBackground,
				numberOfPixels, fixedSnrType);
		// Dark and readout are passed as the raw configured numbers, and their unit strings are
		// not used for any conversion here. The exposure count goes in separately from readout, so
		// the solver can charge readout per exposure.
		double exposureTime = NoiseBudget.exposureTimeForExposures(fixedSnr, rates.getSignal(), rates.getBackground(),
				rates.getNumberOfPixels(), dark, readout, noExpo);
		return new Unit<Double>(exposureTime);
	}

	// Records each computed time at FINAL level in seconds, after performCalculation has produced
	// it.
	@Override
	protected void performForEveryCalculation(Tuple input, Unit<Double> output) {
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("CALCULATED_EXPOSURE_TIME", output.getValue0(), "s"), Level.FINAL);
	}

	// Records the inputs at DEBUG level on retrieval: the extras, the detector with the same
	// NO_EXPO triplet that validation builds, the fixed SNR, and its type.
	@Override
	protected void performForEveryRetrieval(Ennead<
			Calculator<Tuple, Pair<Double, Double>>,
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
			Calculator<Unit<Double>, Unit<Double>>,
			Pair<Double, String>,
			Pair<Double, String>,
			Integer,
			Double,
			FixedSnrType> configuration) {
		NoiseBudget.recordExtras(configuration.getValue1().getValue1(), configuration.getValue2().getValue1());
		NoiseBudget.recordDetector(configuration.getValue4(), configuration.getValue5(),
				new Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>(ObsParam.TimeSampleType.NO_EXPO, null, configuration.getValue6()));
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR", configuration.getValue7(), null), Level.DEBUG);
		// The SNR type is recorded as its toString text.
		ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FIXED_SNR_TYPE", configuration.getValue8().toString()), Level.DEBUG);
	}
}
