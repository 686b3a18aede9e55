package org.callalin.lam.dis.etc.calculator.flux;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Chooses the source spectrum calculator from the source's spectral distribution. The result is a
 * function of the wavelength in erg/cm²/s/Å: the total flux of a point source, or of an extended
 * source whose magnitude is its total, and the flux per arcsec² at the centre of an extended
 * source whose magnitude is its peak surface brightness.
 */
public class FluxFactory implements Factory<Unit<Session>, Tuple, Unit<UnivariateRealFunction>> {

    @Override
    public Calculator<Tuple, Unit<UnivariateRealFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Source source = session.getSource();

        switch (source.getSpectralDistributionType()) {
            case FLAT_ENERGY:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Flat energy flux"),
                        CalculationResults.Level.DEBUG);
                return EtcCalculatorManager.getManager(FlatEnergyFlux.class).getCalculator(new Unit<Double>(source.getMagnitude()));
            case BLACK_BODY:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Black body"),
                        CalculationResults.Level.DEBUG);
                return EtcCalculatorManager.getManager(BlackBody.class).getCalculator(
                        new Quartet<Double, Pair<Double, String>, Pair<Double, String>, Double>(source.getMagnitude(),
                                new Pair<Double, String>(source.getMagnitudeWavelength(), source.getMagnitudeWavelengthUnit()),
                                new Pair<Double, String>(source.getTemperature(), source.getTemperatureUnit()),
                                source.getRedshift()));
            case FLAT:
            default:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Flat photon flux"),
                        CalculationResults.Level.DEBUG);
                return EtcCalculatorManager.getManager(FlatPhotonFlux.class).getCalculator(
                        new Pair<Double, Pair<Double, String>>(source.getMagnitude(),
                                new Pair<Double, String>(source.getMagnitudeWavelength(), source.getMagnitudeWavelengthUnit())));
        }
    }
}
