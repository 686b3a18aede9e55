package org.callalin.lam.dis.etc.calculator.aperture;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.CircularAperture;
import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.ObservedSource;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Septet;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * What a spectrograph collects in one spectral quantum at a wavelength: the fractions of the
 * source flux in the central pixel and in all the pixels summed, and the sky areas, in arcsec²,
 * whose light falls in one pixel and in all of them. The dispersion runs across the slit width,
 * the rows along the slit length; the source is centred on the entrance.
 * <ul>
 *   <li>SLIT: the source seen through the slit width, over the spatial rows;</li>
 *   <li>SLICER: the same through nSlit slices side by side, each giving its own spectrum;</li>
 *   <li>FIBER: the source within the fiber, spread evenly over the rows of the fiber image;</li>
 *   <li>SLITLESS: the source over the spatial rows, its own image acting as the slit, so the sky
 *       comes through a width of one resolution element.</li>
 * </ul>
 * A quantum covers one pixel along the dispersion (spectral pixel) or the spectral binning
 * (resolution element); the summed pixels are the spatial rows times those, times the slices.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class Spectroscopy extends AbstractCalculator<Septet<
        CircularAperture, // the source seen through the PSF, pixel scale and PSF size
        Instrument.SpectrographType,
        Triplet<Pair<Double, String>, Pair<Double, String>, Integer>, // slit width, slit length, number of slits
        Pair<Double, String>, // fiber diameter
        Calculator<Unit<Double>, Unit<Double>>, // spatial binning, rows
        Calculator<Unit<Double>, Unit<Double>>, // spectral binning, pixels per resolution element
        ObsParam.SpectralQuantumType>,
        Unit<Double>, Quartet<Double, Double, Double, Double>> {

    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private CircularAperture source;
    private Instrument.SpectrographType spectrographType;
    private double slitWidth;
    private int nSlit;
    private double fiberDiameter;
    private Calculator<Unit<Double>, Unit<Double>> spatialBinning;
    private Calculator<Unit<Double>, Unit<Double>> spectralBinning;
    private ObsParam.SpectralQuantumType spectralQuantumType;

    @Override
    protected void validateConfiguration(Septet<CircularAperture, Instrument.SpectrographType, Triplet<Pair<Double, String>, Pair<Double, String>, Integer>,
            Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, ObsParam.SpectralQuantumType> configuration)
            throws ConfigurationException {
        // The slit width and fiber diameter are checked by the binning calculators.
        if (configuration.getValue1() == Instrument.SpectrographType.SLICER && configuration.getValue2().getValue2() < 1) {
            // Only a slicer multiplies its pixels and areas by nSlit, so zero or a negative count
            // would give no pixels or a negative area. Other types never read it and are not
            // checked.
            String message = validationErrorsBundle.getString("N_SLIT_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue2().getValue2());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Septet<CircularAperture, Instrument.SpectrographType, Triplet<Pair<Double, String>, Pair<Double, String>, Integer>,
            Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, ObsParam.SpectralQuantumType> configuration)
            throws InitializationException {
        source = configuration.getValue0();
        spectrographType = configuration.getValue1();
        // The slit width is taken as arcsec, the unit of the pixel scale it is combined with; its
        // unit string is not read. The extent along the slit comes from the spatial binning rows,
        // so the slit length is not kept.
        slitWidth = configuration.getValue2().getValue0().getValue0();
        nSlit = configuration.getValue2().getValue2();
        fiberDiameter = configuration.getValue3().getValue0();
        spatialBinning = configuration.getValue4();
        spectralBinning = configuration.getValue5();
        spectralQuantumType = configuration.getValue6();
    }

    /**
     * @return the pixels along the dispersion that one spectral quantum covers
     */
    private double pixelsPerQuantum(Unit<Double> input) throws CalculationException {
        // A spectral pixel is one pixel along the dispersion; a resolution element spans the
        // spectral binning, e.g. 2.5 pixels.
        return (spectralQuantumType == ObsParam.SpectralQuantumType.SPECTRAL_RESOLUTION_ELEMENT) ? spectralBinning.calculate(input).getValue0() : 1;
    }

    /**
     * The number of pixels the signal of one spectral quantum is summed over.
     * @param input the wavelength in Å
     * @return the spatial rows times the pixels of a quantum, times the slices of a slicer
     * @throws CalculationException if a binning fails
     */
    public double numberOfPixels(Unit<Double> input) throws CalculationException {
        // For example, 5 rows × 2.5 pixels per quantum = 12.5 pixels, and a slicer with 4 slices
        // gives 50.
        double pixels = spatialBinning.calculate(input).getValue0() * pixelsPerQuantum(input);
        return (spectrographType == Instrument.SpectrographType.SLICER) ? pixels * nSlit : pixels;
    }

    @Override
    protected Quartet<Double, Double, Double, Double> performCalculation(Unit<Double> input) throws CalculationException {
        // Rectangles are taken in arcsec around the source centre: x across the slit width, along
        // the dispersion, and y along the slit.
        ObservedSource observed = source.observedSource(input.getValue0());
        double pixelScale = source.getPixelScale();
        double rows = spatialBinning.calculate(input).getValue0();
        double perQuantum = pixelsPerQuantum(input);
        // The rows span the slit height centred on the source, e.g. 10 rows of 0.2 arcsec reach
        // from -1 to +1 arcsec.
        double halfHeight = rows * pixelScale / 2;
        double halfPixel = pixelScale / 2;

        double central;
        double total;
        double pixelArea;
        double totalArea;
        switch (spectrographType) {
            case FIBER: {
                // The fiber scrambles the light, so the flux and the sky area are shared evenly
                // over all rows × pixels of a quantum. For example, a fiber 1 arcsec across gives
                // π/4 ≈ 0.785 arcsec² in all.
                total = observed.disk(fiberDiameter / 2);
                central = total / (rows * perQuantum);
                totalArea = Math.PI * fiberDiameter * fiberDiameter / 4;
                pixelArea = totalArea / (rows * perQuantum);
                break;
            }
            case SLITLESS: {
                // With no slit, the sky enters through the width of one resolution element, e.g.
                // 2.5 pixels × 0.2 arcsec = 0.5 arcsec.
                double width = spectralBinning.calculate(input).getValue0() * pixelScale;
                // The source is unbounded along the dispersion, since nothing cuts it there.
                total = observed.rectangle(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, -halfHeight, halfHeight);
                // The central row's flux is shared among the pixels of one quantum along the
                // dispersion.
                central = observed.rectangle(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, -halfPixel, halfPixel) / perQuantum;
                pixelArea = width * pixelScale / perQuantum;
                totalArea = width * rows * pixelScale;
                break;
            }
            case SLICER: {
                // The slices sit side by side across the dispersion, e.g. 3 slices of 0.5 arcsec
                // span ±0.75 arcsec.
                double halfWidth = nSlit * slitWidth / 2;
                total = observed.rectangle(-halfWidth, halfWidth, -halfHeight, halfHeight);
                // The central pixel sees only the middle slice, one row high.
                central = observed.rectangle(-slitWidth / 2, slitWidth / 2, -halfPixel, halfPixel) / perQuantum;
                pixelArea = slitWidth * pixelScale / perQuantum;
                totalArea = nSlit * slitWidth * rows * pixelScale;
                break;
            }
            // Any other type is treated as a plain slit.
            case SLIT:
            default: {
                total = observed.rectangle(-slitWidth / 2, slitWidth / 2, -halfHeight, halfHeight);
                central = observed.rectangle(-slitWidth / 2, slitWidth / 2, -halfPixel, halfPixel) / perQuantum;
                pixelArea = slitWidth * pixelScale / perQuantum;
                totalArea = slitWidth * rows * pixelScale;
                break;
            }
        }
        // The order is the same as in imaging: central fraction, summed fraction, pixel area,
        // summed area.
        return new Quartet<Double, Double, Double, Double>(central, total, pixelArea, totalArea);
    }

    @Override
    protected void performForEveryRetrieval(Septet<CircularAperture, Instrument.SpectrographType, Triplet<Pair<Double, String>, Pair<Double, String>, Integer>,
            Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, ObsParam.SpectralQuantumType> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTROGRAPH_TYPE", configuration.getValue1().toString()),
                CalculationResults.Level.DEBUG);
        // The slice count is recorded only for the type that uses it; it has no unit.
        if (configuration.getValue1() == Instrument.SpectrographType.SLICER) {
            ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("N_SLIT", configuration.getValue2().getValue2(), null),
                    CalculationResults.Level.DEBUG);
        }
    }
}
