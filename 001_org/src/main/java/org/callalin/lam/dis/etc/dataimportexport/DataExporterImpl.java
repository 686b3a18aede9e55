/*
 * Turns the four component kinds (instrument, site, source and observing parameters) into XMLBeans
 * documents and saves each, pretty-printed, to the given file. Components refer to their datasets
 * only by DatasetInfo, so each export method asks the DatasetProvider for the data, and addGraph
 * and setGraph write what it returns as a Graph of samples. A reference the provider does not
 * resolve leaves its element out. Scalars go through setValue, enum fields are stored by name(),
 * and exportDatasetToFile writes one dataset as text.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.xmlbeans.XmlOptions;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParameters;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParametersDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.Sample;
import org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetProvider;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.Source;

/**
 * Writes components as their XML files, each referenced dataset as a Graph taken from the
 * provider, and single datasets as plain two-column files that
 * {@link DataImporter#importDatasetFromFile} reads back.
 */
public class DataExporterImpl implements DataExporter
{
    /**
     * Every scalar is written through setValue even when it holds a default such as 0. Enum fields
     * appear only when set, and they are stored by name() so that DataImporterImpl can read them
     * back with valueOf. Graph elements appear only when the referenced dataset resolves.
     */
    @Override
    public void exportInstrumentInFile(final File file,
				       final Instrument instrument,
				       final DatasetProvider datasetProvider)
	throws IOException
    {
	final InstrumentDocument document = InstrumentDocument.Factory.newInstance();
	final org.callalin.lam.dis.etc.dataimportexport.xml.Instrument xml = document.addNewInstrument();

	setInfo(xml.addNewInfo(), instrument.getInfo());
	setValue(xml.addNewDark(), instrument.getDark(), instrument.getDarkUnit());
	setValue(xml.addNewDiameter(), instrument.getDiameter(), instrument.getDiameterUnit());
	setValue(xml.addNewFiberDiameter(), instrument.getFiberDiameter(), instrument.getFiberDiameterUnit());
	addGraph(xml::addNewFilterTransmission, datasetProvider, Dataset.Type.FILTER_TRANSMISSION, instrument.getFilterTransmission());
	addGraph(xml::addNewFwhm, datasetProvider, Dataset.Type.FWHM, instrument.getFwhm());
	if (instrument.getInstrumentType() != null)
	{
	    xml.setInstrumentType(instrument.getInstrumentType().name());
	}
	// The slit count is widened to BigInteger for the XML integer element, and no unit is set on
	// it.
	xml.addNewNSlit().setValue(BigInteger.valueOf(instrument.getNSlit()));
	// Dimensionless values pass a null unit, which leaves the unit unset; the importer reads the
	// same fields with no unit setter.
	setValue(xml.addNewObstruction(), instrument.getObstruction(), null);
	setValue(xml.addNewPixelScale(), instrument.getPixelScale(), instrument.getPixelScaleUnit());
	if (instrument.getPsfType() != null)
	{
	    xml.setPsfType(instrument.getPsfType().name());
	}
	setValue(xml.addNewRangeMax(), instrument.getRangeMax(), instrument.getRangeMaxUnit());
	setValue(xml.addNewRangeMin(), instrument.getRangeMin(), instrument.getRangeMinUnit());
	setValue(xml.addNewReadout(), instrument.getReadout(), instrument.getReadoutUnit());
	setValue(xml.addNewSlitLength(), instrument.getSlitLength(), instrument.getSlitLengthUnit());
	setValue(xml.addNewSlitWidth(), instrument.getSlitWidth(), instrument.getSlitWidthUnit());
	addGraph(xml::addNewSpectralResolution, datasetProvider, Dataset.Type.SPECTRAL_RESOLUTION, instrument.getSpectralResolution());
	if (instrument.getSpectrographType() != null)
	{
	    xml.setSpectrographType(instrument.getSpectrographType().name());
	}
	addGraph(xml::addNewTransmission, datasetProvider, Dataset.Type.TRANSMISSION, instrument.getTransmission());
	setValue(xml.addNewStrehlRatio(), instrument.getStrehlRatio(), null);
	setValue(xml.addNewRefWavelength(), instrument.getRefWavelength(), instrument.getRefWavelengthUnit());
	setValue(xml.addNewDeltaLambdaPerPixel(), instrument.getDeltaLambdaPerPixel(), instrument.getDeltaLambdaPerPixelUnit());
	if (instrument.getSpectralResolutionType() != null)
	{
	    xml.setSpectralResolutionType(instrument.getSpectralResolutionType().name());
	}
	setValue(xml.addNewPsfDoubleGaussianMultiplier(), instrument.getPsfDoubleGaussianMultiplier(), null);
	addGraph(xml::addNewPsfDoubleGaussianFwhm1, datasetProvider, Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1, instrument.getPsfDoubleGaussianFwhm1());
	addGraph(xml::addNewPsfDoubleGaussianFwhm2, datasetProvider, Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2, instrument.getPsfDoubleGaussianFwhm2());
	if (instrument.getPsfSizeType() != null)
	{
	    xml.setPsfSizeType(instrument.getPsfSizeType().name());
	}
	setValue(xml.addNewFixedPsfSize(), instrument.getFixedPsfSize(), instrument.getFixedPsfSizeUnit());
	addGraph(xml::addNewPsfSizeFunction, datasetProvider, Dataset.Type.PSF_SIZE_FUNCTION, instrument.getPsfSizeFunction());
	setValue(xml.addNewPsfSizePercentage(), instrument.getPsfSizePercentage(), null);

	// XMLBeans writes the indented document to the file, and any IOException from it reaches the
	// caller.
	document.save(file, saveOptions());
    }

