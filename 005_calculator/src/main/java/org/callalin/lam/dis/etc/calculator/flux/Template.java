/*
 * Redshifts a rest-frame template reader and optionally scales it to an AB magnitude.
 * validateConfiguration checks the magnitude wavelength and redshift, and initialize copies the
 * five configuration values into fields. The first performCalculation builds one TemplateFunction,
 * with a scale factor fixed at that moment, and keeps it for later calls. TemplateFunction reads
 * the outer template and redshift for every wavelength it is asked for. performForEveryRetrieval
 * records the magnitude settings and the redshift as debug results.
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
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.FluxUtil;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Quintet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * A source spectrum from the source's template dataset, redshifted: the flux at an observed
 * wavelength λ is the template at λ/(1+z). A continuum template (a function or a binned spectrum)
 * is scaled so that the flux at the magnitude wavelength is the flux of the AB magnitude; a list
 * of emission lines keeps its own fluxes, since a magnitude does not describe it.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false, exclude = {"fluxFunction"})
public class Template extends AbstractCalculator<Quintet<
        Calculator<Unit<Double>, Unit<Double>>, // the template at a rest-frame wavelength
        Double, // AB magnitude
        Pair<Double, String>, // wavelength of the magnitude
        Double, // redshift
        Boolean>, // whether to scale to the magnitude
        Tuple, Unit<UnivariateRealFunction>> {

    private static final Logger logger = Logger.getLogger(Template.class);
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private Calculator<Unit<Double>, Unit<Double>> template;
    private double magnitude;
    private double magnitudeWavelength;
    private double redshift;
    private boolean normalised;
    // Built lazily by performCalculation and reused afterwards. It is excluded from equals and
    // hashCode, so equality depends only on the configuration fields.
    private TemplateFunction fluxFunction;

    @Override
    protected void validateConfiguration(Quintet<Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>, Double, Boolean> configuration)
            throws ConfigurationException {
        // The magnitude wavelength is both read through the template and passed to the magnitude
        // conversion, so zero or negative values are rejected here.
        if (configuration.getValue2().getValue0() <= 0) {
            String message = validationErrorsBundle.getString("MAGNITUDE_WAVELENGTH_NOT_POSITIVE");
            message = MessageFormat.format(message, configuration.getValue2().getValue0());
            throw new ConfigurationException(message);
        }
        if (!Units.isAngstrom(configuration.getValue2().getValue1())) {
            String message = validationErrorsBundle.getString("MAGNITUDE_WAVELENGTH_RADIUS_WRONG_UNIT");
            message = MessageFormat.format(message, "\u00c5", configuration.getValue2().getValue1());
            throw new ConfigurationException(message);
        }
        // With z ≥ 0, 1+z is at least 1, so the divisions by 1+redshift in this class never divide
        // by zero.
        if (configuration.getValue3() < 0) {
            String message = validationErrorsBundle.getString("REDSHIFT_NEGATIVE");
            message = MessageFormat.format(message, configuration.getValue3());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Quintet<Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>, Double, Boolean> configuration)
            throws InitializationException {
        template = configuration.getValue0();
        magnitude = configuration.getValue1();
        magnitudeWavelength = configuration.getValue2().getValue0();
        redshift = configuration.getValue3();
        normalised = configuration.getValue4();
    }

    @Override
    protected Unit<UnivariateRealFunction> performCalculation(Tuple input) throws CalculationException {
        // Only the first call computes the factor. An unnormalised template, a list of emission
        // lines, keeps factor 1 and thus its own fluxes.
        if (fluxFunction == null) {
            double factor = 1;
            if (normalised) {
                // The template is read at the rest-frame wavelength of the magnitude. For example,
                // 5500 Å at z = 0.1 reads it at 5000 Å. If that gives 2e-16 and the magnitude
                // converts to 1e-16, the factor is 0.5.
                double reference = template.calculate(new Unit<Double>(magnitudeWavelength / (1 + redshift))).getValue0();
                // A zero reference would make the factor infinite and a negative one would flip
                // the spectrum's sign, so the calculation fails instead.
                if (reference <= 0) {
                    throw new CalculationException("The template is not positive at the magnitude wavelength " + magnitudeWavelength
                            + " \u00c5, so it cannot be scaled to the magnitude");
                }
                factor = FluxUtil.convertMagnitudeToFlux(magnitude, magnitudeWavelength) / reference;
            }
            fluxFunction = new TemplateFunction(factor);
        }
        return new Unit<UnivariateRealFunction>(fluxFunction);
    }

    @Override
    protected void performForEveryRetrieval(Quintet<Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>, Double, Boolean> configuration) {
        // Magnitude and magnitude wavelength are recorded only when the template is scaled to
        // them; the redshift is recorded in every case.
        if (configuration.getValue4()) {
            ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE", configuration.getValue1(), null),
                    CalculationResults.Level.DEBUG);
            ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SOURCE_AB_MAGNITUDE_FILTER",
                    configuration.getValue2().getValue0(), configuration.getValue2().getValue1()), CalculationResults.Level.DEBUG);
        }
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("REDSHIFT", configuration.getValue3(), null),
                CalculationResults.Level.DEBUG);
    }

    /**
     * The scaled template at the rest-frame wavelength of an observed one.
     */
    private class TemplateFunction implements UnivariateRealFunction {

        private final double factor;

        TemplateFunction(double factor) {
            this.factor = factor;
        }

        @Override
        public double value(double lambda) throws FunctionEvaluationException {
            try {
                // The observed wavelength is divided by 1+z before the template is read, matching
                // the reference read used to fix the factor.
                return factor * template.calculate(new Unit<Double>(lambda / (1 + redshift))).getValue0();
            } catch (CalculationException ex) {
                // value may throw only FunctionEvaluationException, so a template failure is
                // logged and rethrown as that type with the wavelength that caused it.
                logger.error("Failed to read the template", ex);
                throw new FunctionEvaluationException(ex, lambda);
            }
        }
    }
}
