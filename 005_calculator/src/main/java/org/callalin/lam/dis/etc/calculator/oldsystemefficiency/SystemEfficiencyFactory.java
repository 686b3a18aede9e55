/*
 * Builds the system-efficiency calculator for a session from the instrument's transmission data.
 * getCalculator records the chosen method as a debug result, then asks DatasetFactory for a
 * calculator over the TRANSMISSION dataset described by the instrument. It passes that calculator,
 * with its DatasetInfo, to the manager for TotalEfficiencyProfile, which returns the finished
 * Double-to-Double calculator.
 */
package org.callalin.lam.dis.etc.calculator.oldsystemefficiency;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.dataset.DatasetFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Unit;

public class SystemEfficiencyFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {

        Session session = configuration.getValue0();
        Instrument instrument = session.getInstrument();

        // The method name is recorded before any calculator is built, so it is already in the
        // results if dataset loading later throws.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SYSTEM_EFFICIENCY_METHOD", "Total Efficiency Profile"), CalculationResults.Level.DEBUG);

        DatasetInfo totalEfficiencyInfo = instrument.getTransmission();
        // The dataset calculator is configured with the session, the TRANSMISSION type and the
        // instrument's DatasetInfo; the trailing String slot is left null.
        Quartet<Session, Dataset.Type, DatasetInfo, String> totalEfficiencyConfiguration = new Quartet<Session, Dataset.Type, DatasetInfo, String>(session, Dataset.Type.TRANSMISSION, totalEfficiencyInfo, null);
        Calculator<Unit<Double>, Unit<Double>> totalEfficiency = new DatasetFactory().getCalculator(totalEfficiencyConfiguration);

        Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>> calculatorConfiguration = new Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>>(totalEfficiencyInfo, totalEfficiency);

        // The profile calculator gets both the dataset description and its calculator, and is
        // fetched through EtcCalculatorManager rather than constructed directly.
        return EtcCalculatorManager.getManager(TotalEfficiencyProfile.class).getCalculator(calculatorConfiguration);
    }
}
