package org.callalin.lam.dis.etc.dataimportexport;

import java.io.File;
import java.io.IOException;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

/**
 * 
 * Specifies service for extracting models from files.
 *
 */
public interface DataImporter
{
    /**
     * Reads a plain dataset file; the caller supplies the units and data type because the file
     * itself is not taken to carry them.
     */
    Dataset importDatasetFromFile(final File file,
				  final Dataset.Type currentDatasetType,
				  final DatasetInfo newDatasetInfo,
				  final String xUnits,
				  final String yUnits,
				  final Dataset.DataType dataType)
	throws IOException, WrongFormatException;

    /**
     * Imports Dataset from file
     */
    Dataset importDatasetFromComponentFile(final File file,
			final Dataset.Type currentDatasetType,
			final DatasetInfo datasetInfo)
	throws IOException, WrongFormatException;

    /**
     * Imports Instrument from data file
     */
    InstrumentWithDatasets importInstrumentFromDataFile(final File file,
			final ComponentInfo componentInfo)
	throws IOException, WrongFormatException;

    /**
     * Imports Site info from file
     */
    SiteWithDatasets importSiteFromFile(final File file,
			       final ComponentInfo componentInfo)
	throws IOException, WrongFormatException;

    /**
     * Imports Source info from file
     * @param file
     * @param requiredComponentInfo
     * @throws IOException 
     * @throws WrongFormatException 
     */
    SourceWithDatasets importSourceFromFile(File file, ComponentInfo requiredComponentInfo)
	throws IOException, WrongFormatException;

    /**
     * Imports observation parameters from file
     * @param file
     * @param requiredComponentInfo
     */
    ObsParamWithDatasets importObsParamFromFile(File file, ComponentInfo requiredComponentInfo)
	throws IOException, WrongFormatException;

    /**
     * Declares no checked exception, so format problems are not reported to the caller through
     * this method's signature.
     */
    void checkVotable(File file);
}
