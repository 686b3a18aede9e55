/*
 * Picks the number-of-pixels calculator from the session's instrument type. IMAGING gets
 * Photometry, built over the source pixel coverage calculator from the same session. Every other
 * instrument type gets this package's Spectroscopy, built over the aperture spectroscopy
 * calculator that ApertureFactory makes from the session. Both are obtained through
 * EtcCalculatorManager.
 */
package org.callalin.lam.dis.etc.calculator.numberofpixels;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.aperture.ApertureFactory;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.SourcePixelCoverageFactory;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Unit;

/**
 * Chooses the number of pixels calculator: photometry on the pixel coverage for imaging, the
 * spectrograph's binning for a spectrograph.
 */
public class NumberOfPixelsFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        // The test is on IMAGING alone, so any instrument type other than IMAGING, not only
        // SPECTROGRAPH, takes the spectroscopy path.
        if (configuration.getValue0().getInstrument().getInstrumentType() == Instrument.InstrumentType.IMAGING) {
            Calculator<Unit<Double>, Unit<Image<Byte>>> coverage = new SourcePixelCoverageFactory().getCalculator(configuration);
            return EtcCalculatorManager.getManager(Photometry.class).getCalculator(new Unit<Calculator<Unit<Double>, Unit<Image<Byte>>>>(coverage));
        }
        // The fully qualified name keeps the aperture's Spectroscopy apart from the class of the
        // same name in this package, which wraps it.
        return EtcCalculatorManager.getManager(Spectroscopy.class).getCalculator(
                new Unit<org.callalin.lam.dis.etc.calculator.aperture.Spectroscopy>(new ApertureFactory().getSpectroscopyCalculator(configuration)));
    }
}
