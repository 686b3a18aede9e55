package org.callalin.lam.dis.etc.calculator.sourcepixelcoverage;

import org.apache.commons.math.MathException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.special.Erf;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateDoubleGaussian;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateGaussian;

/**
 * The image of a source on the sky at one wavelength: its surface brightness profile, sampled on
 * a square grid of weighted cells (one cell of weight 1 for a point source), convolved with a PSF
 * made of centred Gaussians. The integral of a Gaussian over a rectangle is exact (error
 * functions), so the flux in a rectangle, a pixel grid or a disk is a sum over the cells.
 * Fluxes are in units of the source flux: fractions for a point source or a total magnitude,
 * arcsec² for a magnitude given for the peak surface brightness.
 */
public class ObservedSource {

    private static final Logger logger = Logger.getLogger(ObservedSource.class);

    /** FWHM of a Gaussian over its standard deviation, 2·sqrt(2·ln 2). */
    private static final double FWHM_OVER_SIGMA = 2.0 * Math.sqrt(2.0 * Math.log(2.0));

    /** Cells across the radius of a disk when its flux is summed. */
    private static final int DISK_CELLS_PER_RADIUS = 40;

    /**
     * Component weights sum to 1.
     */
    private final double[][] components; // {weight, sigma}
    private final double[] sourceX;
    private final double[][] sourceWeights;
    private final double sourceExtent;

    /**
     * @param psf the PSF at the wavelength, a Gaussian or a double Gaussian
     * @param sourceX the cell centres along each axis, in arcsec
     * @param sourceWeights the integral of the profile over each cell, [x][y]
     * @param sourceExtent the radius beyond which the profile holds no significant flux
     * @throws CalculationException for any other PSF
     */
    public ObservedSource(BivariateRealFunction psf, double[] sourceX, double[][] sourceWeights, double sourceExtent) throws CalculationException {
        this.components = gaussianComponents(psf);
        this.sourceX = sourceX;
        this.sourceWeights = sourceWeights;
        this.sourceExtent = sourceExtent;
    }

    /**
     * The PSF as Gaussian components {weight, sigma}.
     */
    private static double[][] gaussianComponents(BivariateRealFunction function) throws CalculationException {
        // Only Gaussian and double Gaussian PSFs are accepted; any other type throws.
        if (function instanceof SymmetricBivariateGaussian) {
            return new double[][] {{1, ((SymmetricBivariateGaussian) function).getStandardDeviation()}};
        }
        if (function instanceof SymmetricBivariateDoubleGaussian) {
            SymmetricBivariateDoubleGaussian doubleGaussian = (SymmetricBivariateDoubleGaussian) function;
            double weight = doubleGaussian.getWeight();
            return new double[][] {
                    {weight, doubleGaussian.getStandardDeviations().getValue0()},
                    {1 - weight, doubleGaussian.getStandardDeviations().getValue1()}};
        }
        throw new CalculationException("Calculation of the pixel coverage for non Gaussian or Double Gaussian PSFs is not yet implemented");
    }

    /**
     * @return the radius beyond which the profile holds no significant flux, 0 for a point source
     */
    public double getSourceExtent() {
        return sourceExtent;
    }

    /**
     * @return the largest standard deviation of the PSF components
     */
    public double getMaxSigma() {
        double maxSigma = 0;
        for (double[] component : components) {
            maxSigma = Math.max(maxSigma, component[1]);
        }
        return maxSigma;
    }

    /**
     * @return the whole flux of the source, the sum of the cell weights
     */
    public double getTotalFlux() {
        double total = 0;
        for (double[] row : sourceWeights) {
            for (double weight : row) {
                total += weight;
            }
        }
        return total;
    }

    /**
     * @return the full width at half maximum of the PSF, by bisection for a double Gaussian
     */
    public double getPsfFwhm() {
        if (components.length == 1) {
            return FWHM_OVER_SIGMA * components[0][1];
        }
        double peak = 0;
        for (double[] component : components) {
            // The peak of a normalised 2-D Gaussian is proportional to weight/sigma². The common
            // 1/(2π) factor cancels against the half-peak test below.
            peak += component[0] / (component[1] * component[1]);
        }
        double low = 0;
        // An upper bound on the half width at half maximum. At half the widest component's FWHM,
        // every component is at most half its own peak, since the narrower ones fall faster.
        double high = getMaxSigma() * FWHM_OVER_SIGMA;
        // 60 halvings shrink the interval below double precision.
        for (int n = 0; n < 60; n++) {
            double r = (low + high) / 2;
            double value = 0;
            for (double[] component : components) {
                double sigma = component[1];
                value += component[0] / (sigma * sigma) * Math.exp(-r * r / (2 * sigma * sigma));
            }
            // Tested against the same scaled sum as peak, so the comparison uses the same units.
            if (value > peak / 2) {
                low = r;
            } else {
                high = r;
            }
        }
        // low + high is twice the converged half width, i.e. the full width.
        return low + high;
    }

