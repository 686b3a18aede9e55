/*
 * Passes each wavelength in Å to the calculator given in the configuration and returns its
 * efficiency unchanged. After each calculation, it records the wavelength and efficiency as one
 * point of the SYSTEM_EFFICIENCY curve. initialize stores the dataset info and the calculator, and
 * validateConfiguration accepts any configuration.
 */
package org.callalin.lam.dis.etc.calculator.oldsystemefficiency;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * Total efficiency of telescope and instrument at a wavelength (Å), read by the given calculator
 * from the instrument's TRANSMISSION dataset. The configuration is the dataset info and that
 * calculator. Each value is recorded in the SYSTEM_EFFICIENCY curve.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class TotalEfficiencyProfile extends AbstractCalculator<Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>> {

    /**
     * Kept beside the calculator; as a field, it takes part in the Lombok-generated equals and
     * hashCode, so profiles sharing a calculator but naming different datasets compare unequal.
     */
    private DatasetInfo totalEfficiencyInfo;
    private Calculator<Unit<Double>, Unit<Double>> totalEfficiency;

    @Override
    protected void validateConfiguration(Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>> configuration)
            throws ConfigurationException {
    }

    @Override
    protected void initialize(Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>> configuration)
            throws InitializationException {
        totalEfficiencyInfo = configuration.getValue0();
        totalEfficiency = configuration.getValue1();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The result is the wrapped calculator's own Unit. Any CalculationException it throws
        // reaches the caller unchanged.
        return totalEfficiency.calculate(input);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Each point is stored with the wavelength in Å and the efficiency with no unit, at the
        // INTERMEDIATE_UNIMPORTANT level.
        ResultsHolder.getResults().addResult("SYSTEM_EFFICIENCY", input.getValue0(), output.getValue0(), "\u00c5", null,
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }
}
