package org.callalin.lam.dis.etc.calculator.snr;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.integration.IntegrationTool;
import org.callalin.lam.dis.etc.datamodel.ObsParam.FixedSnrType;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * The rates the noise model works on, in electrons per second, computed exactly as the
 * exposure-time calculators compute them: the signal, the simulated and the extra background, and
 * the number of pixels whose detector noise counts (one for the central pixel).
 */
public final class Rates {

    private static final Logger logger = Logger.getLogger(Rates.class);

    private final double signal;
    private final double simulatedBackground;
    private final double extraBackground;
    private final double numberOfPixels;

    private Rates(double signal, double simulatedBackground, double extraBackground, double numberOfPixels) {
        this.signal = signal;
        this.simulatedBackground = simulatedBackground;
        this.extraBackground = extraBackground;
        this.numberOfPixels = numberOfPixels;
    }

    public double getSignal() {
        return signal;
    }

    public double getSimulatedBackground() {
        return simulatedBackground;
    }

    public double getExtraBackground() {
        return extraBackground;
    }

    public double getBackground() {
        return simulatedBackground + extraBackground;
    }

    public double getNumberOfPixels() {
        return numberOfPixels;
    }

    /**
     * Imaging rates over a wavelength range, as ImagingDit computes them: the simulated functions
     * are integrated over the range (per pixel for the central pixel, over the aperture for the
     * total), the extra terms are spread over the pixels for the central pixel, and the number of
     * pixels is the largest over the whole wavelengths of the range.
     */
    public static Rates imaging(double minLambda, double maxLambda,
            Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal, double extraSignal,
            Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground, double extraBackground,
            Calculator<Unit<Double>, Unit<Double>> numberOfPixels, FixedSnrType fixedSnrType) throws CalculationException {
        double numberOfPixelsValue = 0;
        // Every whole wavelength from floor(min) to ceil(max) is queried, both ends included. For
        // example, a range of 4000.5–4002.3 queries 4000 to 4003, which is four calls. The count
        // starts at zero and stays zero if the loop does not run.
        for (int lambda = (int) Math.floor(minLambda); lambda <= (int) Math.ceil(maxLambda); ++lambda) {
            numberOfPixelsValue = Math.max(numberOfPixelsValue, numberOfPixels.calculate(new Unit<Double>((double) lambda)).getValue0());
        }
        // Any type other than CENTRAL_PIXEL, null included, takes the whole-aperture functions and
        // pixel count.
        boolean centralPixel = fixedSnrType == FixedSnrType.CENTRAL_PIXEL;
        Pair<Double, Double> range = new Pair<Double, Double>(minLambda, maxLambda);
        Pair<UnivariateRealFunction, UnivariateRealFunction> signalFunctions = simulatedSignal.calculate(range);
        Pair<UnivariateRealFunction, UnivariateRealFunction> backgroundFunctions = simulatedBackground.calculate(range);
        double simS;
        double simBg;
        try {
            // The first function of each pair serves the central pixel, and the second gives the
            // total over the aperture.
            simS = IntegrationTool.univariateIntegral(centralPixel ? signalFunctions.getValue0() : signalFunctions.getValue1(), minLambda, maxLambda);
            simBg = IntegrationTool.univariateIntegral(centralPixel ? backgroundFunctions.getValue0() : backgroundFunctions.getValue1(), minLambda, maxLambda);
        } catch (FunctionEvaluationException ex) {
            logger.error(ex.getMessage(), ex);
            throw new CalculationException(ex.getMessage());
        }
        // Extra rates are totals, so for the central pixel they are shared evenly among the
        // pixels: 100 e⁻/s over 25 pixels gives 4 e⁻/s.
        double extraS = centralPixel ? extraSignal / numberOfPixelsValue : extraSignal;
        double extraBg = centralPixel ? extraBackground / numberOfPixelsValue : extraBackground;
        // The extra signal joins the simulated signal, but the two backgrounds stay apart so the
        // budget can report each one.
        return new Rates(simS + extraS, simBg, extraBg, centralPixel ? 1 : numberOfPixelsValue);
    }

    /**
     * Spectroscopy rates in the spectral quantum at a wavelength, as SpectroscopyDit computes
     * them: the densities per Å at the wavelength times the width of the quantum. An extra
     * function is taken as zero outside its bounds.
     */
    public static Rates spectroscopy(double lambda, double deltaLambda, Pair<Double, Double> range,
            Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal, BoundedUnivariateFunction extraSignal,
            Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground, BoundedUnivariateFunction extraBackground,
            double numberOfPixels, FixedSnrType fixedSnrType) throws CalculationException {
        boolean centralPixel = fixedSnrType == FixedSnrType.CENTRAL_PIXEL;
        Pair<UnivariateRealFunction, UnivariateRealFunction> signalFunctions = simulatedSignal.calculate(range);
        Pair<UnivariateRealFunction, UnivariateRealFunction> backgroundFunctions = simulatedBackground.calculate(range);
        try {
            // These are densities per Å at the wavelength itself, not integrals: 2 e⁻/s/Å in a
            // quantum 0.5 Å wide gives 1 e⁻/s.
            double simS = (centralPixel ? signalFunctions.getValue0() : signalFunctions.getValue1()).value(lambda);
            double simBg = (centralPixel ? backgroundFunctions.getValue0() : backgroundFunctions.getValue1()).value(lambda);
            double extraS = bounded(extraSignal, lambda);
            double extraBg = bounded(extraBackground, lambda);
            if (centralPixel) {
                // Shared among the pixels before the width is applied, which gives the same result
                // as dividing afterwards.
                extraS /= numberOfPixels;
                extraBg /= numberOfPixels;
            }
            return new Rates((simS + extraS) * deltaLambda, simBg * deltaLambda, extraBg * deltaLambda, centralPixel ? 1 : numberOfPixels);
        } catch (FunctionEvaluationException ex) {
            logger.error(ex.getMessage(), ex);
            throw new CalculationException(ex.getMessage());
        }
    }

    private static double bounded(BoundedUnivariateFunction function, double x) throws FunctionEvaluationException {
        Pair<Double, Double> bounds = function.getBounds();
        // The bounds are inclusive, and outside them the function is not called at all.
        if (x < bounds.getValue0() || x > bounds.getValue1()) {
            return 0;
        }
        return function.value(x);
    }
}
