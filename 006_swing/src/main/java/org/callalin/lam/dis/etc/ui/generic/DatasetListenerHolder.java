package org.callalin.lam.dis.etc.ui.generic;

/**
 * Static access point through which the panels reach the program's DatasetListener.
 */
public final class DatasetListenerHolder {

    /**
     * Null until setDatasetListener is called. One listener serves every panel.
     */
    private static DatasetListener datasetListener;

    private DatasetListenerHolder() {
    }

    public static DatasetListener getDatasetListener() {
        return datasetListener;
    }

    public static void setDatasetListener(DatasetListener datasetListener) {
        DatasetListenerHolder.datasetListener = datasetListener;
    }
}