    /**
     * The sky emission is written as one Graph per member. The provider cannot list the members,
     * so they are the options of {@link SiteWithDatasets#getSkyEmissionDatasetMap()} for a site
     * read from a file, otherwise the selected option alone.
     */
    @Override
    public void exportSiteInFile(final File file,
				 final Site site,
				 final DatasetProvider datasetProvider)
	throws IOException
    {
	final SiteDocument document = SiteDocument.Factory.newInstance();
	final org.callalin.lam.dis.etc.dataimportexport.xml.Site xml = document.addNewSite();

	setInfo(xml.addNewInfo(), site.getInfo());
	setValue(xml.addNewAirMass(), site.getAirMass(), null);
	// The contribution flags and seeingLimited are plain booleans written unconditionally, so
	// false is stored explicitly.
	xml.setGalacticContributing(site.isGalacticContributing());
	addGraph(xml::addNewGalacticProfile, datasetProvider, Dataset.Type.GALACTIC, site.getGalacticProfile());
	if (site.getLocationType() != null)
	{
	    xml.setLocationType(site.getLocationType().name());
	}
	setValue(xml.addNewSeeing(), site.getSeeing(), site.getSeeingUnit());
	addGraph(xml::addNewSkyAbsorption, datasetProvider, Dataset.Type.SKY_ABSORPTION, site.getSkyAbsorption());
	// The selected option is stored beside the members, and importSiteFromFile restores it from
	// there.
	if (site.getSkyEmissionSelectedOption() != null)
	{
	    xml.setSkyEmissionSelectedOption(site.getSkyEmissionSelectedOption());
	}
	// With no emission reference, no emission Graph is written, even if a selected option was
	// stored above.
	if (site.getSkyEmission() != null)
	{
	    final List<String> options = new ArrayList<String>();
	    if (site instanceof SiteWithDatasets)
	    {
		// For example, a site imported with members keyed "a" and "b" gives two provider lookups,
		// in the key set's iteration order.
		options.addAll(((SiteWithDatasets) site).getSkyEmissionDatasetMap().keySet());
	    }
	    // Any other site, or one whose map is empty, looks up only the selected option, which is
	    // passed even when it is null.
	    if (options.isEmpty())
	    {
		options.add(site.getSkyEmissionSelectedOption());
	    }
	    for (String option : options)
	    {
		final Dataset dataset = datasetProvider.getDataset(Dataset.Type.SKY_EMISSION, site.getSkyEmission(), option);
		// Members the provider does not return are skipped, so the file can hold fewer graphs than
		// there are options.
		if (dataset != null)
		{
		    setGraph(xml.addNewSkyEmission(), dataset);
		}
	    }
	}
	addGraph(xml::addNewSkyExtinction, datasetProvider, Dataset.Type.SKY_EXTINCTION, site.getSkyExtinction());
	xml.setZodiacalContributing(site.isZodiacalContributing());
	xml.setSeeingLimited(site.isSeeingLimited());
	addGraph(xml::addNewZodiacalProfile, datasetProvider, Dataset.Type.ZODIACAL, site.getZodiacalProfile());
	addGraph(xml::addNewAtmosphericTransmission, datasetProvider, Dataset.Type.ATMOSPHERIC_TRANSMISSION, site.getAtmosphericTransmission());
	if (site.getAtmosphericTransmissionType() != null)
	{
	    xml.setAtmosphericTransmissionType(site.getAtmosphericTransmissionType().name());
	}

	document.save(file, saveOptions());
    }

