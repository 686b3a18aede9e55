/*
 * Turns a fiber diameter in arcsec into a width in pixels by dividing it by the pixel scale, and
 * ignores the per-call input. validateConfiguration checks the four configuration slots: pixel
 * scale value and unit, then diameter value and unit. initialize copies the two numbers into
 * fields, and performCalculation divides them. The two hooks record the result and the
 * configuration in the shared ResultsHolder. Lombok builds equals and hashCode from the two fields
 * declared here and leaves out superclass state.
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
 *   description = "Converts fiber diameter to pixels"
 * ]
 * @ConfigParam[
 *   name = "pixelScale",
 *   unit = "arcsec/pixel",
 *   description = "Pixel scale"
 * ]
 * @ConfigParam[
 *   name = "fiberDiameter",
 *   unit = "arcsec",
 *   description = "Diameter of the fiber"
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
public class Fiber extends AbstractCalculator<Quartet<Double, String, Double, String>, Unit<Double>, Unit<Double>> {
	/**
	 * Size of 1 pixel in arcsec/pixel
	 */
	private double pixelScale;
	/**
	 * Diameter of the fiber
	 */
	private double fiberDiameter;

	@Override
	protected void validateConfiguration(Quartet<Double, String, Double, String> configuration) throws ConfigurationException {
		// A zero or negative pixel scale is rejected here because performCalculation divides by
		// it. Unboxing a null value throws NullPointerException before any ConfigurationException
		// can be built.
		if (configuration.getValue0() <= 0) {
			throw new ConfigurationException("Pixel scale must be a possitive number but was " + configuration.getValue0());
		}
		// The pixel scale unit must equal the string from Units.getArcsecPerPixel exactly, while
		// the diameter unit is judged by Units.isArcsec instead.
		if (!Units.getArcsecPerPixel().equals(configuration.getValue1())) {
			throw new ConfigurationException("Pixel scale must be in arcsec/pixel but was in " + configuration.getValue1());
		}
		if (configuration.getValue2() <= 0) {
			throw new ConfigurationException("Diameter of the fiber must be a possitive number but was " + configuration.getValue2());
		}
		if (!Units.isArcsec(configuration.getValue3())) {
			throw new ConfigurationException("Diameter of the fiber must be in arcsec but was in " + configuration.getValue3());
		}
	}

	@Override
	protected void initialize(Quartet<Double, String, Double, String> configuration) throws InitializationException {
		// Only the numeric slots 0 and 2 are kept; the unit strings serve just the checks and the
		// debug entries.
		pixelScale = configuration.getValue0();
		fiberDiameter = configuration.getValue2();
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// The input is never read, so every call returns the same value: a 1.0 arcsec fiber at 0.3
		// arcsec/pixel gives 1.0 / 0.3 ≈ 3.33 pixels.
		double result = fiberDiameter / pixelScale;
		return new Unit<Double>(result);
	}

	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Records each result under SPECTRAL_BINNING in pixels at INTERMEDIATE_IMPORTANT level,
		// with the same key, unit and level that Slit uses.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SPECTRAL_BINNING", output.getValue0(), "pixel"),
				CalculationResults.Level.INTERMEDIATE_IMPORTANT);
	}

	@Override
	protected void performForEveryRetrieval(Quartet<Double, String, Double, String> configuration) {
		// Records the raw configuration values at DEBUG level, each labelled with the unit string
		// it was configured with rather than a fixed one.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PIXEL_SCALE", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIBER_DIAMETER", configuration.getValue2(), configuration.getValue3()), CalculationResults.Level.DEBUG);
	}
}
