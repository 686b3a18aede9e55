/*
 * Provides a calculator that ignores its input and returns a new function worth zero at every
 * point. Its configuration and initialization steps do nothing, so it can be obtained with a null
 * configuration, as the extra background noise factory does.
 */
package org.callalin.lam.dis.etc.calculator.extraBackgroundNoise;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * A calculator whose result is a function that is zero everywhere.
 * 
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class NoExtraBackgroundNoise extends AbstractCalculator<Tuple, Tuple, Unit<BoundedUnivariateFunction>> {

	/**
	 * There is nothing to check, so any configuration is accepted, null included.
	 */
	protected void validateConfiguration(Tuple configuration) throws ConfigurationException {
	}

	/**
	 * There is no state to prepare, because the function needs no data.
	 */
	protected void initialize(Tuple configuration) throws InitializationException {
	}

	/**
	 * Ignores the input and builds a fresh function object on every call.
	 */
	@Override
	protected Unit<BoundedUnivariateFunction> performCalculation(Tuple input) throws CalculationException {
        BoundedUnivariateFunction function = new NoExtraBackgroundNoiseFunction();
        return new Unit<BoundedUnivariateFunction>(function);
	}

    private static class NoExtraBackgroundNoiseFunction implements BoundedUnivariateFunction {
        private NoExtraBackgroundNoiseFunction() {
        }

        @Override
        public Pair<Double, Double> getBounds() {
            // The function is defined on the whole real line, so both ends are infinite.
            return new Pair<Double, Double>(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }

        @Override
        public double value(double x) throws FunctionEvaluationException {
            // Zero for every x, including infinities and NaN.
            return 0;
        }

        @Override
        public Pair<Double, Double> getNonZeroBounds() {
            return new Pair<Double, Double>(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }
    }
}
