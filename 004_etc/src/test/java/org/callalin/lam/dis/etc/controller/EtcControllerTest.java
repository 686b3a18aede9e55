/*
 * Tests the controller's component and dataset jobs on an empty data folder, one fresh controller
 * per test. Each test writes its input text files with file() and calls the controller through the
 * static holders, as the panels do, so the holders must point at the current controller. A
 * replacement message handler records every error message in errors, and tests assert on that
 * count to tell a refused action from a silent one. The static handler, the holders and the panel
 * session outlive a test, so start sets them, stop restores the handler, and startController
 * rebinds the rest after a new controller is built.
 */
package org.callalin.lam.dis.etc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.ui.generic.DatasetListener;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProvider;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListener;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.MessageHandler;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the panels, the dataset tool and the main window, done through the holders the
 * start sets to the controller, on a temporary data folder and without a window.
 */
class EtcControllerTest
{
	/**
	 * JUnit gives each test a new empty folder, so every controller built on it sees a first start
	 * unless the test itself stored something there earlier.
	 */
	@TempDir
	File dataFolder;

	/**
	 * Kept apart from dataFolder so the imported text files never mix with what the controller
	 * stores.
	 */
	@TempDir
	File inputFolder;

	/**
	 * Replaced by startController in the restart test, after which the holders point at the new
	 * instance.
	 */
	private EtcController controller;
	/**
	 * JUnit Jupiter makes a new test instance per test method, so each test starts with an empty
	 * list.
	 */
	private final List<String> errors = new ArrayList<String>();

	@BeforeEach
	void start()
	{
		// Set before the controller is built so that no dialog opens: info messages are dropped,
		// errors are recorded in order, and every input request gets null.
		MessengerHolder.setHandler(new MessageHandler()
		{
			@Override
			public void info(Component parent, String message)
			{
			}

			@Override
			public void error(Component parent, String message)
			{
				errors.add(message);
			}

			@Override
			public String requestInput(Component parent, String message, List<String> options)
			{
				return null;
			}
		});
		// Runs after the handler is in place, so any error raised while the controller starts is
		// already recorded.
		controller = startController();
	}

	@AfterEach
	void stop()
	{
		// Puts the default handler back so that no later test class still writes into this
		// instance's list.
		MessengerHolder.setDefaultHandler();
	}

	/**
	 * As the start does, without the main window.
	 */
	private EtcController startController()
	{
		EtcController started = new EtcController(dataFolder);
		// Without these three calls the holders would keep the controller of an earlier test or of
		// the first start, and calls through them would act on the wrong data folder.
		InfoProviderHolder.setInfoProvider(started);
		DatasetListenerHolder.setDatasetListener(started);
		ObsParamListenerHolder.setObsParamListener(started);
		// The panels read the session from this static field, so it must be the new controller's
		// session.
		EtcPanel.setSession(started.getCurrentSession());
		return started;
	}

