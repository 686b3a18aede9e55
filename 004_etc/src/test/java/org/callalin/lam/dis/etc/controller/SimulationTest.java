/*
 * Runs whole simulations through the controller and checks how the results move when the session
 * changes. start creates or imports every dataset the scenarios need, then sets a baseline: an
 * imaging camera in space, a flat spectrum at magnitude 20, and SNR 10 fixed with DIT sampling.
 * Each test edits session fields, calls runSimulation and reads named results with value() for
 * single numbers, curve() for wavelength curves and pixels() for the pixel count at 5500 Å. Most
 * checks compare runs with each other: ratios, orderings, and a round trip from fixed SNR to fixed
 * time and back. The session objects are changed in place, so a loop pass or later step keeps
 * every setting made before it unless that setting is reset.
 */
package org.callalin.lam.dis.etc.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.dataimportexport.DataImportExportFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.SiteImpl;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.plugins.CalculationFailed;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Simulations run through the controller as the Run action does, on the session of a first start
 * in a temporary data folder, set as the panels set it, with datasets created or imported through
 * the controller.
 */
class SimulationTest
{
	/**
	 * The datasets named in namespace "new" belong to the first-start components, while the
	 * null-namespace ones are generic and are used by the sites stored under other names in the
	 * site test.
	 */
	private static final DatasetInfo THROUGHPUT = new DatasetInfo("throughput", "new", null);
	private static final DatasetInfo FILTER = new DatasetInfo("V", "new", null);
	private static final DatasetInfo FWHM = new DatasetInfo("fwhm", "new", null);
	private static final DatasetInfo WIDE_FWHM = new DatasetInfo("wide fwhm", "new", null);
	private static final DatasetInfo PSF_SIZE = new DatasetInfo("psf size", "new", null);
	private static final DatasetInfo RESOLUTION = new DatasetInfo("resolution", "new", null);
	private static final DatasetInfo TEMPLATE = new DatasetInfo("sed", "new", null);
	private static final DatasetInfo LINES = new DatasetInfo("lines", "new", null);
	private static final DatasetInfo GLOW = new DatasetInfo("glow", "new", null);
	private static final DatasetInfo SKY = new DatasetInfo("sky", null, null);
	private static final DatasetInfo EXTINCTION = new DatasetInfo("extinction", null, null);
	private static final DatasetInfo ZODIACAL = new DatasetInfo("zodiacal", null, null);
	private static final DatasetInfo GALACTIC = new DatasetInfo("galactic", null, null);

	@TempDir
	File dataFolder;

	@TempDir
	File inputFolder;

	private EtcController controller;

