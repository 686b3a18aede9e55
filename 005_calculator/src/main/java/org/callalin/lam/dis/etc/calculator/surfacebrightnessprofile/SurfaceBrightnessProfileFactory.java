/*
 * Builds the profile calculator for a session's extended source by dispatching on the source's
 * profile type. The radius and its unit are paired once and shared by every branch. For the
 * exponential and De Vaucouleurs types, a law calculator is built from the radius alone and handed
 * to Radial with the radius again and the magnitude type. Radial samples the law and normalises it
 * for a total magnitude. The uniform type goes straight to Uniform with the radius and magnitude
 * type, and each branch records its method name at debug level first.
 */
package org.callalin.lam.dis.etc.calculator.surfacebrightnessprofile;

import org.apache.commons.math.analysis.BivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.oldsurfacebrightnessprofile.DeVacouleurs;
import org.callalin.lam.dis.etc.calculator.oldsurfacebrightnessprofile.Exponential;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Chooses the surface brightness profile of an extended source from its profile type: the
 * uniform disk, or the exponential and De Vaucouleurs laws. The factory is only asked for
 * extended sources.
 */
public class SurfaceBrightnessProfileFactory implements Factory<Unit<Session>, Tuple, Unit<BivariateRealFunction>> {

    @Override
    public Calculator<Tuple, Unit<BivariateRealFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Source source = configuration.getValue0().getSource();
        // The radius is not checked here; in the two law branches Radial rejects a radius that is
        // not positive or not in arcsec.
        Pair<Double, String> radius = new Pair<Double, String>(source.getExtendedSourceRadius(), source.getExtendedSourceRadiusUnit());

        switch (source.getExtendedSourceProfile()) {
            // The braces scope the law variable to each case, so both law branches can use the
            // same name.
            case EXPONENTIAL: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SURFACE_BRIGHTNESS_PROFILE_METHOD", "Exponential"),
                        CalculationResults.Level.DEBUG);
                // The law is configured by the radius only; the magnitude type matters only to
                // Radial's normalisation.
                Calculator<Unit<Double>, Unit<Double>> law = EtcCalculatorManager.getManager(Exponential.class).getCalculator(radius);
                return EtcCalculatorManager.getManager(Radial.class).getCalculator(
                        new Triplet<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>, Source.ExtendedMagnitudeType>(
                                law, radius, source.getExtendedMagnitudeType()));
            }
            case DE_VAUCOULEURS: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SURFACE_BRIGHTNESS_PROFILE_METHOD", "De Vaucouleurs"),
                        CalculationResults.Level.DEBUG);
                Calculator<Unit<Double>, Unit<Double>> law = EtcCalculatorManager.getManager(DeVacouleurs.class).getCalculator(radius);
                return EtcCalculatorManager.getManager(Radial.class).getCalculator(
                        new Triplet<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>, Source.ExtendedMagnitudeType>(
                                law, radius, source.getExtendedMagnitudeType()));
            }
            // UNIFORM and any other profile type end here, so an unlisted type gets a uniform
            // disk.
            case UNIFORM:
            default:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SURFACE_BRIGHTNESS_PROFILE_METHOD", "Uniform"),
                        CalculationResults.Level.DEBUG);
                // Uniform takes no law calculator, only the radius pair and the magnitude type.
                return EtcCalculatorManager.getManager(Uniform.class).getCalculator(
                        new Pair<Pair<Double, String>, Source.ExtendedMagnitudeType>(radius, source.getExtendedMagnitudeType()));
        }
    }
}
