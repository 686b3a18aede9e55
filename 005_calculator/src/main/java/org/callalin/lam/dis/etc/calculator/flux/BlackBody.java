/*
 * Builds a Planck black-body spectrum and scales it so that its flux at a reference wavelength
 * matches the given AB magnitude. The spectrum is returned as a function of wavelength in
 * angstrom. validateConfiguration checks the four-part configuration: magnitude, reference
 * wavelength with unit, temperature with unit, and redshift. initialize then stores those values
 * and builds the scaled function, which performCalculation returns unchanged for any input. The
 * inner function reads the outer redshift field at every evaluation, so redshift has to be set
 * before the function is first evaluated. performForEveryCalculation publishes the curve as the
 * SIGNAL_FLUX dataset unless one already exists, and performForEveryRetrieval records the
 * configuration as debug results.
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
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Calculates black body spectrum by Planck's law.
 * <ul>Plugin inputs:
 *   <li>AB magnitude.</li>
 *   <li>Wavelength for which the flux is equal to the magnitude.</li>
 *   <li>Temperature.</li>
 *   <li>Redshift.</li>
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
public class BlackBody
    extends AbstractCalculator<Quartet<Double, Pair<Double, String>, Pair<Double, String>, Double>, Tuple, Unit<UnivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(BlackBody.class);
    // Message patterns looked up by key for each ConfigurationException. MessageFormat fills their
    // placeholders with the offending value, or with the expected unit followed by the given unit.
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    // Copies of the configuration made by initialize. Together with the other three doubles, these
    // are the fields compared by the generated equals and hashCode, because fluxFunction is
    // excluded and static fields are ignored.
    private double magnitude;
    private double magnitudeWavelength;
    private double temperature;
    // Read by BlackBodyFunction each time value is called, not captured when the function is
    // built.
    private double redshift;
    // Derived from the four values above, which is why it is left out of equality.
    private BlackBodyFunction fluxFunction;

    // Checks run in order and stop at the first failure. The reference wavelength must be above
    // zero and in angstrom, the temperature above zero and in kelvin, and the redshift zero or
    // more. The magnitude itself is not checked.
    @Override
    protected void validateConfiguration(Quartet<Double, Pair<Double, String>, Pair<Double, String>, Double> configuration)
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

        if (configuration.getValue2().getValue0() <= 0) {
            String message = validationErrorsBundle.getString("BLACK_BODY_TEMPERATURE_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue2().getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isKelvins(configuration.getValue2().getValue1())) {
            String message = validationErrorsBundle.getString("BLACK_BODY_TEMPERATURE_WRONG_UNIT");
            message = MessageFormat.format(message, "K", configuration.getValue2().getValue1());
            throw new ConfigurationException(message);
        }

        // A redshift of exactly 0 is accepted and leaves the temperature unchanged inside
        // BlackBodyFunction.
        if (configuration.getValue3() < 0) {
            String message = validationErrorsBundle.getString("REDSHIFT_NEGATIVE");
            message = MessageFormat.format(message, configuration.getValue3());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Quartet<Double, Pair<Double, String>, Pair<Double, String>, Double> configuration)
        throws InitializationException {

        magnitude = configuration.getValue0();
        magnitudeWavelength = configuration.getValue1().getValue0();
        temperature = configuration.getValue2().getValue0();
        // Redshift must be stored before the reference evaluation below, because even the unscaled
        // function divides the temperature by 1 + redshift.
        redshift = configuration.getValue3();

        // Target flux density at the reference wavelength, as returned by FluxUtil for this AB
        // magnitude.
        double abFlux = FluxUtil.convertMagnitudeToFlux(magnitude, magnitudeWavelength);
        double radiation = 0;
        try {
            // Unscaled Planck value (factor 1) at the reference wavelength. A
            // FunctionEvaluationException is logged and rethrown as an InitializationException, so
            // initialization fails instead of going on with radiation at 0.
            radiation = new BlackBodyFunction(temperature, 1).value(magnitudeWavelength);
        } catch (FunctionEvaluationException ex) {
            logger.warn("Failed to calculate the black body flux for reference wavelength", ex);
            throw new InitializationException("Failed to calculate the black body flux for reference wavelength", ex);
        }
        // Scale that makes the final curve pass through abFlux at the reference wavelength, since
        // value(magnitudeWavelength) = factor * radiation = abFlux. For example, abFlux 2e-17 and
        // radiation 4e-9 give a factor of 5e-9.
        double factor = abFlux / radiation;

        fluxFunction = new BlackBodyFunction(temperature, factor);
    }

    // Every call returns the one function instance built by initialize, and the input tuple is
    // never read.
    @Override
    protected Unit<UnivariateRealFunction> performCalculation(Tuple input)
        throws CalculationException {
        return new Unit<UnivariateRealFunction>(fluxFunction);
    }

    @Override
    protected void performForEveryCalculation(Tuple input, Unit<UnivariateRealFunction> output) {

        // Only the first flux function published into the results held by ResultsHolder is kept.
        // Later calls return early once a SIGNAL_FLUX result exists.
        if (ResultsHolder.getResults().getResultByName("SIGNAL_FLUX") != null) {
            return;
        }

        UnivariateRealFunction function = output.getValue0();
        // Samples the function into a dataset with x in angstrom and y in erg/cm2/s/angstrom. The
        // sampling points are chosen by FunctionToDatasetResultConverter.
        CalculationResults.DoubleDatasetResult result =
            FunctionToDatasetResultConverter.convert(function, "SIGNAL_FLUX", "\u00c5",
                Units.getErgPerCm2PerSecPerAngstrom());
        ResultsHolder.getResults().addResult(result, CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);

    }

    // Writes each configuration value to the results at DEBUG level, with its unit where the
    // configuration carries one. Magnitude and redshift get a null unit.
    @Override
    protected void performForEveryRetrieval(Quartet<Double, Pair<Double, String>, Pair<Double, String>, Double> configuration) {

        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE",
                configuration.getValue0(),
                null), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE_FILTER",
                configuration.getValue1().getValue0(),
                configuration.getValue1().getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("BLACKBODY_TEMPERATURE",
                configuration.getValue2().getValue0(),
                configuration.getValue2().getValue1()), CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(
            new CalculationResults.DoubleValueResult("REDSHIFT",
                configuration.getValue3(), null), CalculationResults.Level.DEBUG);

    }

    // Planck curve in angstrom multiplied by a constant factor. It is a non-static inner class so
    // that it can read the outer redshift, and its generated equality compares only temperature
    // and factor.
    @EqualsAndHashCode
    private class BlackBodyFunction
        implements UnivariateRealFunction {

        private double temperature;
        private double factor;

        public BlackBodyFunction(double temperature, double factor) {
            this.temperature = temperature;
            this.factor = factor;
        }

        @Override
        public double value(double x)
            throws FunctionEvaluationException {
            //2*h*c^2 with wavelengths in angstrom
            final double numerator = 1.1910427234779543e11;
            //black body radiation: E = C1 / (l^5 * (e^x -1))
            double lambda5 = Math.pow(x, 5);
            //h*c with wavelengths in angstrom
            final double hc = 1.986445441996333e-8;
            //wavelength * Boltzmann constant * temperature of the rest frame
            double denominator = x * 1.3806504e-16 * (temperature / (1 + redshift));
            // Boltzmann factor hc / (lambda k T'), where T' = T / (1 + z); for example, T = 10000
            // K and z = 1 give T' = 5000 K. At small wavelengths or low temperatures the
            // exponential can overflow to infinity, and the radiation then becomes 0.
            double expTerm = Math.exp(hc / denominator);
            // Planck law 2hc^2 / (lambda^5 (e^(hc/lambda k T') - 1)). At x = 0 this works out to
            // infinity divided by infinity, which is NaN.
            double radiation = numerator / lambda5 / (expTerm - 1);
            return factor * radiation;
        }
        
    }
}
