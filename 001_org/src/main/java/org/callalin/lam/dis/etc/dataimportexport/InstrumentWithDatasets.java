/*
 * Extends Instrument with getters for the datasets kept alongside an instrument's values: filter
 * transmission, FWHM, spectral resolution, transmission and three PSF curves.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.Instrument;

/**
 * Purpose: provides data from vot file and aggregated datasets
 */
public interface InstrumentWithDatasets extends Instrument
{
    public Dataset getFilterTransmissionDataset();

    public Dataset getFwhmDataset();

    public Dataset getSpectralResolutionDataset();

    public Dataset getTransmissionDataset();

    public Dataset getPsfDoubleGaussianFwhm1Dataset();

    public Dataset getPsfDoubleGaussianFwhm2Dataset();

    public Dataset getPsfSizeFunctionDataset();
}
