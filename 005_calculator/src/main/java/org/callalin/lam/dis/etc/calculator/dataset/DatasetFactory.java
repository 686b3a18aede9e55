package org.callalin.lam.dis.etc.calculator.dataset;

import java.util.Map;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Quartet;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Builds a calculator that reads a stored dataset at a wavelength: the input is the wavelength in
 * Å, the output the dataset's value there, interpolated linearly between its points. The
 * configuration is the session, the dataset type, the dataset info and the option of a
 * multi-dataset (null for a single dataset).
 */
public class DatasetFactory implements Factory<Quartet<Session, Dataset.Type, DatasetInfo, String>, Unit<Double>, Unit<Double>> {

    @Override
    public Calculator<Unit<Double>, Unit<Double>> getCalculator(Quartet<Session, Dataset.Type, DatasetInfo, String> configuration)
            throws InitializationException, ConfigurationException {
        // The session is dropped. The dataset is looked up through the global provider, keyed by
        // type, info and option.
        Triplet<Dataset.Type, DatasetInfo, String> calculatorConfiguration = new Triplet<Dataset.Type, DatasetInfo, String>(
                configuration.getValue1(), configuration.getValue2(), configuration.getValue3());
        return EtcCalculatorManager.getManager(DatasetInterpolation.class).getCalculator(calculatorConfiguration);
    }

    /**
     * The value of a dataset at a wavelength, interpolated linearly. A wavelength outside the
     * dataset's range fails.
     */
    @Cacheable(CachingPolicy.INSTANCE)
    @EqualsAndHashCode(callSuper = false, of = {"datasetType", "datasetInfo", "option", "data"})
    public static class DatasetInterpolation extends AbstractCalculator<Triplet<Dataset.Type, DatasetInfo, String>, Unit<Double>, Unit<Double>> {

        // The interpolation function is left out of equality, since it is built from the data.
        private Dataset.Type datasetType;
        private DatasetInfo datasetInfo;
        private String option;
        // The samples take part in equality, so a dataset imported again under the same name with
        // other values gives a new instance instead of the pooled one.
        private Map<Double, Double> data;
        private LinearInterpolationFunction function;

        /**
         * The dataset must exist, hold at least one point and have its x axis in Å.
         */
        @Override
        protected void validateConfiguration(Triplet<Dataset.Type, DatasetInfo, String> configuration) throws ConfigurationException {
            // A null dataset info is reported as an unavailable dataset rather than looked up.
            Dataset dataset = configuration.getValue1() == null ? null
                    : DatasetProviderHolder.getDatasetProvider().getDataset(configuration.getValue0(), configuration.getValue1(), configuration.getValue2());
            if (dataset == null || dataset.getData().isEmpty()) {
                // A null or empty option is left out of the message.
                String optionString = configuration.getValue2() == null || configuration.getValue2().equals("") ?
                        "" : " and option " + configuration.getValue2();
                throw new ConfigurationException("The dataset of type " + configuration.getValue0() + " and name "
                        + configuration.getValue1() + optionString + " is not available");
            }
            // The input is a wavelength in Å, so an x axis in any other unit would be read at the
            // wrong points.
            if (!Units.isAngstrom(dataset.getXUnit())) {
                throw new ConfigurationException("Unit of X axis of the " + configuration.getValue0()
                        + " dataset must be \u00c5 but was " + dataset.getXUnit());
            }
        }

        @Override
        protected void initialize(Triplet<Dataset.Type, DatasetInfo, String> configuration) throws InitializationException {
            datasetType = configuration.getValue0();
            datasetInfo = configuration.getValue1();
            option = configuration.getValue2();
            // This is fetched again after validation, which already ensured it exists and is not
            // empty.
            Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(datasetType, datasetInfo, option);
            // The TreeMap holds the points sorted by wavelength for the interpolation, as a copy
            // separate from the provider's map.
            data = new TreeMap<Double, Double>(dataset.getData());
            function = new LinearInterpolationFunction(data);
        }

        @Override
        protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
            try {
                return new Unit<Double>(function.value(input.getValue0()));
            } catch (FunctionEvaluationException ex) {
                // Any failure of the evaluation is reported as an out-of-range wavelength.
                throw new CalculationException("Tried to get a value from the " + datasetType
                        + " dataset, but the wavelength " + input.getValue0() + " is out of range");
            }
        }
    }
}
