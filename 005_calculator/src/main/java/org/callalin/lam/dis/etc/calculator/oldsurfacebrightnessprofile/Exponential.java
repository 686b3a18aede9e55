/*
 * Evaluates an exponential brightness profile exp(-1.68 · r / R), where r is the distance from the
 * center and R is the configured radius. The configuration pair must hold a positive value in
 * arcsec, which initialize stores as R. Each calculation uses the absolute input distance, so
 * negative distances mirror positive ones. Profile points and the radius are sent to
 * ResultsHolder.
 */
package org.callalin.lam.dis.etc.calculator.oldsurfacebrightnessprofile;

import lombok.EqualsAndHashCode;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * @ConfigInfo[
 *   description = "Exponential surface brightness profile"
 * ]
 * @ConfigParam[
 *   name = "sourceRadius",
 *   unit = "arcsec",
 *   description = "Exponential extended source radius"
 * ]
 * @InputInfo[
 *   unit = "arcsec",
 *   description = "Distance from the source center in arcsec"
 * ]
 * @OutputInfo[
 *   unit = "",
 *   description = "Source brightness at the given distance from the center"
 * ]
 */
@EqualsAndHashCode(callSuper = false)
public class Exponential extends AbstractCalculator<Pair<Double, String>, Unit<Double>, Unit<Double>> {
	/**
	 * R in the exponent, in arcsec, copied from slot 0.
	 */
	private double sourceRadius;

	@Override
	protected void validateConfiguration(Pair<Double, String> configuration) throws ConfigurationException {
		// R divides the distance, so zero is excluded; a negative R would make brightness grow
		// with distance.
		if (configuration.getValue0() <= 0) {
			throw new ConfigurationException("Extended source radius must be a possitive number but was " + configuration.getValue0());
		}
		if (!Units.isArcsec(configuration.getValue1())) {
			throw new ConfigurationException("Extended source radius must be in arcsec but was in " + configuration.getValue1());
		}
	}

	@Override
	protected void initialize(Pair<Double, String> configuration) throws InitializationException {
		sourceRadius = configuration.getValue0();
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// Uses the absolute distance, so -2 and 2 arcsec give the same brightness.
		double radius = Math.abs(input.getValue0()); 
		// Brightness is 1 at the center and decays linearly in the exponent: at r = R it is
		// exp(-1.68) ≈ 0.186, and at r = 2R it is about 0.035.
		double result = Math.exp(-1.68 * (radius / sourceRadius));
		return new Unit<Double>(result);
	}

	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// The entry keeps the original signed input as its abscissa, labelled arcsec, at
		// INTERMEDIATE_UNIMPORTANT level.
		ResultsHolder.getResults().addResult("SURFACE_BRIGHTNESS_PROFILE", input.getValue0(), output.getValue0(), "arcsec", null,
				CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
	}

	@Override
	protected void performForEveryRetrieval(Pair<Double, String> configuration) {
		// Logs the configured radius and its unit string at DEBUG level.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SOURCE_RADIUS", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
	}
}
