package org.callalin.lam.dis.etc.controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.SimulationFactory;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.dataimportexport.DataExporter;
import org.callalin.lam.dis.etc.dataimportexport.DataImportExportFactory;
import org.callalin.lam.dis.etc.dataimportexport.DataImporter;
import org.callalin.lam.dis.etc.dataimportexport.DatasetImpl;
import org.callalin.lam.dis.etc.dataimportexport.InstrumentWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.ObsParamWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.SiteWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.SourceWithDatasets;
import org.callalin.lam.dis.etc.dataimportexport.WrongFormatException;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.ComponentType;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetProvider;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.InstrumentImpl;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParamImpl;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.SiteImpl;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.datamodel.SourceImpl;
import org.callalin.lam.dis.etc.plugins.CalculationFailed;
import org.callalin.lam.dis.etc.plugins.DatasetCreationException;
import org.callalin.lam.dis.etc.plugins.NameExistsException;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;
import org.callalin.lam.dis.etc.ui.generic.DatasetListener;
import org.callalin.lam.dis.etc.ui.generic.InfoProvider;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListener;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;
import org.javatuples.Unit;

/**
 * The program's controller: it holds the current session and keeps the stored components and
 * datasets in a data folder, behind the holders the panels use and the plugin communicator.
 * <p>
 * Layout of the data folder:
 * <ul>
 * <li>{@code instruments/}, {@code sites/}, {@code sources/}, {@code obsparams/}: one component
 * XML file per component, {@code <name>.xml}, with the datasets it refers to as graphs;</li>
 * <li>{@code datasets/<TYPE>/Generic/} for the datasets of no component and
 * {@code datasets/<TYPE>/namespaces/<component>/} for the others: per dataset a
 * {@code <name>.properties} (description, units, data type, options of a multi-dataset) and one
 * two-column file {@code <name>.<i>.txt} per member;</li>
 * <li>{@code session.properties}: the names of the components the session used last.</li>
 * </ul>
 * File names are the URL-encoded names. Failures of the user's actions are reported through the
 * messenger, never thrown.
 */
public class EtcController implements InfoProvider, DatasetListener, ObsParamListener, PluginCommunicator, DatasetProvider
{
	private static final Logger logger = Logger.getLogger(EtcController.class);
	private static final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

	/** The name of the components created on a first start, which the dataset tool hides. */
	private static final String NEW_COMPONENT_NAME = "new";
	private static final String GENERIC_FOLDER = "Generic";
	private static final String NAMESPACES_FOLDER = "namespaces";
	private static final String DATASETS_FOLDER = "datasets";
	private static final String SESSION_FILE = "session.properties";
	private static final String COMPONENT_EXTENSION = ".xml";
	private static final String DATASET_EXTENSION = ".properties";

	/**
	 * dataFolder: created on the first write; a missing folder only means nothing is stored yet.
	 */
	private final File dataFolder;
	private final Session session = new Session();
	/**
	 * frame: null until Main sets it after the constructor has run; sessionModified skips the
	 * refresh while it is null.
	 */
	private EtcFrame frame;

	/** The stored components of each kind by name. */
	private final Map<ComponentType, Map<String, ComponentInfo>> components =
			new EnumMap<ComponentType, Map<String, ComponentInfo>>(ComponentType.class);
	/** The stored datasets of each type by their info. */
	private final Map<Dataset.Type, Map<DatasetInfo, StoredDataset>> datasets =
			new EnumMap<Dataset.Type, Map<DatasetInfo, StoredDataset>>(Dataset.Type.class);

	/**
	 * A stored dataset: its info (with the description) and its members by option, the single
	 * member of a dataset that is not a multi-dataset under the option null.
	 */
	private static class StoredDataset
	{
		private final DatasetInfo info;
		/**
		 * Insertion order matters: write numbers the member files in this order, and readDatasets
		 * rebuilds it from option.<i>.
		 */
		private final Map<String, Dataset> members = new LinkedHashMap<String, Dataset>();

		StoredDataset(DatasetInfo info)
		{
			this.info = info;
		}
	}

	/**
	 * Reads the stored components and datasets of the data folder (created when missing) and
	 * fills the session with the components used last, or on a first start with new components
	 * named "new".
	 */
	public EtcController(File dataFolder)
	{
		this.dataFolder = dataFolder;
		// The dataset map of every type is filled before anything is read, so datasets.get(type)
		// is never null anywhere in this class.
		for (Dataset.Type type : Dataset.Type.values())
		{
			datasets.put(type, new HashMap<DatasetInfo, StoredDataset>());
		}
		// Datasets are read before components, because reading a component looks its datasets up
		// in the store and stores a carried one only when nothing matches.
		readDatasets();
		for (ComponentType kind : ComponentType.values())
		{
			// A TreeMap, so the available lists come out sorted by name (case sensitive).
			components.put(kind, new TreeMap<String, ComponentInfo>());
			readComponents(kind);
		}
		// The session needs both stores, so it is filled last.
		startSession();
	}

