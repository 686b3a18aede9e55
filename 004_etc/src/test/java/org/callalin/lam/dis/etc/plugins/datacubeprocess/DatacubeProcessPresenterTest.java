/*
 * Drives the data cube processing plug-in through Swing as a user would. Each test builds a
 * controller on a fresh data folder and shows the main window with a spectrograph session at a
 * fixed exposure time. It then opens the plug-in from the menu, picks a file and clicks the
 * plug-in's buttons. act posts each click to the event thread, and while the click has not
 * returned it answers dialogs: file choosers get chosenFile, and option pane messages are appended
 * to messages, so tests can compare the exact sequence. The assertions read the results windows,
 * ordered by the number after '#' in their titles, and the sources and datasets the controller
 * stored.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;
import org.callalin.lam.dis.etc.ui.swing.result.ResultsWindow;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as a user does: the main window on the program's controller and a new data
 * folder, the plug-in opened from the Plugins menu, the file picked in the file chooser, and the
 * messages answered. The session is a spectrograph with a fixed exposure time, the mode whose runs
 * give the signal to noise and total signal curves. Needs a display (xvfb-run).
 */
class DatacubeProcessPresenterTest {

	/**
	 * A fresh folder per test serves as the controller's data folder, so the datasets counted in
	 * one test cannot include those stored by an earlier one.
	 */
	@TempDir
	Path dataFolder;

	/**
	 * Holds the input files, kept apart from the controller's data folder.
	 */
	@TempDir
	Path tempDir;

	private EtcFrame etcFrame;
	private EtcController controller;
	/**
	 * Set by open to the showing plug-in window; a new test instance starts with it null.
	 */
	private DatacubeProcessFrame frame;
	private DatacubeProcessView view;
	/** The file the file chooser picks. */
	private File chosenFile;
	/** The messages the plug-in showed, in order. */
	private final List<String> messages = new ArrayList<String>();

	/**
	 * The property is set only when absent, so a value given on the command line wins, and it is
	 * set at most once per JVM.
	 */
	@BeforeAll
	static void keepTheConfigurationInATemporaryFolder() throws Exception {
		// The configuration is read from the etc.data folder once per program run
		if (System.getProperty("etc.data") == null) {
			System.setProperty("etc.data", Files.createTempDirectory("datacube-test").toString());
		}
	}

