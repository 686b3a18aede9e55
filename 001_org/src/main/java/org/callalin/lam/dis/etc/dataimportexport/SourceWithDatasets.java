package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.Source;

/**
 * Purpose: provides data from vot file and aggregated datasets
 */
public interface SourceWithDatasets extends Source
{
    /**
     * Template dataset read alongside the source from the same file.
     */
    public Dataset getSpectralDistributionTemplateDataset();
}
