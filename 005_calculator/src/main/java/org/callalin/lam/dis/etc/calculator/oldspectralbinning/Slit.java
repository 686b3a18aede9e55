/*
 * Converts a slit width in arcsec into a width in pixels by dividing it by the pixel scale; the
 * per-call input plays no part. It follows the same steps as Fiber: validateConfiguration checks
 * both values and units, and initialize stores the two numbers. performCalculation divides them,
 * and the hooks send the result and configuration to ResultsHolder. Equality built by Lombok
 * depends only on pixelScale and slitWidth.
 */
package org.callalin.lam.dis.etc.calculator.oldspectralbinning;

import lombok.EqualsAndHashCode;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * @ConfigInfo[
 *   description = "Converts slit width to pixels"
 * ]
 * @ConfigParam[
 *   name = "pixelScale",
 *   unit = "arcsec/pixel",
 *   description = "Pixel scale"
 * ]
 * @ConfigParam[
 *   name = "slitWidth",
 *   unit = "arcsec",
 *   description = "Slit width"
 * ]
 * @InputInfo[
 *   unit = "",
 *   description = "The value is ignored"
 * ]
 * @OutputInfo[
 *   unit = "pixel",
 *   description = "Spectral binning in pixel"
 * ]
 */
@EqualsAndHashCode(callSuper = false)
public class Slit extends AbstractCalculator<Quartet<Double, String, Double, String>, Unit<Double>, Unit<Double>> {
	/**
	 * Size of 1 pixel in arcsec/pixel
	 */
	private double pixelScale;
	/**
	 * Width of the slit
	 */
	private double slitWidth;

	@Override
	protected void validateConfiguration(Quartet<Double, String, Double, String> configuration) throws ConfigurationException {
		// This positivity check is what keeps the later division by pixelScale finite and free of
		// sign flips.
		if (configuration.getValue0() <= 0) {
			throw new ConfigurationException("Pixel scale must be a possitive number but was " + configuration.getValue0());
		}
		// Exact string equality against Units.getArcsecPerPixel; a null unit fails the test and
		// ends in ConfigurationException.
		if (!Units.getArcsecPerPixel().equals(configuration.getValue1())) {
			throw new ConfigurationException("Pixel scale must be in arcsec/pixel but was in " + configuration.getValue1());
		}
		if (configuration.getValue2() <= 0) {
			// A slit width of zero would give a zero pixel width, so only strictly positive widths
			// pass.
			throw new ConfigurationException("Slit width must be a possitive number but was " + configuration.getValue2());
		}
		if (!Units.isArcsec(configuration.getValue3())) {
			throw new ConfigurationException("Slit width must be in arcsec but was in " + configuration.getValue3());
		}
	}

	@Override
	protected void initialize(Quartet<Double, String, Double, String> configuration) throws InitializationException {
		// Slots 0 and 2 hold the numbers; slots 1 and 3 hold unit strings that are not stored.
		pixelScale = configuration.getValue0();
		slitWidth = configuration.getValue2();
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// Constant for a given configuration: a 0.5 arcsec slit at 0.25 arcsec/pixel gives 0.5 /
		// 0.25 = 2.0 pixels on every call.
		double result = slitWidth / pixelScale;
		return new Unit<Double>(result);
	}

	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Uses the SPECTRAL_BINNING key and pixel unit shared with Fiber, at
		// INTERMEDIATE_IMPORTANT level.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SPECTRAL_BINNING", output.getValue0(), "pixel"),
				CalculationResults.Level.INTERMEDIATE_IMPORTANT);
	}

	@Override
	protected void performForEveryRetrieval(Quartet<Double, String, Double, String> configuration) {
		// Both configuration values go to DEBUG level with their configured unit strings.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PIXEL_SCALE", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SLIT_WIDTH", configuration.getValue2(), configuration.getValue3()), CalculationResults.Level.DEBUG);
	}
}
