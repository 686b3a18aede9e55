/*
 * Tests how catalog objects are built from table rows in two ways. One is a single row of length-1
 * cells of mixed numeric types. The other is a three-row binary FITS table, written to a temporary
 * file and read back through InputCatalog. The checks cover the type codes, the refusal of an
 * unknown code, the line names taken from the columns, and the values of fixed and line columns.
 */
package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import nom.tam.fits.BinaryTableHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsFactory;
import nom.tam.util.BufferedFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CatalogObjectTest {

	@TempDir
	Path tempDir;

	@Test
	void objectTypeCodesAreMappedAndAnUnknownOneIsRefused() {
		// Cells as nom-tam-fits gives them: length-1 arrays of any numeric type
		Object[] row = {new int[]{42}, new double[]{150.5}, new double[]{2.25}, new short[]{3}, new int[]{0},
				new double[]{1.5}, new float[]{0.4f}, new float[]{22.5f}, new float[]{22.0f},
				new float[]{6563f}, new float[]{1e-16f}, new float[]{1e-29f}, new float[]{3.5f}};
		// Cell 3 holds the short 3, the third type code, so the object is a star.
		assertEquals(CatalogObject.ObjectType.STAR, new CatalogObject(7, row, List.of("Ha")).getType());

		// Only codes 1 to 3 exist, so 4 must make the constructor throw.
		row[3] = new int[]{4};
		assertThrows(IllegalArgumentException.class, () -> new CatalogObject(0, row, List.of("Ha")));
	}

	@Test
	void objectsFromAFitsCatalog() throws Exception {
		File file = tempDir.resolve("input.fits").toFile();
		// Binary tables are needed for the cast to BinaryTableHDU below to hold.
		FitsFactory.setUseAsciiTables(false);
		// Seventeen columns of three rows each: the nine fixed ones, then four per line for two
		// lines.
		BinaryTableHDU hdu = (BinaryTableHDU) FitsFactory.hduFactory(new Object[]{
			new int[]{1, 2, 3}, new double[]{10, 11, 12}, new double[]{-1, -2, -3}, new int[]{1, 2, 3}, new int[]{0, 0, 0},
			new float[]{0.5f, 1f, 0f}, new float[]{0.3f, 0f, 0f}, new float[]{21f, 22f, 23f}, new float[]{20f, 21f, 22f},
			new float[]{6563f, 6563f, 6563f}, new float[]{2e-16f, 1e-16f, 5e-17f}, new float[]{1e-30f, 1e-30f, 1e-30f}, new float[]{3f, 3f, 3f},
			new float[]{5007f, 5007f, 5007f}, new float[]{1e-16f, 2e-16f, 3e-16f}, new float[]{0f, 0f, 0f}, new float[]{2f, 2f, 2f}});
		String[] names = {"Id", "alpha", "delta", "type", "mod", "z", "Half_light_radius", "Mapp_J", "Mapp_H",
			"Lambda_Ha", "Flux_Ha", "Conti_Ha", "Disp_Ha", "Lambda_O_III", "Flux_O_III", "Conti_O_III", "Disp_O_III"};
		for (int i = 0; i < names.length; i++) {
			hdu.setColumnName(i, names[i], null);
		}
		Fits fits = new Fits();
		fits.addHDU(hdu);
		try (BufferedFile out = new BufferedFile(file, "rw")) {
			fits.write(out);
		}

		InputCatalog catalog = new InputCatalog(file);
		// Line names are the column names after the Lambda_ prefix, in column order.
		assertEquals(List.of("Ha", "O_III"), catalog.getEmissionLineNameList());
		List<CatalogObject> objects = new ArrayList<CatalogObject>();
		for (CatalogObject object : catalog) {
			objects.add(object);
		}
		catalog.close();
		assertEquals(3, objects.size());
		assertEquals(CatalogObject.ObjectType.GALAXY, objects.get(0).getType());
		assertEquals(CatalogObject.ObjectType.AGN, objects.get(1).getType());
		assertEquals(CatalogObject.ObjectType.STAR, objects.get(2).getType());
		assertEquals(0.3f, objects.get(0).getHalfLightRadius());
		// The third object's second line is O_III, with its wavelength and its third-row flux.
		assertEquals(5007f, objects.get(2).getEmissionLineList().get(1).getLambda());
		assertEquals(3e-16f, objects.get(2).getEmissionLineList().get(1).getFlux());
	}
}
