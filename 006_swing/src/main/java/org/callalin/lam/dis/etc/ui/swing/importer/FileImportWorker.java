package org.callalin.lam.dis.etc.ui.swing.importer;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.dataimportexport.DataImportExportFactory;
import org.callalin.lam.dis.etc.dataimportexport.DataImporter;
import org.callalin.lam.dis.etc.dataimportexport.InstrumentWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.ObsParamWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.SiteWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.SourceWithDatasets;
import org.callalin.lam.dis.etc.datamodel.ComponentType;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.plugins.NameExistsException;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;
import org.javatuples.Triplet;

/**
 * Imports the components chosen in the import tool. In the background each URL is read (copied to
 * a temporary file first unless it is a local file) with the data importer; then, on the event
 * dispatch thread, the datasets the file carries and the component are stored through the
 * controller. An imported component is stored by making it the session's and saving that under
 * its own name, so the last one of each kind imported is the one the session uses afterwards. The progress monitor follows the files; at the end the failures are
 * reported in one message, the main window is refreshed and the dialog closed.
 */
class FileImportWorker extends SwingWorker<Object, String> {

	private static Logger logger = Logger.getLogger(FileImportWorker.class);

	private ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

	private final Component parent;
	private final ProgressMonitor monitor;
	private final List<Triplet<ComponentType, String, URL>> files = new ArrayList<Triplet<ComponentType, String, URL>>();
	private final List<String> errors = new ArrayList<String>();
	private final EtcController controller;

