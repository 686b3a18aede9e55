package org.callalin.lam.dis.etc.calculator;

import org.callalin.lam.dis.etc.datamodel.DatasetProvider;

/**
 * Gives the calculators access to the program's stored datasets. The host sets the provider
 * before it builds a calculator tree.
 */
public final class DatasetProviderHolder {

    /**
     * This is null until the host calls setDatasetProvider. A calculator that reads it earlier
     * gets null.
     */
    private static DatasetProvider datasetProvider;

    private DatasetProviderHolder() {
    }

    public static DatasetProvider getDatasetProvider() {
        return datasetProvider;
    }

    public static void setDatasetProvider(DatasetProvider provider) {
        datasetProvider = provider;
    }
}