    /**
     * The flux in the rectangle [x1, x2] × [y1, y2] (arcsec, infinite bounds allowed).
     */
    public double rectangle(double x1, double x2, double y1, double y2) throws CalculationException {
        int samples = sourceX.length;
        double result = 0;
        for (double[] component : components) {
            double[] ax = new double[samples];
            double[] ay = new double[samples];
            for (int k = 0; k < samples; k++) {
                // Separable per axis: each factor is the 1-D Gaussian mass between the bounds for
                // the sample at sourceX[k]. sourceX serves for both axes.
                ax[k] = cumulative(x2 - sourceX[k], component[1]) - cumulative(x1 - sourceX[k], component[1]);
                ay[k] = cumulative(y2 - sourceX[k], component[1]) - cumulative(y1 - sourceX[k], component[1]);
            }
            double sum = 0;
            for (int k = 0; k < samples; k++) {
                for (int l = 0; l < samples; l++) {
                    sum += ax[k] * sourceWeights[k][l] * ay[l];
                }
            }
            result += component[0] * sum;
        }
        return result;
    }

    /**
     * The flux in the disk of the given radius centred on the source, summed over square cells
     * whose centre is inside the disk.
     */
    public double disk(double radius) throws CalculationException {
        // An 81×81 grid of cells a fortieth of the radius wide. A zero radius gives zero-width
        // cells and a flux of 0.
        double cell = radius / DISK_CELLS_PER_RADIUS;
        double[][] grid = grid(DISK_CELLS_PER_RADIUS, cell);
        double result = 0;
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid.length; j++) {
                // Cells count whole or not at all, so the disk edge is approximated to within a
                // cell.
                if (cell * Math.hypot(i - DISK_CELLS_PER_RADIUS, j - DISK_CELLS_PER_RADIUS) <= radius) {
                    result += grid[i][j];
                }
            }
        }
        return result;
    }

    /**
     * The flux in each square cell of a (2·halfWidth+1)² grid centred on the source, indexed
     * [x][y]. For each Gaussian component the cell integral of the PSF is separable, so the
     * convolution with the sampled profile is two matrix products.
     */
    public double[][] grid(int halfWidth, double cellSize) throws CalculationException {
        int size = 2 * halfWidth + 1;
        int samples = sourceX.length;
        double[][] result = new double[size][size];
        for (double[] component : components) {
            double weight = component[0];
            double sigma = component[1];
            // a[i][k]: fraction of a 1-D Gaussian centred on sample k that falls in column i.
            double[][] a = new double[size][samples];
            for (int k = 0; k < samples; k++) {
                // Each column edge's cumulative value is computed once and reused. The column
                // masses therefore sum exactly to the mass between the grid's outer edges.
                double previous = cumulative(((-halfWidth - 0.5) * cellSize) - sourceX[k], sigma);
                for (int i = 0; i < size; i++) {
                    double next = cumulative(((i - halfWidth + 0.5) * cellSize) - sourceX[k], sigma);
                    a[i][k] = next - previous;
                    previous = next;
                }
            }
            // t = a · weights, then result += weight · t · aᵀ
            double[][] t = new double[size][samples];
            for (int i = 0; i < size; i++) {
                for (int l = 0; l < samples; l++) {
                    double sum = 0;
                    for (int k = 0; k < samples; k++) {
                        sum += a[i][k] * sourceWeights[k][l];
                    }
                    t[i][l] = sum;
                }
            }
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    double sum = 0;
                    for (int l = 0; l < samples; l++) {
                        sum += t[i][l] * a[j][l];
                    }
                    // Components add with their PSF weights; with weights summing to 1, an
                    // infinite grid would hold the total flux.
                    result[i][j] += weight * sum;
                }
            }
        }
        return result;
    }

    private static double cumulative(double x, double sigma) throws CalculationException {
        // Infinite bounds map straight to the limits, so the error function is never evaluated at
        // them.
        if (Double.isInfinite(x)) {
            return x > 0 ? 1 : 0;
        }
        try {
            // The normal cumulative distribution Φ(x/σ), written with the error function.
            return 0.5 * (1 + Erf.erf(x / (Math.sqrt(2) * sigma)));
        } catch (MathException ex) {
            logger.error("Failed to calculate the error function", ex);
            throw new CalculationException(ex.getMessage());
        }
    }
}
