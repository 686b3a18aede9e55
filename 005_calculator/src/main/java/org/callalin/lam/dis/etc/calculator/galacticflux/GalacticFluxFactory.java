/*
 * Chooses which calculator supplies the galactic flux function for a session, based on the
 * session's site. A site flagged as galactically contributing gets a template-based calculator
 * built from its galactic profile. Any other site gets a calculator whose function is zero
 * everywhere. In both cases the choice is recorded at debug level under the same result key before
 * the calculator is returned.
 */
package org.callalin.lam.dis.etc.calculator.galacticflux;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.javatuples.Tuple;
import org.javatuples.Unit;

public class GalacticFluxFactory implements Factory<Unit<Session>, Tuple, Unit<UnivariateRealFunction>>{

	@Override
	public Calculator<Tuple, Unit<UnivariateRealFunction>> getCalculator(
			Unit<Session> configuration) throws InitializationException,
			ConfigurationException {
		
		Session session = configuration.getValue0();
		Site site = session.getSite();
		
		Calculator<Tuple, Unit<UnivariateRealFunction>> calculator; 
		if (site.isGalacticContributing()) {
			ResultsHolder.getResults().addResult(new CalculationResults.StringResult("GALACTIC_FLUX_METHOD", "Galactic flux template"), CalculationResults.Level.DEBUG);
			DatasetInfo galacticInfo = site.getGalacticProfile();
			// The template calculator is configured only by the site's galactic profile, wrapped
			// as a one-element tuple.
			Unit<DatasetInfo> calculatorConfiguration = new Unit<DatasetInfo>(galacticInfo);  
			calculator = EtcCalculatorManager.getManager(FluxTemplate.class).getCalculator(calculatorConfiguration);
		} else {
			ResultsHolder.getResults().addResult(new CalculationResults.StringResult("GALACTIC_FLUX_METHOD", "No galactic noise"), CalculationResults.Level.DEBUG);
			// A null configuration is passed here; ZeroFlux's own validation and initialization
			// hooks ignore their argument.
			calculator = EtcCalculatorManager.getManager(ZeroFlux.class).getCalculator(null);
		}
		
		return calculator;
	}
}
