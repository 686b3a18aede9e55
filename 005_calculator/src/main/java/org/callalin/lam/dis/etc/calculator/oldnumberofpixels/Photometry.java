package org.callalin.lam.dis.etc.calculator.oldnumberofpixels;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.javatuples.Unit;

/**
 * The pixel count is the number of active pixels in the coverage image produced for the
 * wavelength, returned as a double.
 */
@EqualsAndHashCode(callSuper = false)
public class Photometry extends AbstractCalculator<Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>>, Unit<Double>, Unit<Double>> {

	private Calculator<Unit<Double>, Unit<Image<Byte>>> sourcePixelCoverageCalculator;

	/**
	 * Nothing is checked, so a null coverage calculator is accepted here and fails only when a
	 * calculation runs.
	 */
	@Override
	protected void validateConfiguration(Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>> configuration)
			throws ConfigurationException {
	}

	@Override
	protected void initialize(Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>> configuration)
			throws InitializationException {
		sourcePixelCoverageCalculator = configuration.getValue0();
	}

	/**
	 * Called by calculate() to perform the actual calculation.
	 * 
	 * @param input
	 *            Input value from which the calculator should produce an output value. if this method returns without an Exception then it must return a
	 *            result
	 * @return result of the calculation
	 * @throws CalculationException
	 *             if calculation can not complete and output value can not be calculated due to any reason.
	 */
	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// The coverage image is recomputed for each wavelength by the supplied calculator.
		Image<Byte> image = sourcePixelCoverageCalculator.calculate(input).getValue0();

		double result = image.getActivePixelCount();

		return new Unit<Double>(result);
	}

	/**
	 * Called by calculate() for each output value that is calculated. It can be overriden by the extending classes to customize the process.
	 * 
	 * @param input
	 *            Input value which was given to calculate
	 * @param output
	 *            Output value which was returned by calculate
	 */
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Stored per wavelength in angstroms with the unit pixel.
		ResultsHolder.getResults().addResult("NUMBER_OF_PIXELS", input.getValue0(), output.getValue0(),
				"\u00c5", "pixel", CalculationResults.Level.INTERMEDIATE_IMPORTANT);
	}
}
