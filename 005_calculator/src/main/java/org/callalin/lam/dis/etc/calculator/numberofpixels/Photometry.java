/*
 * Counts how many pixels a source covers for a given input value. It is configured with a coverage
 * calculator that maps the same input to a byte image. Each calculation asks that calculator for
 * the image and reports its active pixel count as a double. Each input and output pair is also
 * written to the shared results as an important intermediate value.
 */
package org.callalin.lam.dis.etc.calculator.numberofpixels;

import lombok.EqualsAndHashCode;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.javatuples.Unit;

@EqualsAndHashCode(callSuper = false)
@Cacheable(CachingPolicy.INSTANCE)
public class Photometry extends AbstractCalculator<
		Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>>, Unit<Double>, Unit<Double>> {
	
	/**
	 * Set once in initialize and used by every calculation; it must be non-null, because
	 * validateConfiguration performs no checks.
	 */
	private Calculator<Unit<Double>, Unit<Image<Byte>>> sourcePixelCoverageCalculator;
	
	@Override
	protected void validateConfiguration(Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>> configuration)
			throws ConfigurationException {
	}

	@Override
	protected void initialize(Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>> configuration) throws InitializationException {
		sourcePixelCoverageCalculator = configuration.getValue0();
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		
		// The input is passed on unchanged, so the coverage image is computed for exactly the
		// value this calculator received.
		Unit<Image<Byte>> sourcePixelCoverage = sourcePixelCoverageCalculator.calculate(input); 
		// The count is stored as a double to fit the Unit<Double> output; for example, an image
		// with 12 active pixels gives 12.0.
		double numberOfPixels = sourcePixelCoverage.getValue0().getActivePixelCount();

		return new Unit<Double>(numberOfPixels);
	}
	
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Records the input against the pixel count under "NUMBER_OF_PIXELS", with "pixel" as the
		// output unit.
		ResultsHolder.getResults().addResult(
				"NUMBER_OF_PIXELS", input.getValue0(), output.getValue0(), "\u00c5", "pixel", 
				CalculationResults.Level.INTERMEDIATE_IMPORTANT);
	}
}
