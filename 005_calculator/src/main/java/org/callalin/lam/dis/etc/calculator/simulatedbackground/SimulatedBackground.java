package org.callalin.lam.dis.etc.calculator.simulatedbackground;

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
import org.callalin.lam.dis.etc.calculator.simulatedsignal.SimulatedSignal;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.javatuples.Octet;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The background on the detector, in electrons per second per Å, as two functions of the
 * wavelength: in one pixel and in the whole aperture. The sky emission, and the zodiacal and
 * galactic light seen through the atmosphere, all in erg/cm²/s/Å/arcsec², are multiplied by the
 * sky area the pixel or the aperture sees (arcsec²), the telescope area, the system efficiency and
 * the filter response, and divided by the photon energy hc/λ. The functions integrate themselves
 * on the fine fixed grid of SimulatedSignal. The input range is only used to record the
 * background.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class SimulatedBackground extends AbstractCalculator<Octet<
        Calculator<Unit<Double>, Unit<Double>>, // sky emission
        Calculator<Unit<Double>, Unit<Double>>, // zodiacal flux
        Calculator<Tuple, Unit<UnivariateRealFunction>>, // galactic flux
        Calculator<Unit<Double>, Unit<Double>>, // telescope area
        Calculator<Unit<Double>, Unit<Double>>, // system efficiency
        Calculator<Tuple, Unit<BoundedUnivariateFunction>>, // filter response
        Calculator<Unit<Double>, Unit<Double>>, // atmospheric transmission
        Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>>>, // aperture
        Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(SimulatedBackground.class);

    private Calculator<Unit<Double>, Unit<Double>> skyEmission;
    private Calculator<Unit<Double>, Unit<Double>> zodiacal;
    private Calculator<Tuple, Unit<UnivariateRealFunction>> galactic;
    private Calculator<Unit<Double>, Unit<Double>> telescopeArea;
    private Calculator<Unit<Double>, Unit<Double>> systemEfficiency;
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> filter;
    private Calculator<Unit<Double>, Unit<Double>> atmosphere;
    private Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>> aperture;

    @Override
    protected void initialize(Octet<
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Tuple, Unit<UnivariateRealFunction>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Tuple, Unit<BoundedUnivariateFunction>>,
            Calculator<Unit<Double>, Unit<Double>>,
            Calculator<Unit<Double>, Quartet<Double, Double, Double, Double>>> configuration) throws InitializationException {
        // The octet order is sky emission, zodiacal, galactic, telescope area, system efficiency,
        // filter, atmosphere, aperture, as SimulatedBackgroundFactory builds it. Five of these
        // share one type, so moving the atmosphere or the sky emission to another position still
        // compiles but changes the result.
        skyEmission = configuration.getValue0();
        zodiacal = configuration.getValue1();
        galactic = configuration.getValue2();
        telescopeArea = configuration.getValue3();
        systemEfficiency = configuration.getValue4();
        filter = configuration.getValue5();
        atmosphere = configuration.getValue6();
        aperture = configuration.getValue7();
    }

    @Override
    protected Pair<UnivariateRealFunction, UnivariateRealFunction> performCalculation(Pair<Double, Double> input) throws CalculationException {
        // The galactic and filter functions are fetched once per calculation and shared by both
        // outputs. The per-wavelength calculators are asked again on every value().
        UnivariateRealFunction galacticFunction = galactic.calculate(null).getValue0();
        UnivariateRealFunction filterFunction = filter.calculate(null).getValue0();
        // The first function uses the sky area of one pixel and the second uses the whole
        // aperture's. The input range plays no part in either.
        return new Pair<UnivariateRealFunction, UnivariateRealFunction>(
                new BackgroundFunction(galacticFunction, filterFunction, true),
                new BackgroundFunction(galacticFunction, filterFunction, false));
    }

    @Override
    protected void performForEveryCalculation(Pair<Double, Double> input, Pair<UnivariateRealFunction, UnivariateRealFunction> output) {
        // Records only the aperture function, the second of the pair. It is recorded under its own
        // name, so it never replaces the simulated signal's curve.
        SimulatedSignal.recordWidest("SIMULATED_BACKGROUND", input, output.getValue1());
    }

    /**
     * Electrons per second per Å at a wavelength, in one pixel or in the aperture.
     */
    private class BackgroundFunction implements IntegrableUnivariateFunction {

        private final UnivariateRealFunction galacticFunction;
        private final UnivariateRealFunction filterFunction;
        /**
         * True selects the third value of the aperture quartet, and false selects the fourth.
         */
        private final boolean onePixel;

        BackgroundFunction(UnivariateRealFunction galacticFunction, UnivariateRealFunction filterFunction, boolean onePixel) {
            this.galacticFunction = galacticFunction;
            this.filterFunction = filterFunction;
            this.onePixel = onePixel;
        }

        @Override
        public double value(double lambda) throws FunctionEvaluationException {
            try {
                Unit<Double> lambdaInput = new Unit<Double>(lambda);
                Quartet<Double, Double, Double, Double> collected = aperture.calculate(lambdaInput);
                // The signal reads the first two values of the same quartet as collected
                // fractions. Here the last two are sky areas in arcsec².
                double skyArea = onePixel ? collected.getValue2() : collected.getValue3();
                // The sky emits inside the atmosphere; the zodiacal and galactic light cross it.
                double surfaceBrightness = skyEmission.calculate(lambdaInput).getValue0()
                        + atmosphere.calculate(lambdaInput).getValue0() * (zodiacal.calculate(lambdaInput).getValue0() + galacticFunction.value(lambda));
                // erg/cm²/s/Å/arcsec² times arcsec² times cm² gives erg/s/Å, and λ/hc turns that
                // into photons/s/Å. For example, at 5000 Å one photon carries about 3.97e-12 erg,
                // so 3.97e-10 erg/s/Å is 100 photons/s/Å before the efficiency and filter factors.
                return surfaceBrightness * skyArea * telescopeArea.calculate(lambdaInput).getValue0()
                        * systemEfficiency.calculate(lambdaInput).getValue0() * filterFunction.value(lambda) * lambda / SimulatedSignal.HC;
            } catch (CalculationException ex) {
                // A calculator failure is logged and rethrown with the wavelength, so an
                // integration stops at the first failing point instead of summing a partial value.
                logger.error("Failed to calculate the simulated background", ex);
                throw new FunctionEvaluationException(ex, lambda);
            }
        }

        @Override
        public double integral(double a, double b) throws FunctionEvaluationException {
            // This uses the signal's grid, so the signal and the background over the same range
            // are sampled at the same wavelengths.
            return SimulatedSignal.integrate(this, a, b);
        }
    }
}
