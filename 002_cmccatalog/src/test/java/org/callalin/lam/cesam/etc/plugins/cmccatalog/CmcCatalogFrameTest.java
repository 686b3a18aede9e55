/*
 * Runs the catalog plug-in frame end to end against a controller built on a fresh temporary data
 * folder. Each test writes a three-row FITS binary table of object parameters and line
 * measurements, calls frame.run on it, and reads the output FITS back to check its columns and
 * values. Error dialogs are diverted into a list by overriding displayError, so tests check
 * messages rather than the screen. The frame must be initialized with the controller before run
 * and is disposed after every test.
 */
package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import nom.tam.fits.BinaryTableHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsFactory;
import nom.tam.util.BufferedFile;

import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.ui.swing.EtcFrameTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in's run with the program's controller on a new data folder, on a catalog of three
 * objects with the lines Ha and O_III. Needs a display (xvfb-run).
 */
class CmcCatalogFrameTest {

	/**
	 * The controller's data folder, so every test starts from a new folder's default session.
	 */
	@TempDir
	File dataFolder;

	/**
	 * Holds the input catalog and the output FITS file of each test.
	 */
	@TempDir
	File folder;

	private EtcController controller;
	private CmcCatalogFrame frame;
	private final List<String> errors = new ArrayList<String>();

	@BeforeEach
	void start() {
		controller = new EtcController(dataFolder);
		// Overriding displayError collects messages instead of showing them, so
		// wrongColumnNameIsRefused can count and read them.
		frame = new CmcCatalogFrame() {
			@Override
			protected void displayError(String message) {
				errors.add(message);
			}
		};
		frame.initialize(controller);
	}

	@AfterEach
	void stop() {
		// Releases the frame's window so windows do not pile up across tests.
		frame.dispose();
	}

	/**
	 * @return the text of the frame's status line
	 */
	private String status() {
		// Looks the label up by its component name; the cast assumes that component is a JLabel.
		return ((JLabel) EtcFrameTest.findByName(frame.getContentPane(), "statusLabel")).getText();
	}

	/**
	 * Object 2's Ha flux is four times object 1's (4e-16 / 1e-16), which the signal ratio check in
	 * runCatalog relies on.
	 */
	private static final float[] HA_FLUX = {1e-16f, 4e-16f, 2e-16f};

	/**
	 * Column names in the order of the arrays in catalog(); index 11 is Conti_Ha, the name
	 * wrongColumnNameIsRefused replaces.
	 */
	private static final String[] NAMES = {"Id", "alpha", "delta", "type", "mod", "z", "Half_light_radius", "Mapp_J", "Mapp_H",
		"Lambda_Ha", "Flux_Ha", "Conti_Ha", "Disp_Ha", "Lambda_O_III", "Flux_O_III", "Conti_O_III", "Disp_O_III"};

	/**
	 * Objects 1 and 2 are point sources at the same redshift, object 2's Ha four times brighter;
	 * object 3 is extended (10 pixels of 0.03 arcsec).
	 */
	private File catalog(String name, String[] columnNames, float[] haFlux) throws Exception {
		File file = new File(folder, name);
		// Without binary tables the factory would not yield the BinaryTableHDU the next cast
		// expects.
		FitsFactory.setUseAsciiTables(false);
		// Each array is one column of three rows, in NAMES order; haFlux becomes the Flux_Ha
		// column at index 10.
		BinaryTableHDU hdu = (BinaryTableHDU) FitsFactory.hduFactory(new Object[]{
			new int[]{1, 2, 3}, new double[]{150.1, 150.2, 150.3}, new double[]{2.1, 2.2, 2.3}, new int[]{1, 2, 1}, new int[]{0, 0, 0},
			new float[]{0.3f, 0.3f, 0.2f}, new float[]{0f, 0f, 10f}, new float[]{22f, 21f, 22.5f}, new float[]{21.5f, 20.5f, 22f},
			new float[]{6563f, 6563f, 6563f}, haFlux, new float[]{1e-30f, 1e-30f, 1e-30f}, new float[]{3f, 3f, 3f},
			new float[]{5007f, 5007f, 5007f}, new float[]{2e-16f, 1e-16f, 5e-17f}, new float[]{1e-30f, 1e-30f, 1e-30f}, new float[]{2f, 2f, 2f}});
		for (int i = 0; i < columnNames.length; i++) {
			hdu.setColumnName(i, columnNames[i], null);
		}
		Fits fits = new Fits();
		fits.addHDU(hdu);
		try (BufferedFile out = new BufferedFile(file, "rw")) {
			fits.write(out);
		}
		return file;
	}

	private static float[] column(BinaryTableHDU table, String name) throws Exception {
		// findColumn gives a negative index for a missing column; the name as message tells which
		// one. The cast assumes a float column, so int columns such as Id are read directly.
		int index = table.findColumn(name);
		assertTrue(index >= 0, name);
		return (float[]) table.getColumn(index);
	}

