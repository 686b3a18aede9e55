package org.callalin.lam.cesam.util.calculator;

import org.javatuples.Tuple;

/**
 * Builds a configured calculator from a configuration tuple.
 *
 * @param <C> the configuration tuple
 * @param <I> the input tuple of the calculators built
 * @param <O> the output tuple of the calculators built
 */
public interface Factory<C extends Tuple, I extends Tuple, O extends Tuple> {

    /**
     * Returns a calculator configured with the given configuration.
     *
     * @param configuration the configuration, which may be null for calculators that take none
     * @return the configured calculator
     * @throws InitializationException if the calculator cannot be initialised
     * @throws ConfigurationException if the configuration is not valid
     */
    Calculator<I, O> getCalculator(C configuration) throws InitializationException, ConfigurationException;
}
