package org.callalin.lam.dis.etc.calculator.sourcepixelcoverage;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.CircularlySymmetricBivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.javatuples.Pair;
import org.javatuples.Sextet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The detector pixels that a source, seen through the PSF, covers at a given wavelength, for
 * imaging. The source is centred on a pixel. The observed image is the surface brightness profile
 * convolved with the PSF (a Gaussian or double Gaussian, integrated exactly over each pixel); the
 * profile is sampled once on a grid of cells weighted by their integral. The aperture holds the
 * pixels whose centre lies within the aperture radius, the central pixel always:
 * <ul>
 *   <li>AUTO: source radius plus the FWHM of the PSF;</li>
 *   <li>FIXED: half the given PSF size (a diameter in arcsec);</li>
 *   <li>FUNCTION: half the PSF size dataset at the wavelength;</li>
 *   <li>PERCENTAGE: the smallest radius whose pixels hold the given fraction of the flux.</li>
 * </ul>
 * The output is a {@link PixelCoverageImage}, which also carries the flux fractions of the central
 * pixel and of the aperture. The PSF changes slowly with the wavelength, so the coverage is
 * computed at the nearest multiple of 10 Å.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = {"sourceX", "sourceWeights", "sourceExtent", "coverages"})
public class CircularAperture extends AbstractCalculator<Sextet<
        Calculator<Unit<Double>, Unit<BivariateRealFunction>>, // PSF
        Calculator<Tuple, Unit<BivariateRealFunction>>, // surface brightness profile, null for a point source
        Pair<Double, String>, // source radius
        Pair<Double, String>, // pixel scale
        Instrument.PsfSizeType, // PSF size type
        Pair<Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>>>, // fixed size or flux fraction, size function
        Unit<Double>, Unit<Image<Byte>>> {

    // Used only to log a profile sampling failure before it is rethrown.
    private static final Logger logger = Logger.getLogger(CircularAperture.class);
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    /** The largest half width of the pixel grid, in pixels. */
    private static final int MAX_HALF_WIDTH = 200;
    /** The largest number of profile samples along one axis. */
    private static final int MAX_SOURCE_SAMPLES = 101;
    /** Step in Å of the wavelengths the coverage is computed at. */
    private static final double WAVELENGTH_STEP = 10;

    private Calculator<Unit<Double>, Unit<BivariateRealFunction>> psf;
    private Calculator<Tuple, Unit<BivariateRealFunction>> profile;
    private double sourceRadius;
    private double pixelScale;
    private Instrument.PsfSizeType psfSizeType;
    private double fixedSize;
    private Calculator<Unit<Double>, Unit<Double>> sizeFunction;

    // The profile samples do not depend on the wavelength; they are built at the first calculation.
    private double[] sourceX;
    private double[][] sourceWeights;
    private double sourceExtent;
    private final Map<Double, PixelCoverageImage> coverages = new HashMap<Double, PixelCoverageImage>();

    @Override
    protected void validateConfiguration(Sextet<
            Calculator<Unit<Double>, Unit<BivariateRealFunction>>,
            Calculator<Tuple, Unit<BivariateRealFunction>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Instrument.PsfSizeType,
            Pair<Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>>> configuration) throws ConfigurationException {
        // The radius is checked only for an extended source; a point source (no profile) never
        // reads it.
        if (configuration.getValue1() != null) {
            if (configuration.getValue2().getValue0() <= 0) {
                String message = validationErrorsBundle.getString("EXTENDED_SOURCE_RADIUS_NOT_POSITIVE");
                message = MessageFormat.format(message, configuration.getValue2().getValue0());
                throw new ConfigurationException(message);
            }
            if (!Units.isArcsec(configuration.getValue2().getValue1())) {
                String message = validationErrorsBundle.getString("EXTENDED_SOURCE_RADIUS_WRONG_UNIT");
                message = MessageFormat.format(message, "arcsec", configuration.getValue2().getValue1());
                throw new ConfigurationException(message);
            }
        }
        if (configuration.getValue3().getValue0() <= 0) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue3().getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.getArcsecPerPixel().equals(configuration.getValue3().getValue1())) {
            String message = validationErrorsBundle.getString("PIXEL_SCALE_WRONG_UNIT");
            message = MessageFormat.format(message, Units.getArcsecPerPixel(), configuration.getValue3().getValue1());
            throw new ConfigurationException(message);
        }
        // Read for every size type, but checked only for FIXED and PERCENTAGE; AUTO and FUNCTION
        // never use its value.
        Pair<Double, String> size = configuration.getValue5().getValue0();
        switch (configuration.getValue4()) {
            case FIXED:
                if (size.getValue0() <= 0) {
                    String message = validationErrorsBundle.getString("PSF_SIZE_NOT_POSITIVE");
                    message = MessageFormat.format(message, size.getValue0());
                    throw new ConfigurationException(message);
                }
                if (!Units.isArcsec(size.getValue1())) {
                    String message = validationErrorsBundle.getString("PSF_SIZE_WRONG_UNIT");
                    message = MessageFormat.format(message, "arcsec", size.getValue1());
                    throw new ConfigurationException(message);
                }
                break;
            case PERCENTAGE:
                // A fraction in (0, 1], reported in the message as a percentage.
                if (size.getValue0() <= 0 || size.getValue0() > 1) {
                    String message = validationErrorsBundle.getString("PSF_SIZE_PERCENTAGE_OUT_OF_RANGE");
                    message = MessageFormat.format(message, size.getValue0() * 100);
                    throw new ConfigurationException(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initialize(Sextet<
            Calculator<Unit<Double>, Unit<BivariateRealFunction>>,
            Calculator<Tuple, Unit<BivariateRealFunction>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Instrument.PsfSizeType,
            Pair<Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>>> configuration) throws InitializationException {
        psf = configuration.getValue0();
        profile = configuration.getValue1();
        // A point source has no radius.
        sourceRadius = (profile == null) ? 0 : configuration.getValue2().getValue0();
        pixelScale = configuration.getValue3().getValue0();
        psfSizeType = configuration.getValue4();
        // A diameter in arcsec for FIXED, a flux fraction for PERCENTAGE, unused otherwise.
        fixedSize = configuration.getValue5().getValue0().getValue0();
        sizeFunction = configuration.getValue5().getValue1();
    }

    public double getPixelScale() {
        return pixelScale;
    }

    @Override
    protected Unit<Image<Byte>> performCalculation(Unit<Double> input) throws CalculationException {
        return new Unit<Image<Byte>>(coverage(input.getValue0()));
    }

    /**
     * The image of the source at a wavelength: the sampled profile seen through the PSF.
     * @param lambda the wavelength in Å
     * @return the observed source
     * @throws CalculationException if the PSF or the profile fails, or the PSF is not Gaussian
     */
    public ObservedSource observedSource(double lambda) throws CalculationException {
        // The profile samples do not depend on the wavelength, so they are built once and reused
        // by every later wavelength.
        if (sourceX == null) {
            sampleSource();
        }
        return new ObservedSource(psf.calculate(new Unit<Double>(lambda)).getValue0(), sourceX, sourceWeights, sourceExtent);
    }

    /**
     * Computes the coverage at a wavelength without recording anything.
     * @param lambda the wavelength in Å
     * @return the coverage image with its flux fractions
     * @throws CalculationException if the PSF, the profile or the size function fails
     */
    public PixelCoverageImage coverage(double lambda) throws CalculationException {
        // The PSF changes slowly with the wavelength, so the coverage is computed on a grid of
        // wavelengths and kept.
        double gridLambda = Math.rint(lambda / WAVELENGTH_STEP) * WAVELENGTH_STEP;
        // Keyed by the rounded wavelength. 5004.9 Å and 5005 Å both map to 5000 Å, since Math.rint
        // rounds halves to even, and 5015 Å maps to 5020 Å. The cache is never cleared.
        PixelCoverageImage image = coverages.get(gridLambda);
        if (image == null) {
            image = computeCoverage(gridLambda);
            coverages.put(gridLambda, image);
        }
        return image;
    }

    private PixelCoverageImage computeCoverage(double lambda) throws CalculationException {
        ObservedSource observed = observedSource(lambda);

        // Stays 0 for PERCENTAGE until the grid has been integrated, because that radius is found
        // from the pixel fluxes.
        double apertureRadius = 0;
        double gridRadius;
        switch (psfSizeType) {
            case FIXED:
                apertureRadius = fixedSize / 2;
                gridRadius = apertureRadius;
                break;
            case FUNCTION:
                apertureRadius = sizeFunction.calculate(new Unit<Double>(lambda)).getValue0() / 2;
                gridRadius = apertureRadius;
                break;
            case PERCENTAGE:
                // The radius is not yet known, so the grid spans the source extent plus four
                // sigmas of the widest PSF component, which holds nearly all the flux.
                gridRadius = observed.getSourceExtent() + 4 * observed.getMaxSigma();
                break;
            case AUTO:
            default:
                apertureRadius = sourceRadius + observed.getPsfFwhm();
                gridRadius = apertureRadius;
                break;
        }
        // Capped at 200, so the grid is at most 401×401 and an aperture reaching past the grid is
        // cut at its edge. Example: a radius of 1.3 arcsec at 0.3 arcsec/pixel gives ceil(4.33) =
        // 5, an 11×11 grid.
        int halfWidth = Math.min(MAX_HALF_WIDTH, (int) Math.ceil(gridRadius / pixelScale));
        // Indexed [x][y], with the source centre at [halfWidth][halfWidth].
        double[][] fractions = observed.grid(halfWidth, pixelScale);
        int size = 2 * halfWidth + 1;

        // Pixel distances from the source centre, in arcsec.
        double[][] distance = new double[size][size];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                distance[i][j] = pixelScale * Math.hypot(i - halfWidth, j - halfWidth);
            }
        }
        if (psfSizeType == Instrument.PsfSizeType.PERCENTAGE) {
            // The target is scaled by the total flux because fluxes are in units of the source
            // flux, so they need not sum to 1. For a peak surface brightness they are in arcsec².
            apertureRadius = percentageRadius(fractions, distance, fixedSize * observed.getTotalFlux());
        }

        byte[][] data = new byte[size][size];
        double apertureFraction = 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // The central pixel is always included, so the aperture is never empty even when
                // the radius is under a pixel.
                if (distance[i][j] <= apertureRadius || (i == halfWidth && j == halfWidth)) {
                    // The image is indexed [y][x], the transpose of fractions.
                    data[j][i] = 1;
                    apertureFraction += fractions[i][j];
                }
            }
        }
        // The second value is the central pixel's flux. apertureRadius is the radius used for the
        // mask, not the grid radius.
        return new PixelCoverageImage(data, fractions[halfWidth][halfWidth], apertureFraction, apertureRadius);
    }

    /**
     * The smallest radius, among the pixel distances, whose pixels hold the target flux; the whole
     * grid if the grid holds less.
     */
    private static double percentageRadius(double[][] fractions, double[][] distance, double target) {
        // Every pixel on the returned ring is inside the aperture, so the aperture can hold more
        // than the target.
        int size = fractions.length;
        double[][] pixels = new double[size * size][];
        int n = 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                pixels[n++] = new double[] {distance[i][j], fractions[i][j]};
            }
        }
        // Sorted by distance only, so pixels at equal distances are taken together in any order;
        // only the crossing distance matters.
        Arrays.sort(pixels, (a, b) -> Double.compare(a[0], b[0]));
        double sum = 0;
        for (double[] pixel : pixels) {
            sum += pixel[1];
            if (sum >= target) {
                return pixel[0];
            }
        }
        // The largest distance is a grid corner, so the aperture then covers the whole grid.
        return pixels[pixels.length - 1][0];
    }

    /**
     * Samples the surface brightness profile on a square grid of cells, each weighted by the
     * integral of the profile over the cell (4×4 points per cell). A point source is one sample of
     * weight 1 at the centre.
     */
    private void sampleSource() throws CalculationException {
        if (profile == null) {
            sourceX = new double[] {0};
            sourceWeights = new double[][] {{1}};
            sourceExtent = 0;
            return;
        }
        // The profile calculator takes no input.
        BivariateRealFunction function = profile.calculate(null).getValue0();
        try {
            sourceExtent = extent(function);
            // Cells are at most a tenth of the source radius and a quarter pixel. Example: radius
            // 0.5 arcsec at 0.1 arcsec/pixel gives a step of 0.025.
            double step = Math.min(sourceRadius / 10, pixelScale / 4);
            int half = (int) Math.ceil(sourceExtent / step);
            // At most 101 samples per axis; the step widens to still span the extent. Example:
            // extent 5 arcsec at step 0.025 gives half = 200, so half becomes 50 and the step
            // becomes 0.1.
            if (2 * half + 1 > MAX_SOURCE_SAMPLES) {
                half = (MAX_SOURCE_SAMPLES - 1) / 2;
                step = sourceExtent / half;
            }
            int samples = 2 * half + 1;
            sourceX = new double[samples];
            for (int k = 0; k < samples; k++) {
                sourceX[k] = (k - half) * step;
            }
            sourceWeights = new double[samples][samples];
            // Midpoint rule on 4×4 points per cell at offsets of ±0.5 and ±1.5 sub-steps, which
            // tiles the cell exactly.
            double subStep = step / 4;
            for (int k = 0; k < samples; k++) {
                for (int l = 0; l < samples; l++) {
                    double sum = 0;
                    for (int p = 0; p < 4; p++) {
                        for (int q = 0; q < 4; q++) {
                            double x = sourceX[k] + (p - 1.5) * subStep;
                            double y = sourceX[l] + (q - 1.5) * subStep;
                            sum += function.value(x, y);
                        }
                    }
                    // Sum times sub-cell area gives the integral over the cell.
                    sourceWeights[k][l] = sum * subStep * subStep;
                }
            }
        } catch (FunctionEvaluationException ex) {
            logger.error("Failed to sample the surface brightness profile", ex);
            throw new CalculationException(ex.getMessage());
        }
    }

    /**
     * The radius beyond which the profile holds no significant flux: the last radius, in steps of a
     * twentieth of the source radius up to twenty radii, where r·profile(r) is above a thousandth
     * of its largest value.
     */
    private double extent(BivariateRealFunction function) throws FunctionEvaluationException {
        // 400 steps of a twentieth of the radius reach twenty radii.
        double step = sourceRadius / 20;
        int steps = 400;
        double[] values = new double[steps + 1];
        double max = 0;
        for (int k = 0; k <= steps; k++) {
            double r = k * step;
            double value = (function instanceof CircularlySymmetricBivariateFunction)
                    ? ((CircularlySymmetricBivariateFunction) function).value(r) : function.value(r, 0);
            // Weighting by r gives the flux per unit radius rather than the surface brightness, so
            // the extent follows where the flux lies.
            values[k] = r * value;
            max = Math.max(max, values[k]);
        }
        int last = 0;
        for (int k = 0; k <= steps; k++) {
            // Keeps the last radius above the threshold, not the first below it, so dips in the
            // profile do not end the extent early. A profile that is zero everywhere passes at
            // every radius and gives twenty radii.
            if (values[k] >= max * 1e-3) {
                last = k;
            }
        }
        // One step past the last significant radius, but never beyond twenty radii.
        return Math.min(steps, last + 1) * step;
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Image<Byte>> output) {
        double lambda = input.getValue0();
        PixelCoverageImage image = (PixelCoverageImage) output.getValue0();
        CalculationResults results = ResultsHolder.getResults();
        // One result collects every wavelength. The first calculation creates it, sorted by
        // wavelength, and later ones add to it.
        CalculationResults.Result existing = results.getResultByName("SOURCE_PIXEL_COVERAGE");
        Map<Double, Image<Byte>> images;
        if (existing instanceof CalculationResults.ImageSetResult) {
            @SuppressWarnings("unchecked")
            CalculationResults.ImageSetResult<Double, Byte> set = (CalculationResults.ImageSetResult<Double, Byte>) existing;
            images = set.getImages();
        } else {
            images = new TreeMap<Double, Image<Byte>>();
            results.addResult(new CalculationResults.ImageSetResult<Double, Byte>("SOURCE_PIXEL_COVERAGE", images, "\u00c5"),
                    CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
        }
        // Recorded under the requested wavelength, though the image was computed at the rounded
        // one.
        images.put(lambda, image);
        // Twice the mask radius. For PERCENTAGE this is the radius found from the flux.
        results.addResult("APERTURE_DIAMETER", lambda, 2 * image.getApertureRadius(), "\u00c5", "arcsec",
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
        results.addResult("APERTURE_FLUX_FRACTION", lambda, image.getApertureFraction(), "\u00c5", null,
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Sextet<
            Calculator<Unit<Double>, Unit<BivariateRealFunction>>,
            Calculator<Tuple, Unit<BivariateRealFunction>>,
            Pair<Double, String>,
            Pair<Double, String>,
            Instrument.PsfSizeType,
            Pair<Pair<Double, String>, Calculator<Unit<Double>, Unit<Double>>>> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PIXEL_SCALE", configuration.getValue3().getValue0(),
                configuration.getValue3().getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("PSF_SIZE_METHOD", configuration.getValue4().toString()),
                CalculationResults.Level.DEBUG);
        if (configuration.getValue4() == Instrument.PsfSizeType.FIXED) {
            Pair<Double, String> size = configuration.getValue5().getValue0();
            ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_PSF_SIZE", size.getValue0(), size.getValue1()),
                    CalculationResults.Level.DEBUG);
        } else if (configuration.getValue4() == Instrument.PsfSizeType.PERCENTAGE) {
            // The fraction is reported as a percentage, as the obstruction is.
            ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("PSF_SIZE_PERCENTAGE",
                    configuration.getValue5().getValue0().getValue0() * 100, "%"), CalculationResults.Level.DEBUG);
        }
    }
}