	/**
	 * The program's start on the new data folder, then the session set up in the main window.
	 */
	@BeforeEach
	void startMainWindow() throws Exception {
		// The holders are static, so each test points them at its own controller; otherwise the
		// previous test's controller would still answer.
		controller = new EtcController(dataFolder.toFile());
		InfoProviderHolder.setInfoProvider(controller);
		DatasetListenerHolder.setDatasetListener(controller);
		ObsParamListenerHolder.setObsParamListener(controller);
		// The default handler is used so that messages appear as option panes, which answerDialogs
		// can read and close.
		MessengerHolder.setDefaultHandler();
		EtcPanel.setSession(controller.getCurrentSession());
		// The session is changed on the event thread, and sessionModified makes the window pick up
		// the spectrograph type and the fixed exposure time.
		SwingUtilities.invokeAndWait(() -> {
			etcFrame = new EtcFrame(controller);
			controller.setFrame(etcFrame);
			Session session = controller.getCurrentSession();
			session.getInstrument().setInstrumentType(Instrument.InstrumentType.SPECTROGRAPH);
			session.getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
			etcFrame.sessionModified();
			etcFrame.setVisible(true);
		});
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Disposes every window, including results windows, dialogs and the plug-in frame. Without
		// this, resultsWindows and the frame search in the next test would also find windows left
		// from this one.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/**
	 * Runs the action on the event thread as a click does and answers the dialogs it opens until
	 * it returns: the file chooser picks {@link #chosenFile}, a message is noted and closed.
	 */
	private void act(final Runnable action) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// The array carries a throwable out of the lambda, since a captured local cannot be
		// assigned from inside it.
		final Throwable[] failure = new Throwable[1];
		// invokeLater rather than invokeAndWait, because the action may not return until its
		// dialogs are answered, and the test thread must stay free to answer them.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				done.countDown();
			}
		});
		// The whole action may take up to 120 s, which covers the simulation runs; past that the
		// test fails and lists the messages seen so far.
		long end = System.currentTimeMillis() + 120000;
		// Every 50 ms without completion, the test scans for open dialogs on the event thread and
		// answers them.
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			assertTrue(System.currentTimeMillis() < end, "timed out, messages " + messages);
			SwingUtilities.invokeAndWait(this::answerDialogs);
		}
		// An exception from the action is rethrown here with the messages attached, so the failure
		// shows what the plug-in reported before it.
		if (failure[0] != null) {
			throw new AssertionError("messages " + messages, failure[0]);
		}
	}

	/**
	 * Only showing JDialogs are handled, and a file chooser takes precedence over an option pane
	 * found in the same dialog. setValue on the pane closes a dialog built around it; the message
	 * is recorded through String.valueOf, so a non-string message is stored as its toString.
	 */
	private void answerDialogs() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				JFileChooser chooser = find((JDialog) window, JFileChooser.class);
				JOptionPane pane = find((JDialog) window, JOptionPane.class);
				if (chooser != null) {
					chooser.setSelectedFile(chosenFile);
					chooser.approveSelection();
				} else if (pane != null) {
					messages.add(String.valueOf(pane.getMessage()));
					pane.setValue(JOptionPane.OK_OPTION);
				}
			}
		}
	}

	/**
	 * Depth-first search in component order. It returns the first match found, or null if the
	 * subtree contains no component of that type.
	 */
	private static <T extends Component> T find(Container root, Class<T> type) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Opens the plug-in from the Plugins menu and picks the file.
	 */
	private void open(File file) throws Exception {
		// Takes the fourth menu as the Plugins menu and matches the item by a component name equal
		// to the plug-in frame's class name. If several match, the last one wins; if none matches,
		// item stays null and getText throws.
		JMenu plugins = etcFrame.getJMenuBar().getMenu(3);
		JMenuItem item = null;
		for (int i = 0; i < plugins.getItemCount(); i++) {
			if (DatacubeProcessFrame.class.getName().equals(plugins.getItem(i).getName())) {
				item = plugins.getItem(i);
			}
		}
		assertEquals("Data Cube Processing", item.getText());
		act(item::doClick);
		// After the click, the showing DatacubeProcessFrame is the plug-in window the menu item
		// opened.
		for (Window window : Window.getWindows()) {
			if (window instanceof DatacubeProcessFrame && window.isShowing()) {
				frame = (DatacubeProcessFrame) window;
			}
		}
		assertNotNull(frame);
		view = frame.getView();
		// Must be set before the click, because answerDialogs hands this file to the chooser.
		chosenFile = file;
		act(view.getBtnSelectFile()::doClick);
		// Checks that the chooser's selection reached the view as an absolute path.
		assertEquals(file.getAbsolutePath(), view.getTxtFilePath().getText());
	}

	/**
	 * The results windows in the order they were opened.
	 */
	private static List<ResultsWindow> resultsWindows() {
		// Keyed by the integer after the last '#', so for example "red: #2" gets key 2, and "#10"
		// sorts after "#2" as it would not in string order. A title without digits after its last
		// '#' makes parseInt throw.
		TreeMap<Integer, ResultsWindow> windows = new TreeMap<Integer, ResultsWindow>();
		for (Window window : Window.getWindows()) {
			if (window instanceof ResultsWindow && window.isShowing()) {
				String title = ((ResultsWindow) window).getTitle();
				windows.put(Integer.parseInt(title.substring(title.lastIndexOf('#') + 1)), (ResultsWindow) window);
			}
		}
		return new ArrayList<ResultsWindow>(windows.values());
	}

	private static XYSeriesCollection curves(ResultsWindow window, String resultName) {
		// The chart's dataset is cast to XYSeriesCollection, which the assertions need in order to
		// read the series by index.
		return (XYSeriesCollection) window.getCurveChart(resultName).getXYPlot().getDataset();
	}

	/**
	 * One results window per spectrum, each with its own curves, all of them overlaid in the first
	 * window's two charts; the curves of different spectra differ.
	 */
	private void assertOneWindowPerSpectrumAndOverlaidInTheFirst(int count) {
		// For each of the two results, the first window must hold count series keyed by the window
		// titles in opening order, each with more than one point. Later windows hold exactly one
		// series. Each y-value list goes into a set, and a set size equal to count proves no two
		// spectra gave the same curve.
		List<ResultsWindow> windows = resultsWindows();
		assertEquals(count, windows.size());
		for (String resultName : new String[]{EtcFrame.SIGNAL_TO_NOISE_RESULT, EtcFrame.TOTAL_SIGNAL_RESULT}) {
			XYSeriesCollection overlaid = curves(windows.get(0), resultName);
			assertEquals(count, overlaid.getSeriesCount(), resultName);
			HashSet<List<Number>> differentCurves = new HashSet<List<Number>>();
			for (int i = 0; i < count; i++) {
				XYSeries series = overlaid.getSeries(i);
				assertEquals(windows.get(i).getTitle(), series.getKey());
				assertTrue(series.getItemCount() > 1, resultName);
				List<Number> values = new ArrayList<Number>();
				for (int k = 0; k < series.getItemCount(); k++) {
					values.add(series.getY(k));
				}
				differentCurves.add(values);
				if (i > 0) {
					assertEquals(1, curves(windows.get(i), resultName).getSeriesCount());
				}
			}
			assertEquals(count, differentCurves.size(), resultName);
		}
	}

	@Test
	void csvFileGivesOneRunPerChosenColumn() throws Exception {
		// The header rows are followed by an X column and two flux columns. "flat" is a constant
		// 1e-16, while "red" is 1e-16·(λ/6000)³, so it is 1.25e-17 at 3000 Å and 8e-16 at 12000 Å.
		// This guarantees the two curves differ.
		File csv = tempDir.resolve("two spectra.csv").toFile();
		StringBuilder text = new StringBuilder("Name;Two\nAB Mag;20\nWaveRef;6000\nRedshift;0\n;;\n"
				+ "Wavelength Unit;\u00c5\nFlux Unit;erg/cm^2/s/\u00c5\n;;\nX;flat;red\n");
		// Steps of 100 from 3000 to 12000 Å give 91 rows.
		for (int wavelength = 3000; wavelength <= 12000; wavelength += 100) {
			text.append(wavelength).append(";1e-16;").append(1e-16 * Math.pow(wavelength / 6000.0, 3)).append('\n');
		}
		Files.write(csv.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		open(csv);

		// Choosing CSV makes the plug-in read the file's metadata, which fills in the flux unit
		// and shows the column panel.
		act(() -> view.getCmbFileFormat().setSelectedItem("CSV"));
		assertEquals("erg/cm^2/s/\u00c5", view.getTxtFluxUnit().getText());
		assertTrue(view.getPanelColumns().isVisible());
		// Set directly rather than through act, because editing the text opens no dialog.
		view.getTxtColumnsList().setText("1, 2");
		act(view.getBtnRunETC()::doClick);

		assertEquals(List.of("2 datasets from " + csv.getAbsolutePath(), "Simulation done"), messages);
		assertEquals(List.of("flat: #1", "red: #2"), List.of(resultsWindows().get(0).getTitle(), resultsWindows().get(1).getTitle()));
		assertOneWindowPerSpectrumAndOverlaidInTheFirst(2);
		// Each chosen column was stored as its own template under the name "Two 0".
		assertEquals(2, controller.getAvailableDatasetList(Dataset.Type.SPECTRAL_DIST_TEMPLATE, "Two 0").size());
		// The plug-in window closes itself after the runs.
		assertFalse(frame.isDisplayable());
	}

	@Test
	void fitsRegionGivesOneRunPerSpaxelEachWithItsOwnTemplate() throws Exception {
		// The cube's wavelengths cover the instrument's range
		SwingUtilities.invokeAndWait(() -> {
			// Done before open so that the plug-in sees the narrowed range when it reads the cube.
			controller.getCurrentSession().getInstrument().setRangeMin(5000);
			controller.getCurrentSession().getInstrument().setRangeMax(8000);
			etcFrame.sessionModified();
		});
		open(FitsDataImporterTest.makeCube(tempDir.resolve("cube.fits").toFile()));
		act(() -> view.getCmbFileFormat().setSelectedItem("FITS"));
		assertEquals("erg/s/cm2/Angstrom", view.getTxtFluxUnit().getText());
		// The upper middle of the first spectrum's 5000, 6000, 7000 and 8000 Å
		assertEquals(7000.0, Double.parseDouble(view.getTxtRefWavelength().getText()), 1e-6);

		view.getTxtMagnitude().setText("20");
		// A 2x2 region gives four spaxels, hence four runs and four templates.
		view.getCmbXYSize().setSelectedItem("2x2");
		act(view.getBtnRunETC()::doClick);

		// Compared against the view's own file path rather than the absolute path used in the CSV
		// tests.
		assertEquals("4 datasets from " + view.getFilepath(), messages.get(0));
		assertEquals(List.of("Simulation done"), messages.subList(1, messages.size()));
		assertOneWindowPerSpectrumAndOverlaidInTheFirst(4);
		// Each run had its own stored template as the source's spectrum; the source is saved
		assertEquals(4, controller.getAvailableDatasetList(Dataset.Type.SPECTRAL_DIST_TEMPLATE, "NGC 1 0").size());
		assertTrue(controller.getAvailableSourceList().contains(new ComponentInfo("NGC 1 0", null)));
		Source source = controller.getCurrentSession().getSource();
		assertEquals("NGC 1 0", source.getInfo().getName());
		assertEquals(20.0, source.getMagnitude());
		assertEquals(Source.SpectralDistributionType.TEMPLATE, source.getSpectralDistributionType());
		// The template keeps the flux unit that the cube declared
		assertEquals("erg/s/cm2/Angstrom",
				controller.getDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, source.getSpectralDistributionTemplate()).getYUnit());
		assertFalse(frame.isDisplayable());
	}

	@Test
	void spectraOutsideTheInstrumentRangeGiveNoCharts() throws Exception {
		// The samples run only from 100 to 200 Å in steps of 10 (11 rows), far outside the
		// instrument's range.
		File csv = tempDir.resolve("blue.csv").toFile();
		StringBuilder text = new StringBuilder("Name;Blue\nAB Mag;20\nWaveRef;150\n;;\nWavelength Unit;\u00c5\n;;\nX;a;b\n");
		for (int wavelength = 100; wavelength <= 200; wavelength += 10) {
			text.append(wavelength).append(";1e-16;2e-16\n");
		}
		Files.write(csv.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		open(csv);
		act(() -> view.getCmbFileFormat().setSelectedItem("CSV"));
		view.getTxtColumnsList().setText("1, 2");
		act(view.getBtnRunETC()::doClick);
		String outOfRange = "Tried to get a value from the SPECTRAL_DIST_TEMPLATE dataset, but the wavelength 4000.0 is out of range";
		// Each of the two runs reports the same error and produces no results window, yet the
		// batch still ends with "Simulation done".
		assertEquals(List.of("2 datasets from " + csv.getAbsolutePath(), outOfRange, outOfRange, "Simulation done"), messages);
		assertTrue(resultsWindows().isEmpty());
		assertFalse(frame.isDisplayable());
	}

	@Test
	void csvFileEndingBeforeItsHeaderOnlyWarns() throws Exception {
		// The file ends before the X row that starts the data.
		File csv = tempDir.resolve("cut.csv").toFile();
		Files.write(csv.toPath(), "Name;Cut\nAB Mag;20\n;;\nWavelength Unit;\u00c5\n".getBytes(StandardCharsets.UTF_8));
		open(csv);
		act(() -> view.getCmbFileFormat().setSelectedItem("CSV"));
		assertEquals(List.of("no metadata"), messages);
		// A failed read leaves no format selected.
		assertEquals(-1, view.getFileFormatIndex());
	}

	@Test
	void formatWithoutReaderOnlyWarns() throws Exception {
		open(FitsDataImporterTest.makeCube(tempDir.resolve("cube.fits").toFile()));
		// Kept so the test can show that the failed format choice left the session's source
		// untouched.
		Source source = controller.getCurrentSession().getSource();
		act(() -> view.getCmbFileFormat().setSelectedItem("HDF5"));
		assertEquals(List.of("no reader for the HDF5 format"), messages);
		assertEquals(-1, view.getFileFormatIndex());
		// Unlike a finished run, the warning leaves the plug-in window open.
		assertTrue(frame.isShowing());
		assertEquals(source, controller.getCurrentSession().getSource());
		assertTrue(resultsWindows().isEmpty());
	}
}
