package org.callalin.lam.dis.etc.calculator.oldlambdarange;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Level;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Tuple;

/**
 * Calculation of wavelength range for imaging instruments. Lambda min is the maximum value of filter & total transmission curves min
 * and lambda max the minimum of the filter & total transmission curves max (intersection of 2 intervals). Either the filter or total 
 * transmission (or both) must be set.
 * <br/>
 * Input: No input.
 * <br/>
 * Output: {@link org.javatuples.Pair} of lambda min and lambda max caluclated values.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false, of = {"filterTransmissionInfo", "totalEfficiencyInfo"})
public class Imaging extends AbstractCalculator<Pair<DatasetInfo, DatasetInfo>, Tuple, Pair<Double, Double>> {

    /**
     * Information for the filter transmission.
     */
    private DatasetInfo filterTransmissionInfo;

    /**
     * Information for the total transmission.
     */
    private DatasetInfo totalEfficiencyInfo;

    // Set in initialize from the two curves. Left out of equality, which Lombok bases only on the
    // two dataset infos.
    private double minLambda;

    private double maxLambda;

    /**
     * Check that at least filter or total transmission is set. If set, the curve must exist and have x axis unit in Angstroms.
     * {@inheritDoc}
     */
    @Override
    protected void validateConfiguration(Pair<DatasetInfo, DatasetInfo> configuration) throws ConfigurationException {
        DatasetInfo filterInfo = configuration.getValue0();
        if (filterInfo != null) {
            // Each curve is looked up and checked only if it is configured. A missing dataset or a
            // non-Å x axis is refused here, so initialize can assume both.
            Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.FILTER_TRANSMISSION, filterInfo);
            if (dataset == null) {
                throw new ConfigurationException("Data for filter transmission " + filterInfo + " is not available");
            } else if (!Units.isAngstrom(dataset.getXUnit())) {
                throw new ConfigurationException("Unit of X axis of filter transmission must be Å but was " + dataset.getXUnit());
            }
        }
        DatasetInfo efficiencyInfo = configuration.getValue1();
        if (efficiencyInfo != null) {
            Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.TRANSMISSION, efficiencyInfo);
            if (dataset == null) {
                throw new ConfigurationException("Data for total transmission " + efficiencyInfo + " is not available");
            } else if (!Units.isAngstrom(dataset.getXUnit())) {
                throw new ConfigurationException("Unit of X axis of total transmission must be Å but was " + dataset.getXUnit());
            }
        }
        // Checked after both curves, so a bad configured curve is reported before the "none set"
        // error.
        if (filterInfo == null && efficiencyInfo == null) {
            throw new ConfigurationException("At least one of the filter or total transmission must be set");
        }
    }

    /**
     * Calculate the intersection interval of the filter and total transmission curves.
     * {@inheritDoc}
     */
    @Override
    protected void initialize(Pair<DatasetInfo, DatasetInfo> configuration) throws InitializationException {
        filterTransmissionInfo = configuration.getValue0();
        totalEfficiencyInfo = configuration.getValue1();

        // An unset curve keeps these wide defaults. For positive wavelengths the other curve's
        // limits then decide the range.
        double minFilter = Double.MIN_VALUE;
        double maxFilter = Double.MAX_VALUE;
        if (filterTransmissionInfo != null) {
            Dataset filterTransmission =
                    DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.FILTER_TRANSMISSION, filterTransmissionInfo);
            Pair<Double, Double> minMax = calculateMinAndMax(filterTransmission);
            minFilter = minMax.getValue0();
            maxFilter = minMax.getValue1();
        }

        double minTotal = Double.MIN_VALUE;
        double maxTotal = Double.MAX_VALUE;
        if (totalEfficiencyInfo != null) {
            Dataset totalTransmission =
                    DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.TRANSMISSION, totalEfficiencyInfo);
            Pair<Double, Double> minMax = calculateMinAndMax(totalTransmission);
            minTotal = minMax.getValue0();
            maxTotal = minMax.getValue1();
        }
        // Ranges that only touch (maxFilter == minTotal) pass and give a single-point range.
        if (maxFilter < minTotal || minFilter > maxTotal) {
            throw new InitializationException("The total transmission and the filter transmission are not overlaping");
        }
        // Intersection of the two intervals. Example: filter 4000–5000 Å and total 3000–4500 Å
        // give 4000–4500 Å.
        minLambda = Math.max(minFilter, minTotal);
        maxLambda = Math.min(maxFilter, maxTotal);
    }

    // Always returns the range fixed in initialize; the input is not used.
    @Override
    protected Pair<Double, Double> performCalculation(Tuple input) throws CalculationException {
        return new Pair<Double, Double>(minLambda, maxLambda);
    }

    @Override
    protected void performForEveryCalculation(Tuple input, Pair<Double, Double> output) {
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("WAVELENGTH_MIN", output.getValue0(), "Å"), Level.INTERMEDIATE_UNIMPORTANT);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("WAVELENGTH_MAX", output.getValue1(), "Å"), Level.INTERMEDIATE_UNIMPORTANT);
    }

    /**
     * Calculate the range of a curve where its values are non-zero.
     * @param dataset the curve to calculate min and max values
     * @return the x axis values of the first and last non-zero points of the curve
     */
    private Pair<Double, Double> calculateMinAndMax(Dataset dataset) {
        // Positions are counted in the map's iteration order. The second pass must see the keys in
        // the same order as the first.
        Map<Double, Double> data = dataset.getData();
        int lowLimit = 0;
        int highLimit = 0;
        boolean lowLimitFound = false;
        int i = -1;
        for (Entry<Double, Double> entry : data.entrySet()) {
            i++;
            Double value = entry.getValue();
            // Leading zero points are skipped until the first non-zero value.
            if (!lowLimitFound && value == 0D) {
                continue;
            }
            if (!lowLimitFound && value != 0D) {
                lowLimitFound = true;
                lowLimit = i;
                highLimit = i;
            }
            // Every later non-zero value moves the high limit, so zeros inside the curve stay
            // within the range.
            if (value != 0D) {
                highLimit = i;
            }
        }
        // If no value is non-zero, both limits stay 0 and min and max are both the first x value.
        // An empty map gives (0, 0).
        i = -1;
        Iterator<Double> lambdaIterator = data.keySet().iterator();
        double min = 0D;
        double max = 0D;
        while (lambdaIterator.hasNext()) {
            i++;
            double lambda = lambdaIterator.next();
            if (i == lowLimit) {
                min = lambda;
            }
            if (i == highLimit) {
                max = lambda;
            }
        }
        return new Pair<Double, Double>(min, max);
    }
}