	/**
	 * Runs the catalog and reads the output back.
	 */
	private BinaryTableHDU runCatalog() throws Exception {
		// Keeps the session's objects and values from before the run, to check that run hands them
		// back unchanged.
		Session session = controller.getCurrentSession();
		Source source = session.getSource();
		ObsParam obsParam = session.getObsParam();
		ObsParam.FixedParameter fixedParameter = obsParam.getFixedParameter();
		double snrLambda = obsParam.getSnrLambda();
		File output = new File(folder, "output.fits");

		// On a false result the collected error messages become the failure text.
		assertTrue(frame.run(catalog("input.fits", NAMES, HA_FLUX), output), errors.toString());
		assertEquals(List.of(), errors);
		assertTrue(status().startsWith("3 objects written to output.fits."), status());

		// the session is given back
		assertSame(source, session.getSource());
		assertSame(obsParam, session.getObsParam());
		assertEquals(fixedParameter, obsParam.getFixedParameter());
		assertEquals(snrLambda, obsParam.getSnrLambda());

		Fits fits = new Fits(output);
		BinaryTableHDU table = (BinaryTableHDU) fits.getHDU(1);
		assertEquals(3, table.getNRows());
		// 9 object columns carried from the input plus 11 per line (4 input, 7 results) for Ha and
		// O_III gives 31.
		assertEquals(9 + 2 * 11, table.getNCols());
		assertEquals(3, ((int[]) table.getColumn(table.findColumn("Id")))[2]);
		assertEquals(6563f, column(table, "Lambda_Ha")[0]);
		assertEquals(4e-16f, column(table, "Flux_Ha")[1]);
		assertEquals(10f, column(table, "Half_light_radius")[2]);
		for (String line : new String[]{"Ha", "O_III"}) {
			for (int row = 0; row < 3; row++) {
				String where = line + " row " + row;
				float snr = column(table, "SNR_" + line)[row];
				assertTrue(snr > 0 && snr < 1e4, where + " SNR " + snr);
				assertTrue(column(table, "Signal_" + line)[row] > 0, where);
				// a new data folder's site has no sky, zodiacal or galactic light
				assertTrue(column(table, "BG_" + line)[row] >= 0, where);
				assertTrue(column(table, "Detector_" + line)[row] > 0, where);
				// Sim_BG must match BG within 0.1% of BG.
				assertEquals(column(table, "BG_" + line)[row], column(table, "Sim_BG_" + line)[row], 1e-3 * column(table, "BG_" + line)[row], where);
				assertEquals(0f, column(table, "Extra_BG_" + line)[row], where);
				assertTrue(((int[]) table.getColumn(table.findColumn("N_Pix_" + line)))[row] > 0, where);
			}
		}
		// Object 2's Ha is four times brighter than object 1's, all else equal
		assertTrue(column(table, "SNR_Ha")[1] > column(table, "SNR_Ha")[0]);
		// Same redshift and point source, so the signal scales with flux: 4e-16 / 1e-16 = 4,
		// within 1e-3.
		assertEquals(4, column(table, "Signal_Ha")[1] / column(table, "Signal_Ha")[0], 1e-3);
		assertEquals(column(table, "BG_Ha")[0], column(table, "BG_Ha")[1], 1e-3 * column(table, "BG_Ha")[0]);
		fits.getStream().close();
		return table;
	}

	@Test
	void catalogWithAnImager() throws Exception {
		// A new data folder's session starts with an imaging instrument.
		assertEquals(Instrument.InstrumentType.IMAGING, controller.getCurrentSession().getInstrument().getInstrumentType());
		runCatalog();
	}

	@Test
	void catalogWithASpectrograph() throws Exception {
		controller.getCurrentSession().getInstrument().setInstrumentType(Instrument.InstrumentType.SPECTROGRAPH);
		controller.getCurrentSession().getInstrument().setFilterTransmission(null);
		BinaryTableHDU table = runCatalog();
		// the results are at each line's observed wavelength, so the brighter O_III of object 1
		// also has the higher SNR
		assertTrue(column(table, "SNR_O_III")[0] > column(table, "SNR_O_III")[1]);
	}

	@Test
	void lineTheSimulationRefusesIsWrittenWithZeroResults() throws Exception {
		File output = new File(folder, "output.fits");
		// the emission line calculator refuses a zero flux
		assertTrue(frame.run(catalog("input.fits", NAMES, new float[]{1e-16f, 0f, 2e-16f}), output));
		assertTrue(status().startsWith("3 objects written to output.fits; 1 lines could not be simulated"), status());
		Fits fits = new Fits(output);
		BinaryTableHDU table = (BinaryTableHDU) fits.getHDU(1);
		assertEquals(3, table.getNRows());
		// The refused line is written with zero results while the same row's other line is still
		// simulated.
		assertEquals(0f, column(table, "SNR_Ha")[1]);
		assertTrue(column(table, "SNR_Ha")[0] > 0);
		// Object 2's O_III has a nonzero flux, so it is simulated despite the refused Ha.
		assertTrue(column(table, "SNR_O_III")[1] > 0);
		fits.getStream().close();
	}

	@Test
	void wrongColumnNameIsRefused() throws Exception {
		String[] names = NAMES.clone();
		// Renames Conti_Ha, so the error must name both the expected and the found column.
		names[11] = "Continuum_Ha";
		File output = new File(folder, "output.fits");
		assertFalse(frame.run(catalog("input.fits", names, HA_FLUX), output));
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).contains("Conti_Ha") && errors.get(0).contains("Continuum_Ha"), errors.get(0));
		assertEquals("The catalog was not processed.", status());
		// No output file and a session that still has its source show that a refused catalog
		// leaves things as they were.
		assertFalse(output.exists());
		assertNotNull(controller.getCurrentSession().getSource());
	}
}
