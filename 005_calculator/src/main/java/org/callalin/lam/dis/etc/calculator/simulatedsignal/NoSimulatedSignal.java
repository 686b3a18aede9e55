/*
 * Supplies a simulated signal that is zero at every wavelength. Each calculation ignores its input
 * wavelength range and returns a pair whose two members are the same ZeroFunction instance. The
 * members fill the central-pixel and aperture positions that SimulatedSignal uses. The
 * configuration is neither checked nor read.
 */
package org.callalin.lam.dis.etc.calculator.simulatedsignal;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Pair;
import org.javatuples.Tuple;

/**
 * A simulated signal that is zero everywhere, for observations that count only the extra signal.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class NoSimulatedSignal extends AbstractCalculator<Tuple, Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> {

    /**
     * Nothing is checked, so the factory's null configuration is accepted.
     */
    @Override
    protected void validateConfiguration(Tuple configuration) throws ConfigurationException {
    }

    /**
     * There is nothing to set up, because the result depends on no configuration. This is why the
     * factory can pass null.
     */
    @Override
    protected void initialize(Tuple configuration) throws InitializationException {
    }

    @Override
    protected Pair<UnivariateRealFunction, UnivariateRealFunction> performCalculation(Pair<Double, Double> input) throws CalculationException {
        // One instance serves both members of the pair. It holds no state, so both members give
        // the same values.
        UnivariateRealFunction zero = new ZeroFunction();
        return new Pair<UnivariateRealFunction, UnivariateRealFunction>(zero, zero);
    }

    private static class ZeroFunction implements UnivariateRealFunction {
        @Override
        public double value(double x) throws FunctionEvaluationException {
            // Returns 0 for every x, including infinite or NaN wavelengths, so integrating it over
            // any range gives 0.
            return 0;
        }
    }
}
