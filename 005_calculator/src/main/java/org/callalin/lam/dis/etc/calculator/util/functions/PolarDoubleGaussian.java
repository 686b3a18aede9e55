/*
 * Weighted mixture of two polar Gaussians sharing one scale, defined only for non-negative
 * arguments. Values and integrals are weight times the first component plus (1 − weight) times the
 * second. It mirrors the Cartesian double Gaussian, including weight validation, equality and
 * hashing. It also rejects negative arguments before delegating to either component.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.javatuples.Pair;

public class PolarDoubleGaussian implements IntegrableUnivariateFunction {

    private final PolarGaussian firstPolarGaussian;
    private final PolarGaussian secondPolarGaussian;
    private final double weight;
    private final double scale;

    public PolarDoubleGaussian(double firstStandardDeviation, double secondStandardDeviation, double weight) {
        this(firstStandardDeviation, secondStandardDeviation, weight, 1);
    }

    public PolarDoubleGaussian(double firstStandardDeviation, double secondStandardDeviation, double weight, double scale) {

        // A weight outside [0,1] would make one blend coefficient negative. Weight 1 uses only the
        // first component, and weight 0 only the second.
        if(weight < 0 || weight > 1)
            throw new IllegalArgumentException("Double Gaussian weight must be in range [0,1] but was " + weight);

        this.weight = weight;
        this.scale = scale;

        // Both components receive the same scale. The mixture's own scale field serves only the
        // getters, equality and hashing.
        firstPolarGaussian = new PolarGaussian(firstStandardDeviation, scale);
        secondPolarGaussian = new PolarGaussian(secondStandardDeviation, scale);
    }

    public Pair<Double,Double> getStandardDeviations() {

        return new Pair<Double,Double>(firstPolarGaussian.getStandardDeviation(), secondPolarGaussian.getStandardDeviation());
    }

    public double getWeight() {
        return weight;
    }

    public double getScale() {
        return scale;
    }

    @Override
    public double value(double x) throws FunctionEvaluationException {

        // Checked here so that neither component is evaluated for a negative argument.
        if (x < 0)
            throw new IllegalArgumentException("Polar function cannot be calculated for negative values");

        final double firstValue = firstPolarGaussian.value(x);
        final double secondValue = secondPolarGaussian.value(x);

        return (weight * firstValue) + ((1 - weight) * secondValue);
    }

    @Override
    public double integral(double x1, double x2) throws FunctionEvaluationException {

        // The order of checks matters. A reversed range is reported first, then a negative lower
        // limit, and only then does an equal-limits range return zero, so integral(-1,-1) still
        // throws. With x1 ≤ x2 and x1 ≥ 0, x2 is non-negative as well.
        if (x1 > x2)
            throw new IllegalArgumentException("Illegal integration range [" + x1 + "," + x2 + "]");
        if (x1 < 0)
            throw new IllegalArgumentException("Polar function cannot be calculated for negative values");
        if (x1 == x2)
            return 0;

        // For example, weight 0.25 gives 0.25 of the first component's integral plus 0.75 of the
        // second's over the same limits.
        return weight * firstPolarGaussian.integral(x1, x2) + (1 - weight) * secondPolarGaussian.integral(x1, x2);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PolarDoubleGaussian)) return false;
        PolarDoubleGaussian other = (PolarDoubleGaussian) o;
        // canEqual keeps equals symmetric when a subclass overrides it.
        if (!other.canEqual(this)) return false;
        if (Double.compare(this.getWeight(), other.getWeight()) != 0) return false;
        if (Double.compare(this.getScale(), other.getScale()) != 0) return false;
        // Component comparison delegates to each polar Gaussian's own equals, so equality here
        // depends on how that class defines it.
        Object this$firstPolarGaussian = this.firstPolarGaussian;
        Object other$firstPolarGaussian = other.firstPolarGaussian;
        if (this$firstPolarGaussian == null ? other$firstPolarGaussian != null : !this$firstPolarGaussian.equals(other$firstPolarGaussian))
            return false;
        Object this$secondPolarGaussian = this.secondPolarGaussian;
        Object other$secondPolarGaussian = other.secondPolarGaussian;
        if (this$secondPolarGaussian == null ? other$secondPolarGaussian != null : !this$secondPolarGaussian.equals(other$secondPolarGaussian))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PolarDoubleGaussian;
    }

    @Override
    public int hashCode() {
        // Follows the same fields as equals. Weight and scale bits are folded to an int by XOR of
        // high and low halves, then both component hash codes are added, with multiplier 59 and 43
        // for a null component.
        final int PRIME = 59;
        int result = 1;
        final long $weight = Double.doubleToLongBits(this.getWeight());
        result = result * PRIME + (int) ($weight >>> 32 ^ $weight);
        final long $scale = Double.doubleToLongBits(this.getScale());
        result = result * PRIME + (int) ($scale >>> 32 ^ $scale);
        final Object $firstPolarGaussian = this.firstPolarGaussian;
        result = result * PRIME + ($firstPolarGaussian == null ? 43 : $firstPolarGaussian.hashCode());
        final Object $secondPolarGaussian = this.secondPolarGaussian;
        result = result * PRIME + ($secondPolarGaussian == null ? 43 : $secondPolarGaussian.hashCode());
        return result;
    }
}