	@BeforeEach
	void start() throws Exception
	{
		// The controller comes first because the datasets below are stored in its data folder.
		controller = startController();
		String arcsec2 = Units.getErgPerCm2PerSecPerAngstromPerArcsec2();
		// Each run of numbers is x,y pairs, x in Å: a flat throughput of 0.5 from 3000 to 10000 Å.
		// An empty y unit is used for dimensionless curves.
		create(Dataset.Type.TRANSMISSION, THROUGHPUT, "", 3000, 0.5, 10000, 0.5);
		// The V filter is 0 at 4900 Å, 1 from 5000 to 6000 Å and 0 again at 6100 Å.
		create(Dataset.Type.FILTER_TRANSMISSION, FILTER, "", 4900, 0, 5000, 1, 6000, 1, 6100, 0);
		create(Dataset.Type.FWHM, FWHM, Units.ARCSEC, 3000, 0.5, 10000, 0.5);
		create(Dataset.Type.FWHM, WIDE_FWHM, Units.ARCSEC, 3000, 1.5, 10000, 1.5);
		// The same infos are stored again under other types; a dataset is found by its type and
		// info together, so the copies do not clash.
		create(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1, FWHM, Units.ARCSEC, 3000, 0.5, 10000, 0.5);
		create(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2, WIDE_FWHM, Units.ARCSEC, 3000, 1.5, 10000, 1.5);
		// The PSF size grows linearly from 1 arcsec at 3000 Å to 2 arcsec at 10000 Å.
		create(Dataset.Type.PSF_SIZE_FUNCTION, PSF_SIZE, Units.ARCSEC, 3000, 1.0, 10000, 2.0);
		// Resolving power from 1000 at 3000 Å to 3000 at 10000 Å, used only by spectrograph().
		create(Dataset.Type.SPECTRAL_RESOLUTION, RESOLUTION, "", 3000, 1000, 10000, 3000);
		create(Dataset.Type.EXTRA_BACKGROUND_NOISE, GLOW, Units.getElectronsPerSecPerAngstrom(), 3000, 0.5, 10000, 0.5);
		create(Dataset.Type.SKY_EXTINCTION, EXTINCTION, "", 3000, 0.3, 10000, 0.1);
		create(Dataset.Type.ZODIACAL, ZODIACAL, arcsec2, 3000, 2e-18, 10000, 2e-18);
		create(Dataset.Type.GALACTIC, GALACTIC, arcsec2, 3000, 1e-18, 10000, 1e-18);
		// One sky-emission dataset with two named options. "bright" is ten times "dark" at every
		// point, which the tenfold-background assertion of the site test relies on.
		Map<String, Map<Double, Double>> sky = new LinkedHashMap<String, Map<Double, Double>>();
		sky.put("dark", points(3000, 1e-18, 10000, 1e-18));
		sky.put("bright", points(3000, 1e-17, 10000, 1e-17));
		controller.createMultiDataset(Dataset.Type.SKY_EMISSION, SKY, Units.ANGSTROM, arcsec2, sky);
		// The template has five points peaking at 6000 Å. The line list holds two lines at 5400
		// and 5500 Å and is imported as EMISSION_LINES, not TEMPLATE.
		importFile(Dataset.Type.SPECTRAL_DIST_TEMPLATE, TEMPLATE, Dataset.DataType.TEMPLATE,
				"2000 1e-17\n4000 2e-17\n6000 3e-17\n8000 2e-17\n12000 1e-17\n");
		importFile(Dataset.Type.SPECTRAL_DIST_TEMPLATE, LINES, Dataset.DataType.EMISSION_LINES, "5400 1e-16\n5500 2e-16\n");

		// an imaging camera in space, a point source of flat spectrum, SNR 10 fixed with DIT sampling
		Session session = controller.getCurrentSession();
		session.getInstrument().setInstrumentType(Instrument.InstrumentType.IMAGING);
		session.getInstrument().setTransmission(THROUGHPUT);
		session.getInstrument().setFilterTransmission(FILTER);
		session.getSite().setLocationType(Site.LocationType.SPACE);
		session.getSource().setSpectralDistributionType(Source.SpectralDistributionType.FLAT);
		session.getSource().setMagnitude(20);
		session.getObsParam().setFixedParameter(ObsParam.FixedParameter.SNR);
		session.getObsParam().setSnr(10);
		session.getObsParam().setTimeSampleType(ObsParam.TimeSampleType.DIT);
		session.getObsParam().setFixedSnrType(ObsParam.FixedSnrType.TOTAL);
	}

	/**
	 * As the start does, without the main window.
	 */
	private EtcController startController()
	{
		EtcController started = new EtcController(dataFolder);
		InfoProviderHolder.setInfoProvider(started);
		DatasetListenerHolder.setDatasetListener(started);
		ObsParamListenerHolder.setObsParamListener(started);
		EtcPanel.setSession(started.getCurrentSession());
		return started;
	}

	private void create(Dataset.Type type, DatasetInfo info, String yUnit, double... xy) throws Exception
	{
		// The x unit is always Å; yUnit is given per dataset type.
		controller.createDataset(type, info, Units.ANGSTROM, yUnit, points(xy));
	}

	private void importFile(Dataset.Type type, DatasetInfo info, Dataset.DataType dataType, String content) throws IOException
	{
		// The file takes the dataset's name, so two imports with the same name would overwrite
		// each other's file.
		File file = new File(inputFolder, info.getName() + ".txt");
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		controller.importFromFile(file, type, info, dataType);
	}

	private Session session()
	{
		return controller.getCurrentSession();
	}

