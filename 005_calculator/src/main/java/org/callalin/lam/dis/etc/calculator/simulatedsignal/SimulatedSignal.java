package org.callalin.lam.dis.etc.calculator.simulatedsignal;

import java.util.TreeMap;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.FunctionToDatasetResultConverter;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Sextet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The signal of the source on the detector, in electrons per second per Å, as two functions of the
 * wavelength: in the central pixel and in the whole aperture. At each wavelength the source flux
 * (erg/cm²/s/Å) is multiplied by the telescope area (cm²), the system efficiency, the filter
 * response, the atmospheric transmission and the fraction of the flux the aperture collects, and
 * divided by the photon energy hc/λ. The functions integrate themselves on a fine fixed grid. The
 * input range is only used to record the signal.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class SimulatedSignal extends AbstractCalculator<Sextet<
        Calculator<Tuple, Unit<UnivariateRealFunction>>, // source flux
        Calculator<Unit<Double>, Unit<Double>>, // telescope area
        Calculator<Unit<Double>, Unit<Double>>, // system efficiency
        Calculator<Tuple, Unit<BoundedUnivariateFunction>>, // filter response
        Calculator<Unit<Double>, Unit<Double>>, // atmospheric transmission
        Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>>>, // aperture
        Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(SimulatedSignal.class);

    /** Planck constant times the speed of light, in erg·Å. */
    public static final double HC = 6.62607015e-27 * 2.99792458e18;

    /**
     * These bound the number of Simpson intervals. 200 keeps short ranges finely sampled, and 4000
     * caps one integral at 4001 function evaluations, each of which asks several calculators.
     */
    private static final int MIN_INTERVALS = 200;
    private static final int MAX_INTERVALS = 4000;

    private Calculator<Tuple, Unit<UnivariateRealFunction>> flux;
    private Calculator<Unit<Double>, Unit<Double>> telescopeArea;
    private Calculator<Unit<Double>, Unit<Double>> systemEfficiency;
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> filter;
    private Calculator<Unit<Double>, Unit<Double>> atmosphere;
    private Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>> aperture;

    @Override
    protected void initialize(Sextet<
            Calculator<Tuple, Unit<UnivariateRealFunction>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Tuple, Unit<BoundedUnivariateFunction>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>>> configuration) throws InitializationException {
        // The order must match SimulatedSignalFactory: flux, telescope area, system efficiency,
        // filter, atmosphere, aperture.
        flux = configuration.getValue0();
        telescopeArea = configuration.getValue1();
        systemEfficiency = configuration.getValue2();
        filter = configuration.getValue3();
        atmosphere = configuration.getValue4();
        aperture = configuration.getValue5();
    }

    @Override
    protected Pair<UnivariateRealFunction, UnivariateRealFunction> performCalculation(Pair<Double, Double> input) throws CalculationException {
        // The flux and filter functions are fetched once per calculation and shared by both
        // outputs. The per-wavelength calculators are asked on every value().
        UnivariateRealFunction fluxFunction = flux.calculate(null).getValue0();
        UnivariateRealFunction filterFunction = filter.calculate(null).getValue0();
        return new Pair<UnivariateRealFunction, UnivariateRealFunction>(
                new SignalFunction(fluxFunction, filterFunction, true),
                new SignalFunction(fluxFunction, filterFunction, false));
    }

    @Override
    protected void performForEveryCalculation(Pair<Double, Double> input, Pair<UnivariateRealFunction, UnivariateRealFunction> output) {
        // Only the aperture function is recorded; the central-pixel function is not.
        recordWidest("SIMULATED_SIGNAL", input, output.getValue1());
    }

    /**
     * Records the function over the range as the curve of the given name, in e⁻/s/Å, unless the
     * results set already holds that curve over a range at least as wide: the widest range of a
     * results set is recorded.
     */
    public static void recordWidest(String name, Pair<Double, Double> range, UnivariateRealFunction function) {
        // A missing result, or a result of another type, fails the instanceof test below, so the
        // curve is recorded.
        CalculationResults.Result recorded = ResultsHolder.getResults().getResultByName(name);
        if (recorded instanceof CalculationResults.DoubleDatasetResult) {
            // The values are copied into a TreeMap so that the first and last keys are the lowest
            // and highest wavelengths, whatever order the stored map keeps.
            TreeMap<Double, Double> values = new TreeMap<Double, Double>(((CalculationResults.DoubleDatasetResult) recorded).getValues());
            // An empty stored curve never blocks recording. Example: a stored 4000–9000 Å curve
            // spans 5000 Å, so a request for 5000–6000 Å (1000 Å) is skipped and one for
            // 3000–10000 Å (7000 Å) is recorded.
            if (!values.isEmpty() && values.lastKey() - values.firstKey() >= range.getValue1() - range.getValue0()) {
                return;
            }
        }
        CalculationResults.DoubleDatasetResult result = FunctionToDatasetResultConverter.convert(range.getValue0(), range.getValue1(),
                function, name, "\u00c5", Units.getElectronsPerSecPerAngstrom());
        ResultsHolder.getResults().addResult(result, CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    /**
     * Integrates a function by Simpson's rule on a fixed grid of at most 1 Å steps (between 200
     * and 4000 intervals), so that narrow features such as emission lines or filter edges are
     * sampled however wide the range.
     *
     * @param function the function
     * @param a the lower limit
     * @param b the upper limit
     * @return the integral, 0 for an empty range
     * @throws FunctionEvaluationException if the function fails
     */
    public static double integrate(UnivariateRealFunction function, double a, double b) throws FunctionEvaluationException {
        // This also catches NaN limits and reversed ranges, so b ≤ a returns 0 rather than a
        // negated integral.
        if (!(a < b)) {
            return 0;
        }
        // This gives about one interval per Å, clamped to 200–4000, so steps stay at or below 1 Å
        // for ranges up to 4000 Å. Example: 5000–5300.4 Å gives ceil(300.4) = 301, and a 10 Å
        // range gives 200 intervals of 0.05 Å.
        int intervals = (int) Math.min(MAX_INTERVALS, Math.max(MIN_INTERVALS, Math.ceil(b - a)));
        // Simpson's rule needs an even count, so 301 becomes 302, a step of about 0.995 Å. Both
        // clamp bounds are already even.
        intervals += intervals % 2;
        double step = (b - a) / intervals;
        // Simpson weights are 1 at both ends, 4 at odd points and 2 at even interior points, all
        // multiplied by step/3.
        double sum = function.value(a) + function.value(b);
        for (int i = 1; i < intervals; i++) {
            sum += ((i % 2 == 1) ? 4 : 2) * function.value(a + i * step);
        }
        return sum * step / 3;
    }

    /**
     * Electrons per second per Å at a wavelength, in the central pixel or in the aperture.
     */
    private class SignalFunction implements IntegrableUnivariateFunction {

        private final UnivariateRealFunction fluxFunction;
        private final UnivariateRealFunction filterFunction;
        private final boolean centralPixel;

        SignalFunction(UnivariateRealFunction fluxFunction, UnivariateRealFunction filterFunction, boolean centralPixel) {
            this.fluxFunction = fluxFunction;
            this.filterFunction = filterFunction;
            this.centralPixel = centralPixel;
        }

        @Override
        public double value(double lambda) throws FunctionEvaluationException {
            try {
                Unit<Double> lambdaInput = new Unit<Double>(lambda);
                Quartet<Double, Double, Double, Double> collected = aperture.calculate(lambdaInput);
                // The first value of the quartet is the fraction collected by the central pixel,
                // and the second is the fraction collected by the whole aperture.
                double fraction = centralPixel ? collected.getValue0() : collected.getValue1();
                // erg/cm²/s/Å · cm² · λ/hc gives photons/s/Å; the efficiency turns them into electrons.
                return fluxFunction.value(lambda) * telescopeArea.calculate(lambdaInput).getValue0()
                        * systemEfficiency.calculate(lambdaInput).getValue0() * filterFunction.value(lambda)
                        * atmosphere.calculate(lambdaInput).getValue0() * fraction * lambda / HC;
            } catch (CalculationException ex) {
                // A calculator failure is logged and rethrown with the wavelength, so integrate
                // stops at the first failing point.
                logger.error("Failed to calculate the simulated signal", ex);
                throw new FunctionEvaluationException(ex, lambda);
            }
        }

        @Override
        public double integral(double a, double b) throws FunctionEvaluationException {
            return integrate(this, a, b);
        }
    }
}
