/*
 * Round-trip tests for the data exporter and importer. Each test builds a data-model component and
 * registers its datasets in an in-memory map through store. It then exports the component to an
 * XML file in a temporary directory, where the exporter pulls the datasets through provider, and
 * imports the file again to compare fields and dataset contents. store and provider build the same
 * "type/info/option" key, which is how the exporter finds exactly the datasets a test stored. The
 * last test pulls a single dataset out of a component file and checks that asking for a dataset
 * type the file lacks fails.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetProvider;
import org.callalin.lam.dis.etc.datamodel.InstrumentImpl;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.ObsParamImpl;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.SiteImpl;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.datamodel.SourceImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataImportExportTest
{
    /**
     * JUnit injects a fresh directory for each test and deletes it afterwards, so tests can reuse
     * file names such as instrument.xml.
     */
    @TempDir
    File dir;

    private final DataImporter importer = DataImportExportFactory.getDataImporter();
    private final DataExporter exporter = DataImportExportFactory.getDataExporter();
    /**
     * The key uses the info's string form, and a null option becomes the text "null". A lookup
     * therefore hits only when type, info and option all match what store was given.
     */
    private final Map<String, Dataset> stored = new HashMap<String, Dataset>();

    /** A provider over the datasets the test stores. */
    private final DatasetProvider provider = new DatasetProvider()
    {
	@Override
	public Dataset getDataset(Dataset.Type type, DatasetInfo info)
	{
	    // The two-argument lookup uses a null option, so it finds datasets that were stored with
	    // option null.
	    return getDataset(type, info, null);
	}

	@Override
	public Dataset getDataset(Dataset.Type type, DatasetInfo info, String option)
	{
	    return stored.get(type + "/" + info + "/" + option);
	}
    };

    /**
     * Turns x,y pairs into a sorted map. For example data(4000, 0.9, 9000, 0.6) gives {4000=0.9,
     * 9000=0.6}. An odd count of arguments throws ArrayIndexOutOfBoundsException on the last pair.
     */
    private static Map<Double, Double> data(double... xy)
    {
	final Map<Double, Double> data = new TreeMap<Double, Double>();
	for (int i = 0; i < xy.length; i += 2)
	{
	    data.put(xy[i], xy[i + 1]);
	}
	return data;
    }

    private DatasetInfo store(Dataset.Type type, String name, String namespace, String option, Map<Double, Double> data)
    {
	// The returned info is what the component is given, so the exporter asks the provider for this
	// same value.
	final DatasetInfo info = new DatasetInfo(name, namespace, null);
	// Every stored dataset gets x unit "Angstrom", y unit "-" and the FUNCTION data type. The
	// asserts on x unit depend on this.
	stored.put(type + "/" + info + "/" + option,
		   new DatasetImpl(info, type, data, "Angstrom", "-", option, Dataset.DataType.FUNCTION));
	return info;
    }

    @Test
    void instrumentRoundTrip() throws Exception
    {
	final InstrumentImpl instrument = new InstrumentImpl();
	instrument.setInfo(new ComponentInfo("Scope", "a telescope"));
	instrument.setDiameter(8.2);
	instrument.setDiameterUnit("m");
	instrument.setNSlit(3);
	instrument.setFwhm(store(Dataset.Type.FWHM, "seeing", "Scope", null, data(4000, 0.9, 9000, 0.6)));
	final File file = new File(dir, "instrument.xml");
	exporter.exportInstrumentInFile(file, instrument, provider);

	// A null info here keeps the info read from the file, which is why the name and description
	// below match the exported ones.
	final InstrumentWithDatasets read = importer.importInstrumentFromDataFile(file, null);
	assertEquals("Scope", read.getInfo().getName());
	assertEquals("a telescope", read.getInfo().getDescription());
	assertEquals(8.2, read.getDiameter());
	assertEquals("m", read.getDiameterUnit());
	assertEquals(3, read.getNSlit());
	assertEquals(instrument.getPsfType(), read.getPsfType());
	// The dataset's namespace comes back as the component name used at export.
	assertEquals(new DatasetInfo("seeing", "Scope", null), read.getFwhm());
	assertEquals(data(4000, 0.9, 9000, 0.6), read.getFwhmDataset().getData());
	assertEquals("Angstrom", read.getFwhmDataset().getXUnit());
	// Transmission was never set, so both its reference and its dataset stay null after import.
	assertNull(read.getTransmission());
	assertNull(read.getTransmissionDataset());
    }

    @Test
    void siteRoundTrip() throws Exception
    {
	final SiteImpl site = new SiteImpl();
	site.setInfo(new ComponentInfo("Paranal", null));
	site.setLocationType(Site.LocationType.SPACE);
	site.setAirMass(1.5);
	site.setSkyExtinction(store(Dataset.Type.SKY_EXTINCTION, "ext", "Paranal", null, data(5000, 0.2)));
	// Sky emission is stored under the option "dark", so the exporter must ask the provider with
	// that option to find it.
	site.setSkyEmission(store(Dataset.Type.SKY_EMISSION, "sky", "Paranal", "dark", data(5000, 1, 6000, 2)));
	site.setSkyEmissionSelectedOption("dark");
	final File file = new File(dir, "site.xml");
	exporter.exportSiteInFile(file, site, provider);

	final SiteWithDatasets read = importer.importSiteFromFile(file, new ComponentInfo("Other", "renamed"));
	assertEquals("Other", read.getInfo().getName());
	assertEquals(Site.LocationType.SPACE, read.getLocationType());
	assertEquals(1.5, read.getAirMass());
	assertEquals(new DatasetInfo("ext", "Other", null), read.getSkyExtinction());
	assertEquals(data(5000, 0.2), read.getSkyExtinctionDataset().getData());
	assertEquals("dark", read.getSkyEmissionSelectedOption());
	// Imported emission datasets are keyed by their option name.
	assertEquals(data(5000, 1, 6000, 2), read.getSkyEmissionDatasetMap().get("dark").getData());
    }

    @Test
    void sourceRoundTrip() throws Exception
    {
	final SourceImpl source = new SourceImpl();
	source.setInfo(new ComponentInfo("Star", "G2V"));
	source.setSpectralDistributionType(Source.SpectralDistributionType.TEMPLATE);
	source.setRedshift(0.25);
	source.setSpectralDistributionTemplate(store(Dataset.Type.SPECTRAL_DIST_TEMPLATE, "sun", "Star", null,
						     data(3000, 1e-16, 7000, 2e-16)));
	final File file = new File(dir, "source.xml");
	exporter.exportSourceInFile(file, source, provider);

	final SourceWithDatasets read = importer.importSourceFromFile(file, null);
	assertEquals(Source.SpectralDistributionType.TEMPLATE, read.getSpectralDistributionType());
	assertEquals(0.25, read.getRedshift());
	assertEquals(data(3000, 1e-16, 7000, 2e-16), read.getSpectralDistributionTemplateDataset().getData());
	// The dataset type survives the round trip, not just the data points.
	assertEquals(Dataset.Type.SPECTRAL_DIST_TEMPLATE, read.getSpectralDistributionTemplateDataset().getType());
    }

    @Test
    void obsParamRoundTrip() throws Exception
    {
	final ObsParamImpl obsParam = new ObsParamImpl();
	obsParam.setInfo(new ComponentInfo("Night", null));
	obsParam.setFixedParameter(ObsParam.FixedParameter.SNR);
	obsParam.setNoExpo(12);
	obsParam.setExtraSignalDataset(store(Dataset.Type.EXTRA_SIGNAL, "glow", "Night", null, data(1, 2, 3, 4)));
	final File file = new File(dir, "obsparam.xml");
	exporter.exportObsParamInFile(file, obsParam, provider);

	final ObsParamWithDatasets read = importer.importObsParamFromFile(file, null);
	assertEquals(ObsParam.FixedParameter.SNR, read.getFixedParameter());
	assertEquals(12, read.getNoExpo());
	// ditUnit was never set, so its default must come through the export and import unchanged.
	assertEquals(obsParam.getDitUnit(), read.getDitUnit());
	assertEquals(data(1, 2, 3, 4), read.getExtraSignalDatasetDataset().getData());
	assertNull(read.getExtraBackgroundNoiseDatasetDataset());
    }

    @Test
    void datasetFromComponentFile() throws Exception
    {
	final InstrumentImpl instrument = new InstrumentImpl();
	instrument.setInfo(new ComponentInfo("Scope", null));
	instrument.setTransmission(store(Dataset.Type.TRANSMISSION, "total", "Scope", null, data(4000, 0.3, 8000, 0.4)));
	final File file = new File(dir, "instrument.xml");
	exporter.exportInstrumentInFile(file, instrument, provider);

	// This info, with a null namespace and its own description, becomes the info of the extracted
	// dataset.
	final DatasetInfo info = new DatasetInfo("telescope", null, "from a file");
	final Dataset read = importer.importDatasetFromComponentFile(file, Dataset.Type.TRANSMISSION, info);
	assertEquals(info, read.getInfo());
	assertEquals(data(4000, 0.3, 8000, 0.4), read.getData());
	assertEquals("Angstrom", read.getXUnit());
	// The exported instrument holds no FWHM dataset, so asking for that type is rejected.
	assertThrows(WrongFormatException.class,
		     () -> importer.importDatasetFromComponentFile(file, Dataset.Type.FWHM, info));
    }
}
