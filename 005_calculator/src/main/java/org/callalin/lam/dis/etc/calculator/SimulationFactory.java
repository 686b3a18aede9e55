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
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParam.FixedSnrType;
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
 *       SpectroscopyNoExpo with a number of exposures), followed by the SNR for that time, which
 *       records the signal, background and detector noise it is made of;</li>
 *   <li>exposure time fixed: the SNR for that time (ImagingSnr, or SpectroscopySnr with its SNR
 *       and total signal curves).</li>
 * </ul>
 * The parts come from the factories of each concern, which read the session themselves.
 */
public class SimulationFactory implements Factory<Unit<Session>, Tuple, Unit<Double>> {

    @Override
    public Calculator<Tuple, Unit<Double>> getCalculator(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        boolean imaging = session.getInstrument().getInstrumentType() == Instrument.InstrumentType.IMAGING;
        boolean fixedSnr = obsParam.getFixedParameter() == ObsParam.FixedParameter.SNR;
        boolean dit = obsParam.getTimeSampleType() == ObsParam.TimeSampleType.DIT;

        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SIMULATION_METHOD",
                (imaging ? "Imaging" : "Spectroscopy") + ", " + (fixedSnr ? "fixed SNR" : "fixed exposure time") + ", "
                        + (dit ? "DIT" : "number of exposures")), CalculationResults.Level.DEBUG);

        Calculator<Unit<Double>, Unit<Double>> snr = imaging ? imagingSnr(configuration) : spectroscopySnr(configuration);
        if (!fixedSnr) {
            return EtcCalculatorManager.getManager(FixedExposureTime.class).getCalculator(
                    new Pair<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>>(
                            snr, new Pair<Double, String>(obsParam.getExposureTime(), obsParam.getExposureTimeUnit())));
        }
        Calculator<Tuple, Unit<Double>> exposureTime;
        if (imaging) {
            exposureTime = dit ? imagingDit(configuration) : imagingNoExpo(configuration);
        } else {
            exposureTime = dit ? spectroscopyDit(configuration) : spectroscopyNoExpo(configuration);
        }
        return EtcCalculatorManager.getManager(ExposureTimeReport.class).getCalculator(
                new Pair<Calculator<Tuple, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>>(exposureTime, snr));
    }

    private static Calculator<Tuple, Pair<Double, Double>> wavelengthRange(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Instrument instrument = configuration.getValue0().getInstrument();
        if (instrument.getInstrumentType() == Instrument.InstrumentType.IMAGING) {
            return EtcCalculatorManager.getManager(Imaging.class).getCalculator(
                    new Pair<DatasetInfo, DatasetInfo>(instrument.getFilterTransmission(), instrument.getTransmission()));
        }
        return EtcCalculatorManager.getManager(Spectroscopy.class).getCalculator(new Quartet<Double, String, Double, String>(
                instrument.getRangeMin(), instrument.getRangeMinUnit(), instrument.getRangeMax(), instrument.getRangeMaxUnit()));
    }

    /**
     * The imaging extra signal in e⁻/s, zero when the obs param counts only the calculated signal.
     */
    private static Pair<Double, String> imagingExtraSignal(ObsParam obsParam) {
        if (obsParam.getExtraSignalType() == ObsParam.ExtraSignalType.ONLY_CALCULATED_SIGNAL) {
            return new Pair<Double, String>(0.0, Units.getElectronsPerSec());
        }
        return new Pair<Double, String>(obsParam.getExtraSignal(), obsParam.getExtraSignalUnit());
    }

    /**
     * The imaging extra background in e⁻/s, zero when the obs param counts only the calculated
     * background.
     */
    private static Pair<Double, String> imagingExtraBackground(ObsParam obsParam) {
        if (obsParam.getExtraBackgroundNoiseType() == ObsParam.ExtraBackgroundNoiseType.ONLY_CALCULATED_BACKGROUND_NOISE) {
            return new Pair<Double, String>(0.0, Units.getElectronsPerSec());
        }
        return new Pair<Double, String>(obsParam.getExtraBackgroundNoise(), obsParam.getExtraBackgroundNoiseUnit());
    }

    private static Pair<Double, String> dark(Session session) {
        return new Pair<Double, String>(session.getInstrument().getDark(), session.getInstrument().getDarkUnit());
    }

    private static Pair<Double, String> readout(Session session) {
        return new Pair<Double, String>(session.getInstrument().getReadout(), session.getInstrument().getReadoutUnit());
    }

    private static Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer> sampling(ObsParam obsParam) {
        return new Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>(obsParam.getTimeSampleType(),
                new Pair<Double, String>(obsParam.getDit(), obsParam.getDitUnit()), obsParam.getNoExpo());
    }

    private static ImagingDit imagingDit(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(ImagingDit.class).getCalculator(new Ennead<
                Calculator<Tuple, Pair<Double, Double>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Pair<Double, String>,
                Double,
                FixedSnrType>(
                        wavelengthRange(configuration),
                        new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>(
                                new SimulatedSignalFactory().getCalculator(configuration), imagingExtraSignal(obsParam)),
                        new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>(
                                new SimulatedBackgroundFactory().getCalculator(configuration), imagingExtraBackground(obsParam)),
                        new NumberOfPixelsFactory().getCalculator(configuration),
                        dark(session),
                        readout(session),
                        new Pair<Double, String>(obsParam.getDit(), obsParam.getDitUnit()),
                        obsParam.getSnr(),
                        obsParam.getFixedSnrType()));
    }

    private static ImagingNoExpo imagingNoExpo(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(ImagingNoExpo.class).getCalculator(new Ennead<
                Calculator<Tuple, Pair<Double, Double>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Integer,
                Double,
                FixedSnrType>(
                        wavelengthRange(configuration),
                        new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>(
                                new SimulatedSignalFactory().getCalculator(configuration), imagingExtraSignal(obsParam)),
                        new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>(
                                new SimulatedBackgroundFactory().getCalculator(configuration), imagingExtraBackground(obsParam)),
                        new NumberOfPixelsFactory().getCalculator(configuration),
                        dark(session),
                        readout(session),
                        obsParam.getNoExpo(),
                        obsParam.getSnr(),
                        obsParam.getFixedSnrType()));
    }

    private static ImagingSnr imagingSnr(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(ImagingSnr.class).getCalculator(new Octet<
                Calculator<Tuple, Pair<Double, Double>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
                FixedSnrType>(
                        wavelengthRange(configuration),
                        new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>(
                                new SimulatedSignalFactory().getCalculator(configuration), imagingExtraSignal(obsParam)),
                        new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Pair<Double, String>>(
                                new SimulatedBackgroundFactory().getCalculator(configuration), imagingExtraBackground(obsParam)),
                        new NumberOfPixelsFactory().getCalculator(configuration),
                        dark(session),
                        readout(session),
                        sampling(obsParam),
                        obsParam.getFixedSnrType()));
    }

    private static Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>
            spectroscopySignal(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        return new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>(
                new SimulatedSignalFactory().getCalculator(configuration), new ExtraSignalFactory().getCalculator(configuration));
    }

    private static Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>
            spectroscopyBackground(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        return new Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>(
                new SimulatedBackgroundFactory().getCalculator(configuration), new ExtraBackgroundNoiseFactory().getCalculator(configuration));
    }

    private static SpectroscopyDit spectroscopyDit(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(SpectroscopyDit.class).getCalculator(new Decade<
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Pair<Double, String>,
                Double,
                Pair<Double, String>,
                ObsParam.FixedSnrType>(
                        new DeltaLambdaFactory().getCalculator(configuration),
                        spectroscopySignal(configuration),
                        spectroscopyBackground(configuration),
                        new NumberOfPixelsFactory().getCalculator(configuration),
                        dark(session),
                        readout(session),
                        new Pair<Double, String>(obsParam.getDit(), obsParam.getDitUnit()),
                        obsParam.getSnr(),
                        new Pair<Double, String>(obsParam.getSnrLambda(), obsParam.getSnrLambdaUnit()),
                        obsParam.getFixedSnrType()));
    }

    private static SpectroscopyNoExpo spectroscopyNoExpo(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(SpectroscopyNoExpo.class).getCalculator(new Decade<
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Integer,
                Double,
                Pair<Double, String>,
                ObsParam.FixedSnrType>(
                        new DeltaLambdaFactory().getCalculator(configuration),
                        spectroscopySignal(configuration),
                        spectroscopyBackground(configuration),
                        new NumberOfPixelsFactory().getCalculator(configuration),
                        dark(session),
                        readout(session),
                        obsParam.getNoExpo(),
                        obsParam.getSnr(),
                        new Pair<Double, String>(obsParam.getSnrLambda(), obsParam.getSnrLambdaUnit()),
                        obsParam.getFixedSnrType()));
    }

    private static SpectroscopySnr spectroscopySnr(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        ObsParam obsParam = session.getObsParam();
        return EtcCalculatorManager.getManager(SpectroscopySnr.class).getCalculator(new Decade<
                Calculator<Tuple, Pair<Double, Double>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                Pair<Calculator<Pair<Double, Double>, Pair<UnivariateRealFunction, UnivariateRealFunction>>, Calculator<Tuple, Unit<BoundedUnivariateFunction>>>,
                Calculator<Unit<Double>, Unit<Double>>,
                Pair<Double, String>,
                Pair<Double, String>,
                Triplet<ObsParam.TimeSampleType, Pair<Double, String>, Integer>,
                Pair<Double, String>,
                FixedSnrType>(
                        wavelengthRange(configuration),
                        new DeltaLambdaFactory().getCalculator(configuration),
                        spectroscopySignal(configuration),
                        spectroscopyBackground(configuration),
                        new NumberOfPixelsFactory().getCalculator(configuration),
                        dark(session),
                        readout(session),
                        sampling(obsParam),
                        new Pair<Double, String>(obsParam.getSnrLambda(), obsParam.getSnrLambdaUnit()),
                        obsParam.getFixedSnrType()));
    }
}
