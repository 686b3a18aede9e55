/*
 * Assembles the calculator for the spectral quantum width of a session from two parts built first:
 * a resolving power calculator and the spectral binning calculator. The resolving power comes from
 * a dataset when the instrument gives a spectral resolution function, and from a fixed Δλ per
 * pixel otherwise. Both parts, with the instrument's resolution type and the obs param's quantum
 * type, go to DeltaLambda. DeltaLambda divides the wavelength by the resolving power, then
 * multiplies or divides by the binning when needed.
 */
package org.callalin.lam.dis.etc.calculator.spectralquantum;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.dataset.DatasetFactory;
import org.callalin.lam.dis.etc.calculator.oldspectralresolution.FixedDeltaLambdaPerPixel;
import org.callalin.lam.dis.etc.calculator.spectralbinning.SpectralBinningFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * Builds the width of the spectral quantum from the instrument's spectral resolution (a constant
 * Δλ per pixel, or a resolving power dataset) and the obs param's spectral quantum.
 */
public class DeltaLambdaFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Instrument instrument = session.getInstrument();

        Calculator<Unit<Double>, Unit<Double>> resolvingPower;
        // Only the function type reads a dataset; every other resolution type falls through to the
        // fixed Δλ per pixel.
        if (instrument.getSpectralResolutionType() == Instrument.SpectralResolutionType.SPECTRAL_RESOLUTION_FUNCTION) {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTRAL_RESOLUTION_METHOD", "Spectral resolution profile"),
                    CalculationResults.Level.DEBUG);
            resolvingPower = new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                    session, Dataset.Type.SPECTRAL_RESOLUTION, instrument.getSpectralResolution(), null));
        } else {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTRAL_RESOLUTION_METHOD", "Fixed delta lambda per pixel"),
                    CalculationResults.Level.DEBUG);
            // Configured by the Δλ per pixel and its unit; DeltaLambda uses its output as the
            // resolving power.
            resolvingPower = EtcCalculatorManager.getManager(FixedDeltaLambdaPerPixel.class).getCalculator(
                    new Pair<Double, String>(instrument.getDeltaLambdaPerPixel(), instrument.getDeltaLambdaPerPixelUnit()));
        }
        // Built on every call, though DeltaLambda uses it only when exactly one of per-pixel
        // resolution and per-pixel quantum holds. Example: with constant Δλ, 6000 Å and a
        // resolving power of 3000 give 2 Å per pixel; asking for a resolution element with a
        // binning of 3 pixels gives 6 Å.
        Calculator<Unit<Double>, Unit<Double>> spectralBinning = new SpectralBinningFactory().getCalculator(configuration);
        // The resolution type is passed on so that DeltaLambda knows whether λ/R is the width of a
        // pixel or of a resolution element.
        return EtcCalculatorManager.getManager(DeltaLambda.class).getCalculator(new Quartet<
                Calculator<Unit<Double>, Unit<Double>>, Instrument.SpectralResolutionType, ObsParam.SpectralQuantumType, Calculator<Unit<Double>, Unit<Double>>>(
                        resolvingPower, instrument.getSpectralResolutionType(), session.getObsParam().getSpectralQuantumType(), spectralBinning));
    }
}