	private File file(String name, String content) throws IOException
	{
		File file = new File(inputFolder, name);
		// Overwrites any earlier file of the same name; the content is written as UTF-8.
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static List<String> names(List<?> infos)
	{
		// Compares items by their toString, which the assertions show to be "namespace.name", or
		// the bare name for a dataset with a null namespace.
		List<String> names = new ArrayList<String>();
		for (Object info : infos)
		{
			names.add(info.toString());
		}
		return names;
	}

	@Test
	void firstStartGivesComponentsNamedNew()
	{
		Session session = controller.getCurrentSession();
		// An empty data folder gives all four session components the name "new".
		assertEquals("new", session.getInstrument().getInfo().getName());
		assertEquals("new", session.getSite().getInfo().getName());
		assertEquals("new", session.getSource().getInfo().getName());
		assertEquals("new", session.getObsParam().getInfo().getName());
		assertEquals(Arrays.asList("new"), names(InfoProviderHolder.getInfoProvider().getAvailableObsParamList()));
		// The first obs param is written to disk at start, not only held in memory.
		assertTrue(new File(dataFolder, "obsparams/new.xml").isFile());
	}

	@Test
	void obsParamNewSaveReloadSaveAsLoad() throws IOException
	{
		ObsParamListener listener = ObsParamListenerHolder.getObsParamListener();
		Session session = controller.getCurrentSession();

		// Creating makes the new obs param current and adds it to the list, which the assertion
		// expects ordered by name: "deep" before "new".
		listener.createNewObsParam(new ComponentInfo("deep", "Deep field"));
		assertEquals("deep", session.getObsParam().getInfo().getName());
		assertEquals(Arrays.asList("deep", "new"), names(InfoProviderHolder.getInfoProvider().getAvailableObsParamList()));

		session.getObsParam().setSnr(42);
		listener.saveCurrentObsParam();
		// SNR 42 is saved, then changed to 7 in memory only; reloading reads the stored file, so
		// 42 comes back.
		session.getObsParam().setSnr(7);
		listener.reloadCurrentObsParam();
		assertEquals(42, session.getObsParam().getSnr());

		// The dataset goes into the "deep" namespace, and the obs param then refers to it by name
		// and namespace only.
		DatasetListenerHolder.getDatasetListener().importFromFile(file("extra.txt", "5000 1\n6000 2\n"), Dataset.Type.EXTRA_SIGNAL,
				new DatasetInfo("extra", "deep", "extra signal"), Dataset.DataType.FUNCTION);
		session.getObsParam().setExtraSignalDataset(new DatasetInfo("extra", "deep", null));
		// Save As renames the obs param, and the test expects the extra-signal reference moved to
		// the "deeper" namespace, with a dataset listed there as "deeper.extra".
		listener.saveCurrentObsParamAs(new ComponentInfo("deeper", "Deeper field"));
		assertEquals("deeper", session.getObsParam().getInfo().getName());
		assertEquals(new DatasetInfo("extra", "deeper", null), session.getObsParam().getExtraSignalDataset());
		assertEquals(Arrays.asList("deeper.extra"),
				names(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.EXTRA_SIGNAL, "deeper")));

		// Loading by name alone: the description and SNR come from the stored "deep" file, not
		// from the ComponentInfo passed in.
		listener.loadObsParam(new ComponentInfo("deep", null));
		assertEquals("deep", session.getObsParam().getInfo().getName());
		assertEquals("Deep field", session.getObsParam().getInfo().getDescription());
		assertEquals(42, session.getObsParam().getSnr());

		assertTrue(errors.isEmpty(), errors.toString());
		// A second obs param named "deep" is refused with exactly one error.
		listener.createNewObsParam(new ComponentInfo("deep", "again"));
		assertEquals(1, errors.size());
	}

	@Test
	void importedDatasetsAreListedByNamespace() throws IOException
	{
		DatasetListener listener = DatasetListenerHolder.getDatasetListener();
		InfoProvider provider = InfoProviderHolder.getInfoProvider();
		// The file has a "#" header line and three data lines, and the dataset read from it holds
		// 3 points.
		File file = file("filter.txt", "# lambda transmission\n4000 0.5\n5000 0.6\n6000 0.55\n");

		listener.importFromFile(file, Dataset.Type.FILTER_TRANSMISSION, new DatasetInfo("mirror", "new", "mirror"), Dataset.DataType.FUNCTION);
		listener.importFromFile(file, Dataset.Type.FILTER_TRANSMISSION, new DatasetInfo("flat", null, "generic"), Dataset.DataType.FUNCTION);
		// The imports cover namespace "new", the generic null namespace and a namespace "other";
		// the last one is of another type.
		listener.importFromFile(file, Dataset.Type.FILTER_TRANSMISSION, new DatasetInfo("other", "other", null), Dataset.DataType.FUNCTION);
		listener.importFromFile(file, Dataset.Type.FWHM, new DatasetInfo("fwhm", "new", null), Dataset.DataType.FUNCTION);

		// For namespace "new" the list holds that namespace's datasets and the generic ones, but
		// not those of "other" or of another type. With "" every dataset of the type is listed.
		assertEquals(Arrays.asList("new.mirror", "flat"), names(provider.getAvailableDatasetList(Dataset.Type.FILTER_TRANSMISSION, "new")));
		assertEquals(Arrays.asList("flat", "new.mirror", "other.other"),
				names(provider.getAvailableDatasetList(Dataset.Type.FILTER_TRANSMISSION, "")));
		// A null type gives an empty list.
		assertTrue(provider.getAvailableDatasetList(null, "new").isEmpty());

		Dataset mirror = controller.getDataset(Dataset.Type.FILTER_TRANSMISSION, new DatasetInfo("mirror", "new", null));
		// The file names no units, so the x unit Å here and the y unit arcsec for the FWHM dataset
		// come from the dataset type.
		assertEquals(Units.ANGSTROM, mirror.getXUnit());
		assertEquals(3, mirror.getData().size());
		assertEquals("mirror", mirror.getInfo().getDescription());
		assertEquals(Units.ARCSEC, controller.getDataset(Dataset.Type.FWHM, new DatasetInfo("fwhm", "new", null)).getYUnit());
		assertTrue(errors.isEmpty(), errors.toString());
	}

