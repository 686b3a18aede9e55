package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.ObsParam;

/**
 * Purpose: provides data from vot file and aggregated datasets
 */
public interface ObsParamWithDatasets extends ObsParam
{
    /**
     * Datasets read alongside the observation parameters from the same file.
     */
    public Dataset getExtraBackgroundNoiseDatasetDataset();
    public Dataset getExtraSignalDatasetDataset();
}
