/*
 * Provides a calculator that ignores its input and returns a new function equal to one at every
 * point, whose integral can also be computed in closed form. Configuration and initialization do
 * nothing, which lets the filter response factory fetch it with a null configuration.
 */
package org.callalin.lam.dis.etc.calculator.filterresponse;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * A calculator with no Filter: its result is a function equal to one everywhere.
 * 
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class NoFilter extends AbstractCalculator<Tuple, Tuple, Unit<BoundedUnivariateFunction>> {

	/**
	 * Accepts any configuration, including null.
	 */
	protected void validateConfiguration(Tuple configuration) throws ConfigurationException {
	}

	protected void initialize(Tuple configuration) throws InitializationException {
	}

	/**
	 * Ignores the input and makes a fresh function on each call.
	 */
	@Override
	protected Unit<BoundedUnivariateFunction> performCalculation(Tuple input) throws CalculationException {
        BoundedUnivariateFunction function = new NoFilterFunction();
        return new Unit<BoundedUnivariateFunction>(function);
	}
	
    private static class NoFilterFunction implements BoundedUnivariateFunction, IntegrableUnivariateFunction {
        private NoFilterFunction() {
        }

        @Override
        public Pair<Double, Double> getBounds() {
            return new Pair<Double, Double>(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }

        @Override
        public double value(double x) throws FunctionEvaluationException {
            // Returns one for every x, so multiplying another function by it leaves that function
            // unchanged.
            return 1.;
        }

        @Override
        public Pair<Double, Double> getNonZeroBounds() {
            return new Pair<Double, Double>(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }
    
    	@Override
    	public double integral(double a, double b) throws FunctionEvaluationException {
    		// The integral of one over [a, b] is the interval length, so integral(400, 700) gives
    		// 300. With a > b the result is negative, so integral(700, 400) gives -300. Infinite
    		// bounds give an infinite or NaN result.
    		return (b-a);
    	}
    }
}
