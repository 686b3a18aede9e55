/*
 * Produces a spectrum whose flux per unit frequency is constant at the level set by an AB
 * magnitude, expressed per unit wavelength so that it falls off as one over wavelength squared.
 * initialize builds the function from the single magnitude value, and performCalculation returns
 * that same function for any input. performForEveryCalculation publishes it as the SIGNAL_FLUX
 * dataset unless one already exists, and performForEveryRetrieval records the magnitude as a debug
 * result.
 */
package org.callalin.lam.dis.etc.calculator.flux;

import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.FunctionToDatasetResultConverter;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Calculates a flux which is constant per frequency unit (given by the AB
 * magnitude) and converts it to flux per wavelength unit.
 * <ul>Plugin inputs:
 *   <li>AB magnitude.</li>
 * </ul>
 * <ul>Calculator inputs: none.</ul>
 * <ul>Calculator outputs:
 *   <li>Flux function.</li>
 * </ul>
 *
 */
@SuppressWarnings("serial")
@EqualsAndHashCode(callSuper = false, exclude = {"fluxFunction"})
@Cacheable(CachingPolicy.INSTANCE)
public class FlatEnergyFlux
    extends AbstractCalculator<Unit<Double>, Tuple, Unit<UnivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(FlatEnergyFlux.class);
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    // The only field compared by the generated equals and hashCode, since fluxFunction is excluded
    // and derived from it.
    private double magnitude;
    private FlatEnergyFluxFunction fluxFunction;

    // Any magnitude is accepted, so no ConfigurationException is ever thrown here.
    @Override
    protected void validateConfiguration(Unit<Double> configuration)
        throws ConfigurationException {
    }

    @Override
    protected void initialize(Unit<Double> configuration)
        throws InitializationException {
        magnitude = configuration.getValue0();
        fluxFunction = new FlatEnergyFluxFunction(magnitude);
    }

    // Hands back the function built in initialize; the input tuple is not read.
    @Override
    protected Unit<UnivariateRealFunction> performCalculation(Tuple input)
        throws CalculationException {
        System.out.println(fluxFunction);
        return new Unit<UnivariateRealFunction>(fluxFunction);
    }

    @Override
    protected void performForEveryCalculation(Tuple input, Unit<UnivariateRealFunction> output) {

        // Publishing is skipped when a SIGNAL_FLUX result is already stored, so only the first
        // flux function is kept.
        if (ResultsHolder.getResults().getResultByName("SIGNAL_FLUX") != null) {
            return;
        }

        UnivariateRealFunction function = output.getValue0();
        // Samples the function with x in angstrom and y in erg/cm2/s/angstrom.
        CalculationResults.DoubleDatasetResult result =
            FunctionToDatasetResultConverter.convert(function, "SIGNAL_FLUX", "\u00c5",
                Units.getErgPerCm2PerSecPerAngstrom());
        ResultsHolder.getResults().addResult(result, CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);

    }

    @Override
    protected void performForEveryRetrieval(Unit<Double> configuration) {
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE",
                configuration.getValue0(),
                null), CalculationResults.Level.DEBUG);
    }

    // Its integral is computed in closed form rather than numerically.
    @EqualsAndHashCode
    private static class FlatEnergyFluxFunction
        implements IntegrableUnivariateFunction {
        private double multiplier;

        /**
         * The AB magnitude gives f_nu = 10^(-(m+48.6)/2.5) erg/s/cm2/Hz, and multiplying by c in
         * angstrom per second turns f_nu / lambda^2 into flux per angstrom. For m = 0, f_nu is
         * about 3.63e-20 and the multiplier about 0.109.
         */
        public FlatEnergyFluxFunction(double magnitude) {
            //flux per frequency unit multiplied by the speed of light in angstrom per second
            this.multiplier = Math.pow(10, -(magnitude + 48.6) / 2.5) * 2.99792458e18;
        }

        @Override
        public double value(double x)
            throws FunctionEvaluationException {

            // Gives f_lambda = multiplier / lambda^2, which for m = 0 at 5000 angstrom is about
            // 4.35e-9. At x = 0 the result is infinite.
            return multiplier / (x * x);
        }

        @Override
        public double integral(double x1, double x2)
            throws FunctionEvaluationException {
            // Difference of the antiderivative -multiplier / x. Over 1000 to 2000 angstrom this is
            // multiplier * (1/1000 - 1/2000) = 5e-4 * multiplier, and swapping the bounds flips
            // the sign.
            return indefiniteIntegral(x2) - indefiniteIntegral(x1);
        }

        private double indefiniteIntegral(double x)
        {
            return -multiplier / x;
        }
    }

}
