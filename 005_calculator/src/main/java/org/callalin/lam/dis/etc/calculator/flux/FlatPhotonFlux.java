/*
 * Produces a spectrum whose flux per unit wavelength is the same at every wavelength, set to the
 * flux that the given AB magnitude has at a reference wavelength. validateConfiguration requires
 * that wavelength to be positive and in angstrom. initialize converts magnitude and wavelength
 * into a single flux value through FluxUtil and wraps it in a constant function, which
 * performCalculation returns for any input. performForEveryCalculation publishes the function as
 * the SIGNAL_FLUX dataset unless one already exists, and performForEveryRetrieval records the
 * magnitude and reference wavelength as debug results.
 */
package org.callalin.lam.dis.etc.calculator.flux;

import java.text.MessageFormat;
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
import org.callalin.lam.dis.etc.calculator.util.FluxUtil;
import org.callalin.lam.dis.etc.calculator.util.FunctionToDatasetResultConverter;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Calculates a spectrum with constant flux, equal to the flux of the given
 * magnitude at the given wavelength.
 * <ul>Plugin inputs:
 *   <li>AB magnitude.</li>
 *   <li>Wavelength for which the flux is equal to the magnitude.</li>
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
public class FlatPhotonFlux
    extends AbstractCalculator<Pair<Double, Pair<Double, String>>, Tuple, Unit<UnivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(FlatPhotonFlux.class);
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    // Configuration copies compared by the generated equals and hashCode; fluxFunction is excluded
    // because it follows from them.
    private double magnitude;
    private double magnitudeWavelength;
    private FlatPhotonFluxFunction fluxFunction;

    // Checks stop at the first failure, so a non-positive wavelength is reported before a wrong
    // unit. The magnitude itself is not checked.
    @Override
    protected void validateConfiguration(Pair<Double, Pair<Double, String>> configuration)
        throws ConfigurationException {

        if (configuration.getValue1().getValue0() <= 0) {
            String message = validationErrorsBundle.getString("MAGNITUDE_WAVELENGTH_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue1().getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isAngstrom(configuration.getValue1().getValue1())) {
            String message = validationErrorsBundle.getString("MAGNITUDE_WAVELENGTH_RADIUS_WRONG_UNIT");
            message = MessageFormat.format(message, "\u00c5", configuration.getValue1().getValue1());
            throw new ConfigurationException(message);
        }

    }

    @Override
    protected void initialize(Pair<Double, Pair<Double, String>> configuration)
        throws InitializationException {
        magnitude = configuration.getValue0();
        magnitudeWavelength = configuration.getValue1().getValue0();

        // The wavelength only decides where the magnitude is converted to a flux. The resulting
        // single value is then used at every wavelength of the spectrum.
        double flux = FluxUtil.convertMagnitudeToFlux(magnitude, magnitudeWavelength);
        fluxFunction = new FlatPhotonFluxFunction(flux);
    }

    // Returns the function instance created by initialize for every call; the input tuple is
    // ignored.
    @Override
    protected Unit<UnivariateRealFunction> performCalculation(Tuple input)
        throws CalculationException {
        return new Unit<UnivariateRealFunction>(fluxFunction);
    }

    @Override
    protected void performForEveryCalculation(Tuple input, Unit<UnivariateRealFunction> output) {

        // Returns early when a SIGNAL_FLUX result is already stored, so only the first published
        // flux function is kept.
        if (ResultsHolder.getResults().getResultByName("SIGNAL_FLUX") != null) {
            return;
        }

        UnivariateRealFunction function = output.getValue0();
        // Sampled by FunctionToDatasetResultConverter with x in angstrom and y in
        // erg/cm2/s/angstrom.
        CalculationResults.DoubleDatasetResult result =
            FunctionToDatasetResultConverter.convert(function, "SIGNAL_FLUX", "\u00c5",
                Units.getErgPerCm2PerSecPerAngstrom());
        ResultsHolder.getResults().addResult(result, CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);

    }

    @Override
    protected void performForEveryRetrieval(Pair<Double, Pair<Double, String>> configuration) {

        // The magnitude is stored without a unit, and the reference wavelength with the unit
        // string taken from the configuration.
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE",
                configuration.getValue0(),
                null), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE_FILTER",
                configuration.getValue1().getValue0(),
                configuration.getValue1().getValue1()), CalculationResults.Level.DEBUG);
    }

    // Constant function whose integral is computed exactly, without numerical integration.
    @EqualsAndHashCode
    private static class FlatPhotonFluxFunction
        implements IntegrableUnivariateFunction {

        private double value;

        public FlatPhotonFluxFunction(double value) {
            this.value = value;
        }

        @Override
        public double integral(double x1, double x2)
            throws FunctionEvaluationException {
            // The integral of a constant is the value times the interval width. A value of 3e-17
            // over 4000 to 6000 angstrom gives 6e-14, and reversed bounds give a negative result.
            return value * (x2-x1);
        }

        @Override
        public double value(double x)
            throws FunctionEvaluationException {
            // Returns the same value for every x, including zero and negative wavelengths.
            return value;
        }


    }
}
