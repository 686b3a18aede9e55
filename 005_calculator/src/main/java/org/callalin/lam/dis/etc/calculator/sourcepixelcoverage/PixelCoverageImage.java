package org.callalin.lam.dis.etc.calculator.sourcepixelcoverage;

import java.io.File;

import nom.tam.fits.Fits;
import nom.tam.util.BufferedFile;

import org.callalin.lam.dis.etc.datamodel.Image;

/**
 * The detector pixels a source covers at one wavelength: 1 for a pixel of the aperture, 0 for the
 * others. The source is centred on the middle pixel. Besides the image, it keeps the fractions of
 * the source flux that fall in the central pixel and in the whole aperture, so the simulated signal
 * is computed from the same pixels that are counted.
 */
public class PixelCoverageImage implements Image<Byte> {

    private final byte[][] data; // [y][x], row 0 at the bottom
    private final int activePixelCount;
    private final double centralPixelFraction;
    private final double apertureFraction;
    private final double apertureRadius;

    /**
     * The array is stored as given, not copied. The active pixel count is taken once here, so
     * later writes to the array change the pixels but not the count.
     */
    public PixelCoverageImage(byte[][] data, double centralPixelFraction, double apertureFraction, double apertureRadius) {
        this.data = data;
        int count = 0;
        for (byte[] row : data) {
            for (byte value : row) {
                if (value != 0) {
                    count++;
                }
            }
        }
        this.activePixelCount = count;
        this.centralPixelFraction = centralPixelFraction;
        this.apertureFraction = apertureFraction;
        this.apertureRadius = apertureRadius;
    }

    @Override
    public int getWidth() {
        // An empty image has width 0. Otherwise the width comes from the first row, so all rows
        // are expected to be the same length.
        return data.length == 0 ? 0 : data[0].length;
    }

    @Override
    public int getHeight() {
        return data.length;
    }

    @Override
    public Byte getData(int x, int y) {
        // Indexed [y][x]. A coordinate outside the image throws ArrayIndexOutOfBoundsException.
        return data[y][x];
    }

    @Override
    public Byte getMaxValue() {
        // Pixels are only 0 or 1, so the maximum is 1, or 0 for an image with no active pixel.
        return (byte) (activePixelCount > 0 ? 1 : 0);
    }

    @Override
    public int getActivePixelCount() {
        return activePixelCount;
    }

    /**
     * @return the fraction of the source flux in the central pixel; for an extended source given
     *         by its peak surface brightness, the flux per unit of that surface brightness, in arcsec²
     */
    public double getCentralPixelFraction() {
        return centralPixelFraction;
    }

    /**
     * @return the fraction of the source flux in the active pixels, same convention as
     *         {@link #getCentralPixelFraction()}
     */
    public double getApertureFraction() {
        return apertureFraction;
    }

    /**
     * @return the radius of the aperture, in arcsec
     */
    public double getApertureRadius() {
        return apertureRadius;
    }

    @Override
    public void exportToFits(File file) throws Exception {
        // FITS rows run from the bottom up, as the rows of this image do.
        Fits fits = new Fits();
        fits.addHDU(Fits.makeHDU(data));
        BufferedFile out = new BufferedFile(file, "rw");
        try {
            fits.write(out);
        } finally {
            // Closed in finally so the file is released even when the write fails.
            out.close();
        }
    }
}
