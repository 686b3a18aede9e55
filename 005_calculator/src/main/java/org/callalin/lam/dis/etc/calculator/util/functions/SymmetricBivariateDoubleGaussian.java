/*
 * Builds a two-component circular density from two SymmetricBivariateGaussian parts and a weight.
 * A point's value comes from its radius alone. The projection and polar functions are rebuilt from
 * the same two sigmas and weight, not from the stored parts.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.javatuples.Pair;

/**
 * Weighted mix of two circular two-dimensional normal densities centred on the origin: weight
 * times the first plus (1 - weight) times the second. Its projection is the {@link DoubleGaussian}
 * and its polar function the {@link PolarDoubleGaussian} of the same parameters.
 */
@EqualsAndHashCode
public class SymmetricBivariateDoubleGaussian implements CircularlySymmetricBivariateFunction {

    /**
     * Lombok's equality covers both parts and the weight, and each part compares by sigma only. So
     * (0.3, 0.75, 0.6) and (0.75, 0.3, 0.4) describe one function yet are unequal.
     */
    private final SymmetricBivariateGaussian firstGaussian;

    private final SymmetricBivariateGaussian secondGaussian;

    private final double weight;

    public SymmetricBivariateDoubleGaussian(double firstStandardDeviation, double secondStandardDeviation, double weight) {
        this.firstGaussian = new SymmetricBivariateGaussian(firstStandardDeviation);
        this.secondGaussian = new SymmetricBivariateGaussian(secondStandardDeviation);
        this.weight = weight;
    }

    public Pair<Double, Double> getStandardDeviations() {
        return new Pair<Double, Double>(firstGaussian.getStandardDeviation(), secondGaussian.getStandardDeviation());
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public double value(double r) throws FunctionEvaluationException {
        // Example at r = 0 with sigmas 0.3 and 0.75 and weight 0.6: 0.6 · 1.768 + 0.4 · 0.283 ≈
        // 1.174. The two weights sum to 1, so the mix integrates to 1 over the plane.
        return weight * firstGaussian.value(r) + (1 - weight) * secondGaussian.value(r);
    }

    @Override
    public double value(double x, double y) throws FunctionEvaluationException {
        return value(Math.sqrt(x * x + y * y));
    }

    @Override
    public UnivariateRealFunction projectionFunction() {
        // A new object is built on each call from the sigmas and the weight.
        return new DoubleGaussian(firstGaussian.getStandardDeviation(), secondGaussian.getStandardDeviation(), weight);
    }

    @Override
    public UnivariateRealFunction polarFunction() {
        return new PolarDoubleGaussian(firstGaussian.getStandardDeviation(), secondGaussian.getStandardDeviation(), weight);
    }
}
