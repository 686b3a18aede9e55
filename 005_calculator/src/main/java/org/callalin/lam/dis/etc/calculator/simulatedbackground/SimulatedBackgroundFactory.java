/*
 * Picks the simulated-background calculator for a session. If the obs param counts only the extra
 * background, it records that choice and returns the zero calculator. Otherwise it records the
 * other choice and builds eight sub-calculators, each from the same Unit<Session> through its own
 * factory. It then passes them in one Octet to SimulatedBackground.
 */
package org.callalin.lam.dis.etc.calculator.simulatedbackground;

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
import org.callalin.lam.dis.etc.calculator.galacticflux.GalacticFluxFactory;
import org.callalin.lam.dis.etc.calculator.oldsystemefficiency.SystemEfficiencyFactory;
import org.callalin.lam.dis.etc.calculator.oldtelescopearea.TelescopeAreaFactory;
import org.callalin.lam.dis.etc.calculator.oldzodiacalflux.ZodiacalFluxFactory;
import org.callalin.lam.dis.etc.calculator.skyemission.SkyEmissionFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Octet;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * Builds the simulated background from the session: the sky emission, the zodiacal and galactic
 * light, the telescope area, the system efficiency, the filter, the atmosphere and the
 * instrument's aperture. When the obs param counts only the extra background, the simulated
 * background is zero.
 */
public class SimulatedBackgroundFactory implements Factory<Unit<Session>, Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> {

    @Override
    public Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        // Only one enum value is tested here; any other extra-background type, null included,
        // takes the full path below.
        if (session.getObsParam().getExtraBackgroundNoiseType() == ObsParam.ExtraBackgroundNoiseType.ONLY_EXTRA_BACKGROUND_NOISE) {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SIMULATED_BACKGROUND_METHOD", "Only extra background"),
                    CalculationResults.Level.DEBUG);
            // NoSimulatedBackground takes no configuration, so null is passed.
            return EtcCalculatorManager.getManager(NoSimulatedBackground.class).getCalculator(null);
        }
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SIMULATED_BACKGROUND_METHOD", "Sky, zodiacal and galactic light"),
                CalculationResults.Level.DEBUG);
        // The Octet positions must follow the order in which SimulatedBackground reads them: sky,
        // zodiacal, galactic, telescope area, efficiency, filter, atmosphere, aperture. Swapping
        // two slots of the same type would still compile but would mix up the terms of the
        // background. Java evaluates the arguments left to right, so if one factory throws, the
        // factories after it are not called.
        return EtcCalculatorManager.getManager(SimulatedBackground.class).getCalculator(new Octet<>(
                new SkyEmissionFactory().getCalculator(configuration),
                new ZodiacalFluxFactory().getCalculator(configuration),
                new GalacticFluxFactory().getCalculator(configuration),
                new TelescopeAreaFactory().getCalculator(configuration),
                new SystemEfficiencyFactory().getCalculator(configuration),
                new FilterResponseFactory().getCalculator(configuration),
                new AtmosphericTransmissionFactory().getCalculator(configuration),
                new ApertureFactory().getCalculator(configuration)));
    }
}
