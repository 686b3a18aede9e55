/*
 * Picks and configures the calculator for the spatial binning of a session. Fiber spectrographs
 * get the fiber calculator, built from the pixel scale and fiber diameter with their units. Every
 * other type gets Aperture, fed by a source pixel coverage calculator made from the same session
 * and by the slit length, which is left null for slitless. The chosen method is recorded at debug
 * level before the calculator is requested.
 */
package org.callalin.lam.dis.etc.calculator.spatialbinning;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.CircularAperture;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.SourcePixelCoverageFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * Chooses how many detector rows along the slit the signal is summed over, from the spectrograph
 * type: the fiber diameter, or the aperture of the source within the slit length (slit and
 * slicer) or without limit (slitless).
 */
public class SpatialBinningFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Instrument instrument = configuration.getValue0().getInstrument();
        if (instrument.getSpectrographType() == Instrument.SpectrographType.FIBER) {
            ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPATIAL_BINNING_METHOD", "Fiber"),
                    CalculationResults.Level.DEBUG);
            // Fiber is resolved from this package, so this is the spatial fiber calculator, not
            // the spectral class with the same simple name.
            return EtcCalculatorManager.getManager(Fiber.class).getCalculator(new Quartet<Double, String, Double, String>(
                    instrument.getPixelScale(), instrument.getPixelScaleUnit(), instrument.getFiberDiameter(), instrument.getFiberDiameterUnit()));
        }
        // Built from the same session configuration; Aperture asks it for the pixel scale and for
        // the aperture radius at each wavelength.
        CircularAperture source = new SourcePixelCoverageFactory().getCalculator(configuration);
        Pair<Double, String> slitLength = null;
        // Slit, slicer and any other type besides fiber and slitless cap the rows by the slit
        // length; slitless keeps null, which Aperture reads as no limit.
        if (instrument.getSpectrographType() != Instrument.SpectrographType.SLITLESS) {
            slitLength = new Pair<Double, String>(instrument.getSlitLength(), instrument.getSlitLengthUnit());
        }
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPATIAL_BINNING_METHOD", "Source aperture"),
                CalculationResults.Level.DEBUG);
        return EtcCalculatorManager.getManager(Aperture.class).getCalculator(new Pair<CircularAperture, Pair<Double, String>>(source, slitLength));
    }
}
