package org.callalin.lam.dis.etc.calculator.exposuretime;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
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
import org.callalin.lam.dis.etc.calculator.util.integration.IntegrationTool;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Level;
import org.callalin.lam.dis.etc.datamodel.ObsParam.FixedSnrType;
import org.javatuples.Ennead;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Calculates the exposure time in seconds needed to reach the fixed SNR over the configured
 * wavelength range. The configuration is read once in initialize, and performCalculation never
 * reads its own input.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = { "minLambda", "maxLambda" })
public class ImagingDit extends AbstractCalculator<Ennead<
		Calculator<Tuple, Pair<Double, Double>>, // wavelength range
		Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated signal (inc. extra)
		Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated background (inc extra)
		Calculator<Unit<Double>, Unit<Double>>, // number of pixels
		Pair<Double, String>, // dark
		Pair<Double, String>, // readout
		Pair<Double, String>, // DIT
		Double, // fixed SNR
		FixedSnrType>, // fixed SNR type
		Tuple,
		Unit<Double>> {

	private static final Logger logger = Logger.getLogger(ImagingDit.class);
	private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

	private Calculator<Tuple, Pair<Double, Double>> wavelengthRange;
	private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal;
	// Extra signal and background are in electrons per second, dark current in electrons per pixel
	// per second, readout noise in electrons per pixel and DIT in seconds, as enforced by
	// validateConfiguration.
	private double extraSignal;
	private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground;
	private double extraBackground;
	private Calculator<Unit<Double>, Unit<Double>> numberOfPixels;
	private double dark;
	private double readout;
	private double dit;
	private double fixedSnr;
	private FixedSnrType fixedSnrType;

	private double minLambda;
	private double maxLambda;

	@Override
	protected void validateConfiguration(Ennead<
			Calculator<Tuple, Pair<Double, Double>>, // wavelength range
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated signal (inc. extra)
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated background (inc extra)
			Calculator<Unit<Double>, Unit<Double>>, // number of pixels
			Pair<Double, String>, // dark
			Pair<Double, String>, // readout
			Pair<Double, String>, // DIT
			Double, // fixed SNR
			FixedSnrType> configuration)
			throws ConfigurationException {
		// Dark current and readout noise may be zero. DIT must be strictly positive because it
		// divides the squared readout noise. The fixed SNR must be strictly positive because a
		// zero SNR would give a zero exposure time.
		if (configuration.getValue1().getValue1().getValue0() < 0.0) {
			String message = validationErrorsBundle.getString("EXTRA_SIGNAL_NEGATIVE");
			message = MessageFormat.format(message, configuration.getValue1().getValue1().getValue0());
			throw new ConfigurationException(message);
		}
		if (!Units.isElectronsPerSec(configuration.getValue1().getValue1().getValue1())) {
			String message = validationErrorsBundle.getString("EXTRA_SIGNAL_WRONG_UNIT");
			message = MessageFormat.format(message, Units.getElectronsPerSec(), configuration.getValue1().getValue1().getValue1());
			throw new ConfigurationException(message);
		}
		if (configuration.getValue2().getValue1().getValue0() < 0.0) {
			String message = validationErrorsBundle.getString("EXTRA_BACKGROUND_NEGATIVE");
			message = MessageFormat.format(message, configuration.getValue2().getValue1().getValue0());
			throw new ConfigurationException(message);
		}
		if (!Units.isElectronsPerSec(configuration.getValue2().getValue1().getValue1())) {
			String message = validationErrorsBundle.getString("EXTRA_BACKGROUND_WRONG_UNIT");
			message = MessageFormat.format(message, Units.getElectronsPerSec(), configuration.getValue2().getValue1().getValue1());
			throw new ConfigurationException(message);
		}
		if (configuration.getValue4().getValue0() < 0.0d) {
			String message = validationErrorsBundle.getString("DARK_CURRENT_NEGATIVE");
			message = MessageFormat.format(message, configuration.getValue4().getValue0());
			throw new ConfigurationException(message);
		}
		if (!Units.isElectronsPerPixelPerSec(configuration.getValue4().getValue1())) {
			String message = validationErrorsBundle.getString("DARK_CURRENT_WRONG_UNIT");
			message = MessageFormat.format(message, Units.getElectronsPerPixelPerSec(), configuration.getValue4().getValue1());
			throw new ConfigurationException(message);
		}
		if (configuration.getValue5().getValue0() < 0.0d) {
			String message = validationErrorsBundle.getString("READOUT_NOISE_NEGATIVE");
			message = MessageFormat.format(message, configuration.getValue5().getValue0());
			throw new ConfigurationException(message);
		}
		if (!Units.isElectronsPerPixel(configuration.getValue5().getValue1())) {
			String message = validationErrorsBundle.getString("READOUT_NOISE_WRONG_UNIT");
			message = MessageFormat.format(message, Units.getElectronsPerPixel(), configuration.getValue5().getValue1());
			throw new ConfigurationException(message);
		}
		if (configuration.getValue6().getValue0() <= 0.0d) {
			String message = validationErrorsBundle.getString("DIT_NOT_POSITIVE");
			message = MessageFormat.format(message, configuration.getValue6().getValue0());
			throw new ConfigurationException(message);
		}
		if (!Units.isSec(configuration.getValue6().getValue1())) {
			String message = validationErrorsBundle.getString("DIT_WRONG_UNIT");
			message = MessageFormat.format(message, "s", configuration.getValue6().getValue1());
			throw new ConfigurationException(message);
		}
		if (configuration.getValue7() <= 0.0d) {
			String message = validationErrorsBundle.getString("FIXED_SNR_NOT_POSITIVE");
			message = MessageFormat.format(message, configuration.getValue7());
			throw new ConfigurationException(message);
		}
	}

	@Override
	protected void initialize(Ennead<
			Calculator<Tuple, Pair<Double, Double>>, // wavelength range
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated signal (inc. extra)
			Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated background (inc extra)
			Calculator<Unit<Double>, Unit<Double>>, // number of pixels
			Pair<Double, String>, // dark
			Pair<Double, String>, // readout
			Pair<Double, String>, // DIT
			Double, // fixed SNR
			FixedSnrType> configuration)
			throws InitializationException {
		wavelengthRange = configuration.getValue0();
		simulatedSignal = configuration.getValue1().getValue0();
		extraSignal = configuration.getValue1().getValue1().getValue0();
		simulatedBackground = configuration.getValue2().getValue0();
		extraBackground = configuration.getValue2().getValue1().getValue0();
		numberOfPixels = configuration.getValue3();
		dark = configuration.getValue4().getValue0();
		readout = configuration.getValue5().getValue0();
		dit = configuration.getValue6().getValue0();
		fixedSnr = configuration.getValue7();
		fixedSnrType = configuration.getValue8();

		Pair<Double, Double> minMax = null;
		try {
			// The range calculator is called with a null input. The range is fixed here, once per
			// configuration, and reused by every later calculation.
			minMax = wavelengthRange.calculate(null);
		} catch (CalculationException e) {
			ImagingDit.logger.error("Failed to calculate the wavelength range", e);
			throw new InitializationException(e.getMessage(), e);
		}
		minLambda = minMax.getValue0();
		maxLambda = minMax.getValue1();
	}

	/**
	 * Returns the maximum number of pixels for given spectral range.
	 * We don't really want the integral with respect to lambda.
	 * We just want the maximum number of the pixels, so we walk through
	 * every integer lambda of the range and keep the maximum.
	 *
	 * @param numberOfPixels
	 *            the numberOfPixels calculator
	 * @param minLambda
	 *            the minimum wavelength of the given range
	 * @param maxLambda
	 *            the maximum wavelength of the given range
	 * @return the maximum number of pixels found in the range
	 * @throws CalculationException
	 *             if the number of pixels cannot be calculated
	 */
	private static double calculateNumberOfPixels(final Calculator<Unit<Double>, Unit<Double>> numberOfPixels, double minLambda, double maxLambda)
			throws CalculationException {
		// Floor and ceil widen the range to whole wavelengths so both ends are sampled. For
		// example, 550.3 to 551.7 evaluates 550, 551 and 552. Each integer costs one calculate
		// call, so a wide range means many calls.
		final int minLambdaInt = (int) Math.floor(minLambda);
		final int maxLambdaInt = (int) Math.ceil(maxLambda);

		// Starting at zero means an empty range (floor of min above ceil of max), or a range where
		// every count is zero or negative, returns 0.
		double result = 0d;

		for (int lambda = minLambdaInt; lambda <= maxLambdaInt; ++lambda) {
			final Unit<Double> input = new Unit<Double>((double) lambda);
			final double noOfPixels = numberOfPixels.calculate(input).getValue0();
			if (noOfPixels > result) {
				result = noOfPixels;
			}
		}

		return result;
	}

	// Example with SNR 10, s 100, bg 50, dark 0.1, readout 5, DIT 10 and nPix 1: det = 0.1 + 25 /
	// 10 = 2.6, so t = 100 * 152.6 / 10000 = 1.526 s. Because these are double operations, a zero
	// signal or zero pixel count produces Infinity or NaN instead of an exception.
	@Override
	protected Unit<Double> performCalculation(Tuple input) throws CalculationException {

		// This is computed first because it is needed twice. The extra terms are divided by it
		// outside TOTAL mode, and it scales the detector noise outside CENTRAL_PIXEL mode.
		final double numberOfPixelsValue = ImagingDit.calculateNumberOfPixels(numberOfPixels, minLambda, maxLambda);

		// Value0 of the returned pair is the per-pixel function and value1 is the per-lambda
		// function. The background pair below follows the same order.
		final Pair<UnivariateRealFunction, UnivariateRealFunction> simulatedSignalFunctionsPair = simulatedSignal.calculate(new Pair<Double, Double>(minLambda, maxLambda));
		double simS = 0.0;
		try {
			// If the fixed SNR is being calculated for the central pixel, we need to integrate according to the per/pixel
			// function. If it's being done for a total, we need to calculate the integral according to the per lambda
			// function
			simS = (fixedSnrType == FixedSnrType.CENTRAL_PIXEL) ? IntegrationTool.univariateIntegral(simulatedSignalFunctionsPair.getValue0(), minLambda,
					maxLambda) : IntegrationTool.univariateIntegral(simulatedSignalFunctionsPair.getValue1(), minLambda, maxLambda);
		} catch (final FunctionEvaluationException ex) {
			ImagingDit.logger.error(ex.getMessage(), ex);
			// Only the message is carried forward, so the stack trace survives only in the log
			// entry written just before.
			throw new CalculationException(ex.getMessage());
		}
		// If the fixed SNR is being calculated for the central pixel, we need to divide the extra signal by the number of
		// pixels to convert it into the per/pixel value
		// If it's being done for a total we can consider the extra signal as it is
		final double extraS = (fixedSnrType == FixedSnrType.TOTAL) ? extraSignal : extraSignal / numberOfPixelsValue;
		// The signal is therefore the sum of simS and extraS. They are both converted to the same units.
		final double s = simS + extraS;

		// The background is computed exactly like the signal, so the choice between the per-pixel
		// and per-lambda function stays the same for both terms.
		final Pair<UnivariateRealFunction, UnivariateRealFunction> simulatedBgFunctionsPair = simulatedBackground
				.calculate(new Pair<Double, Double>(minLambda, maxLambda));
		double simBg = 0.0;
		try {
			// If the fixed SNR is being calculated for the central pixel, we need to integrate according to the per/pixel
			// function. If it's being done for a total, we need to calculate the integral according to the per lambda
			// function
			simBg = (fixedSnrType == FixedSnrType.CENTRAL_PIXEL) ? IntegrationTool.univariateIntegral(simulatedBgFunctionsPair.getValue0(), minLambda,
					maxLambda) : IntegrationTool.univariateIntegral(simulatedBgFunctionsPair.getValue1(), minLambda, maxLambda);
		} catch (final FunctionEvaluationException ex) {
			ImagingDit.logger.error(ex.getMessage(), ex);
			throw new CalculationException(ex.getMessage());
		}
		// If the fixed SNR is being calculated for the central pixel, we need to divide the extra background by the number
		// of pixels to convert it into the per/pixel value
		// If it's being done for a total we can consider the extra background as it is
		final double extraBg = (fixedSnrType == FixedSnrType.TOTAL) ? extraBackground : extraBackground / numberOfPixelsValue;
		// The background is therefore the sum of simBg and extraBg. They are both converted to the same units.
		final double bg = simBg + extraBg;

		// If we are calculating the SNR per pixel then we only need to take into account the detector noise for a pixel
		// otherwise we take into account the detector noise along the whole spectrum
		final double nPix = (fixedSnrType == FixedSnrType.CENTRAL_PIXEL) ? 1 : numberOfPixelsValue;
		// The detector noise per second is the dark current plus the readout noise spread over the DIT.
		final double det = dark + (readout * readout / dit);
		// The exposure time t is obtained by solving snrFixed = t * s / sqrt(t * (s + bg + nPix * det)) for t
		final double exposureTime = fixedSnr * fixedSnr * (s + bg + nPix * det) / (s * s);

		return new Unit<Double>(exposureTime);
	}

	@Override
	protected void performForEveryCalculation(Tuple input, Unit<Double> output) {
		// The exposure time is reported in seconds, which matches the unit the formula produces
		// from electrons per second inputs.
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("CALCULATED_EXPOSURE_TIME", output.getValue0(), "s"),
				Level.FINAL);
	}

	@Override
	protected void performForEveryRetrieval(
			Ennead<
					Calculator<Tuple, Pair<Double, Double>>, // wavelength range
					Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated signal (inc. extra)
					Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>, // simulated background (inc extra)
					Calculator<Unit<Double>, Unit<Double>>, // number of pixels
					Pair<Double, String>, // dark
					Pair<Double, String>, // readout
					Pair<Double, String>, // DIT
					Double, // fixed SNR
					FixedSnrType> configuration) {
		// Each value is reported together with the unit it was supplied in. Validation has already
		// forced these units to the expected ones.
		final Pair<Double, String> extraSignalPair = configuration.getValue1().getValue1();
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("EXTRA_SIGNAL", extraSignalPair.getValue0(),
						extraSignalPair.getValue1()), Level.DEBUG);
		final Pair<Double, String> extraBackgroundPair = configuration.getValue2().getValue1();
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("EXTRA_BACKGROUND", extraBackgroundPair.getValue0(),
						extraBackgroundPair.getValue1()), Level.DEBUG);
		final Pair<Double, String> darkPair = configuration.getValue4();
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("DARK_CURRENT", darkPair.getValue0(), darkPair.getValue1()),
				Level.DEBUG);
		final Pair<Double, String> readoutPair = configuration.getValue5();
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("READOUT_NOISE", readoutPair.getValue0(),
						readoutPair.getValue1()), Level.DEBUG);
		final Pair<Double, String> ditPair = configuration.getValue6();
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("DIT", ditPair.getValue0(), ditPair.getValue1()),
				Level.DEBUG);
		// The fixed SNR is dimensionless, so it is reported with a null unit.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR", configuration.getValue7(), null),
				Level.DEBUG);
		ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FIXED_SNR_TYPE", configuration.getValue8().toString()),
				Level.DEBUG);
	}

}
