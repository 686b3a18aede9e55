/*
 * Supplies a fixed wavelength range for spectroscopy, taken straight from a configuration quartet
 * of minimum value, minimum unit, maximum value and maximum unit. Validation rejects negative
 * bounds, units that Units.isAngstrom does not accept, and a minimum above the maximum.
 * Initialization copies the two numbers into fields, and each calculation returns them unchanged
 * as a pair, ignoring its input. Each calculation publishes the pair as WAVELENGTH_MIN and
 * WAVELENGTH_MAX in Å, and each retrieval publishes the configured range with its own unit strings
 * at debug level.
 */
package org.callalin.lam.dis.etc.calculator.oldlambdarange;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Level;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Tuple;

/**
 * Calculation of wavelength range for spectroscopy instruments. Lambda min and max are the range minimum and range maximum which are 
 * configuration parameters.
 * <br/>
 * Input: No input.
 * <br/>
 * Output: {@link org.javatuples.Pair} of lambda min and lambda max caluclated values.
 */
@EqualsAndHashCode(callSuper = false)
public class Spectroscopy extends AbstractCalculator<Quartet<Double, String, Double, String>, Tuple, Pair<Double, Double>> {

    /**
     * Lower bound in Å, set only by initialize; no unit conversion is done because validation
     * requires both units to be Å.
     */
    private double minLambda;

    private double maxLambda;

    /**
     * Validate that range min and max are positive and in Angstroms, and range min is smaller than range max.
     * {@inheritDoc}
     */
    @Override
    protected void validateConfiguration(Quartet<Double, String, Double, String> configuration) throws ConfigurationException {
        // Zero passes this check despite the message, so a range may start at 0 Å.
        if (configuration.getValue0() < 0) {
            throw new ConfigurationException("Range minimum must be positive but was " + configuration.getValue0());
        }
        if (!Units.isAngstrom(configuration.getValue1())) {
            throw new ConfigurationException("Range minimum must be in Å but was in " + configuration.getValue1());
        }
        if (configuration.getValue2() < 0) {
            throw new ConfigurationException("Range maximum must be positive but was " + configuration.getValue2());
        }
        if (!Units.isAngstrom(configuration.getValue3())) {
            throw new ConfigurationException("Range maximum must be in Å but was in " + configuration.getValue3());
        }
        // The comparison is strict, so equal bounds are accepted: 5000 Å to 5000 Å yields the
        // zero-width range (5000.0, 5000.0).
        if (configuration.getValue0() > configuration.getValue2()) {
            throw new ConfigurationException("Range minimum must be smaller than range maximum");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(Quartet<Double, String, Double, String> configuration) throws InitializationException {
        // Indexes 0 and 2 hold the numbers; indexes 1 and 3 are the unit strings, used only in the
        // checks and in the debug results.
        this.minLambda = configuration.getValue0();
        this.maxLambda = configuration.getValue2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Pair<Double, Double> performCalculation(Tuple input) throws CalculationException {
        // The input tuple is not read; every call returns the same bounds fixed at initialization.
        return new Pair<Double, Double>(minLambda, maxLambda);
    }

    @Override
    protected void performForEveryCalculation(Tuple input, Pair<Double, Double> output) {
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("WAVELENGTH_MIN", output.getValue0(), "Å"), Level.INTERMEDIATE_UNIMPORTANT);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("WAVELENGTH_MAX", output.getValue1(), "Å"), Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Quartet<Double, String, Double, String> configuration) {
        // Unlike the WAVELENGTH results, these carry the configured unit strings rather than a
        // fixed Å label.
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("RANGE_MIN", configuration.getValue0(), configuration.getValue1()), Level.DEBUG);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("RANGE_MAX", configuration.getValue2(), configuration.getValue3()), Level.DEBUG);
    }
}
