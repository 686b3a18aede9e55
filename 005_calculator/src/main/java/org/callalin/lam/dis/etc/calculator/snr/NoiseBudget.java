package org.callalin.lam.dis.etc.calculator.snr;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.javatuples.Pair;
import org.javatuples.Triplet;

/**
 * The noise model shared by the SNR and exposure-time calculators. Over an exposure time t the
 * signal S = s·t and the background B = bg·t (electrons) add their Poisson noise to the detector
 * noise D of the n pixels: with a DIT, the dark current and one readout per DIT,
 * D = n·(dark + ron²/DIT)·t; with a number of exposures N, D = n·(dark·t + N·ron²).
 * SNR = S / sqrt(S + B + D).
 */
public final class NoiseBudget {

    /**
     * Loaded when the class is initialised, so a missing bundle makes the whole class unusable,
     * not just one message.
     */
    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private NoiseBudget() {
    }

    /**
     * Checks the detector configuration: dark current and readout noise may be zero, but not
     * negative, and are in electrons per pixel per second and electrons per pixel; the DIT, for a
     * DIT sampling, is strictly positive and in seconds; the number of exposures, for that
     * sampling, is at least one.
     *
     * @throws ConfigurationException with the ValidationErrors message of the first fault
     */
    public static void validateDetector(Pair<Double, String> dark, Pair<Double, String> readout,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer> sampling) throws ConfigurationException {
        if (dark.getValue0() < 0.0d) {
            throw new ConfigurationException(message("DARK_CURRENT_NEGATIVE", dark.getValue0()));
        }
        if (!Units.isElectronsPerPixelPerSec(dark.getValue1())) {
            throw new ConfigurationException(message("DARK_CURRENT_WRONG_UNIT", Units.getElectronsPerPixelPerSec(), dark.getValue1()));
        }
        if (readout.getValue0() < 0.0d) {
            throw new ConfigurationException(message("READOUT_NOISE_NEGATIVE", readout.getValue0()));
        }
        if (!Units.isElectronsPerPixel(readout.getValue1())) {
            throw new ConfigurationException(message("READOUT_NOISE_WRONG_UNIT", Units.getElectronsPerPixel(), readout.getValue1()));
        }
        // Only the field of the chosen sampling is checked. With a DIT the number of exposures is
        // ignored, and any type other than NO_EXPO is checked as a DIT.
        if (sampling.getValue0() == ObsParam.TimeSampleType.NO_EXPO) {
            if (sampling.getValue2() < 1) {
                throw new ConfigurationException(message("NO_EXPO_NOT_POSITIVE", sampling.getValue2()));
            }
        } else {
            // Zero is rejected because detectorNoise divides the squared readout noise by the DIT.
            if (sampling.getValue1().getValue0() <= 0.0d) {
                throw new ConfigurationException(message("DIT_NOT_POSITIVE", sampling.getValue1().getValue0()));
            }
            if (!Units.isSec(sampling.getValue1().getValue1())) {
                throw new ConfigurationException(message("DIT_WRONG_UNIT", "s", sampling.getValue1().getValue1()));
            }
        }
    }

    /**
     * Checks the extra signal and the extra background of imaging: not negative, in e⁻/s.
     *
     * @throws ConfigurationException with the ValidationErrors message of the first fault
     */
    public static void validateExtras(Pair<Double, String> extraSignal, Pair<Double, String> extraBackground) throws ConfigurationException {
        if (extraSignal.getValue0() < 0.0) {
            throw new ConfigurationException(message("EXTRA_SIGNAL_NEGATIVE", extraSignal.getValue0()));
        }
        if (!Units.isElectronsPerSec(extraSignal.getValue1())) {
            throw new ConfigurationException(message("EXTRA_SIGNAL_WRONG_UNIT", Units.getElectronsPerSec(), extraSignal.getValue1()));
        }
        if (extraBackground.getValue0() < 0.0) {
            throw new ConfigurationException(message("EXTRA_BACKGROUND_NEGATIVE", extraBackground.getValue0()));
        }
        if (!Units.isElectronsPerSec(extraBackground.getValue1())) {
            throw new ConfigurationException(message("EXTRA_BACKGROUND_WRONG_UNIT", Units.getElectronsPerSec(), extraBackground.getValue1()));
        }
    }

    /**
     * Checks the wavelength of the fixed SNR: strictly positive, in Å.
     *
     * @throws ConfigurationException with the ValidationErrors message of the fault
     */
    public static void validateSnrLambda(Pair<Double, String> snrLambda) throws ConfigurationException {
        if (snrLambda.getValue0() <= 0) {
            throw new ConfigurationException(message("FIXED_SNR_LAMBDA_NOT_POSITIVE", snrLambda.getValue0()));
        }
        if (!Units.isAngstrom(snrLambda.getValue1())) {
            throw new ConfigurationException(message("FIXED_SNR_LAMBDA_WRONG_UNIT", "\u00c5", snrLambda.getValue1()));
        }
    }

    /**
     * @return the ValidationErrors message of the key, formatted with the arguments
     */
    public static String message(String key, Object... arguments) {
        // An unknown key makes getString throw MissingResourceException. The arguments fill the
        // pattern's numbered placeholders in order.
        return MessageFormat.format(validationErrorsBundle.getString(key), arguments);
    }

