package org.callalin.lam.dis.etc.calculator.util;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * A calculator that returns 0 for every input, for a contribution that is absent. It takes no
 * configuration, so the factories retrieve it with null. With no fields, all instances are equal.
 */
@EqualsAndHashCode(callSuper = false)
public class ZeroCalculator extends AbstractCalculator<Tuple, Unit<Double>, Unit<Double>> {

    @Override
    protected void validateConfiguration(Tuple configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Tuple configuration) throws InitializationException {
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The input is never read, so any input, null included, gives 0.
        return new Unit<Double>(0D);
    }
}
