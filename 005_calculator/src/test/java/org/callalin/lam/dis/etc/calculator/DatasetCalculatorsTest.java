/*
 * Checks that a filter transmission calculator, fetched through EtcCalculatorManager from a
 * dataset held by MapDatasetProvider, turns the dataset into a bounded function that interpolates
 * linearly. It also checks how the manager pools that calculator or builds it again as the dataset
 * changes. Before each test, the pools are emptied and a fresh provider holding one five-point
 * curve is installed.
 */
package org.callalin.lam.dis.etc.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.commons.math.FunctionEvaluationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.dis.etc.calculator.filterresponse.FilterTransmissionProfile;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Pair;
import org.javatuples.Unit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The dataset-backed calculators interpolate their dataset linearly.
 */
class DatasetCalculatorsTest {

    /**
     * The key under which the curve is stored, and with which the calculator is configured.
     */
    private final DatasetInfo filter = new DatasetInfo("r", "camera", null);

    @BeforeEach
    void reset() {
        ResultsHolder.resetResults();
        // The values are flat x, y pairs: 0 at 5000, rising to 0.9 at 6000 and falling back to 0
        // at 7000.
        DatasetProviderHolder.setDatasetProvider(new MapDatasetProvider()
                .put(Dataset.Type.FILTER_TRANSMISSION, filter, Dataset.DataType.FUNCTION, "\u00c5", null,
                        5000, 0, 5500, 0.5, 6000, 0.9, 6500, 0.5, 7000, 0));
    }

    @Test
    void filterTransmissionIsTheInterpolatedDatasetBetweenItsNonZeroPoints() throws Exception {
        FilterTransmissionProfile profile = EtcCalculatorManager.getManager(FilterTransmissionProfile.class)
                .getCalculator(new Unit<>(filter));
        BoundedUnivariateFunction function = profile.calculate(null).getValue0();

        // The bounds are the first and last x of the dataset.
        assertEquals(new Pair<>(5000.0, 7000.0), function.getBounds());
        // The non-zero bounds are the outermost x values with a non-zero y: 5500 (0.5) and 6500
        // (0.5).
        assertEquals(new Pair<>(5500.0, 6500.0), function.getNonZeroBounds());
        // 5750 is halfway from 5500 (0.5) to 6000 (0.9), so the value is 0.5 + 0.4 / 2 = 0.7.
        assertEquals(0.7, function.value(5750), 1e-12);
        // Below the non-zero bounds the value is expected to be exactly 0, not the 0.2 that
        // interpolation between 5000 and 5500 would give.
        assertEquals(0.0, function.value(5200), 0);
        // 7500 is past the upper bound of 7000, so evaluating there throws instead of
        // extrapolating.
        assertThrows(FunctionEvaluationException.class, () -> function.value(7500));
        // Trapezoids: 250 * (0.5 + 0.7) / 2 + 250 * (0.7 + 0.9) / 2
        assertEquals(350.0, ((IntegrableUnivariateFunction) function).integral(5500, 6000), 1e-9);
        // The same configuration, with the dataset unchanged, gives back the pooled instance.
        assertSame(profile, EtcCalculatorManager.getManager(FilterTransmissionProfile.class).getCalculator(new Unit<>(filter)));
    }

    @Test
    void aDatasetImportedAgainWithOtherValuesIsReadAgain() throws Exception {
        FilterTransmissionProfile first = EtcCalculatorManager.getManager(FilterTransmissionProfile.class)
                .getCalculator(new Unit<>(filter));
        // The same key now holds a flat curve of 1, so the pooled calculator no longer matches the
        // stored data.
        DatasetProviderHolder.setDatasetProvider(new MapDatasetProvider()
                .put(Dataset.Type.FILTER_TRANSMISSION, filter, Dataset.DataType.FUNCTION, "\u00c5", null, 5000, 1, 7000, 1));
        FilterTransmissionProfile second = EtcCalculatorManager.getManager(FilterTransmissionProfile.class)
                .getCalculator(new Unit<>(filter));
        assertNotSame(first, second);
        assertEquals(1.0, second.calculate(null).getValue0().value(6000), 0);
    }

    @Test
    void aMissingDatasetIsAConfigurationException() {
        // The provider returns null for a key it does not hold, and the manager reports that as a
        // configuration failure.
        assertThrows(ConfigurationException.class, () -> EtcCalculatorManager.getManager(FilterTransmissionProfile.class)
                .getCalculator(new Unit<>(new DatasetInfo("unknown", "camera", null))));
    }
}
