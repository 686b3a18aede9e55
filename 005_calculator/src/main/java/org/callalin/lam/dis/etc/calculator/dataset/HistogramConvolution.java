/*
 * Rebins the key/value points of a dataset onto integer bins of width resolution, then answers
 * windowed averages over those bins. validateConfiguration checks the dataset lookup, the
 * resolution and the data type. initialize stores the configuration, fetches the same dataset
 * again and builds the bin map once through populateData. performCalculation only reads that map.
 * The map is left out of equals and hashCode, so two calculators compare by configuration alone.
 */
package org.callalin.lam.dis.etc.calculator.dataset;

import java.util.Map;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Quintet;
import org.javatuples.Unit;

/**
 *
 * Performs a convolution over a ranges of keys of the specified
 * {@link Dataset} type and name. The elements in the convolution range
 * are averaged and then divided by the resolution elements of the key values.
 *
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = {"data"})
public class HistogramConvolution extends
        AbstractCalculator<Quintet<Dataset.Type, DatasetInfo, Double, Dataset.DataType, String>, Pair<Integer, Integer>, Unit<Double>> {

    // Stored only to refetch the dataset and to build error messages.
    private Dataset.Type datasetType;
    private DatasetInfo datasetInfo;
    private String option;
    private double resolution;
    private Dataset.DataType histogramType;
    // Bin index (key divided by resolution) mapped to the summed share of the source values that
    // fall in it.
    private Map<Integer, Double> data;

    @Override
    protected void validateConfiguration
            (Quintet<Dataset.Type, DatasetInfo, Double, Dataset.DataType, String> configuration)
            throws ConfigurationException {
        Dataset dataset =
                DatasetProviderHolder
                        .getDatasetProvider()
                        .getDataset(configuration.getValue0(),
                                configuration.getValue1(),
                                configuration.getValue4());
        // An empty or null option is left out of the message rather than printed as "and option ".
        if (dataset == null) {
            String optionString =
                    configuration.getValue4() == null || configuration.getValue4().equals("") ?
                            "" : " and option " + configuration.getValue4();
            throw new ConfigurationException("The dataset of type"
                    + configuration.getValue0() + " and name "
                    + configuration.getValue1() + optionString + " is not available");
        }
        // Zero would make the bin indices infinite and negative values would reverse the bins, so
        // only positive widths pass.
        if (configuration.getValue2() <= 0) {
            throw new ConfigurationException(
                    "The resolution of a histogram must be positive.");
        }
        // Only these two types have a spreading rule in populateData; any other type would leave
        // every range at zero.
        switch (configuration.getValue3()) {
            case EMISSION_LINES:
            case TEMPLATE:
                break;
            default:
                throw new ConfigurationException("HistogramConvolution cannot be used for data with type " + configuration.getValue3());
        }
    }

    @Override
    protected void initialize(Quintet<Dataset.Type, DatasetInfo, Double, Dataset.DataType, String> configuration)
            throws InitializationException {
        this.datasetType = configuration.getValue0();
        this.datasetInfo = configuration.getValue1();
        this.option = configuration.getValue4();
        Dataset dataset =
                DatasetProviderHolder
                        .getDatasetProvider()
                        .getDataset(datasetType, datasetInfo, option);
        resolution = configuration.getValue2();
        histogramType = configuration.getValue3();
        populateData(dataset);
    }

    // Needs at least two source keys, since the outer edges reuse the first and last spacing.
    private void populateData(Dataset dataset) {
        data = new TreeMap<>();
        Double[] oldKeys = dataset.getData().keySet().toArray(new Double[dataset.getData().size()]);
        Double[] oldValues = dataset.getData().values().toArray(new Double[dataset.getData().size()]);
        // The edges extend half a spacing beyond the end points. For keys 1, 2, 3 with resolution
        // 0.5, minKey becomes floor(0.5/0.5) = 1 and maxKey becomes ceil(3.5/0.5) = 7.
        double minKey = oldKeys[0] - (oldKeys[1] - oldKeys[0]) / 2;
        double maxKey = oldKeys[oldKeys.length - 1] + (oldKeys[oldKeys.length - 1] - oldKeys[oldKeys.length - 2]) / 2;
        minKey = Math.floor(minKey / resolution);
        maxKey = Math.ceil(maxKey / resolution);
        double oldRangeMax = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            double rangeMin = 0;
            double rangeMax = 0;
            switch (histogramType) {
                case EMISSION_LINES:
                    // A line covers its own bin, or the two bins around it when it falls between
                    // bins. For example, 5.25/0.5 = 10.5 gives bins 10 and 11, each receiving half
                    // the value.
                    rangeMin = Math.floor(oldKeys[i] / resolution);
                    rangeMax = Math.ceil(oldKeys[i] / resolution);
                    break;
                case TEMPLATE:
                    rangeMin = i == 0 ? minKey :
                            Math.ceil((oldKeys[i - 1] + oldKeys[i]) / 2 / resolution);
                    rangeMin = Math.floor(Math.min(rangeMin, oldKeys[i] / resolution));
                    // A bin already claimed by the previous point's rangeMax is skipped, so a
                    // shared boundary bin is counted once. With keys 1, 2, 3 the ranges are 1–3,
                    // then 4–5 instead of 3–5, then 6–7.
                    rangeMin = oldRangeMax == rangeMin ? rangeMin + 1 : rangeMin;
                    rangeMax = i == oldKeys.length - 1 ? maxKey :
                            Math.floor((oldKeys[i] + oldKeys[i + 1]) / 2 / resolution);
                    rangeMax = Math.ceil(Math.max(rangeMax, oldKeys[i] / resolution));
                    oldRangeMax = rangeMax;
                    break;
            }
            // The value is split evenly across the bins of its range, so the total is kept.
            double average = oldValues[i] / (rangeMax - rangeMin + 1);
            for (int j = (int) rangeMin; j <= (int) rangeMax; j++) {
                Double oldValue = data.get(j);
                double newValue = oldValue == null ? 0 : oldValue;
                newValue += average;
                data.put(j, newValue);
            }
        }
        // Gaps between the outer edges are filled with zero, so queries inside the span count them
        // as bins rather than skipping them.
        for (int i = (int) minKey; i <= maxKey; i++) {
            if (data.get(i) == null) {
                data.put(i, 0D);
            }
        }
    }

    @Override
    protected Unit<Double> performCalculation(
            Pair<Integer, Integer> input)
            throws CalculationException {
        int key = input.getValue0();
        int kernel = input.getValue1();
        // The window is widened outward. Key 10 with kernel 3 covers bins 8 to 12, and with kernel
        // 2 it covers bins 9 to 11.
        int minKey = (int) Math.floor(key - kernel / 2.0);
        int maxKey = (int) Math.ceil(key + kernel / 2.0);
        double sum = 0;
        double counter = 0;
        for (int i = minKey; i <= maxKey; i++) {
            Double value = data.get(i);
            // Bins outside the map are not counted, so a window at the edge averages only the bins
            // it overlaps.
            if (value != null) {
                counter++;
                sum += value;
            }
        }
        if (counter == 0) {
            throw new CalculationException(
                    "Tried to get a value from the " + datasetType
                            + " dataset, but the key " + key * resolution
                            + " is out of range");
        }
        // Dividing by the bin width turns the mean per bin into a value per unit of key.
        return new Unit<>(sum / counter / resolution);
    }
}
