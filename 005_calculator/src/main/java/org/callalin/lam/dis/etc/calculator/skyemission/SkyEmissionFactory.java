/*
 * Decides how sky emission is obtained for the session's site. If the site is on the ground and
 * has sky emission info set, a DatasetFactory calculator is built for the selected option and
 * wrapped in SkyEmissionProfile, which checks the dataset's Y unit and records each value. In
 * every other case the ZeroCalculator is returned. Both branches record the chosen method as a
 * DEBUG string under SKY_EMISSION_METHOD.
 */
package org.callalin.lam.dis.etc.calculator.skyemission;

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
import org.javatuples.Quartet;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Chooses the sky emission per wavelength, in erg/cm²/s/Å/arcsec²: the selected member of the
 * site's sky emission multi-dataset on the ground, none in space or when the site has none.
 */
public class SkyEmissionFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Site site = session.getSite();

        // Both conditions are needed. A site of any location type other than GROUND, or a ground
        // site whose sky emission info is null, falls through to the ZeroCalculator.
        if (site.getLocationType() == Site.LocationType.GROUND && site.getSkyEmission() != null) {
            // The selected option name is appended to the message, so the results show which
            // member of the multi-dataset was used.
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SKY_EMISSION_METHOD",
                    "Sky emission profile " + site.getSkyEmissionSelectedOption()), CalculationResults.Level.DEBUG);
            // The Quartet gives the dataset factory the type, info and selected option. The same
            // info and option are passed again to SkyEmissionProfile, which uses them to look up
            // the dataset and check its unit.
            Calculator<Unit<Double>, Unit<Double>> skyEmission = new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                    session, Dataset.Type.SKY_EMISSION, site.getSkyEmission(), site.getSkyEmissionSelectedOption()));
            // The Triplet carries the info, the option and the reading calculator in the order
            // SkyEmissionProfile's configuration expects.
            return EtcCalculatorManager.getManager(SkyEmissionProfile.class).getCalculator(
                    new Triplet<DatasetInfo, String, Calculator<Unit<Double>, Unit<Double>>>(site.getSkyEmission(), site.getSkyEmissionSelectedOption(), skyEmission));
        }
        // Reached for every non-ground site and for ground sites without sky emission info.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SKY_EMISSION_METHOD", "No sky emission"),
                CalculationResults.Level.DEBUG);
        // ZeroCalculator reads no configuration, so null is passed.
        return EtcCalculatorManager.getManager(ZeroCalculator.class).getCalculator(null);
    }
}
