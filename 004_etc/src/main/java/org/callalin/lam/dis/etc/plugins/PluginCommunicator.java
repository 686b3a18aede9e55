package org.callalin.lam.dis.etc.plugins;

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

/**
 * Operations the host exposes to a plugin: the current session, stored datasets, the instrument,
 * site, source and observation-parameter components, simulation runs and result windows.
 * DatacubeProcessFrame receives an instance in initialize and passes it to both its model and its
 * presenter.
 */
public interface PluginCommunicator
{
	/**
	 * Returns the current session.
	 * 
	 * @return The current {@link Session}
	 */
	public Session getCurrentSession();
	
	/**
	 * Retrieves a stored dataset.
	 * @param type Dataset type (SED, throughput, filter).
	 * @param dataFile DataFile corresponding to the dataset (can be retrieved through shared services). 
	 * @param name Name of the dataset.
	 * @return The dataset.
	 */
	public Dataset getDataset(Dataset.Type type, DatasetInfo dataFile, String name);
	
	/**
	 * Retrieves the list of datasets names belonging to a specified dataset type.  
	 * @param type Type of the datasets. 
	 * @param category Category of the datasets.
	 * @return The list of dataset information.
	 */
	public List<DatasetInfo> getAvailableDatasetList(Dataset.Type type, String category);
	
	/**
	 * Creates a new Mono-Dataset.
	 * @param type Type of the dataset to be stored. 
	 * @param dataset Information of the dataset to be stored. 
	 * @param xUnit Unit of the x values (the wavelength).
	 * @param yUnit Unit of the y values (the flux).
	 * @param flux TreeMap containing in the first column the wavelength and in second column the flux.
	 */
	public void createDataset(Dataset.Type type, DatasetInfo dataset, String xUnit, String yUnit, Map<Double, Double> flux)
	throws NameExistsException, DatasetCreationException;
	
	/**
	 * Creates a list of Datasets from a Map of TreeMap.
	 * @param type Type of the dataset to be stored.
	 * @param dataset Information of the dataset to be stored.
	 * @param xUnit Unit of the x values of every member.
	 * @param yUnit Unit of the y values of every member.
	 * @param datasetList Map containing several TreeMap of wavelengths and fluxes.
	 */
	public void createMultiDataset(Dataset.Type type, DatasetInfo dataset, String xUnit, String yUnit, Map<String, Map<Double, Double>> datasetList)
	throws NameExistsException, DatasetCreationException;
	
	/**
	 * Takes no arguments and returns nothing, so any detail of what changed has to be read back
	 * from the host, for example through getCurrentSession.
	 */
	public void sessionModified();
	
	/**
	 * Retrieves an instrument configuration.
	 * @param instr {@link ComponentInfo} describing the instrument configuration to be retrieved
	 * @return The corresponding instrument configuration
	 */
	public Instrument loadInstrument(ComponentInfo instr);
	
	/**
	 * Retrieves the list of available instrument configurations
	 * @return The list of available instrument configurations
	 */
	public List<ComponentInfo> getAvailableInstrumentList();

	/**
	 * Retrieves a site.
	 * @param site {@link ComponentInfo} describing the site 
	 * @return The chosen site 
	 */
	public Site loadSite(ComponentInfo site);

	/**
	 * Get the list of available sites
	 * @return the list of available sites
	 */
	public List<ComponentInfo> getAvailableSiteList();
	
	/**
	 * Saves the current source under the given component information.
	 * @param source {@link ComponentInfo} under which the current source is saved.
	 */
	public void saveCurrentSourceAs(ComponentInfo source);
	
	/**
	 * Get the list of available sources
	 * @return the list of available sources
	 */
	public List<ComponentInfo> getAvailableSourceList();
		

	/**
	 * Loads observation parameters
	 * @param obsParam ComponentInfo corresponding to the observation parameters
	 * @return The corresponding observation parameters
	 */
	public ObsParam loadObsParam(ComponentInfo obsParam); 
	

	/**
	 * Get the list of available observation parameters
	 * @return the list of available observation parameters
	 */
	public List<ComponentInfo> getAvailableObsParamList();
	

	
	/**
	 * Runs a simulation.
	 * @return CalculationResults with the results of the simulation.
	 * @throws CalculationFailed if result calculation failed
	 */
	public CalculationResults runSimulation()
	throws CalculationFailed;
	
	/**
	 * Opens a simulation results window with the given results.
	 * @param results CalculationResults after the simulation. 
	 */
	public void showResults(CalculationResults results);
	
	/**
	 * Opens a simulation results window with the given results.
	 * @param results CalculationResults after the simulation.
	 * @param windowTitle Title of the simulation. 
	 * @return The address of the view (allows to import in a previous view). 
	 */
	public String  showResults(CalculationResults results, String windowTitle);
	
	
	/**
	 * Plot for a given address the Signal on Noise in the simulation results frame.
	 * @param address Address of where the dataset is stored. 
	 * @param results CalculationResult to plot.
	 */	
	public void plotSignalToNoiseChart(String address, CalculationResults results);
	
	
	/**
	 * Plot for a given address the Total Signal in the simulation results frame.
	 * @param address Address of where the dataset is stored.
	 * @param results CalculationResult to plot.
	 */
	public void plotTotalSignalChart(String address, CalculationResults results);
	
	
	/**
	 * Import for a given address the Signal on Noise from a previous simulation result to the simulation results frame.
	 * @param address Address of where the dataset is stored. 
	 * @param results CalculationResult of the view.
	 * @param importedAddress Address of where the imported dataset is stored.
	 * @param importedResults CalculationResult to import.
	 */	
	public void importInSignalToNoiseChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults);
	
	
	/**
	 * Import for a given address the Total Signal from a previous simulation result to the simulation results frame.
	 * @param address Address of where the dataset is stored. 
	 * @param results CalculationResult of the view.
	 * @param importedAddress Address of where the imported dataset is stored.
	 * @param importedResults CalculationResult to import.
	 */
	public void importInTotalSignalChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults);


}