    /**
     * Records the detector configuration, as the exposure-time calculators do.
     */
    public static void recordDetector(Pair<Double, String> dark, Pair<Double, String> readout,
            Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer> sampling) {
        CalculationResults results = ResultsHolder.getResults();
        results.addResult(new CalculationResults.DoubleValueResult("DARK_CURRENT", dark.getValue0(), dark.getValue1()), CalculationResults.Level.DEBUG);
        results.addResult(new CalculationResults.DoubleValueResult("READOUT_NOISE", readout.getValue0(), readout.getValue1()), CalculationResults.Level.DEBUG);
        if (sampling.getValue0() == ObsParam.TimeSampleType.NO_EXPO) {
            // The count is recorded as a double with no unit.
            results.addResult(new CalculationResults.DoubleValueResult("NO_EXPO", sampling.getValue2(), null), CalculationResults.Level.DEBUG);
        } else {
            results.addResult(new CalculationResults.DoubleValueResult("DIT", sampling.getValue1().getValue0(), sampling.getValue1().getValue1()),
                    CalculationResults.Level.DEBUG);
        }
    }

    /**
     * Records the extra signal and the extra background of imaging.
     */
    public static void recordExtras(Pair<Double, String> extraSignal, Pair<Double, String> extraBackground) {
        CalculationResults results = ResultsHolder.getResults();
        results.addResult(new CalculationResults.DoubleValueResult("EXTRA_SIGNAL", extraSignal.getValue0(), extraSignal.getValue1()), CalculationResults.Level.DEBUG);
        results.addResult(new CalculationResults.DoubleValueResult("EXTRA_BACKGROUND", extraBackground.getValue0(), extraBackground.getValue1()),
                CalculationResults.Level.DEBUG);
    }

    /**
     * @return the detector noise variance D, in electrons
     */
    public static double detectorNoise(double exposureTime, double numberOfPixels, double dark, double readout,
            ObsParam.TimeSampleType timeSampleType, double dit, int noExpo) {
        // Example with n = 4, dark = 0.01, ron = 5, t = 1000: two exposures give 4·(10 + 2·25) =
        // 240, and a DIT of 100 s gives 4·(0.01 + 0.25)·1000 = 1040.
        if (timeSampleType == ObsParam.TimeSampleType.NO_EXPO) {
            return numberOfPixels * (dark * exposureTime + noExpo * readout * readout);
        }
        // Every type other than NO_EXPO takes this branch. The number of readouts grows as t/DIT,
        // so the DIT must be positive.
        return numberOfPixels * (dark + readout * readout / dit) * exposureTime;
    }

    /**
     * The exposure time that reaches the SNR with N exposures: the positive root of
     * s²t² − SNR²·(s + bg + n·dark)·t − SNR²·N·n·ron² = 0.
     */
    public static double exposureTimeForExposures(double snr, double signal, double background, double numberOfPixels,
            double dark, double readout, int noExpo) {
        // Follows from SNR = s·t / sqrt(s·t + bg·t + n·dark·t + N·n·ron²) by squaring and
        // collecting powers of t. Example: SNR = 10, s = 1, bg = dark = ron = 0 give a = 1, b =
        // 100, c = 0 and t = 100 s.
        double a = signal * signal;
        double b = snr * snr * (signal + background + numberOfPixels * dark);
        double c = snr * snr * noExpo * numberOfPixels * readout * readout;
        // With a > 0 and c ≥ 0 the square root is at least b, so the + root is the non-negative
        // one. A zero signal makes a zero and the result not finite.
        return (b + Math.sqrt(b * b + 4 * a * c)) / (2 * a);
    }

    /**
     * What the SNR is made of, in electrons over the exposure time.
     *
     * @param signal the signal rate s, electrons per second
     * @param simulatedBackground the simulated part of the background rate, electrons per second
     * @param extraBackground the extra part of the background rate, electrons per second
     * @param detectorNoise the detector noise variance D, electrons
     * @param numberOfPixels the pixels the detector noise counts
     * @param exposureTime the exposure time, seconds
     * @return {SNR, total signal, total background, detector noise, simulated background, extra
     *         background, number of pixels}
     */
    public static double[] budget(double signal, double simulatedBackground, double extraBackground, double detectorNoise,
            double numberOfPixels, double exposureTime) {
        // Example: s = 10, bg = 2 e⁻/s, D = 40, t = 100 s give S = 1000, B = 200 and SNR = 1000 /
        // sqrt(1240) ≈ 28.4.
        double totalSignal = signal * exposureTime;
        double totalSimulatedBackground = simulatedBackground * exposureTime;
        double totalExtraBackground = extraBackground * exposureTime;
        double totalBackground = totalSimulatedBackground + totalExtraBackground;
        // If signal, background and detector noise are all zero this is 0/0, so the SNR is NaN.
        double snr = totalSignal / Math.sqrt(totalSignal + totalBackground + detectorNoise);
        // record reads these by index, so reordering them here means changing record too.
        return new double[] {snr, totalSignal, totalBackground, detectorNoise, totalSimulatedBackground, totalExtraBackground, numberOfPixels};
    }

    /**
     * Records a budget: the SNR as the final result, its parts as the catalogue plug-in reads them.
     *
     * @param budget as {@link #budget(double, double, double, double, double, double)} returns it
     */
    public static void record(double[] budget) {
        CalculationResults results = ResultsHolder.getResults();
        // Only the SNR is FINAL, and it has no unit. The parts are in electrons and the pixel
        // count in pixels.
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_SNR", budget[0], null), CalculationResults.Level.FINAL);
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_TOTAL_SIGNAL", budget[1], Units.ELECTRONS),
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_TOTAL_BACKGROUND", budget[2], Units.ELECTRONS),
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_TOTAL_DETECTOR_NOISE", budget[3], Units.ELECTRONS),
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_SIMULATED_BACKGROUND", budget[4], Units.ELECTRONS),
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_EXTRA_BACKGROUND", budget[5], Units.ELECTRONS),
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
        results.addResult(new CalculationResults.DoubleValueResult("CALCULATED_NUMBER_OF_PIXELS", budget[6], Units.PIXEL),
                CalculationResults.Level.INTERMEDIATE_IMPORTANT);
    }
}
