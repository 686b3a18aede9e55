package org.callalin.lam.dis.etc.calculator.galacticflux;

import java.util.Map;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedFunctionWrapper;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The galactic background of the site as a function of the wavelength, read from its GALACTIC
 * dataset (x in Å, y in erg/cm²/s/Å/arcsec²) and interpolated linearly. Evaluating it outside the
 * dataset's x range fails.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false, of = {"datasetInfo", "data"})
public class FluxTemplate extends AbstractCalculator<Unit<DatasetInfo>, Tuple, Unit<UnivariateRealFunction>> {

    private DatasetInfo datasetInfo;
    // The samples take part in equality, so a dataset imported again under the same name with
    // other values gives a new instance instead of the pooled one.
    private Map<Double, Double> data;
    private UnivariateRealFunction function;

    /**
     * The dataset must exist, hold at least one point, have its x axis in Å and its values in
     * erg/cm²/s/Å/arcsec².
     */
    @Override
    protected void validateConfiguration(Unit<DatasetInfo> configuration) throws ConfigurationException {
        DatasetInfo info = configuration.getValue0();
        Dataset dataset = info == null ? null
                : DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.GALACTIC, info, null);
        if (dataset == null || dataset.getData().isEmpty()) {
            throw new ConfigurationException("Data for galactic flux " + info + " is not available");
        }
        if (!Units.isAngstrom(dataset.getXUnit())) {
            throw new ConfigurationException("Unit of X axis of galactic flux must be \u00c5 but was " + dataset.getXUnit());
        }
        if (!Units.isErgPerCm2PerSecPerAngstromPerArcsec2(dataset.getYUnit())) {
            throw new ConfigurationException("Unit of Y axis of galactic flux must be "
                    + Units.getErgPerCm2PerSecPerAngstromPerArcsec2() + " but was " + dataset.getYUnit());
        }
    }

    @Override
    protected void initialize(Unit<DatasetInfo> configuration) throws InitializationException {
        datasetInfo = configuration.getValue0();
        Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.GALACTIC, datasetInfo, null);
        data = new TreeMap<Double, Double>(dataset.getData());
        LinearInterpolationFunction interpolation = new LinearInterpolationFunction(data);
        Pair<Double, Double> range = interpolation.getRange();
        function = new BoundedFunctionWrapper(range.getValue0(), range.getValue1(), interpolation);
    }

    @Override
    protected Unit<UnivariateRealFunction> performCalculation(Tuple input) throws CalculationException {
        return new Unit<UnivariateRealFunction>(function);
    }
}