    @Override
    public void exportSourceInFile(final File file,
				   final Source source,
				   final DatasetProvider datasetProvider)
	throws IOException
    {
	final SourceDocument document = SourceDocument.Factory.newInstance();
	final org.callalin.lam.dis.etc.dataimportexport.xml.Source xml = document.addNewSource();

	setInfo(xml.addNewInfo(), source.getInfo());
	setValue(xml.addNewMagnitudeWavelength(), source.getMagnitudeWavelength(), source.getMagnitudeWavelengthUnit());
	setValue(xml.addNewEmissionLineWavelength(), source.getEmissionLineWavelength(), source.getEmissionLineWavelengthUnit());
	setValue(xml.addNewEmissionLineFwhm(), source.getEmissionLineFwhm(), source.getEmissionLineFwhmUnit());
	if (source.getExtendedSourceProfile() != null)
	{
	    xml.setExtendedSourceProfile(source.getExtendedSourceProfile().name());
	}
	setValue(xml.addNewExtendedSourceRadius(), source.getExtendedSourceRadius(), source.getExtendedSourceRadiusUnit());
	setValue(xml.addNewMagnitude(), source.getMagnitude(), null);
	setValue(xml.addNewRedshift(), source.getRedshift(), null);
	setValue(xml.addNewTemperature(), source.getTemperature(), source.getTemperatureUnit());
	if (source.getSpatialDistributionType() != null)
	{
	    xml.setSpatialDistributionType(source.getSpatialDistributionType().name());
	}
	if (source.getSpectralDistributionType() != null)
	{
	    xml.setSpectralDistributionType(source.getSpectralDistributionType().name());
	}
	// Written only when the template reference resolves; the importer reads it back only when the
	// element is set.
	addGraph(xml::addNewSpectralDistributionTemplate, datasetProvider, Dataset.Type.SPECTRAL_DIST_TEMPLATE, source.getSpectralDistributionTemplate());
	setValue(xml.addNewEmissionLineFlux(), source.getEmissionLineFlux(), source.getEmissionLineFluxUnit());
	if (source.getExtendedMagnitudeType() != null)
	{
	    xml.setExtendedMagnitudeType(source.getExtendedMagnitudeType().name());
	}

	document.save(file, saveOptions());
    }

    @Override
    public void exportObsParamInFile(final File file,
				     final ObsParam obsParam,
				     final DatasetProvider datasetProvider)
	throws IOException
    {
	final ObservingParametersDocument document = ObservingParametersDocument.Factory.newInstance();
	final ObservingParameters xml = document.addNewObservingParameters();

	setInfo(xml.addNewInfo(), obsParam.getInfo());
	setValue(xml.addNewDit(), obsParam.getDit(), obsParam.getDitUnit());
	setValue(xml.addNewExposureTime(), obsParam.getExposureTime(), obsParam.getExposureTimeUnit());
	if (obsParam.getFixedParameter() != null)
	{
	    xml.setFixedParameter(obsParam.getFixedParameter().name());
	}
	// The NoExpo count is widened like the slit count, with no unit.
	xml.addNewNoExpo().setValue(BigInteger.valueOf(obsParam.getNoExpo()));
	setValue(xml.addNewSnr(), obsParam.getSnr(), obsParam.getSnrUnit());
	setValue(xml.addNewSnrLambda(), obsParam.getSnrLambda(), obsParam.getSnrLambdaUnit());
	if (obsParam.getTimeSampleType() != null)
	{
	    xml.setTimeSampleType(obsParam.getTimeSampleType().name());
	}
	if (obsParam.getSpectralQuantumType() != null)
	{
	    xml.setSpectralQuantumType(obsParam.getSpectralQuantumType().name());
	}
	if (obsParam.getExtraBackgroundNoiseType() != null)
	{
	    xml.setExtraBackgroundNoiseType(obsParam.getExtraBackgroundNoiseType().name());
	}
	if (obsParam.getExtraSignalType() != null)
	{
	    xml.setExtraSignalType(obsParam.getExtraSignalType().name());
	}
	addGraph(xml::addNewExtraBackgroundNoiseDataset, datasetProvider, Dataset.Type.EXTRA_BACKGROUND_NOISE, obsParam.getExtraBackgroundNoiseDataset());
	addGraph(xml::addNewExtraSignalDataset, datasetProvider, Dataset.Type.EXTRA_SIGNAL, obsParam.getExtraSignalDataset());
	setValue(xml.addNewExtraBackgroundNoise(), obsParam.getExtraBackgroundNoise(), obsParam.getExtraBackgroundNoiseUnit());
	setValue(xml.addNewExtraSignal(), obsParam.getExtraSignal(), obsParam.getExtraSignalUnit());
	if (obsParam.getFixedSnrType() != null)
	{
	    xml.setFixedSnrType(obsParam.getFixedSnrType().name());
	}

	document.save(file, saveOptions());
    }

