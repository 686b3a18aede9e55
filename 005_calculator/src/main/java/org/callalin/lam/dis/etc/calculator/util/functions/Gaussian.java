/*
 * Zero-mean normal density multiplied by a scale factor, with a closed-form integral. The density
 * uses a precomputed multiplier and variance. The integral is the difference of two
 * cumulative-distribution values from the error function, times the scale.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;

public class Gaussian implements IntegrableUnivariateFunction
{

    private final double standardDeviation;

    private final double scale;

    private final double variance;

    private static final double sqrtTwo = Math.sqrt(2);

    private static final double sqrtTwoPi = sqrtTwo * Math.sqrt(Math.PI);

    private final double multiplier;

    private final ErrorFunction errorFunction;

    public Gaussian(double standardDeviation)
    {
        this(standardDeviation, 1);
    }

    public Gaussian(double standardDeviation, double scale)
    {
        this.standardDeviation = standardDeviation;
        this.scale = scale;
        variance = standardDeviation * standardDeviation;
        // The multiplier scale/(σ√(2π)) makes the curve's total area equal to scale. For example,
        // σ=1 and scale=1 give a peak of about 0.3989.
        multiplier = scale / (standardDeviation * sqrtTwoPi);
        errorFunction = ErrorFunction.getCommonsMathErf();
    }

    public double getStandardDeviation()
    {
        return standardDeviation;
    }

    public double getScale()
    {
        return scale;
    }

    public double value(double x) throws FunctionEvaluationException
    {
        // At x=σ the exponent is −0.5, so the value is the peak times e^(−0.5), about 0.6065 of
        // the peak.
        return multiplier * Math.exp((-0.5 * x * x) / variance);
    }

    public double integral(double x1, double x2) throws FunctionEvaluationException
    {
        if (x1 > x2)
        {
            throw new IllegalArgumentException("Illegal integration range [" + x1 + "," + x2 + "]");
        }
        if (x1 == x2)
        {
            return 0;
        }
        // For example, σ=1 and scale=2 on [−1,1]: the cdf values 0.8413 − 0.1587 = 0.6827, times
        // 2, give about 1.365.
        return scale * (cdf(x2) - cdf(x1));
    }

    private double cdf(double x) throws FunctionEvaluationException
    {
        // Normal cumulative distribution Φ(x/σ) written as 0.5(1 + erf(x/(σ√2))), so cdf(0) is
        // exactly 0.5.
        return 0.5 * (1 + errorFunction.value(x / (sqrtTwo * standardDeviation)));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Gaussian)) return false;
        Gaussian other = (Gaussian) o;
        if (!other.canEqual(this)) return false;
        // Only standard deviation and scale take part in equality and hashing. Variance and
        // multiplier are derived from them.
        if (Double.compare(this.getStandardDeviation(), other.getStandardDeviation()) != 0) return false;
        if (Double.compare(this.getScale(), other.getScale()) != 0) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Gaussian;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $standardDeviation = Double.doubleToLongBits(this.getStandardDeviation());
        result = result * PRIME + (int) ($standardDeviation >>> 32 ^ $standardDeviation);
        final long $scale = Double.doubleToLongBits(this.getScale());
        result = result * PRIME + (int) ($scale >>> 32 ^ $scale);
        return result;
    }
}
