/*
 * One-variable function that can also return its definite integral between two given limits.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;

public interface IntegrableUnivariateFunction extends UnivariateRealFunction
{
    double integral(double a, double b) throws FunctionEvaluationException;
}
