package org.callalin.lam.dis.etc.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetProvider;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.InstrumentImpl;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParamImpl;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.SiteImpl;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.datamodel.SourceImpl;
import org.javatuples.Tuple;
import org.javatuples.Unit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs simulations through SimulationFactory, as the controller does, on sessions built from the
 * datamodel beans and a small dataset provider.
 */
public class SimulationFactoryTest {

    private static final DatasetInfo TRANSMISSION = new DatasetInfo("throughput", "camera", null);
    private static final DatasetInfo FILTER = new DatasetInfo("V", "camera", null);
    private static final DatasetInfo FWHM = new DatasetInfo("fwhm", "camera", null);
    private static final DatasetInfo WIDE_FWHM = new DatasetInfo("wide fwhm", "camera", null);
    private static final DatasetInfo PSF_SIZE = new DatasetInfo("psf size", "camera", null);
    private static final DatasetInfo RESOLUTION = new DatasetInfo("resolution", "camera", null);
    private static final DatasetInfo TEMPLATE = new DatasetInfo("sed", "star", null);
    private static final DatasetInfo LINES = new DatasetInfo("lines", "star", null);
    private static final DatasetInfo EXTRA_BACKGROUND = new DatasetInfo("glow", "obs", null);
    private static final DatasetInfo SKY = new DatasetInfo("sky", "site", null);
    private static final DatasetInfo EXTINCTION = new DatasetInfo("extinction", "site", null);
    private static final DatasetInfo ZODIACAL = new DatasetInfo("zodiacal", "site", null);
    private static final DatasetInfo GALACTIC = new DatasetInfo("galactic", "site", null);

    private final TestProvider provider = new TestProvider();

    @BeforeEach
    public void setUp() {
        provider.add(Dataset.Type.TRANSMISSION, TRANSMISSION, null, Dataset.DataType.FUNCTION, "unitless", points(3000, 0.5, 10000, 0.5));
        provider.add(Dataset.Type.FILTER_TRANSMISSION, FILTER, null, Dataset.DataType.FUNCTION, "unitless",
                points(4900, 0, 5000, 1, 6000, 1, 6100, 0));
        provider.add(Dataset.Type.FWHM, FWHM, null, Dataset.DataType.FUNCTION, Units.ARCSEC, points(3000, 0.5, 10000, 0.5));
        provider.add(Dataset.Type.FWHM, WIDE_FWHM, null, Dataset.DataType.FUNCTION, Units.ARCSEC, points(3000, 1.5, 10000, 1.5));
        provider.add(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1, FWHM, null, Dataset.DataType.FUNCTION, Units.ARCSEC, points(3000, 0.5, 10000, 0.5));
        provider.add(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2, WIDE_FWHM, null, Dataset.DataType.FUNCTION, Units.ARCSEC, points(3000, 1.5, 10000, 1.5));
        provider.add(Dataset.Type.PSF_SIZE_FUNCTION, PSF_SIZE, null, Dataset.DataType.FUNCTION, Units.ARCSEC, points(3000, 1.0, 10000, 2.0));
        provider.add(Dataset.Type.SPECTRAL_RESOLUTION, RESOLUTION, null, Dataset.DataType.FUNCTION, "unitless", points(3000, 1000, 10000, 3000));
        provider.add(Dataset.Type.SPECTRAL_DIST_TEMPLATE, TEMPLATE, null, Dataset.DataType.TEMPLATE, Units.getErgPerCm2PerSecPerAngstrom(),
                points(2000, 1e-17, 4000, 2e-17, 6000, 3e-17, 8000, 2e-17, 12000, 1e-17));
        provider.add(Dataset.Type.SPECTRAL_DIST_TEMPLATE, LINES, null, Dataset.DataType.EMISSION_LINES, Units.getErgPerCm2PerSec(),
                points(5400, 1e-16, 5500, 2e-16));
        provider.add(Dataset.Type.EXTRA_BACKGROUND_NOISE, EXTRA_BACKGROUND, null, Dataset.DataType.FUNCTION, Units.getElectronsPerSecPerAngstrom(),
                points(3000, 0.5, 10000, 0.5));
        provider.add(Dataset.Type.SKY_EMISSION, SKY, "dark", Dataset.DataType.FUNCTION, Units.getErgPerCm2PerSecPerAngstromPerArcsec2(),
                points(3000, 1e-18, 10000, 1e-18));
        provider.add(Dataset.Type.SKY_EMISSION, SKY, "bright", Dataset.DataType.FUNCTION, Units.getErgPerCm2PerSecPerAngstromPerArcsec2(),
                points(3000, 1e-17, 10000, 1e-17));
        provider.add(Dataset.Type.ZODIACAL, ZODIACAL, null, Dataset.DataType.FUNCTION, Units.getErgPerCm2PerSecPerAngstromPerArcsec2(),
                points(3000, 2e-18, 10000, 2e-18));
        provider.add(Dataset.Type.GALACTIC, GALACTIC, null, Dataset.DataType.FUNCTION, Units.getErgPerCm2PerSecPerAngstromPerArcsec2(),
                points(3000, 1e-18, 10000, 1e-18));
        provider.add(Dataset.Type.SKY_EXTINCTION, EXTINCTION, null, Dataset.DataType.FUNCTION, "mag", points(3000, 0.3, 10000, 0.1));
    }

