package org.callalin.lam.dis.etc.ui.generic;

import java.io.File;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

/**
 * Receives the dataset actions of the panels and of the dataset management tool. Failures are
 * reported through the messenger, not thrown.
 */
public interface DatasetListener {

    void importFromFile(File file, Dataset.Type type, DatasetInfo info, Dataset.DataType dataType);

    /**
     * @param option the member key of a multi-dataset, or null for none
     */
    void previewDataset(Dataset.Type type, DatasetInfo info, String option);

    /**
     * In every method here, a dataset is named by its type together with its info.
     */
    void deleteDataset(Dataset.Type type, DatasetInfo info);

    void exportToFile(File file, Dataset.Type type, DatasetInfo info);

    /**
     * Copies the data of from into a new dataset described by to (a null namespace is generic).
     */
    void copyToNamespace(Dataset.Type type, DatasetInfo from, DatasetInfo to);
}
