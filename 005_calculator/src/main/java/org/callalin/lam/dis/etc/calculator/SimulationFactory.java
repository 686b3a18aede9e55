/*
 * Builds the calculator tree for one session from three switches: imaging or spectroscopy, fixed
 * SNR or fixed exposure time, and DIT or number of exposures. getCalculator records the chosen
 * combination in the current results of ResultsHolder, builds the SNR calculator, and then either
 * wraps it with the exposure time from the obs param or pairs it with one of four exposure-time
 * calculators. Each private helper takes sub-calculators from the factory of its concern and
 * (value, unit) pairs from the session. It packs them into a tuple whose slot order must match the
 * target calculator's configuration type, and asks EtcCalculatorManager for that calculator.
 */
package org.callalin.lam.dis.etc.calculator;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.exposuretime.ExposureTimeReport;
import org.callalin.lam.dis.etc.calculator.exposuretime.ImagingDit;
import org.callalin.lam.dis.etc.calculator.exposuretime.ImagingNoExpo;
import org.callalin.lam.dis.etc.calculator.exposuretime.SpectroscopyDit;
import org.callalin.lam.dis.etc.calculator.exposuretime.SpectroscopyNoExpo;
import org.callalin.lam.dis.etc.calculator.extraBackgroundNoise.ExtraBackgroundNoiseFactory;
import org.callalin.lam.dis.etc.calculator.extrasignal.ExtraSignalFactory;
import org.callalin.lam.dis.etc.calculator.numberofpixels.NumberOfPixelsFactory;
import org.callalin.lam.dis.etc.calculator.oldlambdarange.Imaging;
import org.callalin.lam.dis.etc.calculator.oldlambdarange.Spectroscopy;
import org.callalin.lam.dis.etc.calculator.simulatedbackground.SimulatedBackgroundFactory;
import org.callalin.lam.dis.etc.calculator.simulatedsignal.SimulatedSignalFactory;
import org.callalin.lam.dis.etc.calculator.snr.FixedExposureTime;
import org.callalin.lam.dis.etc.calculator.snr.ImagingSnr;
import org.callalin.lam.dis.etc.calculator.snr.SpectroscopySnr;
import org.callalin.lam.dis.etc.calculator.spectralquantum.DeltaLambdaFactory;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.javatuples.Decade;
import org.javatuples.Ennead;
import org.javatuples.Octet;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Triplet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The root of a simulation: builds the calculator tree for the session and returns its top
 * calculator, which the host calculates with a null input.
 * <ul>
 *   <li>SNR fixed: the exposure time (ImagingDit or SpectroscopyDit with a DIT, ImagingNoExpo or
 *       SpectroscopyNoExpo with a single exposure), followed by the SNR for that time, which
 *       records the signal, background and detector noise it is made of;</li>
 *   <li>exposure time fixed: the SNR for that time (ImagingSnr, or SpectroscopySnr with its SNR
 *       and total signal curves).</li>
 * </ul>
 * The parts come from the factories of each concern, which read the session themselves.
 */
public class SimulationFactory implements Factory<Unit<Session>, Tuple, Unit<Double>> {

    /**
     * Example: an imaging session with the SNR fixed and a DIT gives ExposureTimeReport over
     * ImagingDit and ImagingSnr. A spectrograph with the exposure time fixed gives
     * FixedExposureTime over SpectroscopySnr, where the DIT switch reaches the tree only through
     * the sampling triplet.
     */
    @Override
    public Calculator<Tuple, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        // Each flag tests a single enum value, so any instrument type other than IMAGING is
        // treated as spectroscopy, any fixed parameter other than SNR as a fixed exposure time,
        // and any time sample type other than DIT as a number of exposures.
        boolean imaging = session.getInstrument().getInstrumentType() == Instrument.InstrumentType.IMAGING;
        boolean fixedSnr = obsParam.getFixedParameter() == ObsParam.FixedParameter.SNR;
        boolean dit = obsParam.getTimeSampleType() == ObsParam.TimeSampleType.DIT;

