package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.SourceImpl;

/**
 * A source read from a component file, with the template dataset the file holds (null if none).
 */
public class SourceWithDatasetsImpl extends SourceImpl implements SourceWithDatasets
{
    /**
     * Stays null until set, so the getter returns null for a source file without a template.
     */
    private Dataset spectralDistributionTemplateDataset;

    @Override
    public Dataset getSpectralDistributionTemplateDataset()
    {
	return spectralDistributionTemplateDataset;
    }

    public void setSpectralDistributionTemplateDataset(final Dataset spectralDistributionTemplateDataset)
    {
	this.spectralDistributionTemplateDataset = spectralDistributionTemplateDataset;
    }
}
