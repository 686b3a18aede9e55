/*
 * Computes the exposure time needed to reach a fixed signal-to-noise ratio at a single wavelength
 * in spectroscopy mode. validateConfiguration checks the five scalar parameters and their units.
 * initialize unpacks the ten-slot configuration and builds the extra signal and background
 * functions once. performCalculation then evaluates simulated and extra signal and background
 * around the fixed wavelength, adds detector noise, and solves the SNR equation for time, so it
 * depends on initialize having run first. Each calculation records the time as a final result, and
 * each retrieval records the configuration values as debug results.
 */
package org.callalin.lam.dis.etc.calculator.exposuretime;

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
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.javatuples.Decade;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * With callSuper false, Lombok bases equality on the remaining instance fields, which are the
 * configured calculators and scalars. The two function fields built from the extra calculators are
 * left out of that comparison.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false, exclude = {"extraSignalFunction", "extraBackgroundFunction"})
public class SpectroscopyDit extends
            AbstractCalculator<Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>, //dark
                                      Pair<Double, String>, //readout
                                      Pair<Double, String>, //dit
                                      Double, //fixedSnr
                                      Pair<Double, String>, //fixedLambda
                                      ObsParam.FixedSnrType>, Tuple, Unit<Double>> {

    private static final Logger logger = Logger.getLogger(SpectroscopyDit.class);

    // Holds the validation messages, looked up by key and filled in with MessageFormat, where
    // argument 0 and 1 are the offending value or the expected and given unit.
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    // Evaluated at the fixed wavelength to give the half-width dl of the window [fixedLambda - dl,
    // fixedLambda + dl], which is also the factor that scales signal and background.
    private Calculator<Unit<Double>, Unit<Double>> deltaLambda;

    // Given the wavelength window, returns two functions. The first is used in CENTRAL_PIXEL mode
    // and the second in every other mode.
    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedSignal;

    // Called once, with a null input, in initialize. It produces extraSignalFunction.
    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> extraSignalCalculator;

    private Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>> simulatedBackground;

    private Calculator<Tuple, Unit<BoundedUnivariateFunction>> extraBackgroundCalculator;

    // Pixel count at the fixed wavelength. It divides the extra contributions in CENTRAL_PIXEL
    // mode and multiplies the detector noise in the other modes.
    private Calculator<Unit<Double>, Unit<Double>> numberOfPixels;

    // Dark current in electrons per pixel per second. The unit is checked against Units, and the
    // value may be zero but not negative.
    private double dark;
    // Readout noise in electrons per pixel. It is squared in the detector term.
    private double readout;
    // Detector integration time in seconds. It is validated as strictly positive because readout
    // squared is divided by it.
    private double dit;
    private double fixedSnr;
    // Wavelength in Ångström at which the SNR is fixed. Every function in performCalculation is
    // evaluated here.
    private double fixedLambda;
    private ObsParam.FixedSnrType fixedSnrType;

    // These are derived in initialize from the extra calculators and reused for every calculation.
    private BoundedUnivariateFunction extraSignalFunction;
    private BoundedUnivariateFunction extraBackgroundFunction;

    @Override
    protected void validateConfiguration(
            Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>, //dark
                                      Pair<Double, String>, //readout
                                      Pair<Double, String>, //dit
                                      Double, //fixedSnr
                                      Pair<Double, String>, //fixedLambda
                                      ObsParam.FixedSnrType> configuration) throws ConfigurationException {

        // A dark current of zero passes this check; only negative values are rejected.
        if (configuration.getValue4().getValue0() < 0) {
            String msg = validationErrorsBundle.getString("DARK_CURRENT_NEGATIVE");
            msg = MessageFormat.format(msg, configuration.getValue4().getValue0());

            throw new ConfigurationException(msg);
        }

        // The unit string is checked only after the value, so a negative value is reported even
        // when its unit is also wrong.
        if (!Units.isElectronsPerPixelPerSec(configuration.getValue4().getValue1())) {
            String msg = validationErrorsBundle.getString("DARK_CURRENT_WRONG_UNIT");
            msg = MessageFormat.format(msg,
                    Units.getElectronsPerPixelPerSec(),
                    configuration.getValue4().getValue1());

            throw new ConfigurationException(msg);
        }

        if (configuration.getValue5().getValue0() < 0) {
            String msg = validationErrorsBundle.getString("READOUT_NOISE_NEGATIVE");
            msg = MessageFormat.format(msg, configuration.getValue5().getValue0());

            throw new ConfigurationException(msg);
        }

        if (!Units.isElectronsPerPixel(configuration.getValue5().getValue1())) {
            String msg = validationErrorsBundle.getString("READOUT_NOISE_WRONG_UNIT");
            msg = MessageFormat.format(msg,
                    Units.getElectronsPerPixel(),
                    configuration.getValue5().getValue1());

            throw new ConfigurationException(msg);
        }

        // Zero is rejected here, unlike dark and readout, because dit is a divisor in
        // performCalculation.
        if (configuration.getValue6().getValue0() <= 0) {
            String msg = validationErrorsBundle.getString("DIT_NOT_POSITIVE");
            msg = MessageFormat.format(msg, configuration.getValue6().getValue0());

            throw new ConfigurationException(msg);
        }

        if (!Units.isSec(configuration.getValue6().getValue1())) {
            String msg = validationErrorsBundle.getString("DIT_WRONG_UNIT");
            msg = MessageFormat.format(msg, "s", configuration.getValue6().getValue1());

            throw new ConfigurationException(msg);
        }

        if (configuration.getValue7() <= 0) {
            String msg = validationErrorsBundle.getString("FIXED_SNR_NOT_POSITIVE");
            msg = MessageFormat.format(msg, configuration.getValue7());

            throw new ConfigurationException(msg);
        }

        if (configuration.getValue8().getValue0() <= 0) {
            String msg = validationErrorsBundle.getString("FIXED_SNR_LAMBDA_NOT_POSITIVE");
            msg = MessageFormat.format(msg, configuration.getValue8().getValue0());

            throw new ConfigurationException(msg);
        }

        // The Ångström sign is passed as the expected unit shown in the message.
        if (!Units.isAngstrom(configuration.getValue8().getValue1())) {
            String msg = validationErrorsBundle.getString("FIXED_SNR_LAMBDA_WRONG_UNIT");
            msg = MessageFormat.format(msg, "\u00c5", configuration.getValue8().getValue1());

            throw new ConfigurationException(msg);
        }
    }

    @Override
    protected void initialize(
            Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>, //dark
                                      Pair<Double, String>, //readout
                                      Pair<Double, String>, //dit
                                      Double, //fixedSnr
                                      Pair<Double, String>, //fixedLambda
                                      ObsParam.FixedSnrType> configuration) throws InitializationException {

        // Decade slots map as follows: 0 delta lambda, 1 and 2 (simulated, extra) pairs for signal
        // and background, 3 pixel count, 4 to 8 the validated scalars, 9 SNR type. Units in slots
        // 4 to 8 are dropped here after validation.
        deltaLambda = configuration.getValue0();

        simulatedSignal     = configuration.getValue1().getValue0();
        extraSignalCalculator = configuration.getValue1().getValue1();

        simulatedBackground = configuration.getValue2().getValue0();
        extraBackgroundCalculator = configuration.getValue2().getValue1();

        numberOfPixels = configuration.getValue3();

        dark = configuration.getValue4().getValue0();
        readout = configuration.getValue5().getValue0();
        dit = configuration.getValue6().getValue0();
        fixedSnr = configuration.getValue7();
        fixedLambda = configuration.getValue8().getValue0();
        fixedSnrType = configuration.getValue9();

        // The extra calculators are called with null as input. A CalculationException is logged
        // and wrapped as an InitializationException, so a function that cannot be built stops
        // initialization instead of surfacing later.
        try {
            extraSignalFunction = extraSignalCalculator.calculate(null).getValue0();
        } catch (CalculationException ex) {
            logger.error("Failed to create the extra signal function", ex);
            throw new InitializationException(ex.getMessage(), ex);
        }
        try {
            extraBackgroundFunction = extraBackgroundCalculator.calculate(null).getValue0();
        } catch (CalculationException ex) {
            logger.error("Failed to create the extra background function", ex);
            throw new InitializationException(ex.getMessage(), ex);
        }
    }

    @Override
    protected Unit<Double> performCalculation(Tuple input) throws CalculationException {
        // The raw Unit wraps the fixed wavelength as the single input for both the pixel-count and
        // delta-lambda calculators. The Tuple input to this method is not read.
        Unit<Double> lambdaInput = new Unit(fixedLambda);
        double numberOfPixelsValue = numberOfPixels.calculate(lambdaInput).getValue0();

        // compute S taking into account the signal emission
        double dl = deltaLambda.calculate(lambdaInput).getValue0();
        // The simulated signal functions are requested over a window centred on the fixed
        // wavelength, with half-width dl on each side.
        Pair<UnivariateRealFunction, UnivariateRealFunction> simSignalPair = simulatedSignal.calculate(new Pair<> (fixedLambda - dl, fixedLambda + dl));

        double simS = 0;
        double extraS;

        try {
            // In CENTRAL_PIXEL mode the first function is used, otherwise the second. The
            // evaluation failure is rethrown with its message only, so the original exception is
            // kept just in the log.
            simS = (fixedSnrType == ObsParam.FixedSnrType.CENTRAL_PIXEL) ? simSignalPair.getValue0().value(fixedLambda) : simSignalPair.getValue1().value(fixedLambda);
        } catch (FunctionEvaluationException ex) {
            logger.error(ex.getMessage(), ex);
            throw new CalculationException(ex.getMessage());
        }

        try {
            extraS = extraSignalFunction.value(fixedLambda);
        } catch (FunctionEvaluationException ex) {
            logger.error("Failed to calculate the extra signal", ex);
            throw new CalculationException(ex.getMessage());
        }
        // In CENTRAL_PIXEL mode the extra signal is spread over the pixels. For example, an extraS
        // of 10 with 5 pixels gives 2 per pixel.
        if (fixedSnrType == ObsParam.FixedSnrType.CENTRAL_PIXEL) {
            extraS = extraS / numberOfPixelsValue;
        }

        // The summed density is scaled by dl. For example, a simS of 1.5 plus an extraS of 2 with
        // dl 2 gives s = 7.
        double s = (simS + extraS) * dl;

        // compute B taking into account the background emission
        Pair<UnivariateRealFunction, UnivariateRealFunction> simBackgroundPair = simulatedBackground.calculate(new Pair<> (fixedLambda - dl, fixedLambda + dl));

        double simBg = 0;
        double extraBg;

        try {
            // The background follows the same mode choice as the signal: the first function in
            // CENTRAL_PIXEL mode, the second otherwise.
            simBg = (fixedSnrType == ObsParam.FixedSnrType.CENTRAL_PIXEL) ? simBackgroundPair.getValue0().value(fixedLambda) : simBackgroundPair.getValue1().value(fixedLambda);
        } catch (FunctionEvaluationException ex) {
            logger.error(ex.getMessage(), ex);
            throw new CalculationException(ex.getMessage());
        }

        try {
            extraBg = extraBackgroundFunction.value(fixedLambda);
        } catch (FunctionEvaluationException ex) {
            logger.error("Failed to calculate the extra background", ex);
            throw new CalculationException(ex.getMessage());
        }
        // This mirrors the signal case: the extra background is divided by the pixel count only in
        // CENTRAL_PIXEL mode.
        if (fixedSnrType == ObsParam.FixedSnrType.CENTRAL_PIXEL) {
            extraBg = extraBg / numberOfPixelsValue;
        }

        // The background is scaled by the same dl as the signal, so s and bg stay in the same
        // units before they are combined.
        double bg = (simBg + extraBg) * dl;

        // compute npix*det taking into account all noise contributions (readout, dark,...)
        double nPix = (fixedSnrType == ObsParam.FixedSnrType.CENTRAL_PIXEL) ? 1 : numberOfPixelsValue;

        // Detector noise rate per pixel, equal to dark current plus readout variance spread over
        // one integration. For example, dark 0.1, readout 5 and dit 100 give 0.1 + 25/100 = 0.35.
        double det = dark + (readout * readout / dit);

        // compute the exposure time knowing all parameters
        double exposureTime = fixedSnr * fixedSnr *
                (s + bg + nPix * det) / (s * s);

        return new Unit<> (exposureTime);
    }

    @Override
    protected void performForEveryCalculation(Tuple input, Unit<Double> output) {
        // The computed time is published at FINAL level with unit "s", under the key
        // CALCULATED_EXPOSURE_TIME.
        ResultsHolder.getResults().addResult(
                new CalculationResults.DoubleValueResult("CALCULATED_EXPOSURE_TIME", output.getValue0(), "s"),
                CalculationResults.Level.FINAL);
    }

    @Override
    protected void performForEveryRetrieval(
            Decade<Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>,
                                                             Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                                      Calculator<Unit<Double>, Unit<Double>>,
                                      Pair<Double, String>, //dark
                                      Pair<Double, String>, //readout
                                      Pair<Double, String>, //dit
                                      Double, //fixedSnr
                                      Pair<Double, String>, //fixedLambda
                                      ObsParam.FixedSnrType> configuration) {
        // Each scalar is reported at DEBUG level with the unit string from the configuration. The
        // fixed SNR is reported with a null unit because it is dimensionless.
        Pair<Double, String> darkPair = configuration.getValue4();
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("DARK_CURRENT", darkPair.getValue0(), darkPair.getValue1()),
                CalculationResults.Level.DEBUG);

        Pair<Double, String> readoutPair = configuration.getValue5();
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("READOUT_NOISE", readoutPair.getValue0(), readoutPair.getValue1()),
                CalculationResults.Level.DEBUG);

        Pair<Double, String> ditPair = configuration.getValue6();
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("DIT", ditPair.getValue0(), ditPair.getValue1()),
                CalculationResults.Level.DEBUG);

        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR", configuration.getValue7(), null),
                CalculationResults.Level.DEBUG);

        Pair<Double, String> fixedLambdaPair = configuration.getValue8();
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIXED_SNR_LAMBDA", fixedLambdaPair.getValue0(), fixedLambdaPair.getValue1()),
                CalculationResults.Level.DEBUG);

        // The SNR type is stored as its toString text, not as a number.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FIXED_SNR_TYPE", configuration.getValue9().toString()),
                CalculationResults.Level.DEBUG);
    }
}