	public void setFrame(EtcFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public Session getCurrentSession()
	{
		return session;
	}

	/**
	 * Refreshes the main window, if there is one.
	 */
	@Override
	public void sessionModified()
	{
		if (frame != null)
		{
			frame.sessionModified();
		}
	}

	/*===========================================================================
	Units
	===========================================================================*/

	/**
	 * @return the x and y units the calculators expect for a dataset of the given type, the
	 *         units given to a dataset read from a plain file
	 */
	private static String[] getDefaultUnits(Dataset.Type type)
	{
		// Example: a FWHM dataset read from a plain file gets x in Angstrom and y in arcsec.
		switch (type)
		{
		case FWHM:
		case PSF_DOUBLE_GAUSSIAN_FWHM_1:
		case PSF_DOUBLE_GAUSSIAN_FWHM_2:
		case PSF_SIZE_FUNCTION:
			return new String[] {Units.ANGSTROM, Units.ARCSEC};
		case SPECTRAL_DIST_TEMPLATE:
			return new String[] {Units.ANGSTROM, Units.getErgPerCm2PerSecPerAngstrom()};
		case SKY_EMISSION:
		case GALACTIC:
		case ZODIACAL:
			return new String[] {Units.ANGSTROM, Units.getErgPerCm2PerSecPerAngstromPerArcsec2()};
		case EXTRA_SIGNAL:
		case EXTRA_BACKGROUND_NOISE:
			return new String[] {Units.ANGSTROM, Units.getElectronsPerSecPerAngstrom()};
		default:
			// transmissions, absorption, extinction and the resolving power have no y unit
			return new String[] {Units.ANGSTROM, ""};
		}
	}

	/*===========================================================================
	InfoProvider
	===========================================================================*/

	@Override
	public List<ComponentInfo> getAvailableInstrumentList()
	{
		return storedList(ComponentType.INSTRUMENT);
	}

	@Override
	public List<ComponentInfo> getAvailableSiteList()
	{
		return storedList(ComponentType.SITE);
	}

	@Override
	public List<ComponentInfo> getAvailableSourceList()
	{
		return storedList(ComponentType.SOURCE);
	}

	@Override
	public List<ComponentInfo> getAvailableObsParamList()
	{
		return storedList(ComponentType.OBS_PARAM);
	}

	private List<ComponentInfo> storedList(ComponentType kind)
	{
		// A copy, so callers cannot change the store.
		return new ArrayList<ComponentInfo>(components.get(kind).values());
	}

	/**
	 * @return with a component name, the datasets of that namespace followed by the generic
	 *         ones; with "", every dataset of the type; with a null type, an empty list
	 */
	@Override
	public List<DatasetInfo> getAvailableDatasetList(Dataset.Type type, String namespace)
	{
		// With namespace "VLT": the datasets of "VLT", then the generic ones, each part sorted by
		// name; datasets of other namespaces are left out. With a null namespace only the generic
		// ones come back.
		List<DatasetInfo> list = new ArrayList<DatasetInfo>();
		if (type == null)
		{
			return list;
		}
		List<DatasetInfo> generic = new ArrayList<DatasetInfo>();
		for (StoredDataset stored : datasets.get(type).values())
		{
			String datasetNamespace = stored.info.getNamespace();
			if ("".equals(namespace) || (datasetNamespace != null && datasetNamespace.equals(namespace)))
			{
				list.add(stored.info);
			}
			else if (datasetNamespace == null)
			{
				generic.add(stored.info);
			}
		}
		// Sorts by toString, ignoring case.
		Comparator<DatasetInfo> byName = new Comparator<DatasetInfo>()
		{
			@Override
			public int compare(DatasetInfo first, DatasetInfo second)
			{
				return first.toString().compareToIgnoreCase(second.toString());
			}
		};
		Collections.sort(list, byName);
		Collections.sort(generic, byName);
		// With "" the generic datasets are already in the list.
		if (!"".equals(namespace))
		{
			list.addAll(generic);
		}
		return list;
	}

	/*===========================================================================
	DatasetProvider
	===========================================================================*/

	@Override
	public Dataset getDataset(Dataset.Type type, DatasetInfo info)
	{
		return getDataset(type, info, null);
	}

	/**
	 * Also PluginCommunicator's getDataset, whose third argument is the option as well.
	 *
	 * @param option the member of a multi-dataset, null for a single dataset
	 */
	@Override
	public Dataset getDataset(Dataset.Type type, DatasetInfo info, String option)
	{
		if (type == null || info == null)
		{
			return null;
		}
		StoredDataset stored = datasets.get(type).get(info);
		// A multi-dataset has no member under null unless one was stored with that option, so the
		// two-argument getDataset finds nothing for it.
		return stored == null ? null : stored.members.get(option);
	}

	/*===========================================================================
	DatasetListener
	===========================================================================*/

	/**
	 * Reads a two-column file with the units of {@link #getDefaultUnits(Dataset.Type)} and stores
	 * it under the info's namespace.
	 */
	@Override
	public void importFromFile(File file, Dataset.Type type, DatasetInfo info, Dataset.DataType dataType)
	{
		// Duplicates are refused before the file is read.
		if (datasets.get(type).containsKey(info))
		{
			error("CONTROLLER_DATASET_EXISTS", type, info);
			return;
		}
		String[] units = getDefaultUnits(type);
		try
		{
			Dataset dataset = DataImportExportFactory.getDataImporter().importDatasetFromFile(file, type, info, units[0], units[1], dataType);
			StoredDataset stored = new StoredDataset(info);
			stored.members.put(null, dataset);
			// store keeps the dataset in memory even when writing its files fails; the failure is
			// only reported.
			store(type, stored);
			logger.info("Imported the " + type + " dataset " + info + " from " + file);
		}
		catch (WrongFormatException e)
		{
			error("CONTROLLER_DATASET_WRONG_FORMAT", file, e.getMessage());
		}
		catch (IOException e)
		{
			error("CONTROLLER_DATASET_READ_FAILED", file, e.getMessage());
		}
		// Refreshes after a failure too.
		sessionModified();
	}

	@Override
	public void previewDataset(Dataset.Type type, DatasetInfo info, String option)
	{
		if (info == null)
		{
			error("CONTROLLER_DATASET_NONE");
			return;
		}
		Dataset dataset = getDataset(type, info, option);
		if (dataset == null)
		{
			error("CONTROLLER_DATASET_MISSING", type, info);
			return;
		}
		frame.previewDataset(dataset);
	}

	@Override
	public void deleteDataset(Dataset.Type type, DatasetInfo info)
	{
		StoredDataset stored = datasets.get(type).remove(info);
		if (stored == null)
		{
			error("CONTROLLER_DATASET_MISSING", type, info);
			return;
		}
		// The files are found from the stored info's namespace and name.
		deleteFiles(type, stored.info);
		logger.info("Deleted the " + type + " dataset " + info);
		sessionModified();
	}

	@Override
	public void exportToFile(File file, Dataset.Type type, DatasetInfo info)
	{
		if (getDataset(type, info) == null)
		{
			error("CONTROLLER_DATASET_MISSING", type, info);
			return;
		}
		try
		{
			DataImportExportFactory.getDataExporter().exportDatasetToFile(file, type, info, this);
		}
		catch (IOException e)
		{
			error("CONTROLLER_DATASET_WRITE_FAILED", type, info, e.getMessage());
		}
	}

	@Override
	public void copyToNamespace(Dataset.Type type, DatasetInfo from, DatasetInfo to)
	{
		StoredDataset source = datasets.get(type).get(from);
		if (source == null)
		{
			error("CONTROLLER_DATASET_MISSING", type, from);
			return;
		}
		if (datasets.get(type).containsKey(to))
		{
			error("CONTROLLER_DATASET_EXISTS", type, to);
			return;
		}
		// The copy's members are new DatasetImpl objects carrying the target info.
		store(type, copy(type, source, to));
		logger.info("Copied the " + type + " dataset " + from + " to " + to);
		sessionModified();
	}

	/*===========================================================================
	ObsParamListener
	===========================================================================*/

	/**
	 * Creates observation parameters of default values under the given name, stores them and
	 * makes them current.
	 */
	@Override
	public void createNewObsParam(ComponentInfo info)
	{
		// Only the name decides whether it exists; the description is not compared.
		if (components.get(ComponentType.OBS_PARAM).containsKey(info.getName()))
		{
			error("CONTROLLER_COMPONENT_EXISTS", info);
			return;
		}
		ObsParamImpl obsParam = new ObsParamImpl();
		obsParam.setInfo(info);
		// The session switches only when the file was written.
		if (save(ComponentType.OBS_PARAM, obsParam))
		{
			session.setObsParam(obsParam);
			rememberSession();
		}
		sessionModified();
	}

	@Override
	public void saveCurrentObsParam()
	{
		// Written under the current name, replacing the stored file of that name.
		save(ComponentType.OBS_PARAM, session.getObsParam());
		sessionModified();
	}

	/**
	 * Saves the current observation parameters under a new name; the datasets of their namespace
	 * are copied to the new one.
	 */
	@Override
	public void saveCurrentObsParamAs(ComponentInfo info)
	{
		// The old name must be taken before setInfo, since it names the namespace whose datasets
		// are copied.
		ObsParam obsParam = session.getObsParam();
		String oldName = obsParam.getInfo().getName();
		obsParam.setInfo(info);
		// Only references into the old namespace move to the new one; generic datasets and those
		// of other namespaces stay as they are.
		obsParam.setExtraSignalDataset(renamed(obsParam.getExtraSignalDataset(), oldName, info.getName()));
		obsParam.setExtraBackgroundNoiseDataset(renamed(obsParam.getExtraBackgroundNoiseDataset(), oldName, info.getName()));
		saveCurrentAs(ComponentType.OBS_PARAM, oldName);
	}

	/**
	 * Reads the current observation parameters again from storage, dropping the edits.
	 */
	@Override
	public void reloadCurrentObsParam()
	{
		loadObsParam(session.getObsParam().getInfo());
	}

	/**
	 * Loads stored observation parameters into the session and refreshes the main window. On
	 * failure the session keeps its observation parameters.
	 *
	 * @return the observation parameters of the session
	 */
	@Override
	public ObsParam loadObsParam(ComponentInfo info)
	{
		ObsParam obsParam = (ObsParam) loadCurrent(ComponentType.OBS_PARAM, info);
		sessionModified();
		return obsParam;
	}

	/*===========================================================================
	PluginCommunicator
	===========================================================================*/

	@Override
	public void createDataset(Dataset.Type type, DatasetInfo dataset, String xUnit, String yUnit, Map<Double, Double> flux)
	throws NameExistsException, DatasetCreationException
	{
		// A single dataset is its one member under the option null, as StoredDataset keeps it.
		Map<String, Map<Double, Double>> members = new HashMap<String, Map<Double, Double>>();
		members.put(null, flux);
		create(type, dataset, xUnit, yUnit, members);
	}

	@Override
	public void createMultiDataset(Dataset.Type type, DatasetInfo dataset, String xUnit, String yUnit, Map<String, Map<Double, Double>> datasetList)
	throws NameExistsException, DatasetCreationException
	{
		create(type, dataset, xUnit, yUnit, datasetList);
	}

	private void create(Dataset.Type type, DatasetInfo info, String xUnit, String yUnit, Map<String, Map<Double, Double>> members)
	throws NameExistsException, DatasetCreationException
	{
		// Every member is checked before any file is written, so an empty member leaves nothing on
		// disk.
		if (datasets.get(type).containsKey(info))
		{
			throw new NameExistsException(message("CONTROLLER_DATASET_EXISTS", type, info));
		}
		if (members == null || members.isEmpty())
		{
			throw new DatasetCreationException(message("CONTROLLER_DATASET_EMPTY", type, info));
		}
		StoredDataset stored = new StoredDataset(info);
		for (Map.Entry<String, Map<Double, Double>> member : members.entrySet())
		{
			if (member.getValue() == null || member.getValue().isEmpty())
			{
				throw new DatasetCreationException(message("CONTROLLER_DATASET_EMPTY", type, info));
			}
			// Every member gets the first data type the type allows.
			stored.members.put(member.getKey(), new DatasetImpl(info, type, member.getValue(), xUnit, yUnit, member.getKey(),
					type.getPossibleDataTypes().get(0)));
		}
		try
		{
			write(type, stored);
		}
		catch (IOException e)
		{
			// Files written before the failure are removed, and the dataset is not kept in memory.
			deleteFiles(type, info);
			throw new DatasetCreationException(message("CONTROLLER_DATASET_WRITE_FAILED", type, info, e.getMessage()), e);
		}
		// Kept in memory only after every file is written.
		datasets.get(type).put(info, stored);
		logger.info("Created the " + type + " dataset " + info);
	}

	@Override
	public Instrument loadInstrument(ComponentInfo instr)
	{
		return (Instrument) loadCurrent(ComponentType.INSTRUMENT, instr);
	}

	@Override
	public Site loadSite(ComponentInfo site)
	{
		return (Site) loadCurrent(ComponentType.SITE, site);
	}

	/**
	 * Loads a stored source into the session.
	 *
	 * @return the source of the session
	 */
	public Source loadSource(ComponentInfo info)
	{
		return (Source) loadCurrent(ComponentType.SOURCE, info);
	}

	/**
	 * Saves the current source under the given name (a stored source of that name is replaced);
	 * the datasets of its namespace are copied to the new one.
	 */
	@Override
	public void saveCurrentSourceAs(ComponentInfo source)
	{
		Source current = session.getSource();
		String oldName = current.getInfo().getName();
		current.setInfo(source);
		current.setSpectralDistributionTemplate(renamed(current.getSpectralDistributionTemplate(), oldName, source.getName()));
		saveCurrentAs(ComponentType.SOURCE, oldName);
	}

	/**
	 * Saves the current instrument under the given name (a stored instrument of that name is
	 * replaced); the datasets of its namespace are copied to the new one.
	 */
	public void saveCurrentInstrumentAs(ComponentInfo info)
	{
		Instrument current = session.getInstrument();
		String oldName = current.getInfo().getName();
		String name = info.getName();
		current.setInfo(info);
		current.setTransmission(renamed(current.getTransmission(), oldName, name));
		current.setFilterTransmission(renamed(current.getFilterTransmission(), oldName, name));
		current.setFwhm(renamed(current.getFwhm(), oldName, name));
		current.setPsfDoubleGaussianFwhm1(renamed(current.getPsfDoubleGaussianFwhm1(), oldName, name));
		current.setPsfDoubleGaussianFwhm2(renamed(current.getPsfDoubleGaussianFwhm2(), oldName, name));
		current.setPsfSizeFunction(renamed(current.getPsfSizeFunction(), oldName, name));
		current.setSpectralResolution(renamed(current.getSpectralResolution(), oldName, name));
		saveCurrentAs(ComponentType.INSTRUMENT, oldName);
	}

	/**
	 * Saves the current site under the given name (a stored site of that name is replaced); the
	 * datasets of its namespace are copied to the new one.
	 */
	public void saveCurrentSiteAs(ComponentInfo info)
	{
		Site current = session.getSite();
		String oldName = current.getInfo().getName();
		String name = info.getName();
		current.setInfo(info);
		current.setGalacticProfile(renamed(current.getGalacticProfile(), oldName, name));
		current.setZodiacalProfile(renamed(current.getZodiacalProfile(), oldName, name));
		current.setSkyAbsorption(renamed(current.getSkyAbsorption(), oldName, name));
		current.setSkyExtinction(renamed(current.getSkyExtinction(), oldName, name));
		current.setAtmosphericTransmission(renamed(current.getAtmosphericTransmission(), oldName, name));
		current.setSkyEmission(renamed(current.getSkyEmission(), oldName, name));
		saveCurrentAs(ComponentType.SITE, oldName);
	}

	/**
	 * Runs the simulation of the current session.
	 */
	@Override
	public CalculationResults runSimulation()
	throws CalculationFailed
	{
		try
		{
			// ResultsHolder and DatasetProviderHolder are static. Results are cleared first so
			// only this run's remain, and the calculators read their datasets from this
			// controller.
			ResultsHolder.resetResults();
			DatasetProviderHolder.setDatasetProvider(this);
			Calculator<?, ?> root = new SimulationFactory().getCalculator(new Unit<Session>(session));
			root.calculate(null);
			return ResultsHolder.getResults();
		}
		catch (ConfigurationException | InitializationException | CalculationException e)
		{
			// The three calculator failures become one CalculationFailed, keeping the message and
			// the cause.
			throw new CalculationFailed(e.getMessage(), e);
		}
	}

	@Override
	public void showResults(CalculationResults results)
	{
		showResults(results, bundle.getString("RESULTS_TITLE"));
	}

	@Override
	public String showResults(CalculationResults results, String windowTitle)
	{
		return frame.showResults(results, windowTitle);
	}

	@Override
	public void plotSignalToNoiseChart(String address, CalculationResults results)
	{
		frame.plotSignalToNoiseChart(address, results);
	}

	@Override
	public void plotTotalSignalChart(String address, CalculationResults results)
	{
		frame.plotTotalSignalChart(address, results);
	}

	@Override
	public void importInSignalToNoiseChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults)
	{
		frame.importInSignalToNoiseChart(address, results, importedAddress, importedResults);
	}

