/*
 * Computes a spectral resolution as wavelength divided by a fixed delta lambda per pixel. The
 * single configuration pair holds the value and its unit string. The value must be positive and
 * the unit must pass Units.isAngstromPerPixel before initialize stores the number. Each
 * calculation divides the input wavelength by that stored number. The result is recorded against
 * its wavelength in ResultsHolder, and the configuration is logged at DEBUG level.
 */
package org.callalin.lam.dis.etc.calculator.oldspectralresolution;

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
 *   description = "Calculates the spectral resolution using a constant delta lambda per pixel"
 * ]
 * @ConfigParam[
 *   name = "deltaLambdaPerPixel",
 *   unit = "Å/pixel",
 *   description = "Delta lambda per pixel in angstroms"
 * ]
 * @InputInfo[
 *   unit = "Å",
 *   description = "Wavelength in angstroms"
 * ]
 * @OutputInfo[
 *   unit = "",
 *   description = "Spectral resolution at the given wavelength"
 * ]
 */
@EqualsAndHashCode(callSuper = false)
public class FixedDeltaLambdaPerPixel extends AbstractCalculator<Pair<Double, String>, Unit<Double>, Unit<Double>> {
	/**
	 * Å per pixel, taken from slot 0 of the configuration.
	 */
	private double fixedDeltaLambda;
	
	@Override
	protected void validateConfiguration(Pair<Double, String> configuration) throws ConfigurationException {
		// Keeping the value positive prevents division by zero in performCalculation and keeps
		// resolutions the same sign as the wavelength.
		if (configuration.getValue0() <= 0) {
			throw new ConfigurationException("Fixed delta lambda per pixel must be a possitive number but was " + configuration.getValue0());
		}
		// The error message names the expected unit through Units.getAngstromPerPixel, so the text
		// follows whatever string that helper returns.
		if (!Units.isAngstromPerPixel(configuration.getValue1())) {
			throw new ConfigurationException("Fixed delta lambda per pixel must be in " + Units.getAngstromPerPixel()
					+ " but was in " + configuration.getValue1());
		}
	}

	@Override
	protected void initialize(Pair<Double, String> configuration) throws InitializationException {
		fixedDeltaLambda = configuration.getValue0();
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// The wavelength is used as given, with no sign or unit check: 6000 Å with 2 Å/pixel gives
		// 6000 / 2 = 3000, a zero wavelength gives 0, and a negative one gives a negative result.
		double result = input.getValue0() / fixedDeltaLambda;
		return new Unit<Double>(result);
	}

	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Adds an entry pairing the input wavelength with the computed resolution under
		// SPECTRAL_RESOLUTION, labelled Å, with a null final unit argument, at
		// INTERMEDIATE_UNIMPORTANT level.
		ResultsHolder.getResults().addResult("SPECTRAL_RESOLUTION", input.getValue0(), output.getValue0(), "Å", null, CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
	}

	@Override
	protected void performForEveryRetrieval(Pair<Double, String> configuration) {
		// The configured value and unit string are logged as given at DEBUG level.
		ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_DELTA_LAMBDA_PER_PIXEL", configuration.getValue0(),
				configuration.getValue1()), CalculationResults.Level.DEBUG);
	}
}