	@Test
	void fileThatIsNotADatasetGivesAMessage() throws IOException
	{
		DatasetInfo info = new DatasetInfo("bad", "new", null);
		// The header line passes, but "hello world" is not numeric, so the import fails with one
		// error and stores nothing under that info.
		DatasetListenerHolder.getDatasetListener().importFromFile(file("bad.txt", "lambda flux\nhello world\n"),
				Dataset.Type.SPECTRAL_DIST_TEMPLATE, info, Dataset.DataType.FUNCTION);

		assertEquals(1, errors.size());
		assertNull(controller.getDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, info));

		// Previewing with a null info and a null data type adds a second error.
		DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, null, null);
		assertEquals(2, errors.size());
	}

	@Test
	void datasetToolDeletesCopiesAndExports() throws IOException
	{
		DatasetListener listener = DatasetListenerHolder.getDatasetListener();
		DatasetInfo template = new DatasetInfo("vega", "new", "Vega");
		listener.importFromFile(file("vega.txt", "4000 1e-15\n5000 2e-15\n"), Dataset.Type.SPECTRAL_DIST_TEMPLATE, template,
				Dataset.DataType.TEMPLATE);

		DatasetInfo generic = new DatasetInfo("vega", null, "Vega for all");
		// The copy goes to the generic namespace and keeps the template data type and the y unit
		// erg/cm²/s/Å of the original.
		listener.copyToNamespace(Dataset.Type.SPECTRAL_DIST_TEMPLATE, template, generic);
		Dataset copy = controller.getDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, generic);
		assertEquals(Units.getErgPerCm2PerSecPerAngstrom(), copy.getYUnit());
		assertEquals(Dataset.DataType.TEMPLATE, copy.getDataType());

		// An empty file as the export target; exporting and re-importing it as "again" must give
		// the same points, a round trip.
		File exported = file("exported.txt", "");
		listener.exportToFile(exported, Dataset.Type.SPECTRAL_DIST_TEMPLATE, generic);
		listener.importFromFile(exported, Dataset.Type.SPECTRAL_DIST_TEMPLATE, new DatasetInfo("again", null, null),
				Dataset.DataType.TEMPLATE);
		assertEquals(copy.getData(), controller.getDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, new DatasetInfo("again", null, null)).getData());

		// Deleting the "new" original and "again" leaves only the generic copy "vega".
		listener.deleteDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, new DatasetInfo("vega", "new", null));
		listener.deleteDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, new DatasetInfo("again", null, null));
		assertEquals(Arrays.asList("vega"),
				names(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.SPECTRAL_DIST_TEMPLATE, "")));
		assertTrue(errors.isEmpty(), errors.toString());

		// "again" is already gone, so deleting it again gives exactly one error.
		listener.deleteDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, new DatasetInfo("again", null, null));
		assertEquals(1, errors.size());
	}

	@Test
	void mainWindowLoadsComponentsAndSavesTheSourceAs() throws Exception
	{
		Map<Double, Double> spectrum = new TreeMap<Double, Double>();
		spectrum.put(4000.0, 1.0);
		spectrum.put(5000.0, 2.0);
		// Created from a map with explicit units, so no file is read.
		controller.createDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, new DatasetInfo("cube", "new", null), Units.ANGSTROM,
				Units.getErgPerCm2PerSecPerAngstrom(), spectrum);
		Session session = controller.getCurrentSession();
		session.getSource().setSpectralDistributionTemplate(new DatasetInfo("cube", "new", null));
		session.getSource().setMagnitude(17);

		// As with obs params, Save As moves the template reference into the new "galaxy"
		// namespace.
		controller.saveCurrentSourceAs(new ComponentInfo("galaxy", "A galaxy"));
		assertEquals("galaxy", session.getSource().getInfo().getName());
		assertEquals(new DatasetInfo("cube", "galaxy", null), session.getSource().getSpectralDistributionTemplate());

		controller.loadSource(new ComponentInfo("new", null));
		assertEquals("new", session.getSource().getInfo().getName());
		assertEquals(controller.getAvailableSourceList(), Arrays.asList(new ComponentInfo("galaxy", null), new ComponentInfo("new", null)));
		// loadSource returns the loaded source, so the magnitude 17 saved under "galaxy" can be
		// checked directly.
		assertEquals(17, controller.loadSource(new ComponentInfo("galaxy", null)).getMagnitude());
		assertEquals("new", controller.loadInstrument(new ComponentInfo("new", null)).getInfo().getName());
		assertEquals("new", controller.loadSite(new ComponentInfo("new", null)).getInfo().getName());

		// a component that is not stored leaves the session as it was
		assertEquals("galaxy", controller.loadSource(new ComponentInfo("missing", null)).getInfo().getName());
		// Loading "missing" is the only step in this test that raises an error.
		assertEquals(1, errors.size());
	}

	@Test
	void componentsAndDatasetsSurviveARestart() throws IOException
	{
		// A generic dataset with a null namespace, so it is listed under every namespace, "kept"
		// included.
		DatasetListenerHolder.getDatasetListener().importFromFile(file("noise.txt", "5000 3\n6000 4\n"),
				Dataset.Type.EXTRA_BACKGROUND_NOISE, new DatasetInfo("noise", null, "generic noise"), Dataset.DataType.FUNCTION);
		ObsParamListener listener = ObsParamListenerHolder.getObsParamListener();
		listener.createNewObsParam(new ComponentInfo("kept", "Kept"));
		ObsParam obsParam = controller.getCurrentSession().getObsParam();
		obsParam.setSnr(12);
		obsParam.setExtraBackgroundNoiseDataset(new DatasetInfo("noise", null, null));
		listener.saveCurrentObsParam();

		// A second controller on the same data folder stands in for a restart; startController
		// also rebinds the holders to it.
		controller = startController();

		ObsParam restored = controller.getCurrentSession().getObsParam();
		// The test expects the restarted session to open the obs param saved last, with the values
		// that were stored.
		assertEquals("kept", restored.getInfo().getName());
		assertEquals("Kept", restored.getInfo().getDescription());
		assertEquals(12, restored.getSnr());
		DatasetInfo noise = restored.getExtraBackgroundNoiseDataset();
		assertNotNull(noise);
		// The reference stays generic after the round trip through the stored file, and the
		// description comes from the dataset itself.
		assertNull(noise.getNamespace());
		assertEquals("generic noise", noise.getDescription());
		Dataset dataset = controller.getDataset(Dataset.Type.EXTRA_BACKGROUND_NOISE, noise);
		// The y unit e-/s/Å is set by the dataset type, since the imported file names no units.
		assertEquals(Units.getElectronsPerSecPerAngstrom(), dataset.getYUnit());
		assertEquals(Double.valueOf(4), dataset.getData().get(6000.0));
		assertFalse(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.EXTRA_BACKGROUND_NOISE, "kept").isEmpty());
		assertTrue(errors.isEmpty(), errors.toString());
	}
}
