/*
 * Chooses how zodiacal flux is computed for a session, based on the site's zodiacal-contributing
 * flag. When the flag is set, a dataset calculator for the site's ZODIACAL profile is built
 * through DatasetFactory and wrapped, with its DatasetInfo, in a FluxProfile calculator. Otherwise
 * a ZeroCalculator is returned. Both branches record which method was chosen under the same
 * ZODIACAL_FLUX_METHOD key.
 */
package org.callalin.lam.dis.etc.calculator.oldzodiacalflux;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.dataset.DatasetFactory;
import org.callalin.lam.dis.etc.calculator.util.ZeroCalculator;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Unit;

public class ZodiacalFluxFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Site site = session.getSite();

        // Only this flag decides the branch; the zodiacal profile is read only when it is set.
        if (site.isZodiacalContributing()) { 
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("ZODIACAL_FLUX_METHOD", "Zodiacal flux profile"), CalculationResults.Level.DEBUG);
            DatasetInfo zodiacalInfo = site.getZodiacalProfile();
            // The dataset calculator is configured with the session, the ZODIACAL type and the
            // site profile; the trailing String slot is left null.
            Quartet<Session, Dataset.Type, DatasetInfo, String> zodiacalConfiguration = new Quartet<Session, Dataset.Type, DatasetInfo, String>(session, Dataset.Type.ZODIACAL, zodiacalInfo, null);
            Calculator<Unit<Double>, Unit<Double>> zodiacal = new DatasetFactory().getCalculator(zodiacalConfiguration);
            Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>> calculatorConfiguration = new Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>>(zodiacalInfo, zodiacal);
            return EtcCalculatorManager.getManager(FluxProfile.class).getCalculator(calculatorConfiguration);
        } else {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("ZODIACAL_FLUX_METHOD", "No zodiacal noise"), CalculationResults.Level.DEBUG);
            // The ZeroCalculator is requested with a null configuration, so callers still receive
            // a calculator with the same Double-to-Double signature and need no separate "no
            // zodiacal" path.
            return EtcCalculatorManager.getManager(ZeroCalculator.class).getCalculator(null);
        }
    }
}
