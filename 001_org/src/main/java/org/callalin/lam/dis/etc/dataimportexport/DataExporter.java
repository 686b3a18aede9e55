/*
 * Declares how models are saved to files. Each method writes one instrument, site, source or set
 * of observation parameters, or one dataset, into the given file. All five methods take a
 * DatasetProvider and report write failures as IOException.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import java.io.File;
import java.io.IOException;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetProvider;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.Source;

/**
 * 
 * Specifies service for saving various data in file.
 *
 */
public interface DataExporter
{
    void exportInstrumentInFile(final File file,
				final Instrument instrument,
				final DatasetProvider datasetProvider)
	throws IOException;

    void exportSiteInFile(final File file,
			  final Site site,
			  final DatasetProvider datasetProvider)
	throws IOException;

    void exportSourceInFile(final File file,
			    final Source source,
			    final DatasetProvider datasetProvider)
	throws IOException;

    void exportObsParamInFile(final File file,
			      final ObsParam obsParam,
			      final DatasetProvider datasetProvider)
	throws IOException;

    /**
     * Unlike the other four methods, this one takes no model object; the dataset to write is
     * picked by its Dataset.Type and DatasetInfo.
     */
    void exportDatasetToFile(final File file,
			     final Dataset.Type type,
			     final DatasetInfo datasetInfo,
			     final DatasetProvider datasetProvider)
	throws IOException;
}
