/*
 * Adds seven dataset slots to the inherited instrument fields. Each slot has a getter that the
 * interface requires and a public setter, and the setter is the only way the slot changes in this
 * class. The slots are independent of one another and of the inherited fields, so setting one
 * leaves the rest untouched. Nothing here checks that a dataset suits the slot it is put in.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.InstrumentImpl;

/**
 * An instrument read from a component file, with the datasets the file holds (null where it holds none).
 */
public class InstrumentWithDatasetsImpl extends InstrumentImpl implements InstrumentWithDatasets
{
    /**
     * All seven start null and stay null until their setters run, so callers must read a null from
     * any getter as no dataset.
     */
    private Dataset filterTransmissionDataset;
    private Dataset fwhmDataset;
    private Dataset spectralResolutionDataset;
    private Dataset transmissionDataset;
    private Dataset psfDoubleGaussianFwhm1Dataset;
    private Dataset psfDoubleGaussianFwhm2Dataset;
    private Dataset psfSizeFunctionDataset;

    @Override
    public Dataset getFilterTransmissionDataset()
    {
	return filterTransmissionDataset;
    }

    /**
     * Stores the reference as given, with no check of its type, units or data; passing null clears
     * the slot again.
     */
    public void setFilterTransmissionDataset(final Dataset filterTransmissionDataset)
    {
	this.filterTransmissionDataset = filterTransmissionDataset;
    }

    @Override
    public Dataset getFwhmDataset()
    {
	return fwhmDataset;
    }

    public void setFwhmDataset(final Dataset fwhmDataset)
    {
	this.fwhmDataset = fwhmDataset;
    }

    @Override
    public Dataset getSpectralResolutionDataset()
    {
	return spectralResolutionDataset;
    }

    public void setSpectralResolutionDataset(final Dataset spectralResolutionDataset)
    {
	this.spectralResolutionDataset = spectralResolutionDataset;
    }

    @Override
    public Dataset getTransmissionDataset()
    {
	return transmissionDataset;
    }

    public void setTransmissionDataset(final Dataset transmissionDataset)
    {
	this.transmissionDataset = transmissionDataset;
    }

    @Override
    public Dataset getPsfDoubleGaussianFwhm1Dataset()
    {
	return psfDoubleGaussianFwhm1Dataset;
    }

    public void setPsfDoubleGaussianFwhm1Dataset(final Dataset psfDoubleGaussianFwhm1Dataset)
    {
	this.psfDoubleGaussianFwhm1Dataset = psfDoubleGaussianFwhm1Dataset;
    }

    @Override
    public Dataset getPsfDoubleGaussianFwhm2Dataset()
    {
	return psfDoubleGaussianFwhm2Dataset;
    }

    public void setPsfDoubleGaussianFwhm2Dataset(final Dataset psfDoubleGaussianFwhm2Dataset)
    {
	this.psfDoubleGaussianFwhm2Dataset = psfDoubleGaussianFwhm2Dataset;
    }

    @Override
    public Dataset getPsfSizeFunctionDataset()
    {
	return psfSizeFunctionDataset;
    }

    public void setPsfSizeFunctionDataset(final Dataset psfSizeFunctionDataset)
    {
	this.psfSizeFunctionDataset = psfSizeFunctionDataset;
    }
}