	/**
	 * Turns the baseline into a spectrograph. The filter is removed, the resolution and NSlit 3
	 * are set, and the SNR wavelength becomes 5500 Å, which is also where pixels() reads.
	 */
	private void spectrograph(Instrument.SpectrographType type)
	{
		Instrument instrument = session().getInstrument();
		instrument.setInstrumentType(Instrument.InstrumentType.SPECTROGRAPH);
		instrument.setFilterTransmission(null);
		instrument.setSpectrographType(type);
		instrument.setSpectralResolution(RESOLUTION);
		instrument.setNSlit(3);
		session().getObsParam().setSnrLambda(5500);
	}

	private double run(String name) throws CalculationFailed
	{
		// Each call runs a new simulation on the session as it stands at that moment.
		return value(controller.runSimulation(), name);
	}

	private static double value(CalculationResults results, String name)
	{
		CalculationResults.Result result = results.getResultByName(name);
		assertNotNull(result, name);
		// assertNotNull names a missing result. A result that is a curve and not a single number
		// fails at this cast.
		return ((CalculationResults.DoubleValueResult) result).getValue();
	}

	private static Map<Double, Double> curve(CalculationResults results, String name)
	{
		CalculationResults.Result result = results.getResultByName(name);
		assertNotNull(result, name);
		return ((CalculationResults.DoubleDatasetResult) result).getValues();
	}

	private double pixels() throws CalculationFailed
	{
		// This reads the curve at exactly 5500.0, so the simulation's wavelength grid must contain
		// that point.
		return curve(controller.runSimulation(), "NUMBER_OF_PIXELS").get(5500.0);
	}

	private static Map<Double, Double> points(double... xy)
	{
		Map<Double, Double> data = new TreeMap<Double, Double>();
		// Pairs are read two at a time; a repeated x replaces the earlier y in the TreeMap.
		for (int i = 0; i < xy.length; i += 2)
		{
			data.put(xy[i], xy[i + 1]);
		}
		return data;
	}

	@Test
	void imagingExposureTimeFollowsTheSnrAndANegativeDarkCurrentIsRefused() throws CalculationFailed
	{
		// Baseline run: imaging in space, SNR 10 fixed.
		CalculationResults results = controller.runSimulation();
		double time = value(results, "CALCULATED_EXPOSURE_TIME");
		assertTrue(time > 0 && !Double.isInfinite(time));
		assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6);
		assertNotNull(results.getResultByName("SOURCE_PIXEL_COVERAGE"));

		// ImagingDit: t = SNR² (s + bg + n det) / s², so twice the SNR needs four times the time.
		session().getObsParam().setSnr(20);
		// The tolerance is relative: 1e-9 of the first time. Doubling the SNR from 10 to 20 gives
		// the factor (20/10)² = 4.
		assertEquals(4 * time, run("CALCULATED_EXPOSURE_TIME"), 1e-9 * time);

		// a missing dataset fails the run
		session().getInstrument().setTransmission(null);
		assertThrows(CalculationFailed.class, () -> controller.runSimulation());
		// Restored at once so that the next failure can only come from the dark current.
		session().getInstrument().setTransmission(THROUGHPUT);

