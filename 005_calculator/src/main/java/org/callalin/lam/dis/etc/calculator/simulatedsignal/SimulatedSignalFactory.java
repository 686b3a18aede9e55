/*
 * Picks the calculator for the simulated signal from the session's obs param and records the
 * chosen method as a DEBUG string result. When the extra signal type is ONLY_EXTRA_SIGNAL, it
 * returns the NoSimulatedSignal calculator. Otherwise it builds six sub-calculators from the same
 * session, each with its own factory, and passes them in order as the configuration of
 * SimulatedSignal. Either calculator takes a wavelength range and yields the central-pixel and
 * aperture signal functions.
 */
package org.callalin.lam.dis.etc.calculator.simulatedsignal;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.aperture.ApertureFactory;
import org.callalin.lam.dis.etc.calculator.atmosphere.AtmosphericTransmissionFactory;
import org.callalin.lam.dis.etc.calculator.filterresponse.FilterResponseFactory;
import org.callalin.lam.dis.etc.calculator.flux.FluxFactory;
import org.callalin.lam.dis.etc.calculator.oldsystemefficiency.SystemEfficiencyFactory;
import org.callalin.lam.dis.etc.calculator.oldtelescopearea.TelescopeAreaFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Pair;
import org.javatuples.Sextet;
import org.javatuples.Unit;

/**
 * Builds the simulated signal from the session: the source spectrum, the telescope area, the
 * system efficiency, the filter, the atmosphere and the instrument's aperture. When the obs param
 * counts only the extra signal, the simulated signal is zero.
 */
public class SimulatedSignalFactory implements Factory<Unit<Session>, Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> {

    @Override
    public Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        // Only ONLY_EXTRA_SIGNAL skips the physical model. Every other value of the extra signal
        // type goes through the full chain below.
        if (session.getObsParam().getExtraSignalType() == ObsParam.ExtraSignalType.ONLY_EXTRA_SIGNAL) {
            // Both branches record under the same name, SIMULATED_SIGNAL_METHOD, so the results
            // show which branch ran.
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SIMULATED_SIGNAL_METHOD", "Only extra signal"),
                    CalculationResults.Level.DEBUG);
            // NoSimulatedSignal ignores its configuration, so null is passed. None of the six
            // sub-factories is called on this path.
            return EtcCalculatorManager.getManager(NoSimulatedSignal.class).getCalculator(null);
        }
        // This is recorded before the six sub-calculators are built, so it appears even if one of
        // their factories throws.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SIMULATED_SIGNAL_METHOD", "Source through telescope, atmosphere and instrument"),
                CalculationResults.Level.DEBUG);
        // The Sextet order must match SimulatedSignal's configuration: flux, telescope area,
        // system efficiency, filter response, atmospheric transmission, aperture. Every
        // sub-factory receives the same Unit<Session> configuration.
        return EtcCalculatorManager.getManager(SimulatedSignal.class).getCalculator(new Sextet<>(
                new FluxFactory().getCalculator(configuration),
                new TelescopeAreaFactory().getCalculator(configuration),
                new SystemEfficiencyFactory().getCalculator(configuration),
                new FilterResponseFactory().getCalculator(configuration),
                new AtmosphericTransmissionFactory().getCalculator(configuration),
                new ApertureFactory().getCalculator(configuration)));
    }
}
