package org.callalin.lam.dis.etc.datamodel;

import java.io.File;

/**
 * A two-dimensional image result, for example the pixels a source covers on the detector.
 * Coordinates are 0-based; row 0 is the bottom row.
 * @param <T> the pixel value type
 */
public interface Image<T extends Number>
{
	/**
	 * Width is the column count and bounds x in getData. Height is the row count and bounds y.
	 */
	int getWidth();

	int getHeight();

	/**
	 * @param x column, 0 to getWidth() - 1
	 * @param y row, 0 to getHeight() - 1, 0 at the bottom
	 * @return the pixel value
	 */
	T getData(int x, int y);

	/**
	 * @return the largest pixel value, used to scale the grey levels of a display
	 */
	T getMaxValue();

	/**
	 * @return the number of pixels whose value is not zero
	 */
	int getActivePixelCount();

	/**
	 * Writes the image as the primary HDU of a FITS file.
	 * @param file the file to write
	 * @throws Exception if the file cannot be written
	 */
	void exportToFits(File file) throws Exception;
}
