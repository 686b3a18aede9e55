/*
 * Wraps a function in a domain [minRange, maxRange] and a narrower non-zero band inside it.
 * Evaluation fails outside the domain and reads as zero outside the band. Integrals are computed
 * numerically over the part of the requested interval that overlaps the non-zero band.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.dis.etc.calculator.util.integration.IntegrationTool;
import org.javatuples.Pair;

public class BoundedFunctionWrapper
        implements BoundedUnivariateFunction, IntegrableUnivariateFunction {

    private double minRange;
    private double maxRange;
    private double minNonZeroRange;
    private double maxNonZeroRange;

    private UnivariateRealFunction function;

    /**
     * Without explicit non-zero limits, the band starts out infinite and is then clamped to the
     * whole domain.
     */
    public BoundedFunctionWrapper(double minRange, double maxRange, UnivariateRealFunction function) {
        this(minRange, maxRange, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, function);
    }

    public BoundedFunctionWrapper(double minRange,
                                  double maxRange,
                                  double minNonZeroRange,
                                  double maxNonZeroRange,
                                  UnivariateRealFunction function) {
        this.minRange = minRange;
        this.maxRange = maxRange;

        // Clamps the non-zero band inside the domain. With domain [0,10] and requested band
        // [-5,4], the stored band is [0,4].
        this.minNonZeroRange = minRange < minNonZeroRange ? minNonZeroRange : minRange;
        this.maxNonZeroRange = maxRange > maxNonZeroRange ? maxNonZeroRange : maxRange;

        this.function = function;
    }

    @Override
    public Pair<Double, Double> getBounds() {
        return new Pair<Double, Double>(minRange, maxRange);
    }

    @Override
    public Pair<Double, Double> getNonZeroBounds() {
        return new Pair<Double, Double>(minNonZeroRange, maxNonZeroRange);
    }

    @Override
    public double value(double x) throws FunctionEvaluationException {
        // Both bounds are inclusive, so a point exactly at minRange or maxRange is evaluated
        // rather than rejected.
        if (x < minRange || x > maxRange)
            throw new FunctionEvaluationException(x);
        if (x < minNonZeroRange || x > maxNonZeroRange)
            return 0;

        return function.value(x);
    }

    @Override
    public double integral(double x1, double x2)
            throws FunctionEvaluationException {

        // Clips the limits to the non-zero band, where the wrapped function is used directly. With
        // band [0,4], integral(-3, 8) integrates the wrapped function over [0,4] only.
        double low = Math.max(x1, minNonZeroRange);
        double high = Math.min(x2, maxNonZeroRange);

        return IntegrationTool.univariateIntegral(function, low, high);
    }
}
