/*
 * Two-variable function that can also return its definite integral over the rectangle bounded by
 * the given x and y limits.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;

public interface IntegrableBivariateFunction extends BivariateRealFunction
{
    double integral(double xLow, double xHigh, double yLow, double yHigh) throws FunctionEvaluationException;
}
