package org.callalin.lam.dis.etc.plugins.datacubeprocess;

/**
 * Accepts the spaxels of a rectangle of the cube, given by its central spaxel and its size.
 * Positions are 1-based, as in FITS. Without a centre the cube's central spaxel is used, and
 * without a size one spaxel, so the default filter takes the central spectrum only. For an even
 * size the centre is the lower of the two middle spaxels: size 2 at X=5 covers 5 and 6, size 4
 * covers 4 to 7.
 */
public class RegionImportFilterImpl implements FitsDataImporter.RegionImportFilter {

	private DataImporter.Point2D center = null;
	/**
	 * The default size of 1 by 1 spaxel gives a single spectrum.
	 */
	private DataImporter.Size2D size = new DataImporter.Size2D(1, 1);

	public void setupCenter(int xCenter, int yCenter) {
		center = new DataImporter.Point2D(xCenter, yCenter);
	}

	public void setupSize(int width, int height) {
		size = new DataImporter.Size2D(width, height);
	}

	@Override
	public boolean accept(int xPosition, int yPosition, DataImporter.Size2D cubeSize) {
		// (n + 1) / 2 is the middle of 1..n, the lower middle one when n is even.
		int xCenter = (center != null) ? center.getxPosition() : (cubeSize.getWidth() + 1) / 2;
		int yCenter = (center != null) ? center.getyPosition() : (cubeSize.getHeight() + 1) / 2;
		// Example: width 3 at centre 5 gives xFirst 4 and covers 4 to 6.
		int xFirst = xCenter - (size.getWidth() - 1) / 2;
		int yFirst = yCenter - (size.getHeight() - 1) / 2;
		// The end is exclusive. A zero or negative size accepts nothing, and a rectangle outside
		// the cube matches no spaxel.
		return xPosition >= xFirst && xPosition < xFirst + size.getWidth()
				&& yPosition >= yFirst && yPosition < yFirst + size.getHeight();
	}

}