	@Override
	public void importInTotalSignalChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults)
	{
		frame.importInTotalSignalChart(address, results, importedAddress, importedResults);
	}

	/*===========================================================================
	Components
	===========================================================================*/

	private static String folderName(ComponentType kind)
	{
		switch (kind)
		{
		case INSTRUMENT:
			return "instruments";
		case SITE:
			return "sites";
		case SOURCE:
			return "sources";
		default:
			// Every kind other than the three above is kept in obsparams.
			return "obsparams";
		}
	}

	private File componentFile(ComponentType kind, String name)
	{
		// Example: the instrument "my spec/2" is kept in instruments/my+spec%2F2.xml.
		return new File(new File(dataFolder, folderName(kind)), encode(name) + COMPONENT_EXTENSION);
	}

	/**
	 * Lists the stored components of a kind: the name is the file's, the description the one
	 * in the file.
	 */
	private void readComponents(ComponentType kind)
	{
		// A missing folder gives no components of that kind.
		File[] files = new File(dataFolder, folderName(kind)).listFiles();
		if (files == null)
		{
			return;
		}
		for (File file : files)
		{
			String fileName = file.getName();
			if (!fileName.endsWith(COMPONENT_EXTENSION))
			{
				continue;
			}
			// The name comes from the file name, not from the file's contents.
			String name = decode(fileName.substring(0, fileName.length() - COMPONENT_EXTENSION.length()));
			try
			{
				// Reading a component can store the datasets it carries, so listing the folder may
				// write dataset files.
				ComponentInfo fileInfo = infoOf(read(kind, file, null));
				components.get(kind).put(name, new ComponentInfo(name, fileInfo == null ? null : fileInfo.getDescription()));
			}
			catch (IOException | WrongFormatException e)
			{
				logger.error("Can't read the component file " + file, e);
			}
		}
	}

	/**
	 * Reads a component file. The datasets the file carries are looked up in the store: the
	 * component refers to the stored dataset of its namespace, or else to the generic one of the
	 * same name, or else the carried dataset is stored in its namespace.
	 *
	 * @param info the component's identity, or null for the one in the file
	 */
	private Object read(ComponentType kind, File file, ComponentInfo info)
	throws IOException, WrongFormatException
	{
		DataImporter importer = DataImportExportFactory.getDataImporter();
		switch (kind)
		{
		case INSTRUMENT:
		{
			InstrumentWithDatasets instrument = importer.importInstrumentFromDataFile(file, info);
			instrument.setTransmission(keep(instrument.getTransmissionDataset()));
			instrument.setFilterTransmission(keep(instrument.getFilterTransmissionDataset()));
			instrument.setFwhm(keep(instrument.getFwhmDataset()));
			instrument.setPsfDoubleGaussianFwhm1(keep(instrument.getPsfDoubleGaussianFwhm1Dataset()));
			instrument.setPsfDoubleGaussianFwhm2(keep(instrument.getPsfDoubleGaussianFwhm2Dataset()));
			instrument.setPsfSizeFunction(keep(instrument.getPsfSizeFunctionDataset()));
			instrument.setSpectralResolution(keep(instrument.getSpectralResolutionDataset()));
			return instrument;
		}
		case SITE:
		{
			SiteWithDatasets site = importer.importSiteFromFile(file, info);
			site.setGalacticProfile(keep(site.getGalacticProfileDataset()));
			site.setZodiacalProfile(keep(site.getZodiacalProfileDataset()));
			site.setSkyAbsorption(keep(site.getSkyAbsorptionDataset()));
			site.setSkyExtinction(keep(site.getSkyExtinctionDataset()));
			site.setAtmosphericTransmission(keep(site.getAtmosphericTransmissionDataset()));
			// Sky emission can be a multi-dataset: every carried member is kept under its option.
			site.setSkyEmission(keep(Dataset.Type.SKY_EMISSION, site.getSkyEmission(), site.getSkyEmissionDatasetMap().values()));
			return site;
		}
		case SOURCE:
		{
			SourceWithDatasets source = importer.importSourceFromFile(file, info);
			source.setSpectralDistributionTemplate(keep(source.getSpectralDistributionTemplateDataset()));
			return source;
		}
		default:
		{
			ObsParamWithDatasets obsParam = importer.importObsParamFromFile(file, info);
			obsParam.setExtraSignalDataset(keep(obsParam.getExtraSignalDatasetDataset()));
			obsParam.setExtraBackgroundNoiseDataset(keep(obsParam.getExtraBackgroundNoiseDatasetDataset()));
			return obsParam;
		}
		}
	}

	private DatasetInfo keep(Dataset carried)
	{
		if (carried == null)
		{
			return null;
		}
		return keep(carried.getType(), carried.getInfo(), Collections.singletonList(carried));
	}

	/**
	 * Example: carried ("flat", "VLT") resolves to the stored ("flat", "VLT"), else to the generic
	 * "flat", else is stored as ("flat", "VLT"). The stored info is returned, whose description
	 * may differ from the carried one.
	 */
	private DatasetInfo keep(Dataset.Type type, DatasetInfo info, Iterable<Dataset> members)
	{
		if (info == null)
		{
			return null;
		}
		Map<DatasetInfo, StoredDataset> stored = datasets.get(type);
		if (stored.containsKey(info))
		{
			return stored.get(info).info;
		}
		DatasetInfo generic = new DatasetInfo(info.getName(), null, null);
		if (stored.containsKey(generic))
		{
			return stored.get(generic).info;
		}
		StoredDataset carried = new StoredDataset(info);
		for (Dataset member : members)
		{
			carried.members.put(member.getOption(), member);
		}
		store(type, carried);
		return info;
	}

	/**
	 * Loads a stored component into the session, reporting a failure to read it through the
	 * messenger; on failure the session keeps its component of that kind.
	 *
	 * @return the session's component of that kind
	 */
	private Object loadCurrent(ComponentType kind, ComponentInfo info)
	{
		// With no info nothing is read, and the session's component is returned unchanged.
		if (info == null)
		{
			return current(kind);
		}
		// The stored info is preferred, so the description is the one the store lists.
		ComponentInfo stored = components.get(kind).get(info.getName());
		try
		{
			Object component = read(kind, componentFile(kind, info.getName()), stored == null ? info : stored);
			logger.info("Loaded " + folderName(kind) + " " + info);
			// The session changes only after a successful read, and only then is the choice
			// remembered.
			setCurrent(kind, component);
			rememberSession();
		}
		catch (IOException | WrongFormatException e)
		{
			error("CONTROLLER_COMPONENT_LOAD_FAILED", info, e.getMessage());
		}
		return current(kind);
	}

	/**
	 * Ends a "save as" of the session's component of a kind, whose info and dataset references
	 * already name the new namespace: copies the datasets of the old namespace to the new one,
	 * stores the component and remembers it for the next start.
	 */
	private void saveCurrentAs(ComponentType kind, String oldName)
	{
		// The datasets are copied before saving, because the exporter reads the component's
		// datasets from this controller under their new namespace.
		Object component = current(kind);
		// The component's info already holds the new name, so this is the target namespace.
		copyNamespace(kind, oldName, infoOf(component).getName());
		save(kind, component);
		rememberSession();
		sessionModified();
	}

	/**
	 * Writes a component under its name, with the datasets it refers to.
	 *
	 * @return whether it was written
	 */
	private boolean save(ComponentType kind, Object component)
	{
		ComponentInfo info = infoOf(component);
		File file = componentFile(kind, info.getName());
		// The kind's folder is created on its first save.
		file.getParentFile().mkdirs();
		DataExporter exporter = DataImportExportFactory.getDataExporter();
		try
		{
			// The exporter gets this controller as dataset provider to write the datasets the
			// component refers to.
			switch (kind)
			{
			case INSTRUMENT:
				exporter.exportInstrumentInFile(file, (Instrument) component, this);
				break;
			case SITE:
				exporter.exportSiteInFile(file, (Site) component, this);
				break;
			case SOURCE:
				exporter.exportSourceInFile(file, (Source) component, this);
				break;
			default:
				exporter.exportObsParamInFile(file, (ObsParam) component, this);
				break;
			}
		}
		catch (IOException e)
		{
			error("CONTROLLER_COMPONENT_SAVE_FAILED", info, e.getMessage());
			return false;
		}
		// The list is updated only after the file is written; a component of the same name is
		// replaced.
		components.get(kind).put(info.getName(), info);
		logger.info("Saved " + folderName(kind) + " " + info);
		return true;
	}

	/**
	 * Anything but an instrument, site or source is cast to ObsParam. A null component throws
	 * NullPointerException, so callers check for null first.
	 */
	private static ComponentInfo infoOf(Object component)
	{
		if (component instanceof Instrument)
		{
			return ((Instrument) component).getInfo();
		}
		if (component instanceof Site)
		{
			return ((Site) component).getInfo();
		}
		if (component instanceof Source)
		{
			return ((Source) component).getInfo();
		}
		return ((ObsParam) component).getInfo();
	}

	/**
	 * Copies the datasets of a component's namespace to another namespace, replacing those of
	 * the same name there.
	 */
	private void copyNamespace(ComponentType kind, String from, String to)
	{
		// With no old name, or the same one, there is nothing to copy.
		if (from == null || from.equals(to))
		{
			return;
		}
		for (Dataset.Type type : Dataset.Type.values())
		{
			// Only the dataset types of this component kind live in its namespace.
			if (type.getComponentType() != kind)
			{
				continue;
			}
			// Iterates over a copy, because remove and store change the map inside the loop.
			for (StoredDataset stored : new ArrayList<StoredDataset>(datasets.get(type).values()))
			{
				if (from.equals(stored.info.getNamespace()))
				{
					// Example: "flat" of "VLT" copied to "VLT2" keeps its name and description. An
					// existing "flat" of "VLT2" is removed and its files deleted first.
					DatasetInfo info = new DatasetInfo(stored.info.getName(), to, stored.info.getDescription());
					StoredDataset replaced = datasets.get(type).remove(info);
					if (replaced != null)
					{
						deleteFiles(type, replaced.info);
					}
					store(type, copy(type, stored, info));
				}
			}
		}
	}

	/**
	 * @return the info of the copy in the new namespace of a dataset of the old namespace, or
	 *         the info itself for a dataset of another namespace
	 */
	private static DatasetInfo renamed(DatasetInfo info, String from, String to)
	{
		// Example: ("flat", "VLT") renamed from "VLT" to "VLT2" gives ("flat", "VLT2"); generic
		// datasets (null namespace) are returned as they are.
		if (info == null || from == null || !from.equals(info.getNamespace()))
		{
			return info;
		}
		return new DatasetInfo(info.getName(), to, info.getDescription());
	}

	private static StoredDataset copy(Dataset.Type type, StoredDataset source, DatasetInfo info)
	{
		StoredDataset copy = new StoredDataset(info);
		for (Map.Entry<String, Dataset> member : source.members.entrySet())
		{
			Dataset dataset = member.getValue();
			copy.members.put(member.getKey(), new DatasetImpl(info, type, dataset.getData(), dataset.getXUnit(), dataset.getYUnit(),
					member.getKey(), dataset.getDataType()));
		}
		return copy;
	}

	/*===========================================================================
	Session
	===========================================================================*/

	/**
	 * Puts in the session, for each kind, the component used last, else the one named "new",
	 * else any stored one; when none can be read, a new component of default values named "new"
	 * is created and stored.
	 */
	private void startSession()
	{
		Properties last = new Properties();
		File sessionFile = new File(dataFolder, SESSION_FILE);
		// A missing or unreadable session file leaves no last name, so the search starts at "new".
		if (sessionFile.exists())
		{
			try
			{
				loadProperties(last, sessionFile);
			}
			catch (IOException e)
			{
				logger.error("Can't read " + sessionFile, e);
			}
		}
		for (ComponentType kind : ComponentType.values())
		{
			// Candidates in order: the last used, "new", then every stored name. Duplicates do no
			// harm, since the first readable one ends the search.
			List<String> candidates = new ArrayList<String>();
			if (last.getProperty(kind.name()) != null)
			{
				candidates.add(last.getProperty(kind.name()));
			}
			candidates.add(NEW_COMPONENT_NAME);
			candidates.addAll(components.get(kind).keySet());
			Object component = null;
			for (String name : candidates)
			{
				ComponentInfo info = components.get(kind).get(name);
				// A name with no stored component is skipped.
				if (info == null)
				{
					continue;
				}
				try
				{
					component = read(kind, componentFile(kind, name), info);
					break;
				}
				catch (IOException | WrongFormatException e)
				{
					logger.error("Can't read " + folderName(kind) + " " + name, e);
				}
			}
			if (component == null)
			{
				component = createNewComponent(kind);
				// A new component is used even if saving it fails; the failure is reported.
				save(kind, component);
			}
			setCurrent(kind, component);
		}
		// The session file is rewritten at every start.
		rememberSession();
	}

	/**
	 * @return the session's component of a kind
	 */
	private Object current(ComponentType kind)
	{
		switch (kind)
		{
		case INSTRUMENT:
			return session.getInstrument();
		case SITE:
			return session.getSite();
		case SOURCE:
			return session.getSource();
		default:
			return session.getObsParam();
		}
	}

	private void setCurrent(ComponentType kind, Object component)
	{
		switch (kind)
		{
		case INSTRUMENT:
			session.setInstrument((Instrument) component);
			break;
		case SITE:
			session.setSite((Site) component);
			break;
		case SOURCE:
			session.setSource((Source) component);
			break;
		default:
			session.setObsParam((ObsParam) component);
			break;
		}
	}

	/**
	 * @return a component of default values named "new"
	 */
	private Object createNewComponent(ComponentType kind)
	{
		ComponentInfo info = new ComponentInfo(NEW_COMPONENT_NAME, bundle.getString("CONTROLLER_NEW_COMPONENT_DESCRIPTION"));
		switch (kind)
		{
		case INSTRUMENT:
		{
			// the wavelength range comes from the transmission: a flat one over the visible and near infrared
			DatasetInfo transmissionInfo = new DatasetInfo("transmission", NEW_COMPONENT_NAME,
					bundle.getString("CONTROLLER_NEW_TRANSMISSION_DESCRIPTION"));
			// A transmission of "new" already stored is reused, not overwritten.
			if (!datasets.get(Dataset.Type.TRANSMISSION).containsKey(transmissionInfo))
			{
				Map<Double, Double> data = new TreeMap<Double, Double>();
				// Nine points, 3000 to 11000 Angstrom in steps of 1000, each at 0.5.
				for (double lambda = 3000; lambda <= 11000; lambda += 1000)
				{
					data.put(lambda, 0.5);
				}
				String[] units = getDefaultUnits(Dataset.Type.TRANSMISSION);
				StoredDataset transmission = new StoredDataset(transmissionInfo);
				transmission.members.put(null, new DatasetImpl(transmissionInfo, Dataset.Type.TRANSMISSION, data, units[0], units[1], null,
						Dataset.DataType.FUNCTION));
				store(Dataset.Type.TRANSMISSION, transmission);
			}
			InstrumentImpl instrument = new InstrumentImpl();
			instrument.setInfo(info);
			instrument.setTransmission(transmissionInfo);
			return instrument;
		}
		case SITE:
		{
			SiteImpl site = new SiteImpl();
			site.setInfo(info);
			return site;
		}
		case SOURCE:
		{
			SourceImpl source = new SourceImpl();
			source.setInfo(info);
			return source;
		}
		default:
		{
			ObsParamImpl obsParam = new ObsParamImpl();
			obsParam.setInfo(info);
			return obsParam;
		}
		}
	}

	/**
	 * Writes the names of the session's components, to be used again at the next start.
	 */
	private void rememberSession()
	{
		// Kinds with no component or no info are left out, and the whole file is rewritten each
		// time.
		Properties last = new Properties();
		for (ComponentType kind : ComponentType.values())
		{
			Object component = current(kind);
			if (component != null && infoOf(component) != null)
			{
				last.setProperty(kind.name(), infoOf(component).getName());
			}
		}
		File sessionFile = new File(dataFolder, SESSION_FILE);
		dataFolder.mkdirs();
		try
		{
			storeProperties(last, sessionFile, "Components of the last session");
		}
		catch (IOException e)
		{
			logger.error("Can't write " + sessionFile, e);
		}
	}

	/*===========================================================================
	Dataset files
	===========================================================================*/

	private File datasetFolder(Dataset.Type type, String namespace)
	{
		// Example: TRANSMISSION of namespace "new" lives in datasets/TRANSMISSION/namespaces/new;
		// of no namespace, in datasets/TRANSMISSION/Generic. A namespace named "Generic" still
		// goes under namespaces.
		File typeFolder = new File(new File(dataFolder, DATASETS_FOLDER), type.name());
		if (namespace == null)
		{
			return new File(typeFolder, GENERIC_FOLDER);
		}
		return new File(new File(typeFolder, NAMESPACES_FOLDER), encode(namespace));
	}

	/**
	 * Keeps a dataset and writes it to the data folder, reporting a failure to write.
	 */
	private void store(Dataset.Type type, StoredDataset stored)
	{
		// Put in memory before writing, so the dataset stays usable when writing fails.
		datasets.get(type).put(stored.info, stored);
		try
		{
			write(type, stored);
		}
		catch (IOException e)
		{
			error("CONTROLLER_DATASET_WRITE_FAILED", type, stored.info, e.getMessage());
		}
	}

	/**
	 * The .properties file is written last. readDatasets only looks for .properties files, so
	 * member files of an unfinished write are never read.
	 */
	private void write(Dataset.Type type, StoredDataset stored)
	throws IOException
	{
		File folder = datasetFolder(type, stored.info.getNamespace());
		folder.mkdirs();
		String base = encode(stored.info.getName());
		Properties properties = new Properties();
		if (stored.info.getDescription() != null)
		{
			properties.setProperty("description", stored.info.getDescription());
		}
		int index = 0;
		for (Map.Entry<String, Dataset> member : stored.members.entrySet())
		{
			Dataset dataset = member.getValue();
			// Units and data type are taken from the first member only, and every member is read
			// back with them.
			if (index == 0)
			{
				setProperty(properties, "xUnit", dataset.getXUnit());
				setProperty(properties, "yUnit", dataset.getYUnit());
				setProperty(properties, "dataType", dataset.getDataType() == null ? null : dataset.getDataType().name());
			}
			// A single dataset's null option writes no option.0 key, and reading gives null back.
			setProperty(properties, "option." + index, member.getKey());
			// Example: "sky" with two members gives sky.0.txt, sky.1.txt and sky.properties with
			// members=2.
			DataImportExportFactory.getDataExporter().exportDatasetToFile(new File(folder, base + "." + index + ".txt"), type, stored.info,
					providerOf(dataset));
			index++;
		}
		properties.setProperty("members", String.valueOf(index));
		storeProperties(properties, new File(folder, base + DATASET_EXTENSION), type + " dataset " + stored.info);
	}

	private static void setProperty(Properties properties, String key, String value)
	{
		if (value != null)
		{
			properties.setProperty(key, value);
		}
	}

	/**
	 * @return a provider that gives the dataset whatever it is asked for
	 */
	private static DatasetProvider providerOf(final Dataset dataset)
	{
		// The exporter asks its provider for the dataset. This one returns the single member for
		// any type, info and option.
		return new DatasetProvider()
		{
			@Override
			public Dataset getDataset(Dataset.Type type, DatasetInfo info)
			{
				return dataset;
			}

			@Override
			public Dataset getDataset(Dataset.Type type, DatasetInfo info, String option)
			{
				return dataset;
			}
		};
	}

	private void deleteFiles(Dataset.Type type, DatasetInfo info)
	{
		File folder = datasetFolder(type, info.getNamespace());
		String base = encode(info.getName());
		File[] files = folder.listFiles();
		// A missing folder means there are no files to delete.
		if (files == null)
		{
			return;
		}
		for (File file : files)
		{
			String fileName = file.getName();
			// Only <base>.properties and <base>.<digits>.txt are deleted. For "sky", sky.0.txt
			// goes, but sky.old.txt and sky2.0.txt stay.
			if (fileName.equals(base + DATASET_EXTENSION)
					|| (fileName.startsWith(base + ".") && fileName.endsWith(".txt")
					&& fileName.substring(base.length() + 1, fileName.length() - 4).matches("[0-9]+")))
			{
				if (!file.delete())
				{
					logger.error("Can't delete " + file);
				}
			}
		}
	}

	/**
	 * Reads every stored dataset.
	 */
	private void readDatasets()
	{
		for (Dataset.Type type : Dataset.Type.values())
		{
			// The generic folder first, then one folder per namespace, whose decoded name is the
			// namespace.
			readDatasets(type, datasetFolder(type, null), null);
			// The Generic folder's parent is the type folder, which holds namespaces.
			File[] namespaces = new File(datasetFolder(type, null).getParentFile(), NAMESPACES_FOLDER).listFiles();
			if (namespaces == null)
			{
				continue;
			}
			for (File folder : namespaces)
			{
				readDatasets(type, folder, decode(folder.getName()));
			}
		}
	}

	private void readDatasets(Dataset.Type type, File folder, String namespace)
	{
		File[] files = folder.listFiles();
		if (files == null)
		{
			return;
		}
		DataImporter importer = DataImportExportFactory.getDataImporter();
		for (File file : files)
		{
			String fileName = file.getName();
			if (!fileName.endsWith(DATASET_EXTENSION))
			{
				continue;
			}
			String base = fileName.substring(0, fileName.length() - DATASET_EXTENSION.length());
			try
			{
				Properties properties = new Properties();
				loadProperties(properties, file);
				// The name comes from the file name and the description from the properties.
				DatasetInfo info = new DatasetInfo(decode(base), namespace, properties.getProperty("description"));
				String xUnit = properties.getProperty("xUnit");
				String yUnit = properties.getProperty("yUnit");
				// An unknown data type name makes valueOf throw IllegalArgumentException, caught
				// below like a malformed members count (NumberFormatException).
				Dataset.DataType dataType = properties.getProperty("dataType") == null ? null
						: Dataset.DataType.valueOf(properties.getProperty("dataType"));
				StoredDataset stored = new StoredDataset(info);
				// With no members key the dataset is kept without members.
				int members = Integer.parseInt(properties.getProperty("members", "0"));
				for (int index = 0; index < members; index++)
				{
					String option = properties.getProperty("option." + index);
					Dataset dataset = importer.importDatasetFromFile(new File(folder, base + "." + index + ".txt"), type, info, xUnit, yUnit,
							dataType);
					// Members are rebuilt so they carry the stored info, units and option; only
					// the importer's data is used.
					stored.members.put(option, new DatasetImpl(info, type, dataset.getData(), xUnit, yUnit, option, dataType));
				}
				// A member that fails to read drops the whole dataset.
				datasets.get(type).put(info, stored);
			}
			catch (IOException | WrongFormatException | IllegalArgumentException e)
			{
				logger.error("Can't read the dataset " + file, e);
			}
		}
	}

	private static void loadProperties(Properties properties, File file)
	throws IOException
	{
		try (InputStream in = new FileInputStream(file))
		{
			properties.load(in);
		}
	}

	private static void storeProperties(Properties properties, File file, String comment)
	throws IOException
	{
		try (OutputStream out = new FileOutputStream(file))
		{
			properties.store(out, comment);
		}
	}

	private static String encode(String name)
	{
		// Spaces become "+" and "/" becomes "%2F", so any name fits in one file or folder name;
		// decode reverses it.
		return URLEncoder.encode(name, StandardCharsets.UTF_8);
	}

	private static String decode(String fileName)
	{
		return URLDecoder.decode(fileName, StandardCharsets.UTF_8);
	}

	/*===========================================================================
	Messages
	===========================================================================*/

	private static String message(String key, Object... arguments)
	{
		// The arguments fill {0}, {1} and so on in the bundle's message.
		return MessageFormat.format(bundle.getString(key), arguments);
	}

	/**
	 * Reports an error to the user through the messenger.
	 */
	private void error(String key, Object... arguments)
	{
		// Logged as a warning and shown to the user; nothing is thrown.
		String message = message(key, arguments);
		logger.warn(message);
		MessengerHolder.getMessenger(frame).error(message);
	}
}
