/*
 * Tests that the FITS importer reads a spectral cube's header values and turns chosen spaxels into
 * named spectra keyed by wavelength. Each test writes a cube with makeCube into a JUnit temporary
 * directory, builds an importer on its path, then calls readMetadata or readDatasets before
 * reading names and spectra back. A region filter picks the spaxels; left unset it yields only the
 * central one.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsFactory;
import nom.tam.util.BufferedFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FitsDataImporterTest {

	@TempDir
	Path tempDir;

	/**
	 * A 5 x 3 cube of 4 wavelengths (0.5 to 0.8 um) whose flux at (x, y, plane k) is
	 * 100x + 10y + k, so every spaxel has its own spectrum.
	 */
	static File makeCube(File file) throws Exception {
		// Indexed plane, row, column; x and y count from 1 as in the spaxel names, so they are
		// shifted down by one here.
		float[][][] cube = new float[4][3][5];
		for (int k = 0; k < 4; k++) {
			for (int y = 1; y <= 3; y++) {
				for (int x = 1; x <= 5; x++) {
					cube[k][y - 1][x - 1] = 100 * x + 10 * y + k;
				}
			}
		}
		BasicHDU<?> hdu = FitsFactory.hduFactory(cube);
		// These place plane k at 0.5 + 0.1k um along the third axis, with reference pixel 1 being
		// the first plane.
		hdu.addValue("CRVAL3", 0.5, "");
		hdu.addValue("CDELT3", 0.1, "");
		hdu.addValue("CRPIX3", 1.0, "");
		hdu.addValue("CUNIT3", "um", "");
		hdu.addValue("BUNIT", "erg/s/cm2/Angstrom", "");
		hdu.addValue("OBJECT", "NGC 1", "");
		Fits fits = new Fits();
		fits.addHDU(hdu);
		try (BufferedFile out = new BufferedFile(file, "rw")) {
			fits.write(out);
		}
		return file;
	}

	@Test
	void readsTheCentralSpectrumByDefault() throws Exception {
		FitsDataImporter importer = new FitsDataImporter(makeCube(tempDir.resolve("cube.fits").toFile()).getPath());
		assertEquals(15, importer.readMetadata());
		assertEquals("NGC 1", importer.getParameterValue("Name"));
		assertEquals("erg/s/cm2/Angstrom", importer.getUnitValue("FLUXUNIT"));

		assertEquals(1, importer.readDatasets(new RegionImportFilterImpl()));
		assertEquals(List.of("spaxel (3,2)"), importer.getDatasetNames());
		Map<Double, Double> spectrum = importer.getDataset("spaxel (3,2)");
		List<Double> wavelengths = List.copyOf(spectrum.keySet());
		assertEquals(4, wavelengths.size());
		for (int k = 0; k < 4; k++) {
			// 0.5 um is 5000 Angstrom and each 0.1 um step adds 1000, so plane 2 sits at 7000; the
			// centre spaxel (3,2) has flux 300 + 20 + k.
			assertEquals(5000.0 + 1000 * k, wavelengths.get(k), 1e-6);
			assertEquals(320.0 + k, spectrum.get(wavelengths.get(k)), 1e-9);
		}
	}

	@Test
	void readsARegion() throws Exception {
		FitsDataImporter importer = new FitsDataImporter(makeCube(tempDir.resolve("cube.fits").toFile()).getPath());
		RegionImportFilterImpl filter = new RegionImportFilterImpl();
		filter.setupCenter(5, 1);
		filter.setupSize(2, 2);
		// Clipped at the cube's edge: x 5 and 6, y 1 and 2 leave (5,1) and (5,2)
		assertEquals(2, importer.readDatasets(filter));
		assertEquals(List.of("spaxel (5,1)", "spaxel (5,2)"), importer.getDatasetNames());
		assertEquals(List.of(520.0, 521.0, 522.0, 523.0), List.copyOf(importer.getDataset("spaxel (5,2)").values()));

		// Centre (2,2) with size 3 spans x and y from 1 to 3, all inside the cube, so no clipping
		// and nine spaxels.
		filter.setupCenter(2, 2);
		filter.setupSize(3, 3);
		assertEquals(9, importer.readDatasets(filter));
	}

	@Test
	void refusesWhatIsNoCube() throws Exception {
		// A file that does not exist gives -1 from readMetadata rather than an exception.
		assertEquals(-1, new FitsDataImporter(tempDir.resolve("missing.fits").toString()).readMetadata());
	}
}
