/*
 * Evaluates a brightness profile of the form exp(-7.67 · (r / R)^0.25), where r is the distance
 * from the source center and R is the configured radius. validateConfiguration requires R to be
 * positive and in arcsec, and initialize stores it. performCalculation applies the formula to the
 * absolute input distance. The hooks record each profile point and the radius in ResultsHolder.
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
 *   description = "De Vacouleur's surface brightness profile"
 * ]
 * @ConfigParam[
 *   name = "sourceRadius",
 *   unit = "arcsec",
 *   description = "De Vacouleur's extended source radius"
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
public class DeVacouleurs extends AbstractCalculator<Pair<Double, String>, Unit<Double>, Unit<Double>> {
	/**
	 * R in the formula, in arcsec; it stays positive only when validation has accepted it.
	 */
	private double sourceRadius;

	@Override
	protected void validateConfiguration(Pair<Double, String> configuration) throws ConfigurationException {
		// R must be positive because it is the divisor in r / R and the fourth root needs a
		// non-negative ratio.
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
		// Taking the absolute value makes the profile symmetric and keeps the fractional power
		// from turning a negative base into NaN.
		double radius = Math.abs(input.getValue0()); 
		// At r = 0 the result is exp(0) = 1; at r = R it is exp(-7.67) ≈ 4.7e-4. The value falls
		// steeply near the center and then flattens.
		double result = Math.exp(-7.67 * Math.pow(radius  / sourceRadius, 0.25d));
		return new Unit<Double>(result);
	}

	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Records the signed input distance, not its absolute value, beside the brightness,
		// labelled arcsec.
		ResultsHolder.getResults().addResult("SURFACE_BRIGHTNESS_PROFILE", input.getValue0(), output.getValue0(), "arcsec", null,
				CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
	}

	@Override
	protected void performForEveryRetrieval(Pair<Double, String> configuration) {
		// Only the radius exists in this configuration; it is logged with its unit string at DEBUG
		// level.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SOURCE_RADIUS", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
	}
}
