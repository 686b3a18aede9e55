/*
 * Picks and builds the calculator that gives the atmospheric transmission at a wavelength, using
 * the session's site. A site in space goes straight to NoAtmosphere. Otherwise the site's
 * transmission type chooses between a single dataset interpolation and a combination of sky
 * absorption and extinction at the site's air mass. Each branch records the chosen method as a
 * DEBUG result before it builds anything, so the results show which path ran even if building then
 * throws. Dataset calculators come from DatasetFactory; the others come from EtcCalculatorManager.
 */
package org.callalin.lam.dis.etc.calculator.atmosphere;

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
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.javatuples.Quartet;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Chooses the atmospheric transmission per wavelength from the site: none in space; on the
 * ground, the atmospheric transmission dataset, or the sky absorption and extinction at the air
 * mass, as the site's transmission type says.
 */
public class AtmosphericTransmissionFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        // The configuration carries only the session, and every other input is read from its site.
        Session session = configuration.getValue0();
        Site site = session.getSite();

        // The location is checked first, so a space site never reaches the transmission-type test,
        // whatever type it holds. NoAtmosphere checks nothing in validation, so the null
        // configuration passed to it is accepted.
        if (site.getLocationType() == Site.LocationType.SPACE) {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("ATMOSPHERIC_TRANSMISSION_METHOD", "No atmosphere"),
                    CalculationResults.Level.DEBUG);
            return EtcCalculatorManager.getManager(NoAtmosphere.class).getCalculator(null);
        }
        // Any transmission type other than TRANSMISSION_FUNCTION falls through to the absorption
        // and extinction branch below. The null fourth element asks DatasetFactory for a single
        // dataset rather than one option of a multi-dataset.
        if (site.getAtmosphericTransmissionType() == Site.AtmosphericTransmissionType.TRANSMISSION_FUNCTION) {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("ATMOSPHERIC_TRANSMISSION_METHOD", "Atmospheric transmission profile"),
                    CalculationResults.Level.DEBUG);
            return new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                    session, Dataset.Type.ATMOSPHERIC_TRANSMISSION, site.getAtmosphericTransmission(), null));
        }
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("ATMOSPHERIC_TRANSMISSION_METHOD", "Sky absorption and extinction"),
                CalculationResults.Level.DEBUG);
        // This guard on the site's value matters: DatasetInterpolation throws a
        // ConfigurationException for a null dataset info. Without the check, a site with no
        // absorption would fail here instead of passing null in its slot.
        Calculator<Unit<Double>, Unit<Double>> absorption = null;
        if (site.getSkyAbsorption() != null) {
            absorption = new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                    session, Dataset.Type.SKY_ABSORPTION, site.getSkyAbsorption(), null));
        }
        // Same rule as for absorption: a site without extinction passes null instead of failing in
        // dataset validation.
        Calculator<Unit<Double>, Unit<Double>> extinction = null;
        if (site.getSkyExtinction() != null) {
            extinction = new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                    session, Dataset.Type.SKY_EXTINCTION, site.getSkyExtinction(), null));
        }
        // The two calculators, either of which may be null, go first and the site's air mass goes
        // third. How they combine is decided inside AbsorptionExtinction.
        return EtcCalculatorManager.getManager(AbsorptionExtinction.class).getCalculator(
                new Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double>(absorption, extinction, site.getAirMass()));
    }
}
