package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;
import org.callalin.lam.dis.etc.plugins.PluginFrame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the presenter and model as the frame joins them, against a recording host and a view
 * whose messages are collected instead of shown. Needs a display (the frame is a JFrame).
 */
class DatacubeProcessPresenterTest {

	@TempDir
	Path tempDir;

	static class RecordingView extends DatacubeProcessView {
		String filepath;
		final List<String> messages = new ArrayList<String>();

		@Override
		String getFilepath() {
			return filepath;
		}

		@Override
		void displayWarning(String message) {
			messages.add("warning: " + message);
		}

		@Override
		void displayInformation(String message) {
			messages.add("info: " + message);
		}

		@Override
		void displayError(String message) {
			messages.add("error: " + message);
		}
	}

	static class RecordingHost implements PluginCommunicator {
		final Session session = new Session();
		final List<DatasetInfo> createdDatasets = new ArrayList<DatasetInfo>();
		final List<Map<Double, Double>> createdData = new ArrayList<Map<Double, Double>>();
		final List<DatasetInfo> simulatedTemplates = new ArrayList<DatasetInfo>();
		final List<String> overlays = new ArrayList<String>();
		ComponentInfo savedSource;

		public Session getCurrentSession() { return session; }
		public Dataset getDataset(Dataset.Type type, DatasetInfo dataFile, String name) { return null; }
		public List<DatasetInfo> getAvailableDatasetList(Dataset.Type type, String category) { return Collections.emptyList(); }
		public void createDataset(Dataset.Type type, DatasetInfo dataset, String xUnit, String yUnit, Map<Double, Double> flux) {
			createdDatasets.add(dataset);
			createdData.add(flux);
		}
		public void createMultiDataset(Dataset.Type type, DatasetInfo dataset, String xUnit, String yUnit, Map<String, Map<Double, Double>> datasetList) { }
		public void sessionModified() { }
		public Instrument loadInstrument(ComponentInfo instr) { return null; }
		public List<ComponentInfo> getAvailableInstrumentList() { return Collections.emptyList(); }
		public Site loadSite(ComponentInfo source) { return null; }
		public List<ComponentInfo> getAvailableSiteList() { return Collections.emptyList(); }
		public void saveCurrentSourceAs(ComponentInfo source) { savedSource = source; }
		public List<ComponentInfo> getAvailableSourceList() { return Collections.emptyList(); }
		public ObsParam loadObsParam(ComponentInfo obsParam) { return null; }
		public List<ComponentInfo> getAvailableObsParamList() { return Collections.emptyList(); }
		public CalculationResults runSimulation() {
			// A run takes time; the model names datasets by the millisecond
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
			}
			Source source = session.getSource();
			assertEquals(Source.SpectralDistributionType.TEMPLATE, source.getSpectralDistributionType());
			simulatedTemplates.add(source.getSpectralDistributionTemplate());
			return new CalculationResults();
		}
		public void showResults(CalculationResults results) { }
		public String showResults(CalculationResults results, String windowTitle) { return "window " + windowTitle; }
		public void plotSignalToNoiseChart(String address, CalculationResults results) { }
		public void plotTotalSignalChart(String address, CalculationResults results) { }
		public void importInSignalToNoiseChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults) {
			overlays.add("SNR " + importedAddress + " -> " + address);
		}
		public void importInTotalSignalChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults) {
			overlays.add("signal " + importedAddress + " -> " + address);
		}
	}

	private RecordingHost host;
	private RecordingView view;
	private PluginFrame frame;

	private void open(File file) {
		host = new RecordingHost();
		view = new RecordingView();
		view.filepath = file.getPath();
		frame = new PluginFrame() {
			@Override
			protected void initialize(PluginCommunicator communicator) {
			}
		};
		DatacubeProcessModel model = new DatacubeProcessModel();
		model.setup(host);
		new DatacubeProcessPresenter(view, model).setup(frame, host);
	}

	@Test
	void oneRunPerSpaxelEachWithItsOwnTemplate() throws Exception {
		open(FitsDataImporterTest.makeCube(tempDir.resolve("cube.fits").toFile()));
		view.getCmbFileFormat().setSelectedItem("FITS");
		assertEquals("erg/s/cm2/Angstrom", view.getTxtFluxUnit().getText());
		// The upper middle of the first spectrum's 5000, 6000, 7000 and 8000 Å
		assertEquals(7000.0, Double.parseDouble(view.getTxtRefWavelength().getText()), 1e-6);

		view.getCmbXYSize().setSelectedItem("2x2");
		view.getBtnRunETC().doClick();

		assertEquals(4, host.createdDatasets.size());
		// Each run sees the dataset created just before it as the source's template
		assertEquals(host.createdDatasets, host.simulatedTemplates);
		assertEquals(4, new HashSet<DatasetInfo>(host.simulatedTemplates).size());
		assertEquals(4, new HashSet<Map<Double, Double>>(host.createdData).size());
		assertEquals("NGC 1 0", host.savedSource.getName());
		assertEquals(6, host.overlays.size());
		assertFalse(frame.isDisplayable());
	}

	@Test
	void formatWithoutReaderOnlyWarns() throws Exception {
		open(FitsDataImporterTest.makeCube(tempDir.resolve("cube.fits").toFile()));
		view.getCmbFileFormat().setSelectedItem("HDF5");
		assertEquals(List.of("warning: no reader for the HDF5 format"), view.messages);
		assertEquals(-1, view.getFileFormatIndex());
		assertTrue(host.createdDatasets.isEmpty());
	}
}
