package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.fits.Header;
import nom.tam.fits.ImageHDU;

import org.apache.log4j.Logger;

/**
 * Reads the spectra of a FITS data cube: the first image HDU with three axes, NAXIS1 and NAXIS2
 * being the spatial X and Y and NAXIS3 the wavelength. Each spaxel the filter accepts gives one
 * dataset named "spaxel (x,y)" (1-based positions), mapping wavelength in Å to the flux in the
 * cube's unit. The wavelength comes from CRVAL3, CDELT3 (or CD3_3) and CRPIX3, in the unit CUNIT3
 * (Å when absent). Parameter "Name" is OBJECT, or the file name without extension when there is no
 * OBJECT; unit "FLUXUNIT" is BUNIT. Non-finite flux values (blank pixels) are left out.
 */
class FitsDataImporter extends DataImporter<FitsDataImporter.RegionImportFilter> {

	/**
	 * Only the OBJECT value decides the "Name" parameter; the wavelength and flux keys come from
	 * the cube's own header.
	 */
	private static final Logger logger = Logger.getLogger(FitsDataImporter.class);

	public static final String NAME_PARAM = "Name";
	public static final String FLUX_UNIT = "FLUXUNIT";

	private final String dataFilePathname;

	private Map<String, String> parametersMap = null;
	private Map<String, String> unitsMap = null;
	private List<String> datasetNames = null;
	private Map<String, Map<Double, Double>> datasetsMap = null;

	public FitsDataImporter(String filepath) {
		this.dataFilePathname = filepath;
	}

	/**
	 * Reads the headers only. Returns the number of spectra of the cube, or -1 when the file
	 * holds no readable cube.
	 */
	@Override
	public int readMetadata() {
		return readMetaOrData(null);
	}

	@Override
	public int readDatasets(RegionImportFilter filter) {
		if (filter == null) {
			throw new IllegalArgumentException("filter is null");
		}
		return readMetaOrData(filter);
	}

	/**
	 * With a null filter only the parameters and units are read, and the spectra count of the cube
	 * returned. Otherwise the accepted spectra are read too and their count returned.
	 */
	private int readMetaOrData(RegionImportFilter filter) {
		try (Fits fits = new Fits(new File(dataFilePathname))) {
			ImageHDU cube = null;
			Header primaryHeader = null;
			// The first HDU read is the primary one. Its header is kept so OBJECT can still be
			// found there when the cube sits in an extension.
			for (BasicHDU<?> hdu = fits.readHDU(); hdu != null; hdu = fits.readHDU()) {
				if (primaryHeader == null) {
					primaryHeader = hdu.getHeader();
				}
				// Only an image with exactly three axes counts, so a 2D primary image is skipped.
				// The loop stops at the first cube, so any later cubes are never read.
				if (hdu instanceof ImageHDU && hdu.getAxes() != null && hdu.getAxes().length == 3) {
					cube = (ImageHDU) hdu;
					break;
				}
			}
			if (cube == null) {
				logger.warn("No data cube in " + dataFilePathname);
				return -1;
			}

			Header header = cube.getHeader();
			Double angstromsPerUnit = getAngstromsPerUnit(header.getStringValue("CUNIT3"));
			// Returning here leaves the maps from any earlier read in place, because nothing has
			// been stored yet.
			if (angstromsPerUnit == null) {
				logger.warn("Unknown wavelength unit " + header.getStringValue("CUNIT3") + " in " + dataFilePathname);
				return -1;
			}

			Map<String, String> paramsMap = new LinkedHashMap<String, String>();
			String name = header.getStringValue("OBJECT");
			if (name == null) {
				name = primaryHeader.getStringValue("OBJECT");
			}
			if (name == null) {
				// Only the last extension is removed: "m31.cube.fits" gives "m31.cube". A name
				// without a dot stays as it is.
				name = new File(dataFilePathname).getName().replaceFirst("\\.[^.]*$", "");
			}
			paramsMap.put(NAME_PARAM, name.trim());
			Map<String, String> unitsMap = new LinkedHashMap<String, String>();
			String bunit = header.getStringValue("BUNIT");
			unitsMap.put(FLUX_UNIT, (bunit != null) ? bunit.trim() : null);

			// The fields are replaced only after a cube with a known unit was found, so a failed
			// read keeps what an earlier read stored.
			parametersMap = paramsMap;
			this.unitsMap = unitsMap;

			// Java order of the axes is NAXIS3, NAXIS2, NAXIS1, so the kernel is [lambda][y][x].
			int[] axes = cube.getAxes();
			// axes[0] is NAXIS3 and axes[2] is NAXIS1, as explained below.
			int lambdaCount = axes[0];
			Size2D cubeSize = new Size2D(axes[2], axes[1]);
			if (filter == null) {
				// This counts every spaxel, whatever a later filter accepts: a 30 by 40 cube gives
				// 1200.
				return cubeSize.getWidth() * cubeSize.getHeight();
			}

			double crval = header.getDoubleValue("CRVAL3", 0);
			// CDELT3 takes precedence over CD3_3. Without either, the step is 1. Without CRVAL3
			// and CRPIX3, pixel 1 lies at 0.
			double cdelt = header.containsKey("CDELT3") ? header.getDoubleValue("CDELT3") : header.getDoubleValue("CD3_3", 1);
			double crpix = header.getDoubleValue("CRPIX3", 1);
			double[] wavelengths = new double[lambdaCount];
			// Example: CRVAL3 0.5, CDELT3 0.001, CRPIX3 1 and CUNIT3 um give 5000 Å for k = 0 and
			// 5010 Å for k = 1.
			for (int k = 0; k < lambdaCount; k++) {
				// FITS pixel k+1 lies (k + 1 - CRPIX3) steps from the reference value.
				wavelengths[k] = (crval + (k + 1 - crpix) * cdelt) * angstromsPerUnit;
			}
			// The physical value is raw * BSCALE + BZERO: raw 100 with BSCALE 2 and BZERO 10 gives
			// 210.
			double bscale = cube.getBScale();
			double bzero = cube.getBZero();
			Object kernel = cube.getKernel();

			List<String> dsetNames = new ArrayList<String>();
			Map<String, Map<Double, Double>> dsetsMap = new LinkedHashMap<String, Map<Double, Double>>();
			// y is the outer loop, so datasets are listed row by row: (1,1), (2,1), …, then (1,2).
			for (int y = 1; y <= cubeSize.getHeight(); y++) {
				for (int x = 1; x <= cubeSize.getWidth(); x++) {
					if (!filter.accept(x, y, cubeSize)) {
						continue;
					}
					// The TreeMap keeps wavelengths ascending even when CDELT3 is negative. Equal
					// wavelengths, as with a zero step, collapse to one entry, and the last value
					// wins.
					Map<Double, Double> spectrum = new TreeMap<Double, Double>();
					for (int k = 0; k < lambdaCount; k++) {
						// Reflective access works for any primitive kernel type (byte, short, int,
						// float, double), since Array.get boxes the value.
						Object plane = Array.get(kernel, k);
						double flux = ((Number) Array.get(Array.get(plane, y - 1), x - 1)).doubleValue() * bscale + bzero;
						if (!Double.isNaN(flux) && !Double.isInfinite(flux)) {
							spectrum.put(wavelengths[k], flux);
						}
					}
					// A spaxel whose values are all blank gives no dataset, so the count returned
					// can be lower than the number of accepted spaxels.
					if (!spectrum.isEmpty()) {
						String dsetName = "spaxel (" + x + "," + y + ")";
						dsetNames.add(dsetName);
						dsetsMap.put(dsetName, spectrum);
					}
				}
			}

			datasetNames = dsetNames;
			datasetsMap = dsetsMap;
			return dsetNames.size();
		} catch (FitsException | IOException e) {
			logger.warn("Failed to read " + dataFilePathname + ": " + e.getMessage(), e);
			return -1;
		}
	}

