/*
 * An in-memory DatasetProvider for tests that builds a Dataset from flat x, y pairs. Each dataset
 * is stored under a key made of its type and its info, and is found again by the same pair.
 */
package org.callalin.lam.dis.etc.calculator;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetProvider;

/**
 * A dataset provider for the tests, holding the datasets put into it.
 */
class MapDatasetProvider implements DatasetProvider {

    /**
     * Keyed by the type and the info's string form joined by "/", so two infos that print the same
     * share one entry.
     */
    private final Map<String, Dataset> datasets = new HashMap<>();

    MapDatasetProvider put(final Dataset.Type type, final DatasetInfo info, final Dataset.DataType dataType,
            final String xUnit, final String yUnit, double... xy) {
        final TreeMap<Double, Double> data = new TreeMap<>();
        // xy must hold an even count of values. The TreeMap keeps the points sorted by x, and a
        // repeated x keeps its last y.
        for (int i = 0; i < xy.length; i += 2) {
            data.put(xy[i], xy[i + 1]);
        }
        // A second put with the same type and info replaces the earlier dataset.
        datasets.put(type + "/" + info, new Dataset() {
            public DatasetInfo getInfo() { return info; }
            public Type getType() { return type; }
            public DataType getDataType() { return dataType; }
            public String getXUnit() { return xUnit; }
            public String getYUnit() { return yUnit; }
            public String getOption() { return null; }
            public Map<Double, Double> getData() { return data; }
        });
        return this;
    }

    @Override
    public Dataset getDataset(Dataset.Type type, DatasetInfo info) {
        return datasets.get(type + "/" + info);
    }

    @Override
    public Dataset getDataset(Dataset.Type type, DatasetInfo info, String option) {
        // The option is ignored, so every option returns the plain dataset.
        return getDataset(type, info);
    }
}
