package org.callalin.lam.dis.etc.calculator.util;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;

/**
 * Samples a function into a dataset result.
 */
public final class FunctionToDatasetResultConverter {

    private static final Logger logger = Logger.getLogger(FunctionToDatasetResultConverter.class);

    /** Range sampled when none is given: the wavelengths from the UV to the near infrared, in Å. */
    private static final double DEFAULT_MIN = 1000;
    private static final double DEFAULT_MAX = 25000;

    /** Number of intervals between the samples; the samples include both ends. */
    private static final int NUMBER_OF_STEPS = 500;

    private FunctionToDatasetResultConverter() {
    }

    /**
     * Samples the function over the default wavelength range, 1000 to 25000 Å.
     */
    public static CalculationResults.DoubleDatasetResult convert(UnivariateRealFunction function, String name,
            String xUnit, String yUnit) {
        return convert(DEFAULT_MIN, DEFAULT_MAX, function, name, xUnit, yUnit);
    }

    /**
     * Samples the function at evenly spaced points from min to max, both included. A point where
     * the function fails is logged and stored as 0.
     */
    public static CalculationResults.DoubleDatasetResult convert(double min, double max, UnivariateRealFunction function,
            String name, String xUnit, String yUnit) {
        // The TreeMap keeps the points in increasing x. If min equals max, every x is the same key
        // and the map holds a single point.
        Map<Double, Double> data = new TreeMap<Double, Double>();
        // The default range gives a step of (25000 - 1000) / 500 = 48 Å and 501 points.
        double step = (max - min) / NUMBER_OF_STEPS;
        for (int i = 0; i <= NUMBER_OF_STEPS; i++) {
            // The last x is set to max itself, so rounding in min + i·step cannot move the end
            // point.
            double x = i == NUMBER_OF_STEPS ? max : min + i * step;
            double value = 0;
            try {
                value = function.value(x);
            } catch (FunctionEvaluationException ex) {
                // The point is logged and kept with the value 0, so one failure does not drop the
                // dataset.
                logger.warn("Failed to calculate the value of " + name + " at " + x, ex);
            }
            data.put(x, value);
        }
        return new CalculationResults.DoubleDatasetResult(name, data, xUnit, yUnit);
    }
}
