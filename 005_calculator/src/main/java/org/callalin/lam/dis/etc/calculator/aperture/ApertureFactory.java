/*
 * Chooses the aperture calculator by instrument type: the imaging branch wraps the pixel-coverage
 * calculator, and every other type goes through getSpectroscopyCalculator, which gathers the
 * source coverage, the slit, slice and fiber geometry, both binnings and the spectral quantum
 * type. Both results come from EtcCalculatorManager. The spectroscopy builder is public and
 * returns the concrete Spectroscopy type, so a caller can reach its numberOfPixels method without
 * a cast.
 */
package org.callalin.lam.dis.etc.calculator.aperture;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.CircularAperture;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.SourcePixelCoverageFactory;
import org.callalin.lam.dis.etc.calculator.spatialbinning.SpatialBinningFactory;
import org.callalin.lam.dis.etc.calculator.spectralbinning.SpectralBinningFactory;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Septet;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Builds what the instrument collects per wavelength: the imaging aperture on the pixel coverage,
 * or the spectrograph's entrance with its spatial and spectral binning.
 */
public class ApertureFactory implements Factory<Unit<Session>, Unit<Double>, Quartet<Double, Double, Double, Double>> {

    /**
     * Imaging here resolves to the Imaging class of this package, not to the wavelength-range
     * Imaging that SimulationFactory imports.
     */
    @Override
    public Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        // Only IMAGING takes this branch; SLIT, SLICER, FIBER and SLITLESS all share the
        // spectroscopy path below.
        if (configuration.getValue0().getInstrument().getInstrumentType() == Instrument.InstrumentType.IMAGING) {
            CircularAperture source = new SourcePixelCoverageFactory().getCalculator(configuration);
            return EtcCalculatorManager.getManager(Imaging.class).getCalculator(new Unit<CircularAperture>(source));
        }
        return getSpectroscopyCalculator(configuration);
    }

    /**
     * @param configuration the session, whose instrument is a spectrograph
     * @return the spectrograph's aperture, which also counts the pixels
     * @throws InitializationException if a calculator cannot be initialised
     * @throws ConfigurationException if the session does not configure a valid calculator
     */
    public Spectroscopy getSpectroscopyCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Instrument instrument = session.getInstrument();
        CircularAperture source = new SourcePixelCoverageFactory().getCalculator(configuration);
        // The spatial binning gives the number of rows per wavelength and the spectral binning the
        // pixels per resolution element. The Spectroscopy calculator calls both for every
        // wavelength it is asked about.
        Calculator<Unit<Double>, Unit<Double>> spatialBinning = new SpatialBinningFactory().getCalculator(configuration);
        Calculator<Unit<Double>, Unit<Double>> spectralBinning = new SpectralBinningFactory().getCalculator(configuration);
        // The fiber diameter and the slit triplet are passed for every spectrograph type;
        // Spectroscopy chooses which to use by the type in the second slot.
        return EtcCalculatorManager.getManager(Spectroscopy.class).getCalculator(new Septet<
                CircularAperture,
                Instrument.SpectrographType,
                Triplet<Pair<Double, String>, Pair<Double, String>, Integer>,
                Pair<Double, String>,
                Calculator<Unit<Double>, Unit<Double>>,
                Calculator<Unit<Double>, Unit<Double>>,
                ObsParam.SpectralQuantumType>(
                        source,
                        instrument.getSpectrographType(),
                        new Triplet<Pair<Double, String>, Pair<Double, String>, Integer>(
                                new Pair<Double, String>(instrument.getSlitWidth(), instrument.getSlitWidthUnit()),
                                new Pair<Double, String>(instrument.getSlitLength(), instrument.getSlitLengthUnit()),
                                instrument.getNSlit()),
                        new Pair<Double, String>(instrument.getFiberDiameter(), instrument.getFiberDiameterUnit()),
                        spatialBinning,
                        spectralBinning,
                        session.getObsParam().getSpectralQuantumType()));
    }
}
