package org.callalin.lam.dis.etc.calculator.extrasignal;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Chooses the extra signal of a spectrograph from the obs param's extra signal type: none, or the
 * extra signal dataset (with or without the calculated signal, which the simulated signal
 * factory decides).
 */
public class ExtraSignalFactory implements Factory<Unit<Session>, Tuple, Unit<BoundedUnivariateFunction>> {

    @Override
    public Calculator<Tuple, Unit<BoundedUnivariateFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        ObsParam obsParam = configuration.getValue0().getObsParam();
        // Only ONLY_CALCULATED_SIGNAL drops the dataset. Every other extra signal type takes the
        // dataset branch below.
        if (obsParam.getExtraSignalType() == ObsParam.ExtraSignalType.ONLY_CALCULATED_SIGNAL) {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("EXTRA_SIGNAL_METHOD", "Extra signal ignored"),
                    CalculationResults.Level.DEBUG);
            // The configuration can be null because NoExtraSignal ignores it.
            return EtcCalculatorManager.getManager(NoExtraSignal.class).getCalculator(null);
        }
        // The debug record names which branch was taken, so a run shows whether the extra signal
        // was used.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("EXTRA_SIGNAL_METHOD", "Extra signal template"),
                CalculationResults.Level.DEBUG);
        // Whether the calculated signal is kept next to this dataset is decided by the simulated
        // signal factory, not here.
        return EtcCalculatorManager.getManager(ExtraSignalDataset.class).getCalculator(new Unit<>(obsParam.getExtraSignalDataset()));
    }
}
