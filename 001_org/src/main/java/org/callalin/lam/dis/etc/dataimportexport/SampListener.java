package org.callalin.lam.dis.etc.dataimportexport;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

/**
 * Specifies specific listener for incoming datasets from SAMP HUB.
 */
public interface SampListener
{
    /**
     * Asked before an incoming dataset is accepted; false means the dataset is not imported.
     */
    boolean confirmImport();

    DatasetInfo getNewDatasetInfo();

    void importFailed();

    /**
     * Called with the dataset once import succeeds; importFailed is the alternative outcome.
     */
    void datasetImported(Dataset dataset);
}
