/*
 * Contract for a two-variable function that also offers a single-argument value overload and two
 * derived one-variable functions, a projection form and a polar form.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;

public interface CircularlySymmetricBivariateFunction extends BivariateRealFunction
{
    double value(double r) throws FunctionEvaluationException;

    UnivariateRealFunction projectionFunction();

    UnivariateRealFunction polarFunction();
}
