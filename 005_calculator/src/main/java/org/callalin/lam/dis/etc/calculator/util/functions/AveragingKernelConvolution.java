/*
 * Smooths a function by replacing each value with its mean over a window centred on x. The window
 * width comes from a second function evaluated at that same x. The mean is a numerical integral
 * over the window divided by its width.
 */
package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.dis.etc.calculator.util.integration.IntegrationTool;

public class AveragingKernelConvolution
    implements UnivariateRealFunction
{
    private final UnivariateRealFunction originalFunction;

    private final UnivariateRealFunction kernelSizeFunction;

    public AveragingKernelConvolution(UnivariateRealFunction originalFunction, UnivariateRealFunction kernelSizeFunction)
    {
        this.originalFunction = originalFunction;
        this.kernelSizeFunction = kernelSizeFunction;
    }

    public double value(double x) throws FunctionEvaluationException
    {
        final double kernelSize = kernelSizeFunction.value(x);
        // A width of zero returns the plain value and avoids dividing by zero. For example, width
        // 2 at x=5 integrates over [4,6] and divides by 2.
        if (kernelSize == 0)
        {
            return originalFunction.value(x);
        }
        final double integral = IntegrationTool
                .univariateIntegral(originalFunction, x - kernelSize / 2, x + kernelSize / 2);
        return integral / kernelSize;
    }

}
