package org.callalin.lam.dis.etc.calculator.extrasignal;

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
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedFunctionWrapper;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The user's extra signal as a function of the wavelength, read from the
 * EXTRA_SIGNAL dataset of the observation parameters (x in Å, y in e/s/Å) and
 * interpolated linearly. The function is defined over the dataset's x range and is non-zero from
 * its first to its last non-zero point.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false, of = {"datasetInfo", "data"})
public class ExtraSignalDataset extends AbstractCalculator<Unit<DatasetInfo>, Tuple, Unit<BoundedUnivariateFunction>> {

    private DatasetInfo datasetInfo;
    // The samples take part in equality, so a dataset imported again under the same name with
    // other values gives a new instance instead of the pooled one.
    private Map<Double, Double> data;
    private BoundedUnivariateFunction function;

    /**
     * The dataset must exist, hold at least one point, have its x axis in Å and its values in
     * e/s/Å.
     */
    @Override
    protected void validateConfiguration(Unit<DatasetInfo> configuration) throws ConfigurationException {
        DatasetInfo info = configuration.getValue0();
        Dataset dataset = info == null ? null
                : DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.EXTRA_SIGNAL, info, null);
        if (dataset == null || dataset.getData().isEmpty()) {
            throw new ConfigurationException("Data for extra signal " + info + " is not available");
        }
        if (!Units.isAngstrom(dataset.getXUnit())) {
            throw new ConfigurationException("Unit of X axis of extra signal must be \u00c5 but was " + dataset.getXUnit());
        }
        if (!Units.isElectronsPerSecPerAngstrom(dataset.getYUnit())) {
            throw new ConfigurationException("Unit of Y axis of extra signal must be "
                    + Units.getElectronsPerSecPerAngstrom() + " but was " + dataset.getYUnit());
        }
    }

    @Override
    protected void initialize(Unit<DatasetInfo> configuration) throws InitializationException {
        datasetInfo = configuration.getValue0();
        Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.EXTRA_SIGNAL, datasetInfo, null);
        data = new TreeMap<Double, Double>(dataset.getData());
        LinearInterpolationFunction interpolation = new LinearInterpolationFunction(data);
        Pair<Double, Double> range = interpolation.getRange();
        Pair<Double, Double> nonZeroRange = interpolation.getNonZeroRange();
        function = new BoundedFunctionWrapper(range.getValue0(), range.getValue1(),
                nonZeroRange.getValue0(), nonZeroRange.getValue1(), interpolation);
    }

    @Override
    protected Unit<BoundedUnivariateFunction> performCalculation(Tuple input) throws CalculationException {
        return new Unit<BoundedUnivariateFunction>(function);
    }
}
