/*
 * Builds the telescope-area calculator for a session. It records the method name, copies the
 * instrument's diameter, diameter unit and obstruction into a triplet, and gets a
 * DiameterObstruction calculator for that triplet from EtcCalculatorManager.
 */
package org.callalin.lam.dis.etc.calculator.oldtelescopearea;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Triplet;
import org.javatuples.Unit;

public class TelescopeAreaFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("TELESCOPE_AREA_METHOD", "Diameter and Obstruction"), CalculationResults.Level.DEBUG);
        double diameter = configuration.getValue0().getInstrument().getDiameter();
        String diameterUnit = configuration.getValue0().getInstrument().getDiameterUnit();
        double obstruction = configuration.getValue0().getInstrument().getObstruction();
        // The order diameter, unit, obstruction must match the order DiameterObstruction reads.
        // There, the unit must be cm and the obstruction must lie between 0 and 1, or
        // getCalculator fails with a ConfigurationException.
        Triplet<Double, String, Double> calculatorConfiguration = new Triplet<Double, String, Double>(diameter, diameterUnit, obstruction);
        return EtcCalculatorManager.getManager(DiameterObstruction.class).getCalculator(calculatorConfiguration);
    }
}