        // The debug text is built from the three flags, for example "Spectroscopy, fixed exposure
        // time, number of exposures". It is added before any calculator is built, so it goes into
        // whichever results set ResultsHolder holds at that moment.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SIMULATION_METHOD",
                (imaging ? "Imaging" : "Spectroscopy") + ", " + (fixedSnr ? "fixed SNR" : "fixed exposure time") + ", "
                        + (dit ? "DIT" : "number of exposures")), CalculationResults.Level.DEBUG);

        // The SNR calculator is built first because both branches need it. With the exposure time
        // fixed it is the whole tree below the root, and with the SNR fixed it is reported after
        // the exposure time.
        Calculator<Unit<Double>, Unit<Double>> snr = imaging ? imagingSnr(configuration) : spectroscopySnr(configuration);
        if (!fixedSnr) {
            // The exposure time and its unit are handed over as read from the obs param, with no
            // conversion here.
            return EtcCalculatorManager.getManager(FixedExposureTime.class).getCalculator(
                    new Pair<>(snr, new Pair<>(obsParam.getExposureTime(), obsParam.getExposureTimeUnit())));
        }
        Calculator<Tuple, Unit<Double>> exposureTime;
        if (imaging) {
            exposureTime = dit ? imagingDit(configuration) : imagingNoExpo(configuration);
        } else {
            exposureTime = dit ? spectroscopyDit(configuration) : spectroscopyNoExpo(configuration);
        }
        // The pair order, exposure time first and SNR second, must match what ExposureTimeReport
        // expects from its configuration.
        return EtcCalculatorManager.getManager(ExposureTimeReport.class).getCalculator(new Pair<>(exposureTime, snr));
    }

    /**
     * Imaging takes its wavelength range from the filter and instrument transmission curves, and
     * spectroscopy from the instrument's minimum and maximum with their units. The Dit and NoExpo
     * spectroscopy calculators do not take this range and use the DeltaLambdaFactory calculator in
     * its slot instead.
     */
    private static Calculator<Tuple, Pair<Double, Double>> wavelengthRange(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Instrument instrument = configuration.getValue0().getInstrument();
        if (instrument.getInstrumentType() == Instrument.InstrumentType.IMAGING) {
            return EtcCalculatorManager.getManager(Imaging.class).getCalculator(
                    new Pair<>(instrument.getFilterTransmission(), instrument.getTransmission()));
        }
        return EtcCalculatorManager.getManager(Spectroscopy.class).getCalculator(new Quartet<>(
                instrument.getRangeMin(), instrument.getRangeMinUnit(), instrument.getRangeMax(), instrument.getRangeMaxUnit()));
    }

    /**
     * The imaging signal: the simulated signal and the extra signal in e⁻/s, zero when the obs
     * param counts only the calculated signal.
     */
    private static Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>
            imagingSignal(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        ObsParam obsParam = configuration.getValue0().getObsParam();
        return new Pair<>(new SimulatedSignalFactory().getCalculator(configuration),
                obsParam.getExtraSignalType() == ObsParam.ExtraSignalType.ONLY_CALCULATED_SIGNAL
                        ? new Pair<>(0.0, Units.getElectronsPerSec())
                        : new Pair<>(obsParam.getExtraSignal(), obsParam.getExtraSignalUnit()));
    }

    /**
     * The imaging background: the simulated background and the extra background in e⁻/s, zero
     * when the obs param counts only the calculated background.
     */
    private static Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>
            imagingBackground(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        ObsParam obsParam = configuration.getValue0().getObsParam();
        return new Pair<>(new SimulatedBackgroundFactory().getCalculator(configuration),
                obsParam.getExtraBackgroundNoiseType() == ObsParam.ExtraBackgroundNoiseType.ONLY_CALCULATED_BACKGROUND_NOISE
                        ? new Pair<>(0.0, Units.getElectronsPerSec())
                        : new Pair<>(obsParam.getExtraBackgroundNoise(), obsParam.getExtraBackgroundNoiseUnit()));
    }

    /**
     * Unlike imaging, the extra signal here is a calculator producing a bounded function of
     * wavelength, which ExtraSignalFactory builds from the session, instead of one constant value.
     */
    private static Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>
            spectroscopySignal(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        return new Pair<>(new SimulatedSignalFactory().getCalculator(configuration), new ExtraSignalFactory().getCalculator(configuration));
    }

    /**
     * The extra background is likewise a wavelength-dependent calculator from
     * ExtraBackgroundNoiseFactory, where imaging uses a single value with a unit.
     */
    private static Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>
            spectroscopyBackground(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        return new Pair<>(new SimulatedBackgroundFactory().getCalculator(configuration), new ExtraBackgroundNoiseFactory().getCalculator(configuration));
    }

    /**
     * The dark current, readout, DIT and SNR wavelength helpers only pair each value with its unit
     * as stored; conversion is left to the calculators that receive them.
     */
    private static Pair<Double, String> dark(Session session) {
        return new Pair<>(session.getInstrument().getDark(), session.getInstrument().getDarkUnit());
    }

    private static Pair<Double, String> readout(Session session) {
        return new Pair<>(session.getInstrument().getReadout(), session.getInstrument().getReadoutUnit());
    }

    private static Pair<Double, String> dit(ObsParam obsParam) {
        return new Pair<>(obsParam.getDit(), obsParam.getDitUnit());
    }

    /**
     * Example: with the exposure time fixed and noExpo 4 the triplet carries a count of 4, while
     * with the SNR fixed it carries 1 whatever noExpo holds. Only the two SNR calculators receive
     * this triplet.
     */
    private static Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer> sampling(ObsParam obsParam) {
        // with the SNR fixed the panel offers a single exposure in place of the count
        return new Triplet<>(obsParam.getTimeSampleType(), dit(obsParam),
                obsParam.getFixedParameter() == ObsParam.FixedParameter.SNR ? 1 : obsParam.getNoExpo());
    }

    private static Pair<Double, String> snrLambda(ObsParam obsParam) {
        return new Pair<>(obsParam.getSnrLambda(), obsParam.getSnrLambdaUnit());
    }

    /**
     * Ennead slots in order: wavelength range, signal, background, number of pixels, dark,
     * readout, DIT, target SNR and fixed SNR type. imagingNoExpo uses the same layout except for
     * the seventh slot.
     */
    private static ImagingDit imagingDit(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(ImagingDit.class).getCalculator(new Ennead<>(
                wavelengthRange(configuration), imagingSignal(configuration), imagingBackground(configuration),
                new NumberOfPixelsFactory().getCalculator(configuration), dark(session), readout(session),
                dit(obsParam), obsParam.getSnr(), obsParam.getFixedSnrType()));
    }

    private static ImagingNoExpo imagingNoExpo(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        // The constant 1 sits where ImagingDit takes the DIT, so the exposure-time calculator
        // always works with a single exposure.
        return EtcCalculatorManager.getManager(ImagingNoExpo.class).getCalculator(new Ennead<>(
                wavelengthRange(configuration), imagingSignal(configuration), imagingBackground(configuration),
                new NumberOfPixelsFactory().getCalculator(configuration), dark(session), readout(session),
                1, obsParam.getSnr(), obsParam.getFixedSnrType()));
    }

    private static ImagingSnr imagingSnr(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        // The seventh slot holds the sampling triplet, and no target SNR is passed, because the
        // SNR is what this calculator produces.
        return EtcCalculatorManager.getManager(ImagingSnr.class).getCalculator(new Octet<>(
                wavelengthRange(configuration), imagingSignal(configuration), imagingBackground(configuration),
                new NumberOfPixelsFactory().getCalculator(configuration), dark(session), readout(session),
                sampling(obsParam), obsParam.getFixedSnrType()));
    }

    private static SpectroscopyDit spectroscopyDit(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        // Compared with the imaging layout, the DeltaLambdaFactory calculator replaces the
        // wavelength range in the first slot, and the SNR wavelength is inserted before the fixed
        // SNR type, giving ten slots.
        return EtcCalculatorManager.getManager(SpectroscopyDit.class).getCalculator(new Decade<>(
                new DeltaLambdaFactory().getCalculator(configuration), spectroscopySignal(configuration), spectroscopyBackground(configuration),
                new NumberOfPixelsFactory().getCalculator(configuration), dark(session), readout(session),
                dit(obsParam), obsParam.getSnr(), snrLambda(obsParam), obsParam.getFixedSnrType()));
    }

    private static SpectroscopyNoExpo spectroscopyNoExpo(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        // As in imagingNoExpo, the constant 1 fixes a single exposure in the slot that
        // SpectroscopyDit gives to the DIT.
        return EtcCalculatorManager.getManager(SpectroscopyNoExpo.class).getCalculator(new Decade<>(
                new DeltaLambdaFactory().getCalculator(configuration), spectroscopySignal(configuration), spectroscopyBackground(configuration),
                new NumberOfPixelsFactory().getCalculator(configuration), dark(session), readout(session),
                1, obsParam.getSnr(), snrLambda(obsParam), obsParam.getFixedSnrType()));
    }

    private static SpectroscopySnr spectroscopySnr(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        // This is the only helper that passes both the wavelength range and the DeltaLambdaFactory
        // calculator. The sampling triplet takes the place of the DIT and the target SNR.
        return EtcCalculatorManager.getManager(SpectroscopySnr.class).getCalculator(new Decade<>(
                wavelengthRange(configuration), new DeltaLambdaFactory().getCalculator(configuration),
                spectroscopySignal(configuration), spectroscopyBackground(configuration),
                new NumberOfPixelsFactory().getCalculator(configuration), dark(session), readout(session),
                sampling(obsParam), snrLambda(obsParam), obsParam.getFixedSnrType()));
    }
}
