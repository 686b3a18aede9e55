/*
 * Supplies a galactic flux function that returns 0 at every wavelength, and is what the galactic
 * flux factory picks for a site with no galactic contribution. Its own configuration hooks do
 * nothing, so it keeps no state between calculations.
 */
package org.callalin.lam.dis.etc.calculator.galacticflux;

import lombok.EqualsAndHashCode;
import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Tuple;
import org.javatuples.Unit;

@EqualsAndHashCode(callSuper = false)
public class ZeroFlux extends AbstractCalculator<Tuple, Tuple, Unit<UnivariateRealFunction>>{

	/**
	 * Stateless; value returns 0 whatever wavelength is passed, and never throws.
	 */
	private static class ZeroFunction implements UnivariateRealFunction {

		@Override
		public double value(double wave) throws FunctionEvaluationException {
			return 0;
		}
		
	}
	
	@Override
	protected void validateConfiguration(Tuple configuration) throws ConfigurationException {}

	@Override
	protected void initialize(Tuple configuration)	throws InitializationException {}

	@Override
	protected Unit<UnivariateRealFunction> performCalculation(Tuple input) throws CalculationException {
		
		// The input tuple is not read; each calculation returns a fresh zero function.
		UnivariateRealFunction function = new ZeroFunction();
		return new Unit<UnivariateRealFunction>(function);
	}
}
