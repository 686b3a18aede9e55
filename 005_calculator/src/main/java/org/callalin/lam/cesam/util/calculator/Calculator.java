package org.callalin.lam.cesam.util.calculator;

import org.javatuples.Tuple;

/**
 * A calculator seen from outside: it turns an input tuple into an output tuple. Calculators that
 * need no input accept null.
 *
 * @param <I> the input tuple
 * @param <O> the output tuple
 */
public interface Calculator<I extends Tuple, O extends Tuple> {

    /**
     * Calculates the output for the given input.
     *
     * @param input the input, which may be null for calculators that take none
     * @return the output; never null when no exception is thrown
     * @throws CalculationException if the output cannot be calculated
     */
    O calculate(I input) throws CalculationException;
}
