/*
 * Provides a calculator whose result, for any input, is a new function that returns zero at every
 * point. Validation and initialization are empty, so the calculator needs no configuration and
 * holds no state between calls.
 */
package org.callalin.lam.dis.etc.calculator.extrasignal;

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
public class NoExtraSignal extends AbstractCalculator<Tuple, Tuple, Unit<BoundedUnivariateFunction>> {

	/**
	 * Nothing is validated, so null or any other tuple passes.
	 */
	protected void validateConfiguration(Tuple configuration) throws ConfigurationException {
	}

	/**
	 * There is nothing to set up, because the function uses no data.
	 */
	protected void initialize(Tuple configuration) throws InitializationException {
	}

	/**
	 * The input is never read, and each call wraps a newly created function.
	 */
	@Override
	protected Unit<BoundedUnivariateFunction> performCalculation(Tuple input) throws CalculationException {
        BoundedUnivariateFunction function = new NoExtraSignalFunction();
        return new Unit<BoundedUnivariateFunction>(function);
	}

    private static class NoExtraSignalFunction implements BoundedUnivariateFunction {
        private NoExtraSignalFunction() {
        }

        @Override
        public Pair<Double, Double> getBounds() {
            // The domain is unbounded on both sides.
            return new Pair<Double, Double>(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }

        @Override
        public double value(double x) throws FunctionEvaluationException {
            // Returns zero for any x, NaN and infinities included.
            return 0;
        }

        @Override
        public Pair<Double, Double> getNonZeroBounds() {
            return new Pair<Double, Double>(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }
    }
}
