/*
 * Polynomial with closed-form evaluation and a closed-form definite integral. Both walk the
 * coefficients in order of rising power and keep a running power of x instead of calling a power
 * function. An empty coefficient array gives the zero polynomial.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;

/**
 * Polynomial function of the degree determined by the length of the array
 */
public class PolynomialFunction implements IntegrableUnivariateFunction {

    // coefficients for increasing powers of x, e.g. 2+3x+4x^2 would be { 2, 3, 4 }
    private double[] factors;

    public PolynomialFunction(double... factors) {
        // The varargs array is stored by reference, so a caller who passes an explicit array and
        // later changes it also changes this polynomial.
        this.factors = factors;
    }

    public double integral(double x1, double x2) throws FunctionEvaluationException {

        if (x1 > x2)
            throw new IllegalArgumentException("Illegal integration range [" + x1 + "," + x2 + "]");
        if (x1 == x2)
            return 0;

        // For example, factors {2,3} on [0,2]: the antiderivative 2x + 1.5x² gives 10 − 0 = 10.
        return indefiniteIntegral(x2) - indefiniteIntegral(x1);
    }

    public double value(double x) throws FunctionEvaluationException {

        double value = 0;
        double xPower = 1;
        for (double factor : factors) {
            value += factor * xPower;
            xPower *= x;
        }

        return value;
    }

    private double indefiniteIntegral(double x) {

        double value = 0;
        // Starts at x because the antiderivative of factor·x^i is factor·x^(i+1)/(i+1). The
        // constant of integration is omitted since it cancels in the difference.
        double xPower = x;
        for (int i = 0; i < factors.length; i++) {
            value += (xPower * factors[i]) / (i + 1);
            xPower *= x;
        }

        return value;
    }
}
