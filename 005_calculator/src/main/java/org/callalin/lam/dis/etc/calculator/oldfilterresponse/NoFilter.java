/*
 * Models the filter response for the case where no filter is used: the response is 1 at every
 * input value, a factor that changes nothing. The configuration is accepted but is neither checked
 * nor stored.
 */
package org.callalin.lam.dis.etc.calculator.oldfilterresponse;

import lombok.EqualsAndHashCode;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Unit;

@EqualsAndHashCode(callSuper = false)
public class NoFilter extends AbstractCalculator<Unit<Double>, Unit<Double>, Unit<Double>> {

	@Override
	protected void validateConfiguration(Unit<Double> configuration) throws ConfigurationException {
	}

	@Override
	protected void initialize(Unit<Double> configuration) throws InitializationException {
	}

	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// The input is not read; each call yields a fresh Unit holding 1.0.
		double result = 1;
		return new Unit<Double>(result);
	}
	
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Logged under "FILTER_RESPONSE" with a null output unit, because the response is a plain
		// dimensionless factor.
		ResultsHolder.getResults().addResult(
				"FILTER_RESPONSE", input.getValue0(), output.getValue0(), "\u00c5", null, 
				CalculationResults.Level.INTERMEDIATE_IMPORTANT);
	}
}
