package org.callalin.lam.dis.etc.calculator.spectralquantum;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.javatuples.Quartet;
import org.javatuples.Unit;

/**
 * The width in Å of the spectral quantum the SNR is given for, at a wavelength. The resolving
 * power R(λ) gives λ/R: the width of a pixel for a constant Δλ per pixel, the width of a
 * resolution element for a resolving power dataset. A resolution element spans the spectral
 * binning (pixels along the dispersion), so the width is converted between the two as needed.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class DeltaLambda extends AbstractCalculator<Quartet<
        Calculator<Unit<Double>, Unit<Double>>, // resolving power
        Instrument.SpectralResolutionType, // per pixel (constant Δλ) or per resolution element (dataset)
        ObsParam.SpectralQuantumType,
        Calculator<Unit<Double>, Unit<Double>>>, // spectral binning, pixels per resolution element
        Unit<Double>, Unit<Double>> {

    private Calculator<Unit<Double>, Unit<Double>> resolvingPower;
    private Instrument.SpectralResolutionType spectralResolutionType;
    private ObsParam.SpectralQuantumType spectralQuantumType;
    private Calculator<Unit<Double>, Unit<Double>> spectralBinning;

    @Override
    protected void validateConfiguration(Quartet<Calculator<Unit<Double>, Unit<Double>>, Instrument.SpectralResolutionType, ObsParam.SpectralQuantumType,
            Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Quartet<Calculator<Unit<Double>, Unit<Double>>, Instrument.SpectralResolutionType, ObsParam.SpectralQuantumType,
            Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException {
        resolvingPower = configuration.getValue0();
        spectralResolutionType = configuration.getValue1();
        spectralQuantumType = configuration.getValue2();
        spectralBinning = configuration.getValue3();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        double lambda = input.getValue0();
        double power = resolvingPower.calculate(input).getValue0();
        // Rejects a zero resolving power before dividing by it, so no infinite or negative width
        // is returned.
        if (power <= 0) {
            throw new CalculationException("The spectral resolution at " + lambda + " \u00c5 is not positive");
        }
        // Example: λ = 6000 Å, R = 3000 gives 2 Å.
        double width = lambda / power;
        // Only CONSTANT_DELTA_LAMBDA counts as per pixel. Any other resolution type gives a width
        // per resolution element. Likewise, any quantum but SPECTRAL_PIXEL asks for a resolution
        // element.
        boolean perPixel = spectralResolutionType == Instrument.SpectralResolutionType.CONSTANT_DELTA_LAMBDA;
        boolean wantPixel = spectralQuantumType == ObsParam.SpectralQuantumType.SPECTRAL_PIXEL;
        // The spectral binning is calculated only when the two conventions differ. When they
        // match, λ/R is returned unchanged.
        if (perPixel && !wantPixel) {
            // Per-pixel width to resolution element: 2 Å × 3 pixels = 6 Å.
            width *= spectralBinning.calculate(input).getValue0();
        } else if (!perPixel && wantPixel) {
            // Resolution element width to pixel: 2 Å / 3 pixels ≈ 0.667 Å.
            width /= spectralBinning.calculate(input).getValue0();
        }
        return new Unit<Double>(width);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        ResultsHolder.getResults().addResult("SPECTRAL_QUANTUM_WIDTH", input.getValue0(), output.getValue0(), "\u00c5", "\u00c5",
                CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Quartet<Calculator<Unit<Double>, Unit<Double>>, Instrument.SpectralResolutionType, ObsParam.SpectralQuantumType,
            Calculator<Unit<Double>, Unit<Double>>> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SPECTRAL_QUANTUM_TYPE", configuration.getValue2().toString()),
                CalculationResults.Level.DEBUG);
    }
}
