/*
 * Gives the background noise at an input value as the sum of two other calculators' outputs, a
 * calculated part and an extra part. Initialization splits the configuration pair into the two
 * fields. Each calculation then calls both calculators with the same input and adds their results.
 * The configuration is not checked, so both calculators must be non-null before the first
 * calculation.
 */
package org.callalin.lam.dis.etc.calculator.oldbackgroundnoise;

import lombok.EqualsAndHashCode;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

@EqualsAndHashCode(callSuper = false)
public class SumOfCalculatedAndExtra 
	extends
		AbstractCalculator<
			Pair<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>>,
			Unit<Double>,
			Unit<Double>> {

	/**
	 * First element of the configuration pair; yields the calculated component of the noise.
	 */
	private Calculator<Unit<Double>, Unit<Double>> calcualtedCalculator;
	/**
	 * Second element of the pair; its output is added on top of the calculated component.
	 */
	private Calculator<Unit<Double>, Unit<Double>> extraCalculator;
	
	@Override
	protected void validateConfiguration(
			Pair<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>> configuration)
			throws ConfigurationException {
	}

	@Override
	protected void initialize(
			Pair<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException {
		calcualtedCalculator = configuration.getValue0();
		extraCalculator = configuration.getValue1();
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// Both calculators receive the same input tuple, always calculated first and extra second;
		// the order matters only if either call has side effects such as writing results.
		double calculated = calcualtedCalculator.calculate(input).getValue0(); 
		double extra = extraCalculator.calculate(input).getValue0(); 
		// Plain addition: for example, 3.5 from the first calculator and 0.5 from the second gives
		// 4.0. A NaN or infinite part carries through to the total.
		double total = calculated + extra;
		return new Unit<Double>(total);
	}
	
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Logged at the unimportant intermediate level, with the output unit taken from the Units
		// helper.
		ResultsHolder.getResults().addResult(
				"BACKGROUND_NOISE", input.getValue0(), output.getValue0(), "\u00c5", Units.getElectronsPerSecPerAngstrom(), 
				CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
	}
}
