/*
 * Adds two dataset slots to the inherited observation parameters, one for extra background noise
 * and one for extra signal; each has a getter the interface requires and a setter that stores the
 * reference as given.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.ObsParamImpl;

/**
 * Observation parameters read from a component file, with the datasets the file holds (null where it holds none).
 */
public class ObsParamWithDatasetsImpl extends ObsParamImpl implements ObsParamWithDatasets
{
    /**
     * Both start null and stay null until set, and a setter given null clears its slot again.
     */
    private Dataset extraBackgroundNoiseDatasetDataset;
    private Dataset extraSignalDatasetDataset;

    @Override
    public Dataset getExtraBackgroundNoiseDatasetDataset()
    {
	return extraBackgroundNoiseDatasetDataset;
    }

    public void setExtraBackgroundNoiseDatasetDataset(final Dataset extraBackgroundNoiseDatasetDataset)
    {
	this.extraBackgroundNoiseDatasetDataset = extraBackgroundNoiseDatasetDataset;
    }

    @Override
    public Dataset getExtraSignalDatasetDataset()
    {
	return extraSignalDatasetDataset;
    }

    public void setExtraSignalDatasetDataset(final Dataset extraSignalDatasetDataset)
    {
	this.extraSignalDatasetDataset = extraSignalDatasetDataset;
    }
}