    /**
     * Writes a header of '#' lines (name, units, data type), then one "x y" line per sample.
     */
    @Override
    public void exportDatasetToFile(final File file,
				    final Dataset.Type type,
				    final DatasetInfo datasetInfo,
				    final DatasetProvider datasetProvider)
	throws IOException
    {
	final Dataset dataset = datasetProvider.getDataset(type, datasetInfo);

	final PrintWriter writer = new PrintWriter(new FileWriter(file));
	try
	{
	    // Both header lines start with '#', which importDatasetFromFile skips, so only sample
	    // lines are read back. The first header line is the DatasetInfo's toString.
	    writer.println("# " + datasetInfo);
	    // Null units print as empty brackets, for example "# x [] y [] " followed by the data
	    // type.
	    writer.println("# x [" + (dataset.getXUnit() == null ? "" : dataset.getXUnit())
			   + "] y [" + (dataset.getYUnit() == null ? "" : dataset.getYUnit()) + "] " + dataset.getDataType());
	    // Lines follow the data map's own iteration order. For example, the entry 500.0 → 0.25
	    // prints "500.0 0.25", which the importer splits on the blank into two numbers.
	    for (Map.Entry<Double, Double> entry : dataset.getData().entrySet())
	    {
		writer.println(entry.getKey() + " " + entry.getValue());
	    }
	}
	finally
	{
	    // Closing in finally releases the file even when building a line throws.
	    writer.close();
	}
	// PrintWriter records write and close failures instead of throwing them. Checking the flag
	// after closing turns them into an IOException, so a partly written file is not reported as
	// success.
	if (writer.checkError())
	{
	    throw new IOException("Failed to write " + file);
	}
    }

    /**
     * Adds a Graph of the dataset the component refers to, when it refers to one the provider has.
     */
    private static void addGraph(final Supplier<Graph> newGraph,
				 final DatasetProvider datasetProvider,
				 final Dataset.Type type,
				 final DatasetInfo info)
    {
	// A null reference skips the provider, and a dataset the provider does not return is treated
	// like no reference.
	final Dataset dataset = info == null ? null : datasetProvider.getDataset(type, info);
	if (dataset != null)
	{
	    // The supplier is an addNew method reference, so the child element is created only here.
	    // Creating it before the lookup would leave an empty Graph in the document.
	    setGraph(newGraph.get(), dataset);
	}
    }

    /**
     * The caller has already added the Info element, so a null info leaves it empty. Name and
     * description are each set only when non-null.
     */
    private static void setInfo(final org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo xmlInfo,
				final ComponentInfo info)
    {
	if (info == null)
	{
	    return;
	}
	if (info.getName() != null)
	{
	    xmlInfo.setName(info.getName());
	}
	if (info.getDescription() != null)
	{
	    xmlInfo.setDescription(info.getDescription());
	}
    }

    /**
     * The number is always set, while the unit is set only when one is given, so null keeps the
     * unit absent.
     */
    private static void setValue(final DoubleUnit xmlValue, final double value, final String unit)
    {
	xmlValue.setValue(value);
	if (unit != null)
	{
	    xmlValue.setUnit(unit);
	}
    }

    /**
     * Null units become "" rather than being left out, whereas option and data type are omitted
     * when null; the data type is stored by enum name. Samples follow the data map's iteration
     * order, so the map {1.0=2.0} gives one Sample with x=1.0 and y=2.0.
     */
    private static void setGraph(final Graph graph, final Dataset dataset)
    {
	graph.setName(dataset.getInfo().getName());
	graph.setUnitX(dataset.getXUnit() == null ? "" : dataset.getXUnit());
	graph.setUnitY(dataset.getYUnit() == null ? "" : dataset.getYUnit());
	if (dataset.getOption() != null)
	{
	    graph.setOption(dataset.getOption());
	}
	if (dataset.getDataType() != null)
	{
	    graph.setDataType(dataset.getDataType().name());
	}
	for (Map.Entry<Double, Double> entry : dataset.getData().entrySet())
	{
	    final Sample sample = graph.addNewSample();
	    sample.setX(entry.getKey());
	    sample.setY(entry.getValue());
	}
    }

    /**
     * A fresh XmlOptions is created for each save, requesting indented output.
     */
    private static XmlOptions saveOptions()
    {
	final XmlOptions options = new XmlOptions();
	options.setSavePrettyPrint();
	return options;
    }
}