    // --- issue 5: imaging, fixed SNR, DIT ---------------------------------------------------------

    @Test
    public void imagingExposureTimeFollowsTheSnrAndTheSource() throws Exception {
        Session session = imagingSession();
        CalculationResults results = run(session);
        double time = value(results, "CALCULATED_EXPOSURE_TIME");
        assertTrue(time > 0 && !Double.isInfinite(time));
        // The SNR for the computed time gives back the fixed SNR.
        assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6);
        assertNotNull(results.getResultByName("SOURCE_PIXEL_COVERAGE"));
        assertNotNull(results.getResultByName("NUMBER_OF_PIXELS"));

        // ImagingDit: t = SNR²·(s + bg + n·det)/s², so doubling the SNR makes the time four times longer.
        session.getObsParam().setSnr(20);
        assertEquals(4 * time, value(run(session), "CALCULATED_EXPOSURE_TIME"), 1e-9 * time);

        // A brighter source needs less time.
        session.getObsParam().setSnr(10);
        session.getSource().setMagnitude(19);
        assertTrue(value(run(session), "CALCULATED_EXPOSURE_TIME") < time);
    }

    @Test
    public void negativeDarkCurrentGivesTheValidationMessage() throws Exception {
        Session session = imagingSession();
        session.getInstrument().setDark(-1);
        ConfigurationException exception = assertThrows(ConfigurationException.class, () -> run(session));
        String expected = MessageFormat.format(ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors")
                .getString("DARK_CURRENT_NEGATIVE"), -1.0);
        assertEquals(expected, exception.getMessage());
    }

    // --- issue 6: spectrographs -------------------------------------------------------------------

    @Test
    public void everySpectrographAndSpectralQuantumGivesATime() throws Exception {
        for (Instrument.SpectrographType type : Instrument.SpectrographType.values()) {
            for (ObsParam.SpectralQuantumType quantum : ObsParam.SpectralQuantumType.values()) {
                Session session = spectroscopySession(type);
                session.getObsParam().setSpectralQuantumType(quantum);
                CalculationResults results = run(session);
                double time = value(results, "CALCULATED_EXPOSURE_TIME");
                assertTrue(time > 0 && !Double.isInfinite(time), type + " " + quantum + " gave " + time);
                assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6, type + " " + quantum);
            }
        }
    }

    @Test
    public void slitWidthFiberDiameterAndExtraBackgroundActOnTheRun() throws Exception {
        Session session = spectroscopySession(Instrument.SpectrographType.SLIT);
        session.getObsParam().setSpectralQuantumType(ObsParam.SpectralQuantumType.SPECTRAL_RESOLUTION_ELEMENT);
        CalculationResults narrow = run(session);
        session.getInstrument().setSlitWidth(2);
        CalculationResults wide = run(session);
        assertEquals(2 * curvePoint(narrow, "NUMBER_OF_PIXELS", 5500), curvePoint(wide, "NUMBER_OF_PIXELS", 5500), 1e-9);
        assertFalse(value(narrow, "CALCULATED_EXPOSURE_TIME") == value(wide, "CALCULATED_EXPOSURE_TIME"));

        session = spectroscopySession(Instrument.SpectrographType.FIBER);
        CalculationResults thin = run(session);
        session.getInstrument().setFiberDiameter(2);
        CalculationResults thick = run(session);
        assertTrue(curvePoint(thick, "NUMBER_OF_PIXELS", 5500) > curvePoint(thin, "NUMBER_OF_PIXELS", 5500));

        session.getObsParam().setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.CALCULATED_AND_EXTRA_BACKGROUND_NOISE);
        session.getObsParam().setExtraBackgroundNoiseDataset(EXTRA_BACKGROUND);
        assertTrue(value(run(session), "CALCULATED_EXPOSURE_TIME") > value(thick, "CALCULATED_EXPOSURE_TIME"));
    }

    // --- issue 7: SNR for a given exposure time, number of exposures --------------------------------

    @Test
    public void imagingSnrForTheComputedTimeGivesBackTheSnr() throws Exception {
        for (ObsParam.TimeSampleType sampling : ObsParam.TimeSampleType.values()) {
            Session session = imagingSession();
            session.getObsParam().setTimeSampleType(sampling);
            session.getObsParam().setNoExpo(3);
            double time = value(run(session), "CALCULATED_EXPOSURE_TIME");
            session.getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
            session.getObsParam().setExposureTime(time);
            CalculationResults results = run(session);
            assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6, sampling.toString());
            for (String name : new String[] {"CALCULATED_TOTAL_SIGNAL", "CALCULATED_TOTAL_BACKGROUND", "CALCULATED_TOTAL_DETECTOR_NOISE",
                    "CALCULATED_SIMULATED_BACKGROUND", "CALCULATED_EXTRA_BACKGROUND", "CALCULATED_NUMBER_OF_PIXELS"}) {
                assertNotNull(results.getResultByName(name), name);
            }
        }
    }

    @Test
    public void spectroscopySnrGivesBackTheTimeAndRecordsItsCurves() throws Exception {
        for (ObsParam.TimeSampleType sampling : ObsParam.TimeSampleType.values()) {
            Session session = spectroscopySession(Instrument.SpectrographType.SLIT);
            session.getObsParam().setTimeSampleType(sampling);
            session.getObsParam().setNoExpo(2);
            double time = value(run(session), "CALCULATED_EXPOSURE_TIME");
            session.getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
            session.getObsParam().setExposureTime(time);
            CalculationResults results = run(session);
            assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6, sampling.toString());
            Map<Double, Double> snr = ((CalculationResults.DoubleDatasetResult) results.getResultByName("SIGNAL_TO_NOISE")).getValues();
            Map<Double, Double> signal = ((CalculationResults.DoubleDatasetResult) results.getResultByName("TOTAL_SIGNAL")).getValues();
            assertTrue(snr.size() > 100);
            assertEquals(snr.keySet(), signal.keySet());
            // A longer exposure gives a better SNR.
            session.getObsParam().setExposureTime(4 * time);
            assertTrue(value(run(session), "CALCULATED_SNR") > 10);
        }
    }

    // --- issue 8: source and PSF options ------------------------------------------------------------

    @Test
    public void everySpectralDistributionGivesAResult() throws Exception {
        for (Instrument.InstrumentType instrumentType : Instrument.InstrumentType.values()) {
            for (Source.SpectralDistributionType type : Source.SpectralDistributionType.values()) {
                Session session = instrumentType == Instrument.InstrumentType.IMAGING ? imagingSession()
                        : spectroscopySession(Instrument.SpectrographType.SLIT);
                session.getSource().setSpectralDistributionType(type);
                session.getSource().setSpectralDistributionTemplate(TEMPLATE);
                session.getSource().setEmissionLineWavelength(5500);
                session.getSource().setRedshift(0);
                double time = value(run(session), "CALCULATED_EXPOSURE_TIME");
                assertTrue(time > 0 && !Double.isInfinite(time), instrumentType + " " + type + " gave " + time);
            }
            Session session = instrumentType == Instrument.InstrumentType.IMAGING ? imagingSession()
                    : spectroscopySession(Instrument.SpectrographType.SLIT);
            session.getSource().setSpectralDistributionType(Source.SpectralDistributionType.TEMPLATE);
            session.getSource().setSpectralDistributionTemplate(LINES);
            double time = value(run(session), "CALCULATED_EXPOSURE_TIME");
            assertTrue(time > 0 && !Double.isInfinite(time), instrumentType + " emission line list gave " + time);
        }
    }

    @Test
    public void extendedSourcesLoseSnrWithTheirRadius() throws Exception {
        for (Source.SurfaceBrightnessProfile profile : Source.SurfaceBrightnessProfile.values()) {
            Session session = imagingSession();
            session.getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
            session.getSource().setSpatialDistributionType(Source.SpatialDistributionType.EXTENDED_SOURCE);
            session.getSource().setExtendedMagnitudeType(Source.ExtendedMagnitudeType.TOTAL);
            session.getSource().setExtendedSourceProfile(profile);
            session.getSource().setExtendedSourceRadius(0.5);
            double small = value(run(session), "CALCULATED_SNR");
            session.getSource().setExtendedSourceRadius(2);
            double large = value(run(session), "CALCULATED_SNR");
            assertTrue(large < small, profile + ": " + large + " >= " + small);
            session.getSource().setMagnitude(19);
            assertTrue(value(run(session), "CALCULATED_SNR") > large, profile.toString());
        }
    }

    @Test
    public void everyPsfAndPsfSizeGivesAResultAndAWiderPsfMorePixels() throws Exception {
        for (Instrument.PsfType type : Instrument.PsfType.values()) {
            Session session = imagingSession();
            session.getInstrument().setPsfType(type);
            session.getInstrument().setFwhm(FWHM);
            session.getInstrument().setPsfDoubleGaussianFwhm1(FWHM);
            session.getInstrument().setPsfDoubleGaussianFwhm2(WIDE_FWHM);
            double time = value(run(session), "CALCULATED_EXPOSURE_TIME");
            assertTrue(time > 0 && !Double.isInfinite(time), type + " gave " + time);
        }
        for (Instrument.PsfSizeType type : Instrument.PsfSizeType.values()) {
            Session session = imagingSession();
            session.getInstrument().setPsfSizeType(type);
            session.getInstrument().setPsfSizeFunction(PSF_SIZE);
            double time = value(run(session), "CALCULATED_EXPOSURE_TIME");
            assertTrue(time > 0 && !Double.isInfinite(time), type + " gave " + time);
        }
        Session session = imagingSession();
        session.getInstrument().setPsfType(Instrument.PsfType.PROFILE);
        session.getInstrument().setFwhm(FWHM);
        double narrow = curvePoint(run(session), "NUMBER_OF_PIXELS", 5500);
        session.getInstrument().setFwhm(WIDE_FWHM);
        double wide = curvePoint(run(session), "NUMBER_OF_PIXELS", 5500);
        assertTrue(wide > narrow);
        // A ground site limited by its seeing widens the automatic PSF too.
        session = imagingSession();
        double space = curvePoint(run(session), "NUMBER_OF_PIXELS", 5500);
        session.getSite().setLocationType(Site.LocationType.GROUND);
        session.getSite().setSeeingLimited(true);
        assertTrue(curvePoint(run(session), "NUMBER_OF_PIXELS", 5500) > space);
    }

    // --- issue 9: site, atmosphere and background ---------------------------------------------------

    @Test
    public void skyEmissionAndExtinctionOfTheSiteActOnTheRun() throws Exception {
        Session session = imagingSession();
        session.getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
        CalculationResults space = run(session);
        assertEquals(0, value(space, "CALCULATED_SIMULATED_BACKGROUND"), 0);

        // In space, the zodiacal and galactic light are the background when they contribute.
        Site site = session.getSite();
        site.setZodiacalContributing(true);
        site.setZodiacalProfile(ZODIACAL);
        CalculationResults zodiacal = run(session);
        assertTrue(value(zodiacal, "CALCULATED_SIMULATED_BACKGROUND") > 0);
        site.setGalacticContributing(true);
        site.setGalacticProfile(GALACTIC);
        assertTrue(value(run(session), "CALCULATED_SIMULATED_BACKGROUND") > value(zodiacal, "CALCULATED_SIMULATED_BACKGROUND"));
        site.setZodiacalContributing(false);
        site.setGalacticContributing(false);

        site.setLocationType(Site.LocationType.GROUND);
        site.setSeeingLimited(false);
        site.setSkyEmission(SKY);
        site.setSkyEmissionSelectedOption("dark");
        site.setAtmosphericTransmissionType(Site.AtmosphericTransmissionType.ABSORPTION_EXTINCTION);
        site.setSkyExtinction(EXTINCTION);
        site.setAirMass(1.5);
        CalculationResults dark = run(session);
        assertTrue(value(dark, "CALCULATED_SIMULATED_BACKGROUND") > 0);
        // Extinction lowers the signal, the sky adds noise.
        assertTrue(value(dark, "CALCULATED_TOTAL_SIGNAL") < value(space, "CALCULATED_TOTAL_SIGNAL"));
        assertTrue(value(dark, "CALCULATED_SNR") < value(space, "CALCULATED_SNR"));

        site.setSkyEmissionSelectedOption("bright");
        CalculationResults bright = run(session);
        assertEquals(10 * value(dark, "CALCULATED_SIMULATED_BACKGROUND"), value(bright, "CALCULATED_SIMULATED_BACKGROUND"),
                1e-6 * value(bright, "CALCULATED_SIMULATED_BACKGROUND"));
        assertTrue(value(bright, "CALCULATED_SNR") < value(dark, "CALCULATED_SNR"));
    }

    // --- helpers -------------------------------------------------------------------------------------

    private CalculationResults run(Session session) throws Exception {
        EtcCalculatorManager.clearPools();
        ResultsHolder.resetResults();
        DatasetProviderHolder.setDatasetProvider(provider);
        Calculator<Tuple, Unit<Double>> root = new SimulationFactory().getCalculator(new Unit<Session>(session));
        root.calculate(null);
        return ResultsHolder.getResults();
    }

    private static double value(CalculationResults results, String name) {
        CalculationResults.Result result = results.getResultByName(name);
        assertNotNull(result, name);
        return ((CalculationResults.DoubleValueResult) result).getValue();
    }

    private static double curvePoint(CalculationResults results, String name, double x) {
        Double value = ((CalculationResults.DoubleDatasetResult) results.getResultByName(name)).getValues().get(x);
        assertNotNull(value, name + " at " + x);
        return value;
    }

    private static Session imagingSession() {
        InstrumentImpl instrument = new InstrumentImpl();
        instrument.setInfo(new ComponentInfo("camera", "test camera"));
        instrument.setInstrumentType(Instrument.InstrumentType.IMAGING);
        instrument.setTransmission(TRANSMISSION);
        instrument.setFilterTransmission(FILTER);
        SiteImpl site = new SiteImpl();
        site.setInfo(new ComponentInfo("space", "test site"));
        site.setLocationType(Site.LocationType.SPACE);
        SourceImpl source = new SourceImpl();
        source.setInfo(new ComponentInfo("star", "test source"));
        source.setSpectralDistributionType(Source.SpectralDistributionType.FLAT);
        source.setMagnitude(20);
        ObsParamImpl obsParam = new ObsParamImpl();
        obsParam.setInfo(new ComponentInfo("obs", "test obs param"));
        obsParam.setFixedParameter(ObsParam.FixedParameter.SNR);
        obsParam.setSnr(10);
        obsParam.setTimeSampleType(ObsParam.TimeSampleType.DIT);
        obsParam.setFixedSnrType(ObsParam.FixedSnrType.TOTAL);
        Session session = new Session();
        session.setInstrument(instrument);
        session.setSite(site);
        session.setSource(source);
        session.setObsParam(obsParam);
        return session;
    }

    private static Session spectroscopySession(Instrument.SpectrographType type) {
        Session session = imagingSession();
        Instrument instrument = session.getInstrument();
        instrument.setInstrumentType(Instrument.InstrumentType.SPECTROGRAPH);
        instrument.setFilterTransmission(null);
        instrument.setSpectrographType(type);
        instrument.setSpectralResolution(RESOLUTION);
        instrument.setNSlit(3);
        session.getObsParam().setSnrLambda(5500);
        return session;
    }

    private static Map<Double, Double> points(double... xy) {
        Map<Double, Double> data = new TreeMap<Double, Double>();
        for (int i = 0; i < xy.length; i += 2) {
            data.put(xy[i], xy[i + 1]);
        }
        return data;
    }

    /**
     * Stored datasets by type, info and option.
     */
    private static class TestProvider implements DatasetProvider {

        private final Map<String, Dataset> datasets = new HashMap<String, Dataset>();

        void add(Dataset.Type type, DatasetInfo info, String option, Dataset.DataType dataType, String yUnit, Map<Double, Double> data) {
            datasets.put(type + "/" + info.getNamespace() + "/" + info.getName() + "/" + option, new TestDataset(type, info, option, dataType, yUnit, data));
        }

        @Override
        public Dataset getDataset(Dataset.Type type, DatasetInfo info) {
            return getDataset(type, info, null);
        }

        @Override
        public Dataset getDataset(Dataset.Type type, DatasetInfo info, String option) {
            return info == null ? null : datasets.get(type + "/" + info.getNamespace() + "/" + info.getName() + "/" + option);
        }
    }

    private static class TestDataset implements Dataset {

        private final Type type;
        private final DatasetInfo info;
        private final String option;
        private final DataType dataType;
        private final String yUnit;
        private final Map<Double, Double> data;

        TestDataset(Type type, DatasetInfo info, String option, DataType dataType, String yUnit, Map<Double, Double> data) {
            this.type = type;
            this.info = info;
            this.option = option;
            this.dataType = dataType;
            this.yUnit = yUnit;
            this.data = data;
        }

        @Override
        public DatasetInfo getInfo() {
            return info;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public DataType getDataType() {
            return dataType;
        }

        @Override
        public String getXUnit() {
            return Units.ANGSTROM;
        }

        @Override
        public String getYUnit() {
            return yUnit;
        }

        @Override
        public String getOption() {
            return option;
        }

        @Override
        public Map<Double, Double> getData() {
            return data;
        }
    }
}