		session().getInstrument().setDark(-1);
		CalculationFailed failed = assertThrows(CalculationFailed.class, () -> controller.runSimulation());
		// The expected text is the DARK_CURRENT_NEGATIVE entry of the validation bundle formatted
		// with -1.0, so the assertion follows any change to the bundle's wording.
		assertEquals(MessageFormat.format(ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors")
				.getString("DARK_CURRENT_NEGATIVE"), -1.0), failed.getMessage());
	}

	@Test
	void everySpectrographAndQuantumGivesATimeThatTheSlitFiberAndExtraBackgroundChange() throws CalculationFailed
	{
		// Every spectrograph type is tried with every spectral quantum; spectrograph() is applied
		// again each time so each pass starts from the same instrument settings.
		for (Instrument.SpectrographType type : Instrument.SpectrographType.values())
		{
			for (ObsParam.SpectralQuantumType quantum : ObsParam.SpectralQuantumType.values())
			{
				spectrograph(type);
				session().getObsParam().setSpectralQuantumType(quantum);
				CalculationResults results = controller.runSimulation();
				double time = value(results, "CALCULATED_EXPOSURE_TIME");
				assertTrue(time > 0 && !Double.isInfinite(time), type + " " + quantum + " gave " + time);
				assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6, type + " " + quantum);
			}
		}

		spectrograph(Instrument.SpectrographType.SLIT);
		session().getObsParam().setSpectralQuantumType(ObsParam.SpectralQuantumType.SPECTRAL_RESOLUTION_ELEMENT);
		// SLIT with the resolution-element quantum: doubling the slit width to 2 must double the
		// pixel count exactly, within 1e-9. The time only has to change.
		double narrow = pixels();
		double narrowTime = run("CALCULATED_EXPOSURE_TIME");
		session().getInstrument().setSlitWidth(2);
		assertEquals(2 * narrow, pixels(), 1e-9);
		assertTrue(run("CALCULATED_EXPOSURE_TIME") != narrowTime);

		// The slit width of 2 set above stays on the instrument; only the fiber diameter matters
		// here, and 2 must give more pixels than before.
		spectrograph(Instrument.SpectrographType.FIBER);
		double thin = pixels();
		session().getInstrument().setFiberDiameter(2);
		assertTrue(pixels() > thin);
		double time = run("CALCULATED_EXPOSURE_TIME");
		// Adding the GLOW background of 0.5 e-/s/Å to the calculated one adds noise, so reaching
		// the same SNR takes longer.
		session().getObsParam().setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.CALCULATED_AND_EXTRA_BACKGROUND_NOISE);
		session().getObsParam().setExtraBackgroundNoiseDataset(GLOW);
		assertTrue(run("CALCULATED_EXPOSURE_TIME") > time);
	}

	@Test
	void theSnrForTheComputedTimeGivesBackTheSnrInEverySampling() throws CalculationFailed
	{
		// For each instrument and sampling, the time that gives SNR 10 is found first. That time
		// is then fixed, and the SNR must come back as 10 within 1e-6.
		for (Instrument.InstrumentType instrument : Instrument.InstrumentType.values())
		{
			for (ObsParam.TimeSampleType sampling : ObsParam.TimeSampleType.values())
			{
				String what = instrument + " " + sampling;
				if (instrument == Instrument.InstrumentType.SPECTROGRAPH)
				{
					spectrograph(Instrument.SpectrographType.SLIT);
				}
				ObsParam obsParam = session().getObsParam();
				obsParam.setFixedParameter(ObsParam.FixedParameter.SNR);
				obsParam.setTimeSampleType(sampling);
				// with the SNR fixed, a stored count other than 1 gives a single exposure
				obsParam.setNoExpo(3);
				CalculationResults fixedSnr = controller.runSimulation();
				double time = value(fixedSnr, "CALCULATED_EXPOSURE_TIME");
				if (sampling == ObsParam.TimeSampleType.NO_EXPO)
				{
					// Only NO_EXPO sampling reports a NO_EXPO result; it must be exactly 1 despite
					// the stored 3.
					assertEquals(1, value(fixedSnr, "NO_EXPO"), 0, what);
				}
				// Reset to 1 before fixing the time, so the fixed-time run uses the single
				// exposure that the time was computed for.
				obsParam.setNoExpo(1);
				obsParam.setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
				obsParam.setExposureTime(time);
				CalculationResults results = controller.runSimulation();
				assertEquals(10, value(results, "CALCULATED_SNR"), 1e-6, what);
				for (String name : new String[] {"CALCULATED_TOTAL_SIGNAL", "CALCULATED_TOTAL_BACKGROUND", "CALCULATED_TOTAL_DETECTOR_NOISE",
						"CALCULATED_SIMULATED_BACKGROUND", "CALCULATED_EXTRA_BACKGROUND", "CALCULATED_NUMBER_OF_PIXELS"})
				{
					assertNotNull(results.getResultByName(name), what + " " + name);
				}
				if (instrument == Instrument.InstrumentType.SPECTROGRAPH)
				{
					// the curves the SNR and total-signal charts plot
					Map<Double, Double> snr = curve(results, "SIGNAL_TO_NOISE");
					// The SNR curve needs more than 100 wavelength points and the same keys as the
					// total-signal curve, since the charts plot both on one axis.
					assertTrue(snr.size() > 100, what);
					assertEquals(snr.keySet(), curve(results, "TOTAL_SIGNAL").keySet(), what);
				}
				obsParam.setExposureTime(4 * time);
				// Four times the time must give an SNR above 10.
				assertTrue(run("CALCULATED_SNR") > 10, what);
			}
		}
	}

	@Test
	void everySpectralDistributionGivesATimeAndExtendedSourcesLoseSnrWithTheirRadius() throws CalculationFailed
	{
		Source source = session().getSource();
		// The template is used by the template types and the line wavelength of 5500 Å by the
		// single-line types. The loop below tries every type with these set.
		source.setSpectralDistributionTemplate(TEMPLATE);
		source.setEmissionLineWavelength(5500);
		for (Instrument.InstrumentType instrument : Instrument.InstrumentType.values())
		{
			if (instrument == Instrument.InstrumentType.SPECTROGRAPH)
			{
				spectrograph(Instrument.SpectrographType.SLIT);
			}
			for (Source.SpectralDistributionType type : Source.SpectralDistributionType.values())
			{
				source.setSpectralDistributionType(type);
				double time = run("CALCULATED_EXPOSURE_TIME");
				assertTrue(time > 0 && !Double.isInfinite(time), instrument + " " + type + " gave " + time);
			}
			// The emission-line list is swapped in for one run, then the template is restored for
			// the next instrument.
			source.setSpectralDistributionTemplate(LINES);
			double time = run("CALCULATED_EXPOSURE_TIME");
			assertTrue(time > 0 && !Double.isInfinite(time), instrument + " emission line list gave " + time);
			source.setSpectralDistributionTemplate(TEMPLATE);
		}

		// spectrograph() cleared the filter, so imaging needs it back.
		session().getInstrument().setInstrumentType(Instrument.InstrumentType.IMAGING);
		session().getInstrument().setFilterTransmission(FILTER);
		source.setSpectralDistributionType(Source.SpectralDistributionType.FLAT);
		session().getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
		// Fixed time and total magnitude: the same total flux spread over radius 2 instead of 0.5
		// arcsec must lower the SNR for every profile. Magnitude 19 is about 10^0.4 ≈ 2.5 times
		// brighter than 20 and must raise it.
		source.setSpatialDistributionType(Source.SpatialDistributionType.EXTENDED_SOURCE);
		source.setExtendedMagnitudeType(Source.ExtendedMagnitudeType.TOTAL);
		for (Source.SurfaceBrightnessProfile profile : Source.SurfaceBrightnessProfile.values())
		{
			source.setExtendedSourceProfile(profile);
			source.setMagnitude(20);
			source.setExtendedSourceRadius(0.5);
			double small = run("CALCULATED_SNR");
			source.setExtendedSourceRadius(2);
			double large = run("CALCULATED_SNR");
			assertTrue(large < small, profile + ": " + large + " >= " + small);
			source.setMagnitude(19);
			assertTrue(run("CALCULATED_SNR") > large, profile.toString());
		}
	}

	@Test
	void everyPsfAndPsfSizeGivesATimeAndAWiderPsfMorePixels() throws CalculationFailed
	{
		Instrument instrument = session().getInstrument();
		instrument.setFwhm(FWHM);
		instrument.setPsfDoubleGaussianFwhm1(FWHM);
		instrument.setPsfDoubleGaussianFwhm2(WIDE_FWHM);
		instrument.setPsfSizeFunction(PSF_SIZE);
		// Every PSF dataset is set beforehand, so each PSF type finds the data it reads.
		for (Instrument.PsfType type : Instrument.PsfType.values())
		{
			instrument.setPsfType(type);
			double time = run("CALCULATED_EXPOSURE_TIME");
			assertTrue(time > 0 && !Double.isInfinite(time), type + " gave " + time);
		}
		instrument.setPsfType(Instrument.PsfType.AUTO);
		for (Instrument.PsfSizeType type : Instrument.PsfSizeType.values())
		{
			instrument.setPsfSizeType(type);
			double time = run("CALCULATED_EXPOSURE_TIME");
			assertTrue(time > 0 && !Double.isInfinite(time), type + " gave " + time);
		}
		instrument.setPsfSizeType(Instrument.PsfSizeType.AUTO);

		// the seeing of a ground site widens the automatic PSF
		double space = pixels();
		session().getSite().setLocationType(Site.LocationType.GROUND);
		session().getSite().setSeeingLimited(true);
		assertTrue(pixels() > space);

		// The PROFILE PSF uses the FWHM dataset: going from 0.5 to 1.5 arcsec must spread the
		// source over more pixels.
		instrument.setPsfType(Instrument.PsfType.PROFILE);
		double narrow = pixels();
		instrument.setFwhm(WIDE_FWHM);
		assertTrue(pixels() > narrow);
	}

	@Test
	void twoStoredSitesAndTheSkyEmissionOptionChangeTheBackground() throws Exception
	{
		// Two sites are built in memory and written as XML into the data folder's sites folder,
		// from which the new controller loads them by name.
		SiteImpl ground = new SiteImpl();
		ground.setInfo(new ComponentInfo("mountain", "A ground site"));
		ground.setLocationType(Site.LocationType.GROUND);
		ground.setSeeingLimited(false);
		ground.setAirMass(1.5);
		ground.setSkyEmission(SKY);
		ground.setSkyEmissionSelectedOption("dark");
		ground.setAtmosphericTransmissionType(Site.AtmosphericTransmissionType.ABSORPTION_EXTINCTION);
		ground.setSkyExtinction(EXTINCTION);
		SiteImpl space = new SiteImpl();
		space.setInfo(new ComponentInfo("orbit", "A site in space"));
		space.setLocationType(Site.LocationType.SPACE);
		space.setZodiacalProfile(ZODIACAL);
		space.setGalacticProfile(GALACTIC);
		// Makes sure the sites folder exists before the export writes into it.
		new File(dataFolder, "sites").mkdirs();
		DataImportExportFactory.getDataExporter().exportSiteInFile(new File(dataFolder, "sites/mountain.xml"), ground, controller);
		DataImportExportFactory.getDataExporter().exportSiteInFile(new File(dataFolder, "sites/orbit.xml"), space, controller);
		Session before = session();
		// A new controller on the same folder. Its fresh session gets the old instrument, source
		// and obs param, so only the site differs between runs.
		controller = startController();
		controller.getCurrentSession().setInstrument(before.getInstrument());
		controller.getCurrentSession().setSource(before.getSource());
		controller.getCurrentSession().setObsParam(before.getObsParam());
		// With the time fixed, signal, background and SNR can be compared directly across sites.
		session().getObsParam().setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);

		Site site = controller.loadSite(new ComponentInfo("orbit", null));
		CalculationResults dark = controller.runSimulation();
		// In orbit, with neither zodiacal nor galactic light contributing yet, the simulated
		// background is exactly 0.
		assertEquals(0, value(dark, "CALCULATED_SIMULATED_BACKGROUND"), 0);
		// in space, the zodiacal and galactic light are the background when they contribute
		site.setZodiacalContributing(true);
		double zodiacal = run("CALCULATED_SIMULATED_BACKGROUND");
		assertTrue(zodiacal > 0);
		site.setGalacticContributing(true);
		assertTrue(run("CALCULATED_SIMULATED_BACKGROUND") > zodiacal);

		site = controller.loadSite(new ComponentInfo("mountain", null));
		// The stored site keeps its selected sky option, "dark".
		assertEquals("dark", site.getSkyEmissionSelectedOption());
		CalculationResults ground1 = controller.runSimulation();
		double background = value(ground1, "CALCULATED_SIMULATED_BACKGROUND");
		assertTrue(background > 0);
		// extinction lowers the signal, the sky adds noise
		assertTrue(value(ground1, "CALCULATED_TOTAL_SIGNAL") < value(dark, "CALCULATED_TOTAL_SIGNAL"));
		assertTrue(value(ground1, "CALCULATED_SNR") < value(dark, "CALCULATED_SNR"));

		site.setSkyEmissionSelectedOption("bright");
		CalculationResults bright = controller.runSimulation();
		// "bright" is ten times "dark" at every point, so the background must be exactly ten times
		// larger, within a relative 1e-6.
		assertEquals(10 * background, value(bright, "CALCULATED_SIMULATED_BACKGROUND"), 1e-6 * 10 * background);
		assertTrue(value(bright, "CALCULATED_SNR") < value(ground1, "CALCULATED_SNR"));
	}
}
