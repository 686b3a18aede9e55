/*
 * Picks and configures the calculator for the spectral binning, the pixels per resolution element
 * along the dispersion, from the session's spectrograph type. Each branch first records its method
 * name under SPECTRAL_BINNING_METHOD at debug level. It then asks the manager for a calculator of
 * the matching class, configured from the instrument.
 */
package org.callalin.lam.dis.etc.calculator.spectralbinning;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.SourcePixelCoverageFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * Chooses how many pixels a resolution element covers along the dispersion, from the
 * spectrograph type: the slit width (slit, and each slice of a slicer), the fiber diameter, or the
 * source image (slitless).
 */
public class SpectralBinningFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Instrument instrument = configuration.getValue0().getInstrument();
        // Slit, slicer and any type not listed share the default branch, so an unlisted
        // spectrograph type falls back to the slit width.
        switch (instrument.getSpectrographType()) {
            case FIBER:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTRAL_BINNING_METHOD", "Fiber"),
                        CalculationResults.Level.DEBUG);
                // Fiber here resolves to the class in this package, the spectral one, and takes
                // the pixel scale and the fiber diameter with their units.
                return EtcCalculatorManager.getManager(Fiber.class).getCalculator(new Quartet<Double, String, Double, String>(
                        instrument.getPixelScale(), instrument.getPixelScaleUnit(), instrument.getFiberDiameter(), instrument.getFiberDiameterUnit()));
            case SLITLESS:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTRAL_BINNING_METHOD", "Slitless"),
                        CalculationResults.Level.DEBUG);
                // The coverage calculator is built from the whole session and wrapped in a Unit;
                // Slitless takes twice its aperture radius in pixels, never less than 1.
                return EtcCalculatorManager.getManager(Slitless.class).getCalculator(new Unit<>(new SourcePixelCoverageFactory().getCalculator(configuration)));
            case SLIT:
            case SLICER:
            default:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTRAL_BINNING_METHOD", "Slit"),
                        CalculationResults.Level.DEBUG);
                // Uses the same quartet layout as the fiber branch, with the slit width and its
                // unit in place of the fiber diameter.
                return EtcCalculatorManager.getManager(Slit.class).getCalculator(new Quartet<Double, String, Double, String>(
                        instrument.getPixelScale(), instrument.getPixelScaleUnit(), instrument.getSlitWidth(), instrument.getSlitWidthUnit()));
        }
    }
}
