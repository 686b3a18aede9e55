/*
 * Gathers everything a circular-aperture pixel coverage needs from the session and hands it to the
 * calculator manager as one Sextet. The six values are the PSF calculator, the surface brightness
 * profile calculator, the source radius, the pixel scale, the PSF size type and a size parameter.
 * The profile and radius depend on whether the source is extended. The size parameter depends on
 * how the instrument states the PSF size.
 */
package org.callalin.lam.dis.etc.calculator.sourcepixelcoverage;

import org.apache.commons.math.analysis.BivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.dataset.DatasetFactory;
import org.callalin.lam.dis.etc.calculator.psf.PsfFactory;
import org.callalin.lam.dis.etc.calculator.surfacebrightnessprofile.SurfaceBrightnessProfileFactory;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Sextet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Builds the imaging pixel coverage of the source from the session: the PSF, the surface
 * brightness profile of an extended source (none for a point source), the pixel scale and the PSF
 * size the instrument asks for.
 */
public class SourcePixelCoverageFactory implements Factory<Unit<Session>, Unit<Double>, Unit<Image<Byte>>> {

    @Override
    public CircularAperture getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Instrument instrument = session.getInstrument();
        Source source = session.getSource();

        // The PSF calculator is built from the same session configuration and turns one wavelength
        // value into the PSF function for it.
        Calculator<Unit<Double>, Unit<BivariateRealFunction>> psf = new PsfFactory().getCalculator(configuration);

        // For a point source the profile stays null and the radius stays 0 arcsec, so only an
        // extended source gets a profile and a non-zero radius.
        Calculator<Tuple, Unit<BivariateRealFunction>> profile = null;
        Pair<Double, String> radius = new Pair<Double, String>(0.0, Units.ARCSEC);
        if (source.getSpatialDistributionType() == Source.SpatialDistributionType.EXTENDED_SOURCE) {
            profile = new SurfaceBrightnessProfileFactory().getCalculator(configuration);
            radius = new Pair<Double, String>(source.getExtendedSourceRadius(), source.getExtendedSourceRadiusUnit());
        }

        // The size defaults to 0 with a null unit; FIXED and PERCENTAGE overwrite it, while
        // FUNCTION leaves it and sets sizeFunction instead.
        Pair<Double, String> size = new Pair<Double, String>(0.0, null);
        Calculator<Unit<Double>, Unit<Double>> sizeFunction = null;
        switch (instrument.getPsfSizeType()) {
            case FIXED:
                size = new Pair<Double, String>(instrument.getFixedPsfSize(), instrument.getFixedPsfSizeUnit());
                break;
            case FUNCTION:
                // The PSF size function is read as a dataset of type PSF_SIZE_FUNCTION, giving a
                // calculator from one double to one double.
                sizeFunction = new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                        session, Dataset.Type.PSF_SIZE_FUNCTION, instrument.getPsfSizeFunction(), null));
                break;
            case PERCENTAGE:
                // A percentage carries no unit, hence the null.
                size = new Pair<Double, String>(instrument.getPsfSizePercentage(), null);
                break;
            // Any other size type keeps the 0 size and a null function.
            default:
                break;
        }

        // The Sextet is positional, so its order here fixes which value the manager sees as which;
        // size and sizeFunction travel together as one Pair.
        return EtcCalculatorManager.getManager(CircularAperture.class).getCalculator(new Sextet<
                Calculator<Unit<Double>, Unit<BivariateRealFunction>>,
                Calculator<Tuple, Unit<BivariateRealFunction>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Instrument.PsfSizeType,
                Pair<Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>>>(
                        psf, profile, radius,
                        new Pair<Double, String>(instrument.getPixelScale(), instrument.getPixelScaleUnit()),
                        instrument.getPsfSizeType(),
                        new Pair<Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>>(size, sizeFunction)));
    }
}
