/*
 * Computes the collecting area of a telescope primary mirror from its diameter in cm and a
 * fractional obstruction. The framework first validates the (diameter, unit, obstruction) triplet,
 * then initializes the two fields. After that, each calculation returns the same area whatever
 * wavelength is passed in. Retrieval logs the diameter and obstruction, and each calculation logs
 * the resulting area in cm^2.
 */
package org.callalin.lam.dis.etc.calculator.oldtelescopearea;

import lombok.EqualsAndHashCode;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * The lazily computed area is excluded from equality, so two instances with the same diameter and
 * obstruction compare equal whether or not either has calculated yet.
 */
@EqualsAndHashCode(exclude="telescopeArea", callSuper=false)
public class DiameterObstruction extends AbstractCalculator<Triplet<Double, String, Double>, Unit<Double>, Unit<Double>> {

    private double diameter;
    private double obstruction;
    
    // local state
    private Double telescopeArea;

    @Override
    protected void validateConfiguration(Triplet<Double, String, Double> configuration) throws ConfigurationException {
        // Zero or negative diameters are rejected; the unit check below only accepts cm, so the
        // area formula needs no unit conversion.
        if (configuration.getValue0() <= 0) {
            throw new ConfigurationException("Mirror diameter must be a possitive number but was " + configuration.getValue0());
        }
        if (!Units.isCm(configuration.getValue1())) {
            throw new ConfigurationException("Mirror diameter must be in cm but was in " + configuration.getValue1());
        }
        // The obstruction is a fraction of the area, with both ends allowed; 1 makes the area
        // zero.
        if (configuration.getValue2() < 0 || configuration.getValue2() > 1) {
            throw new ConfigurationException("Obstruction must be between 0 and 1 but was " + configuration.getValue2());
        }
    }

    @Override
    protected void initialize(Triplet<Double, String, Double> configuration) throws InitializationException {
        diameter = configuration.getValue0();
        obstruction = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // The input is ignored; the area depends only on the configuration, so it is computed on
        // first use and reused afterwards.
        if (telescopeArea == null) {
            double radius = diameter / 2;
            // The obstruction scales the full disc area linearly. For example, diameter 100 cm and
            // obstruction 0.2 give radius 50, then π·2500·0.8 ≈ 6283.2 cm^2.
            telescopeArea = Math.PI * radius * radius * (1 - obstruction);
        }
        return new Unit<Double>(telescopeArea);
    }

    @Override
    protected void performForEveryRetrieval(Triplet<Double, String, Double> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PRIMARY_DIAMETER", configuration.getValue0(), configuration.getValue1()), CalculationResults.Level.DEBUG);
        // The obstruction fraction is reported as a percentage, so 0.2 appears as 20 %.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("OBSTRUCTION", configuration.getValue2() * 100, "%"), CalculationResults.Level.DEBUG);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("TELESCOPE_AREA", output.getValue0(), "cm^2"), CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }
}
