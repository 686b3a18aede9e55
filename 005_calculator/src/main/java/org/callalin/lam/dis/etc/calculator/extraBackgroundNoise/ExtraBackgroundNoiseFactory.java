/*
 * Picks the calculator that supplies the extra background noise function for a session, and
 * handles only spectrograph instruments. The noise type in the observation parameters selects
 * either a calculator whose function is zero everywhere, or a dataset calculator configured with
 * the session's extra background noise dataset. Each choice first records a debug string result in
 * the shared results holder. Any other instrument type ends in a ConfigurationException.
 */
package org.callalin.lam.dis.etc.calculator.extraBackgroundNoise;

import java.util.ResourceBundle;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Tuple;
import org.javatuples.Unit;

public class ExtraBackgroundNoiseFactory
        implements Factory<Unit<Session>, Tuple, Unit<BoundedUnivariateFunction>> {

    /**
     * Loaded once, when the class is initialised, to supply the localized message used when no
     * method can be chosen.
     */
    private static final ResourceBundle bundle =
        ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    @Override
    public Calculator<Tuple, Unit<BoundedUnivariateFunction>> getCalculator( Unit<Session> configuration )
            throws InitializationException, ConfigurationException {
        // Extract default components from the configuration
        final Session session = configuration.getValue0();
        final Instrument instrument = session.getInstrument();
        final ObsParam obsParam = session.getObsParam();

        // A non-spectrograph instrument skips the switch and reaches the exception below. A null
        // noise type makes the switch throw NullPointerException instead of the
        // ConfigurationException.
        if (instrument.getInstrumentType() == Instrument.InstrumentType.SPECTROGRAPH) {
            switch (obsParam.getExtraBackgroundNoiseType()) {
                case ONLY_CALCULATED_BACKGROUND_NOISE:
                    ResultsHolder.getResults().addResult( new CalculationResults.StringResult(
                                "EXTRA_BACKGROUND_NOISE_METHOD",
                                "Extra background noise ignored"
                            ),
                            CalculationResults.Level.DEBUG
                        );
                    // The zero-noise calculator takes no configuration, so null is passed.
                    return EtcCalculatorManager.getManager(NoExtraBackgroundNoise.class).getCalculator(null);

                case CALCULATED_AND_EXTRA_BACKGROUND_NOISE:
                // Both cases fetch the same dataset calculator, and nothing here tells them apart.
                case ONLY_EXTRA_BACKGROUND_NOISE:
                {
                    ResultsHolder.getResults().addResult( new CalculationResults.StringResult(
                                "EXTRA_BACKGROUND_NOISE_METHOD",
                                "Extra background noise template"
                            ),
                            CalculationResults.Level.DEBUG
                        );
                    // The dataset info is wrapped as is, without a null check, into the
                    // single-element configuration.
                    DatasetInfo info = obsParam.getExtraBackgroundNoiseDataset();
                    Unit<DatasetInfo> calculatorConfiguration = new Unit<DatasetInfo>(info);
                    return EtcCalculatorManager.getManager(ExtraBackgroundNoiseDataset.class).getCalculator(calculatorConfiguration);
                }
            }
        }

        // default -> error
        String message = bundle.getString("UNKNOWN_EXTRA_BACKGROUND_NOISE_METHOD");
        // Reached for every non-spectrograph instrument and for any noise type that the switch
        // does not list.
        throw new ConfigurationException(message);
    }
}
