package org.callalin.lam.dis.etc.calculator.util;

import java.util.Map;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedFunctionWrapper;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Base of the calculators that read one dataset of a type (x in Å), interpolate it linearly and
 * hand out a function of the wavelength built on that interpolation. The configuration is the
 * dataset info. The dataset must exist, hold at least one point, have its x axis in Å and, when
 * the subclass names a unit for them, its values in that unit.
 *
 * @param <F> the type of the function handed out
 */
@EqualsAndHashCode(callSuper = false, of = {"datasetInfo", "data"})
public abstract class InterpolatedDataset<F extends UnivariateRealFunction> extends AbstractCalculator<Unit<DatasetInfo>, Tuple, Unit<F>> {

    private final Dataset.Type type;
    private final String name;
    private final String yUnit;

    private DatasetInfo datasetInfo;
    // The samples take part in equality, so a dataset imported again under the same name with
    // other values gives a new instance instead of the pooled one.
    private Map<Double, Double> data;
    private F function;

    /**
     * @param type the type of the dataset
     * @param name what the dataset holds, as the messages name it
     * @param yUnit the unit the values must have, or null when it is not checked
     */
    protected InterpolatedDataset(Dataset.Type type, String name, String yUnit) {
        this.type = type;
        this.name = name;
        this.yUnit = yUnit;
    }

    @Override
    protected void validateConfiguration(Unit<DatasetInfo> configuration) throws ConfigurationException {
        DatasetInfo info = configuration.getValue0();
        // A null info is reported as unavailable data, with "null" in the message.
        Dataset dataset = info == null ? null
                : DatasetProviderHolder.getDatasetProvider().getDataset(type, info, null);
        // At least one point is required; the interpolation reads its first and last samples.
        if (dataset == null || dataset.getData().isEmpty()) {
            throw new ConfigurationException("Data for " + name + " " + info + " is not available");
        }
        // The x axis must be in Å, as the handed-out functions take wavelengths in Å.
        if (!Units.isAngstrom(dataset.getXUnit())) {
            throw new ConfigurationException("Unit of X axis of " + name + " must be \u00c5 but was " + dataset.getXUnit());
        }
        // As the Units.isXxx checks do, the unit must be the very string.
        if (yUnit != null && !yUnit.equals(dataset.getYUnit())) {
            throw new ConfigurationException("Unit of Y axis of " + name + " must be " + yUnit + " but was " + dataset.getYUnit());
        }
    }

    @Override
    protected void initialize(Unit<DatasetInfo> configuration) throws InitializationException {
        datasetInfo = configuration.getValue0();
        // The dataset is read again here. The null and empty cases are checked only in
        // validateConfiguration.
        Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(type, datasetInfo, null);
        // Copying into a TreeMap keeps the samples sorted for equality, whatever map the dataset
        // returns.
        data = new TreeMap<Double, Double>(dataset.getData());
        // The function is built once. Every calculation returns this same instance and ignores the
        // input.
        function = function(new LinearInterpolationFunction(data));
    }

    /**
     * @param interpolation the linear interpolation of the dataset
     * @return the function handed out
     */
    protected abstract F function(LinearInterpolationFunction interpolation);

    /**
     * @return the interpolation defined over the dataset's x range and non-zero from its first to
     *         its last non-zero point
     */
    protected static BoundedUnivariateFunction nonZeroBounded(LinearInterpolationFunction interpolation) {
        // Example: samples at 1000, 2000, 3000, 4000 Å with values 0, 5, 7, 0 give the range 1000
        // to 4000 and the non-zero range 2000 to 3000.
        Pair<Double, Double> range = interpolation.getRange();
        Pair<Double, Double> nonZeroRange = interpolation.getNonZeroRange();
        return new BoundedFunctionWrapper(range.getValue0(), range.getValue1(),
                nonZeroRange.getValue0(), nonZeroRange.getValue1(), interpolation);
    }

    @Override
    protected Unit<F> performCalculation(Tuple input) throws CalculationException {
        return new Unit<F>(function);
    }
}
