package org.callalin.lam.dis.etc.calculator.util.functions;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.math.FunctionEvaluationException;
import org.javatuples.Pair;

/**
 * Piecewise-linear function through the samples of a dataset (x to y). It is defined from the
 * first to the last sample only: outside that range value and integral throw. The integral is the
 * exact one of the straight segments.
 */
public class LinearInterpolationFunction implements IntegrableUnivariateFunction {

    private final double[] xValues;

    private final double[] yValues;

    /**
     * @param data the samples, at least one; they are taken in increasing x order
     */
    public LinearInterpolationFunction(Map<Double, Double> data) {
        // The TreeMap sorts the samples by x, which the binary search in value needs. With no
        // samples, the range, value and integral read past empty arrays.
        TreeMap<Double, Double> sorted = new TreeMap<Double, Double>(data);
        xValues = new double[sorted.size()];
        yValues = new double[sorted.size()];
        int i = 0;
        for (Map.Entry<Double, Double> entry : sorted.entrySet()) {
            xValues[i] = entry.getKey();
            yValues[i] = entry.getValue();
            i++;
        }
    }

    /**
     * @return the x of the first and the last sample
     */
    public Pair<Double, Double> getRange() {
        return new Pair<Double, Double>(xValues[0], xValues[xValues.length - 1]);
    }

    /**
     * @return the x of the first and the last non-zero sample; both are the first x when every
     *         sample is zero
     */
    public Pair<Double, Double> getNonZeroRange() {
        // low stays -1 until the first non-zero sample is found.
        int low = -1;
        int high = 0;
        for (int i = 0; i < yValues.length; i++) {
            if (yValues[i] != 0) {
                if (low < 0) {
                    low = i;
                }
                high = i;
            }
        }
        return low < 0 ? new Pair<Double, Double>(xValues[0], xValues[0])
                : new Pair<Double, Double>(xValues[low], xValues[high]);
    }

    @Override
    public double value(double x) throws FunctionEvaluationException {
        // The negated test also rejects NaN, for which both comparisons are false.
        if (!(x >= xValues[0] && x <= xValues[xValues.length - 1])) {
            throw new FunctionEvaluationException(x, "{0} is outside the dataset range [{1}, {2}]",
                    x, xValues[0], xValues[xValues.length - 1]);
        }
        int index = Arrays.binarySearch(xValues, x);
        if (index >= 0) {
            return yValues[index];
        }
        // x lies between the samples high - 1 and high.
        int high = -index - 1;
        return interpolate(high - 1, x);
    }

    /**
     * Requires x1 &lt;= x2, both inside the range of the samples; an empty range gives 0.
     */
    @Override
    public double integral(double x1, double x2) throws FunctionEvaluationException {
        // Reversed bounds throw IllegalArgumentException; bounds outside the samples throw
        // FunctionEvaluationException.
        if (x1 > x2) {
            throw new IllegalArgumentException("Illegal integration range [" + x1 + "," + x2 + "]");
        }
        if (x1 < xValues[0] || x2 > xValues[xValues.length - 1]) {
            throw new FunctionEvaluationException(new double[] {x1, x2},
                    "[{0}, {1}] is outside the dataset range [{2}, {3}]", x1, x2, xValues[0], xValues[xValues.length - 1]);
        }
        if (x1 == x2) {
            return 0;
        }
        // Trapezoids from x1 through every sample strictly inside the range to x2.
        double integral = 0;
        double previousX = x1;
        double previousY = value(x1);
        for (int i = 0; i < xValues.length; i++) {
            // The strict comparisons keep a sample lying exactly at x1 or x2 from being counted
            // twice.
            if (xValues[i] > x1 && xValues[i] < x2) {
                integral += (xValues[i] - previousX) * (yValues[i] + previousY) / 2;
                previousX = xValues[i];
                previousY = yValues[i];
            }
        }
        // The function is linear between samples, so the trapezoids are exact. Example: samples
        // (0, 0) and (2, 2) give integral(0, 1) = 1·(1 + 0)/2 = 0.5.
        integral += (x2 - previousX) * (value(x2) + previousY) / 2;
        return integral;
    }

    private double interpolate(int low, double x) {
        // The sample x values are distinct map keys, so the denominator is never 0.
        double slope = (yValues[low + 1] - yValues[low]) / (xValues[low + 1] - xValues[low]);
        return yValues[low] + slope * (x - xValues[low]);
    }
}
