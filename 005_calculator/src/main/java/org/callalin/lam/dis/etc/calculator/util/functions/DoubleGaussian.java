/*
 * Weighted mixture of two zero-mean Gaussians with separate standard deviations and a shared
 * scale. Both value and integral blend the components as weight times the first plus (1 − weight)
 * times the second. Each component integrates in closed form through the error function, so the
 * mixture's integral is analytic rather than numerical. Equality and hash code cover weight, scale
 * and both components.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.javatuples.Pair;

public class DoubleGaussian implements IntegrableUnivariateFunction
{

    private final Gaussian firstGaussian;

    private final Gaussian secondGaussian;

    private final double weight;

    private final double scale;

    public DoubleGaussian(double firstStandardDeviation, double secondStandardDeviation, double weight)
    {
        this(firstStandardDeviation, secondStandardDeviation, weight, 1);
    }

    public DoubleGaussian(double firstStandardDeviation, double secondStandardDeviation, double weight, double scale)
    {
        // The weight must lie in [0,1] so that both blend coefficients are non-negative. For
        // example, weight 0.3 gives 0.3·first + 0.7·second.
        if (weight < 0 || weight > 1)
        {
            throw new IllegalArgumentException("Double Gaussian weight must be in range [0,1] but was " + weight);
        }
        this.weight = weight;
        this.scale = scale;
        // Both components get the full scale. Because the blend coefficients sum to 1, the whole
        // mixture also integrates to scale over the real line.
        firstGaussian = new Gaussian(firstStandardDeviation, scale);
        secondGaussian = new Gaussian(secondStandardDeviation, scale);
    }

    public Pair<Double, Double> getStandardDeviations()
    {
        return new Pair<>(firstGaussian.getStandardDeviation(), secondGaussian.getStandardDeviation());
    }

    public double getWeight()
    {
        return weight;
    }

    public double getScale()
    {
        return scale;
    }

    public double value(double x) throws FunctionEvaluationException
    {
        final double firstValue = firstGaussian.value(x);
        final double secondValue = secondGaussian.value(x);
        // At x=0 with deviations 1 and 2, weight 0.5 and scale 1, this gives 0.5·0.3989 +
        // 0.5·0.1995 ≈ 0.2992.
        return weight * firstValue + ((1 - weight) * secondValue);
    }

    public double integral(double x1, double x2) throws FunctionEvaluationException
    {
        // A reversed range is rejected and an empty range returns zero, both before any component
        // integral is called.
        if (x1 > x2)
        {
            throw new IllegalArgumentException("Illegal integration range [" + x1 + "," + x2 + "]");
        }
        if (x1 == x2)
        {
            return 0;
        }
        return weight * firstGaussian.integral(x1, x2) + (1 - weight) * secondGaussian.integral(x1, x2);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DoubleGaussian)) return false;
        DoubleGaussian other = (DoubleGaussian) o;
        // canEqual lets a subclass that overrides it refuse equality with plain DoubleGaussian
        // instances, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        if (Double.compare(this.getWeight(), other.getWeight()) != 0) return false;
        if (Double.compare(this.getScale(), other.getScale()) != 0) return false;
        // The components compare by standard deviation and scale, so two mixtures built from the
        // same parameters are equal.
        Object this$firstGaussian = this.firstGaussian;
        Object other$firstGaussian = other.firstGaussian;
        if (this$firstGaussian == null ? other$firstGaussian != null : !this$firstGaussian.equals(other$firstGaussian))
            return false;
        Object this$secondGaussian = this.secondGaussian;
        Object other$secondGaussian = other.secondGaussian;
        if (this$secondGaussian == null ? other$secondGaussian != null : !this$secondGaussian.equals(other$secondGaussian))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DoubleGaussian;
    }

    @Override
    public int hashCode() {
        // Combines weight, scale and both components with multiplier 59. Each double's 64 bits are
        // folded into 32 by XOR of the high and low halves, and 43 stands in for a null component.
        final int PRIME = 59;
        int result = 1;
        final long $weight = Double.doubleToLongBits(this.getWeight());
        result = result * PRIME + (int) ($weight >>> 32 ^ $weight);
        final long $scale = Double.doubleToLongBits(this.getScale());
        result = result * PRIME + (int) ($scale >>> 32 ^ $scale);
        final Object $firstGaussian = this.firstGaussian;
        result = result * PRIME + ($firstGaussian == null ? 43 : $firstGaussian.hashCode());
        final Object $secondGaussian = this.secondGaussian;
        result = result * PRIME + ($secondGaussian == null ? 43 : $secondGaussian.hashCode());
        return result;
    }
}
