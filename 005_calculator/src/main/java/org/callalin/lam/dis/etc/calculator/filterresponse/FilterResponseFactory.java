/*
 * Chooses the filter response calculator for a session. An imaging instrument with a filter
 * transmission dataset gets a calculator built from that dataset. Every other case, spectrographs
 * included, gets the no-filter calculator, whose function is one everywhere. Both branches record
 * the chosen method as a debug string result before fetching the calculator, so the result is
 * recorded even if the fetch fails.
 */
package org.callalin.lam.dis.etc.calculator.filterresponse;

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
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Tuple;
import org.javatuples.Unit;

public class FilterResponseFactory implements Factory<Unit<Session>, Tuple, Unit<BoundedUnivariateFunction>> {
	
	@Override
	public Calculator<Tuple, Unit<BoundedUnivariateFunction>> getCalculator(Unit<Session> configuration) 
	throws InitializationException, ConfigurationException {

		// Extract default components from the configuration
		final Session session = configuration.getValue0();
		final Instrument instrument = session.getInstrument();

		// Both conditions must hold. An imaging instrument without a transmission dataset falls to
		// the no-filter branch instead of failing.
		if( (instrument.getInstrumentType() == Instrument.InstrumentType.IMAGING) && instrument.getFilterTransmission() != null) {
			ResultsHolder.getResults().addResult( new CalculationResults.StringResult(
					"FILTER_RESPONSE_METHOD",
					"Filter Transmission Profile"
					),
					CalculationResults.Level.DEBUG 
				);
			final DatasetInfo filterTransmissionInfo = instrument.getFilterTransmission();
			// The dataset info is wrapped into the single-element configuration that the profile
			// calculator's manager expects.
			final Unit<DatasetInfo> calculatorConfiguration = new Unit<DatasetInfo>(filterTransmissionInfo);
			final EtcCalculatorManager<Unit<DatasetInfo>,Tuple,Unit<BoundedUnivariateFunction>,FilterTransmissionProfile> manager 
				= EtcCalculatorManager.getManager(FilterTransmissionProfile.class);
			return manager.getCalculator(calculatorConfiguration);
		}
		else {
			ResultsHolder.getResults().addResult( new CalculationResults.StringResult(
					"FILTER_RESPONSE_METHOD",
					"No Filter"
					),
					CalculationResults.Level.DEBUG 
				);
			// The no-filter calculator needs no configuration, so null is passed.
			return EtcCalculatorManager.getManager(NoFilter.class).getCalculator(null);
		}
	}
}