	/**
	 * The size of one unit of CUNIT3 in Å, or null for an unknown unit. An absent unit is taken
	 * as Å.
	 */
	private static Double getAngstromsPerUnit(String unit) {
		// Switching on a null string would throw a NullPointerException, so an absent CUNIT3 is
		// handled first.
		if (unit == null) {
			return 1.0;
		}
		// Surrounding spaces and letter case are ignored, so "NM" and " Angstrom " match.
		switch (unit.trim().toLowerCase()) {
			case "":
			case "angstrom":
			case "angstroms":
			case "a":
			case "\u00c5":
				return 1.0;
			// Factors are Å per unit: 1 nm = 10 Å, 1 µm = 1e4 Å, 1 m = 1e10 Å.
			case "nm":
				return 10.0;
			case "um":
			case "micron":
			case "microns":
				return 1e4;
			case "mm":
				return 1e7;
			case "cm":
				return 1e8;
			case "m":
				return 1e10;
			default:
				return null;
		}
	}

	@Override
	public List<String> getParameterNames() {
		// This is null until a read has stored the parameters. The list is a copy of the keys, so
		// callers cannot change the map through it.
		return (parametersMap == null) ? null : new ArrayList<String>(parametersMap.keySet());
	}

	@Override
	public String getParameterValue(String parameterName) {
		return (parametersMap == null) ? null : parametersMap.get(parameterName);
	}

	@Override
	public List<String> getUnitNames() {
		return (unitsMap == null) ? null : new ArrayList<String>(unitsMap.keySet());
	}

	@Override
	public String getUnitValue(String unitName) {
		return (unitsMap == null) ? null : unitsMap.get(unitName);
	}

	@Override
	public List<String> getDatasetNames() {
		// This is null until readDatasets has succeeded. The view is read-only.
		return (datasetNames == null) ? null : Collections.unmodifiableList(datasetNames);
	}

	@Override
	public Map<Double, Double> getDataset(String datasetName) {
		return (datasetsMap == null) ? null : datasetsMap.get(datasetName);
	}

	/**
	 * Chooses the spaxels to read. Positions are 1-based; cubeSize is the cube's spatial size,
	 * NAXIS1 by NAXIS2.
	 */
	public interface RegionImportFilter extends DataImporter.ImportFilter {
		/**
		 * Called once per spaxel of the cube with 1-based positions. Returning true means that
		 * spaxel's spectrum is read.
		 */
		boolean accept(int xPosition, int yPosition, Size2D cubeSize);
	}

}