	/**
	 * @param parent the import dialog, whose owner is the main window; it is closed at the end
	 * @param monitor shows the progress, 0 to 100
	 * @param instruments (name, description, URL) of each file of each kind
	 */
	FileImportWorker(Component parent, final ProgressMonitor monitor, List<Triplet<String, String, URL>> instruments,
			List<Triplet<String, String, URL>> sites, List<Triplet<String, String, URL>> sources,
			List<Triplet<String, String, URL>> obsParams) {
		this.parent = parent;
		this.monitor = monitor;
		// parent must be a Window whose owner is the EtcFrame, or this cast throws.
		this.controller = ((EtcFrame) ((Window) parent).getOwner()).getController();
		// This order is the import order. Within one kind, the last file imported is the one the
		// session keeps.
		add(ComponentType.INSTRUMENT, instruments);
		add(ComponentType.SITE, sites);
		add(ComponentType.SOURCE, sources);
		add(ComponentType.OBS_PARAM, obsParams);
		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// SwingWorker fires property changes on the event dispatch thread, where the
				// monitor is updated.
				if ("progress".equals(evt.getPropertyName())) {
					monitor.setProgress((Integer) evt.getNewValue());
				}
			}
		});
	}

	private void add(ComponentType type, List<Triplet<String, String, URL>> components) {
		for (Triplet<String, String, URL> component : components) {
			// Only the name, used in messages, and the URL are kept; the table's description is
			// dropped.
			files.add(new Triplet<ComponentType, String, URL>(type, component.getValue0(), component.getValue2()));
		}
	}

	@Override
	protected Object doInBackground() throws Exception {
		for (int i = 0; i < files.size(); i++) {
			// Cancelling is checked before each file. The file under way finishes, and files
			// already stored stay stored.
			if (monitor.isCanceled()) {
				break;
			}
			Triplet<ComponentType, String, URL> file = files.get(i);
			publish(MessageFormat.format(bundle.getString("IMPORT_PROGRESS_NOTE"), file.getValue1()));
			try {
				importFile(file.getValue0(), file.getValue2());
			} catch (Exception e) {
				logger.warn("Import of " + file.getValue2() + " failed", e);
				errors.add(MessageFormat.format(bundle.getString("IMPORT_FAILED"), file.getValue1(), e.getMessage()));
			}
			// Integer percent of the files done. With 3 files this gives 33, 66, then 100. With no
			// files the loop never runs, so there is no division by zero.
			setProgress((i + 1) * 100 / files.size());
		}
		return null;
	}

	@Override
	protected void process(List<String> notes) {
		// Notes published together arrive in one batch; only the latest is shown.
		monitor.setNote(notes.get(notes.size() - 1));
	}

	@Override
	protected void done() {
		// Runs on the event dispatch thread after the loop ends, whether it finished or was
		// cancelled.
		monitor.close();
		if (errors.isEmpty()) {
			MessengerHolder.getMessenger(parent).info(bundle.getString("IMPORT_DONE"));
		} else {
			// All failures appear in one message, one per line.
			MessengerHolder.getMessenger(parent).error(String.join("\n", errors));
		}
		controller.sessionModified();
		((Window) parent).dispose();
	}

	private void importFile(ComponentType type, URL url) throws Exception {
		File file = toFile(url);
		DataImporter importer = DataImportExportFactory.getDataImporter();
		// The name and description are the file's own.
		switch (type) {
			case INSTRUMENT: {
				final InstrumentWithDatasets instrument = importer.importInstrumentFromDataFile(file, null);
				store(new Dataset[] {instrument.getTransmissionDataset(), instrument.getFilterTransmissionDataset(),
						instrument.getFwhmDataset(), instrument.getPsfDoubleGaussianFwhm1Dataset(),
						instrument.getPsfDoubleGaussianFwhm2Dataset(), instrument.getPsfSizeFunctionDataset(),
						instrument.getSpectralResolutionDataset()}, new Runnable() {
							public void run() {
								controller.getCurrentSession().setInstrument(instrument);
								controller.saveCurrentInstrumentAs(instrument.getInfo());
							}
						});
				break;
			}
			case SITE: {
				final SiteWithDatasets site = importer.importSiteFromFile(file, null);
				List<Dataset> datasets = new ArrayList<Dataset>();
				datasets.add(site.getGalacticProfileDataset());
				datasets.add(site.getZodiacalProfileDataset());
				datasets.add(site.getSkyAbsorptionDataset());
				datasets.add(site.getSkyExtinctionDataset());
				datasets.add(site.getAtmosphericTransmissionDataset());
				datasets.addAll(site.getSkyEmissionDatasetMap().values());
				store(datasets.toArray(new Dataset[0]), new Runnable() {
					public void run() {
						controller.getCurrentSession().setSite(site);
						controller.saveCurrentSiteAs(site.getInfo());
					}
				});
				break;
			}
			case SOURCE: {
				final SourceWithDatasets source = importer.importSourceFromFile(file, null);
				store(new Dataset[] {source.getSpectralDistributionTemplateDataset()}, new Runnable() {
					public void run() {
						// Saving the session's source under its own name stores it.
						controller.getCurrentSession().setSource(source);
						controller.saveCurrentSourceAs(source.getInfo());
					}
				});
				break;
			}
			case OBS_PARAM: {
				final ObsParamWithDatasets obsParam = importer.importObsParamFromFile(file, null);
				store(new Dataset[] {obsParam.getExtraSignalDatasetDataset(), obsParam.getExtraBackgroundNoiseDatasetDataset()},
						new Runnable() {
							public void run() {
								controller.getCurrentSession().setObsParam(obsParam);
								controller.saveCurrentObsParamAs(obsParam.getInfo());
							}
						});
				break;
			}
		}
	}

	/**
	 * On the event dispatch thread, stores the datasets the file carries (a dataset of the same
	 * name already stored in the component's namespace is kept), then the component.
	 */
	private void store(final Dataset[] datasets, final Runnable storeComponent) throws Exception {
		// A one-element array carries the exception out of the anonymous class. Rethrown on the
		// background thread, it makes importFile fail, so the file is listed as failed.
		final Exception[] failure = new Exception[1];
		// The worker waits until the event dispatch thread has stored the file. So files are
		// stored one at a time, in order, and the controller is used only on that thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// Datasets go first. If storing one fails for another reason than its name,
					// the component is not stored.
					storeDatasets(datasets);
					storeComponent.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	private void storeDatasets(Dataset[] datasets) throws Exception {
		List<Dataset> skyEmission = new ArrayList<Dataset>();
		for (Dataset dataset : datasets) {
			// Datasets a file does not carry are null and skipped.
			if (dataset == null) {
				continue;
			}
			// Members of a multi-dataset are gathered, not stored one by one.
			if (dataset.getType().isMultiDataset()) {
				skyEmission.add(dataset);
				continue;
			}
			try {
				controller.createDataset(dataset.getType(), dataset.getInfo(), dataset.getXUnit(), dataset.getYUnit(), dataset.getData());
			} catch (NameExistsException e) {
				logger.info(e.getMessage() + " The stored one is kept.");
			}
		}
		// The members of a multi-dataset (the sky emission, one per option) are stored together.
		if (!skyEmission.isEmpty()) {
			// The map keeps the members in the order given. A repeated option keeps its first
			// position but takes the later data.
			Map<String, Map<Double, Double>> members = new LinkedHashMap<String, Map<Double, Double>>();
			for (Dataset member : skyEmission) {
				members.put(member.getOption(), member.getData());
			}
			// The type, info and units of the first member serve for all members.
			Dataset first = skyEmission.get(0);
			try {
				controller.createMultiDataset(first.getType(), first.getInfo(), first.getXUnit(), first.getYUnit(), members);
			} catch (NameExistsException e) {
				logger.info(e.getMessage() + " The stored one is kept.");
			}
		}
	}

	/**
	 * @return the local file of a file: URL, else a temporary copy of what the URL serves
	 */
	private static File toFile(URL url) throws Exception {
		if ("file".equals(url.getProtocol())) {
			// A file: URL is read in place. A URL that is not a valid URI throws here, and the
			// file is reported as failed.
			return new File(url.toURI());
		}
		// The temporary copy is deleted when the JVM exits, not after the import.
		File file = File.createTempFile("etc-import-", ".xml");
		file.deleteOnExit();
		try (InputStream in = url.openStream()) {
			// createTempFile has already made the file, so without REPLACE_EXISTING the copy would
			// fail with FileAlreadyExistsException.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}
}
