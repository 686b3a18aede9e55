/*
 * Reads back what DataExporterImpl writes. Each component importer parses its file with the typed
 * XMLBeans factory and maps an XmlException or a missing root element to WrongFormatException. It
 * then copies fields into a *WithDatasetsImpl, which holds both the datasets built from each Graph
 * by Helper.convertGraphToDataset and the DatasetInfo references taken from them. That copying
 * runs inside a try that turns any RuntimeException into WrongFormatException, so callers see one
 * checked failure type. The component info is chosen first, because its name is the namespace for
 * every Graph conversion; readValue, isSet and infoOf keep absent elements from overwriting values
 * or dereferencing null.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.callalin.lam.cesam.vo.dnd.VoTable1DHelper;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParameters;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParametersDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.datamodel.Source;

import cds.savot.model.SavotVOTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

/**
 * Reads components from their XML files (elements missing from a file keep the component's
 * default values), plain two-column dataset files, and checks VOTables.
 */
public class DataImporterImpl implements DataImporter
{
    /**
     * Used only by checkVotable, which reports through the log instead of returning a result or
     * throwing.
     */
    private static final Logger logger = Logger.getLogger(DataImporterImpl.class);

    /**
     * Reads lines of two numbers, x then y, separated by blanks or a comma. Blank lines and
     * lines starting with '#' are skipped.
     */
    @Override
    public Dataset importDatasetFromFile(final File file,
					 final Dataset.Type currentDatasetType,
					 final DatasetInfo newDatasetInfo,
					 final String xUnits,
					 final String yUnits,
					 final Dataset.DataType dataType)
	throws IOException, WrongFormatException
    {
	// The TreeMap sorts samples by x whatever the file order, and a repeated x keeps the last y.
	// For example, the lines "2 0.5", "1 0.3" and "2 0.7" give {1.0=0.3, 2.0=0.7}.
	final Map<Double, Double> data = new TreeMap<Double, Double>();

	final BufferedReader reader = new BufferedReader(new FileReader(file));
	try
	{
	    // Every physical line is counted, skipped ones included, so error messages name the line
	    // as it appears in the file.
	    int lineNumber = 0;
	    String line;
	    while ((line = reader.readLine()) != null)
	    {
		lineNumber++;
		// Trimming first matters for the split below: " 1 2" would otherwise split into an empty
		// first field and three columns in all.
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#"))
		{
		    continue;
		}
		// A run of separators counts as one, so "1.5,2", "1.5, 2" and "1.5\t2" all give two
		// columns.
		final String[] columns = line.split("[\\s,]+");
		// More or fewer fields, for example "1 2 3" or "7", fail with the line number rather than
		// being partly used.
		if (columns.length != 2)
		{
		    throw new WrongFormatException("Line " + lineNumber + " of " + file
						   + " does not hold two columns: " + line);
		}
		try
		{
		    // Double.valueOf also accepts forms such as "1e-3" and "NaN"; any other text fails
		    // here.
		    data.put(Double.valueOf(columns[0]), Double.valueOf(columns[1]));
		}
		catch (NumberFormatException e)
		{
		    throw new WrongFormatException("Line " + lineNumber + " of " + file
						   + " does not hold two numbers: " + line);
		}
	    }
	}
	finally
	{
	    // Closing in finally releases the file handle when a WrongFormatException leaves the loop.
	    reader.close();
	}

	// A file holding only blank and '#' lines is rejected rather than giving an empty dataset.
	if (data.isEmpty())
	{
	    throw new WrongFormatException("The file " + file + " holds no data");
	}

	// Units and data type come from the caller, not the file, and the option is null. The header
	// lines written by exportDatasetToFile are never interpreted.
	return new DatasetImpl(newDatasetInfo,
			       currentDatasetType,
			       data,
			       xUnits,
			       yUnits,
			       null,
			       dataType);
    }

    /**
     * Takes the dataset of the given type from a component XML file; for the multi-dataset sky
     * emission, the first member. The dataset gets the given info when it is not null, otherwise
     * the graph's name in the component's namespace.
     */
    @Override
    public Dataset importDatasetFromComponentFile(final File file,
						  final Dataset.Type currentDatasetType,
						  final DatasetInfo datasetInfo)
	throws IOException, WrongFormatException
    {
	// XmlObject.Factory.parse yields the generated document type of the root element, and the
	// instanceof chain below relies on that to tell the four component kinds apart.
	final XmlObject document = parse(file);

	Graph graph = null;
	String componentName = null;
	// Each branch also needs its root element; a known document type without it falls through to
	// the final else.
	if (document instanceof InstrumentDocument && ((InstrumentDocument) document).getInstrument() != null)
	{
	    final org.callalin.lam.dis.etc.dataimportexport.xml.Instrument xml = ((InstrumentDocument) document).getInstrument();
	    componentName = xml.getInfo() == null ? null : xml.getInfo().getName();
	    // Only the types this component stores map to a Graph. Any other type leaves graph null
	    // and ends in the "holds no dataset" error below.
	    switch (currentDatasetType)
	    {
	    case FILTER_TRANSMISSION: graph = xml.getFilterTransmission(); break;
	    case FWHM: graph = xml.getFwhm(); break;
	    case SPECTRAL_RESOLUTION: graph = xml.getSpectralResolution(); break;
	    case TRANSMISSION: graph = xml.getTransmission(); break;
	    case PSF_DOUBLE_GAUSSIAN_FWHM_1: graph = xml.getPsfDoubleGaussianFwhm1(); break;
	    case PSF_DOUBLE_GAUSSIAN_FWHM_2: graph = xml.getPsfDoubleGaussianFwhm2(); break;
	    case PSF_SIZE_FUNCTION: graph = xml.getPsfSizeFunction(); break;
	    default: break;
	    }
	}
	else if (document instanceof SiteDocument && ((SiteDocument) document).getSite() != null)
	{
	    final org.callalin.lam.dis.etc.dataimportexport.xml.Site xml = ((SiteDocument) document).getSite();
	    componentName = xml.getInfo() == null ? null : xml.getInfo().getName();
	    switch (currentDatasetType)
	    {
	    case GALACTIC: graph = xml.getGalacticProfile(); break;
	    case ZODIACAL: graph = xml.getZodiacalProfile(); break;
	    case SKY_ABSORPTION: graph = xml.getSkyAbsorption(); break;
	    // Only the first sky emission member is taken, and an empty array gives null.
	    case SKY_EMISSION: graph = xml.sizeOfSkyEmissionArray() == 0 ? null : xml.getSkyEmissionArray(0); break;
	    case SKY_EXTINCTION: graph = xml.getSkyExtinction(); break;
	    case ATMOSPHERIC_TRANSMISSION: graph = xml.getAtmosphericTransmission(); break;
	    default: break;
	    }
	}
	else if (document instanceof SourceDocument && ((SourceDocument) document).getSource() != null)
	{
	    final org.callalin.lam.dis.etc.dataimportexport.xml.Source xml = ((SourceDocument) document).getSource();
	    componentName = xml.getInfo() == null ? null : xml.getInfo().getName();
	    // A source holds one dataset, the template, which is taken only when its element is set.
	    if (currentDatasetType == Dataset.Type.SPECTRAL_DIST_TEMPLATE && xml.isSetSpectralDistributionTemplate())
	    {
		graph = xml.getSpectralDistributionTemplate();
	    }
	}
	else if (document instanceof ObservingParametersDocument
		 && ((ObservingParametersDocument) document).getObservingParameters() != null)
	{
	    final ObservingParameters xml = ((ObservingParametersDocument) document).getObservingParameters();
	    componentName = xml.getInfo() == null ? null : xml.getInfo().getName();
	    switch (currentDatasetType)
	    {
	    case EXTRA_BACKGROUND_NOISE: graph = xml.getExtraBackgroundNoiseDataset(); break;
	    case EXTRA_SIGNAL: graph = xml.getExtraSignalDataset(); break;
	    default: break;
	    }
	}
	else
	{
	    throw new WrongFormatException("The file " + file + " is not a component file");
	}

	if (graph == null)
	{
	    throw new WrongFormatException("The file " + file + " holds no dataset of type " + currentDatasetType);
	}

	final Dataset dataset;
	try
	{
	    // The option is passed only when the graph has one. A RuntimeException from the conversion
	    // becomes a WrongFormatException.
	    dataset = Helper.convertGraphToDataset(graph, componentName, currentDatasetType,
						   graph.isSetOption() ? graph.getOption() : null);
	}
	catch (RuntimeException e)
	{
	    throw new WrongFormatException(e);
	}
	// With no info given, the dataset keeps the name from the graph.
	if (datasetInfo == null)
	{
	    return dataset;
	}
	// Otherwise the same type, data, units, option and data type are rewrapped under the given
	// info.
	return new DatasetImpl(datasetInfo,
			       dataset.getType(),
			       dataset.getData(),
			       dataset.getXUnit(),
			       dataset.getYUnit(),
			       dataset.getOption(),
			       dataset.getDataType());
    }

    /**
     * Each Graph becomes both a stored dataset and the DatasetInfo reference read from it; scalars
     * and enum names are copied field by field.
     */
    @Override
    public InstrumentWithDatasets importInstrumentFromDataFile(final File file,
							       final ComponentInfo componentInfo)
	throws IOException, WrongFormatException
    {
	final org.callalin.lam.dis.etc.dataimportexport.xml.Instrument xml;
	try
	{
	    // The typed factory maps a parse failure to an XmlException, which is wrapped; an
	    // IOException passes through.
	    xml = InstrumentDocument.Factory.parse(file).getInstrument();
	}
	catch (XmlException e)
	{
	    throw new WrongFormatException(e);
	}
	// A document without an Instrument element is rejected here rather than failing on the first
	// getter.
	if (xml == null)
	{
	    throw new WrongFormatException("The file " + file + " holds no instrument");
	}

	final InstrumentWithDatasetsImpl instrument = new InstrumentWithDatasetsImpl();
	try
	{
	    // The info is set first because its name is the namespace for every Graph conversion
	    // below.
	    instrument.setInfo(componentInfo(componentInfo, xml.getInfo()));
	    final String namespace = instrument.getInfo().getName();

	    readValue(xml.getDark(), instrument::setDark, instrument::setDarkUnit);
	    readValue(xml.getDiameter(), instrument::setDiameter, instrument::setDiameterUnit);
	    readValue(xml.getFiberDiameter(), instrument::setFiberDiameter, instrument::setFiberDiameterUnit);
	    // The dataset is stored first, and the reference is then taken from the stored dataset, so
	    // the two always agree.
	    instrument.setFilterTransmissionDataset(Helper.convertGraphToDataset(xml.getFilterTransmission(), namespace,
										 Dataset.Type.FILTER_TRANSMISSION));
	    instrument.setFilterTransmission(infoOf(instrument.getFilterTransmissionDataset()));
	    instrument.setFwhmDataset(Helper.convertGraphToDataset(xml.getFwhm(), namespace, Dataset.Type.FWHM));
	    instrument.setFwhm(infoOf(instrument.getFwhmDataset()));
	    if (xml.getInstrumentType() != null)
	    {
		// valueOf needs the exact constant name, as the exporter's name() writes it. Any other
		// text throws IllegalArgumentException, which is caught below.
		instrument.setInstrumentType(Instrument.InstrumentType.valueOf(xml.getInstrumentType()));
	    }
	    // The count is set only when both the element and its value are present; otherwise the
	    // instance keeps its own value.
	    if (isSet(xml.getNSlit()))
	    {
		instrument.setNSlit(xml.getNSlit().getValue().intValue());
	    }
	    // Obstruction has no unit setter, matching the exporter's null unit.
	    readValue(xml.getObstruction(), instrument::setObstruction, null);
	    readValue(xml.getPixelScale(), instrument::setPixelScale, instrument::setPixelScaleUnit);
	    if (xml.getPsfType() != null)
	    {
		instrument.setPsfType(Instrument.PsfType.valueOf(xml.getPsfType()));
	    }
	    readValue(xml.getRangeMax(), instrument::setRangeMax, instrument::setRangeMaxUnit);
	    readValue(xml.getRangeMin(), instrument::setRangeMin, instrument::setRangeMinUnit);
	    readValue(xml.getReadout(), instrument::setReadout, instrument::setReadoutUnit);
	    readValue(xml.getSlitLength(), instrument::setSlitLength, instrument::setSlitLengthUnit);
	    readValue(xml.getSlitWidth(), instrument::setSlitWidth, instrument::setSlitWidthUnit);
	    instrument.setSpectralResolutionDataset(Helper.convertGraphToDataset(xml.getSpectralResolution(), namespace,
										 Dataset.Type.SPECTRAL_RESOLUTION));
	    instrument.setSpectralResolution(infoOf(instrument.getSpectralResolutionDataset()));
	    if (xml.getSpectrographType() != null)
	    {
		instrument.setSpectrographType(Instrument.SpectrographType.valueOf(xml.getSpectrographType()));
	    }
	    instrument.setTransmissionDataset(Helper.convertGraphToDataset(xml.getTransmission(), namespace,
									   Dataset.Type.TRANSMISSION));
	    instrument.setTransmission(infoOf(instrument.getTransmissionDataset()));
	    readValue(xml.getStrehlRatio(), instrument::setStrehlRatio, null);
	    readValue(xml.getRefWavelength(), instrument::setRefWavelength, instrument::setRefWavelengthUnit);
	    readValue(xml.getDeltaLambdaPerPixel(), instrument::setDeltaLambdaPerPixel, instrument::setDeltaLambdaPerPixelUnit);
	    if (xml.getSpectralResolutionType() != null)
	    {
		instrument.setSpectralResolutionType(Instrument.SpectralResolutionType.valueOf(xml.getSpectralResolutionType()));
	    }
	    readValue(xml.getPsfDoubleGaussianMultiplier(), instrument::setPsfDoubleGaussianMultiplier, null);
	    instrument.setPsfDoubleGaussianFwhm1Dataset(Helper.convertGraphToDataset(xml.getPsfDoubleGaussianFwhm1(), namespace,
										     Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1));
	    instrument.setPsfDoubleGaussianFwhm1(infoOf(instrument.getPsfDoubleGaussianFwhm1Dataset()));
	    instrument.setPsfDoubleGaussianFwhm2Dataset(Helper.convertGraphToDataset(xml.getPsfDoubleGaussianFwhm2(), namespace,
										     Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2));
	    instrument.setPsfDoubleGaussianFwhm2(infoOf(instrument.getPsfDoubleGaussianFwhm2Dataset()));
	    if (xml.getPsfSizeType() != null)
	    {
		instrument.setPsfSizeType(Instrument.PsfSizeType.valueOf(xml.getPsfSizeType()));
	    }
	    readValue(xml.getFixedPsfSize(), instrument::setFixedPsfSize, instrument::setFixedPsfSizeUnit);
	    instrument.setPsfSizeFunctionDataset(Helper.convertGraphToDataset(xml.getPsfSizeFunction(), namespace,
									      Dataset.Type.PSF_SIZE_FUNCTION));
	    instrument.setPsfSizeFunction(infoOf(instrument.getPsfSizeFunctionDataset()));
	    readValue(xml.getPsfSizePercentage(), instrument::setPsfSizePercentage, null);
	}
	catch (RuntimeException e)
	{
	    // An unknown enum or data type name, or a value XMLBeans cannot read
	    throw new WrongFormatException(e);
	}
	return instrument;
    }

    /**
     * Follows the instrument pattern, except that the sky emission members go into a map rather
     * than one dataset.
     */
    @Override
    public SiteWithDatasets importSiteFromFile(final File file,
					       final ComponentInfo componentInfo)
	throws IOException, WrongFormatException
    {
	final org.callalin.lam.dis.etc.dataimportexport.xml.Site xml;
	try
	{
	    xml = SiteDocument.Factory.parse(file).getSite();
	}
	catch (XmlException e)
	{
	    throw new WrongFormatException(e);
	}
	if (xml == null)
	{
	    throw new WrongFormatException("The file " + file + " holds no site");
	}

	final SiteWithDatasetsImpl site = new SiteWithDatasetsImpl();
	try
	{
	    site.setInfo(componentInfo(componentInfo, xml.getInfo()));
	    final String namespace = site.getInfo().getName();

	    readValue(xml.getAirMass(), site::setAirMass, null);
	    // The flags are copied unconditionally.
	    site.setGalacticContributing(xml.getGalacticContributing());
	    site.setGalacticProfileDataset(Helper.convertGraphToDataset(xml.getGalacticProfile(), namespace,
									Dataset.Type.GALACTIC));
	    site.setGalacticProfile(infoOf(site.getGalacticProfileDataset()));
	    if (xml.getLocationType() != null)
	    {
		site.setLocationType(Site.LocationType.valueOf(xml.getLocationType()));
	    }
	    readValue(xml.getSeeing(), site::setSeeing, site::setSeeingUnit);
	    site.setSkyAbsorptionDataset(Helper.convertGraphToDataset(xml.getSkyAbsorption(), namespace,
								      Dataset.Type.SKY_ABSORPTION));
	    site.setSkyAbsorption(infoOf(site.getSkyAbsorptionDataset()));
	    // Restores which member is selected; the members themselves are read below.
	    if (xml.getSkyEmissionSelectedOption() != null)
	    {
		site.setSkyEmissionSelectedOption(xml.getSkyEmissionSelectedOption());
	    }
	    // Each Graph becomes a member keyed by its option, and exportSiteInFile iterates over
	    // these keys when writing the site back. Two graphs with the same option leave only the
	    // later one in the map. The reference is overwritten on each pass, so it ends as the last
	    // member's info: options "a" then "b" leave it on the "b" member.
	    for (Graph graph : xml.getSkyEmissionArray())
	    {
		final Dataset member = Helper.convertGraphToDataset(graph, namespace, Dataset.Type.SKY_EMISSION,
								    graph.getOption());
		site.getSkyEmissionDatasetMap().put(member.getOption(), member);
		site.setSkyEmission(member.getInfo());
	    }
	    site.setSkyExtinctionDataset(Helper.convertGraphToDataset(xml.getSkyExtinction(), namespace,
								      Dataset.Type.SKY_EXTINCTION));
	    site.setSkyExtinction(infoOf(site.getSkyExtinctionDataset()));
	    site.setZodiacalContributing(xml.getZodiacalContributing());
	    site.setSeeingLimited(xml.getSeeingLimited());
	    site.setZodiacalProfileDataset(Helper.convertGraphToDataset(xml.getZodiacalProfile(), namespace,
									Dataset.Type.ZODIACAL));
	    site.setZodiacalProfile(infoOf(site.getZodiacalProfileDataset()));
	    site.setAtmosphericTransmissionDataset(Helper.convertGraphToDataset(xml.getAtmosphericTransmission(), namespace,
										Dataset.Type.ATMOSPHERIC_TRANSMISSION));
	    site.setAtmosphericTransmission(infoOf(site.getAtmosphericTransmissionDataset()));
	    if (xml.getAtmosphericTransmissionType() != null)
	    {
		site.setAtmosphericTransmissionType(Site.AtmosphericTransmissionType.valueOf(xml.getAtmosphericTransmissionType()));
	    }
	}
	catch (RuntimeException e)
	{
	    throw new WrongFormatException(e);
	}
	return site;
    }

    /**
     * Follows the instrument pattern; the only dataset is the spectral distribution template.
     */
    @Override
    public SourceWithDatasets importSourceFromFile(final File file,
						   final ComponentInfo requiredComponentInfo)
	throws IOException, WrongFormatException
    {
	final org.callalin.lam.dis.etc.dataimportexport.xml.Source xml;
	try
	{
	    xml = SourceDocument.Factory.parse(file).getSource();
	}
	catch (XmlException e)
	{
	    throw new WrongFormatException(e);
	}
	if (xml == null)
	{
	    throw new WrongFormatException("The file " + file + " holds no source");
	}

	final SourceWithDatasetsImpl source = new SourceWithDatasetsImpl();
	try
	{
	    source.setInfo(componentInfo(requiredComponentInfo, xml.getInfo()));
	    final String namespace = source.getInfo().getName();

	    readValue(xml.getMagnitudeWavelength(), source::setMagnitudeWavelength, source::setMagnitudeWavelengthUnit);
	    readValue(xml.getEmissionLineWavelength(), source::setEmissionLineWavelength, source::setEmissionLineWavelengthUnit);
	    readValue(xml.getEmissionLineFwhm(), source::setEmissionLineFwhm, source::setEmissionLineFwhmUnit);
	    if (xml.getExtendedSourceProfile() != null)
	    {
		source.setExtendedSourceProfile(Source.SurfaceBrightnessProfile.valueOf(xml.getExtendedSourceProfile()));
	    }
	    readValue(xml.getExtendedSourceRadius(), source::setExtendedSourceRadius, source::setExtendedSourceRadiusUnit);
	    readValue(xml.getMagnitude(), source::setMagnitude, null);
	    readValue(xml.getRedshift(), source::setRedshift, null);
	    readValue(xml.getTemperature(), source::setTemperature, source::setTemperatureUnit);
	    if (xml.getSpatialDistributionType() != null)
	    {
		source.setSpatialDistributionType(Source.SpatialDistributionType.valueOf(xml.getSpatialDistributionType()));
	    }
	    if (xml.getSpectralDistributionType() != null)
	    {
		source.setSpectralDistributionType(Source.SpectralDistributionType.valueOf(xml.getSpectralDistributionType()));
	    }
	    // Unlike the instrument's graphs, the template is converted only when its element is set.
	    // A source without one keeps its template reference and dataset untouched.
	    if (xml.isSetSpectralDistributionTemplate())
	    {
		source.setSpectralDistributionTemplateDataset(Helper.convertGraphToDataset(xml.getSpectralDistributionTemplate(),
											   namespace,
											   Dataset.Type.SPECTRAL_DIST_TEMPLATE));
		source.setSpectralDistributionTemplate(infoOf(source.getSpectralDistributionTemplateDataset()));
	    }
	    readValue(xml.getEmissionLineFlux(), source::setEmissionLineFlux, source::setEmissionLineFluxUnit);
	    if (xml.getExtendedMagnitudeType() != null)
	    {
		source.setExtendedMagnitudeType(Source.ExtendedMagnitudeType.valueOf(xml.getExtendedMagnitudeType()));
	    }
	}
	catch (RuntimeException e)
	{
	    throw new WrongFormatException(e);
	}
	return source;
    }

    /**
     * Follows the instrument pattern, with two optional extra datasets.
     */
    @Override
    public ObsParamWithDatasets importObsParamFromFile(final File file,
						       final ComponentInfo requiredComponentInfo)
	throws IOException, WrongFormatException
    {
	final ObservingParameters xml;
	try
	{
	    xml = ObservingParametersDocument.Factory.parse(file).getObservingParameters();
	}
	catch (XmlException e)
	{
	    throw new WrongFormatException(e);
	}
	if (xml == null)
	{
	    throw new WrongFormatException("The file " + file + " holds no observation parameters");
	}

	final ObsParamWithDatasetsImpl obsParam = new ObsParamWithDatasetsImpl();
	try
	{
	    obsParam.setInfo(componentInfo(requiredComponentInfo, xml.getInfo()));
	    final String namespace = obsParam.getInfo().getName();

	    readValue(xml.getDit(), obsParam::setDit, obsParam::setDitUnit);
	    readValue(xml.getExposureTime(), obsParam::setExposureTime, obsParam::setExposureTimeUnit);
	    if (xml.getFixedParameter() != null)
	    {
		obsParam.setFixedParameter(ObsParam.FixedParameter.valueOf(xml.getFixedParameter()));
	    }
	    // The NoExpo count is read only when present, like the instrument's slit count.
	    if (isSet(xml.getNoExpo()))
	    {
		obsParam.setNoExpo(xml.getNoExpo().getValue().intValue());
	    }
	    readValue(xml.getSnr(), obsParam::setSnr, obsParam::setSnrUnit);
	    readValue(xml.getSnrLambda(), obsParam::setSnrLambda, obsParam::setSnrLambdaUnit);
	    if (xml.getTimeSampleType() != null)
	    {
		obsParam.setTimeSampleType(ObsParam.TimeSampleType.valueOf(xml.getTimeSampleType()));
	    }
	    if (xml.getSpectralQuantumType() != null)
	    {
		obsParam.setSpectralQuantumType(ObsParam.SpectralQuantumType.valueOf(xml.getSpectralQuantumType()));
	    }
	    if (xml.getExtraBackgroundNoiseType() != null)
	    {
		obsParam.setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.valueOf(xml.getExtraBackgroundNoiseType()));
	    }
	    if (xml.getExtraSignalType() != null)
	    {
		obsParam.setExtraSignalType(ObsParam.ExtraSignalType.valueOf(xml.getExtraSignalType()));
	    }
	    // The ...DatasetDataset setter stores the converted dataset and the ...Dataset setter its
	    // reference, in the same order as for the instrument.
	    obsParam.setExtraBackgroundNoiseDatasetDataset(Helper.convertGraphToDataset(xml.getExtraBackgroundNoiseDataset(),
											namespace,
											Dataset.Type.EXTRA_BACKGROUND_NOISE));
	    obsParam.setExtraBackgroundNoiseDataset(infoOf(obsParam.getExtraBackgroundNoiseDatasetDataset()));
	    obsParam.setExtraSignalDatasetDataset(Helper.convertGraphToDataset(xml.getExtraSignalDataset(),
									       namespace,
									       Dataset.Type.EXTRA_SIGNAL));
	    obsParam.setExtraSignalDataset(infoOf(obsParam.getExtraSignalDatasetDataset()));
	    readValue(xml.getExtraBackgroundNoise(), obsParam::setExtraBackgroundNoise, obsParam::setExtraBackgroundNoiseUnit);
	    readValue(xml.getExtraSignal(), obsParam::setExtraSignal, obsParam::setExtraSignalUnit);
	    if (xml.getFixedSnrType() != null)
	    {
		obsParam.setFixedSnrType(ObsParam.FixedSnrType.valueOf(xml.getFixedSnrType()));
	    }
	}
	catch (RuntimeException e)
	{
	    throw new WrongFormatException(e);
	}
	return obsParam;
    }

    /**
     * Parses the file with savot and logs what keeps it from being a 1D dataset: one resource
     * with one table of two numeric columns and at least one row.
     */
    @Override
    public void checkVotable(final File file)
    {
	// The parser is built outside the try, so a RuntimeException while constructing it is not
	// caught by the handler below.
	final SavotVOTable voTable = new SavotPullParser(file.getPath(), SavotPullEngine.FULL).getVOTable();
	try
	{
	    // A RuntimeException from any helper call is logged as an error with its message, and the
	    // method returns normally. On success one info line gives the table name, row count and
	    // both column names and units.
	    final String name = VoTable1DHelper.getTableName(voTable);
	    final int rows = VoTable1DHelper.getDataFromVoTable(voTable).size();
	    logger.info("The VOTable " + file + " holds the 1D dataset " + name + " of " + rows + " rows, x "
			+ VoTable1DHelper.getXName(voTable) + " [" + VoTable1DHelper.getXUnit(voTable) + "], y "
			+ VoTable1DHelper.getYName(voTable) + " [" + VoTable1DHelper.getYUnit(voTable) + "]");
	}
	catch (RuntimeException e)
	{
	    logger.error("The VOTable " + file + " is not usable: " + e.getMessage());
	}
    }

    /**
     * Only XmlException is mapped; an IOException while reading passes through unchanged.
     */
    private static XmlObject parse(final File file)
	throws IOException, WrongFormatException
    {
	try
	{
	    return XmlObject.Factory.parse(file);
	}
	catch (XmlException e)
	{
	    throw new WrongFormatException(e);
	}
    }

    /**
     * The component's identity: the one asked for, otherwise the one in the file.
     */
    private static ComponentInfo componentInfo(final ComponentInfo requiredComponentInfo,
					       final org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo xmlInfo)
    {
	// A given info wins even when the file has one, and when both are missing the result is null.
	// For example, with null given and a file Info named "N", the result is a new ComponentInfo
	// holding "N" and the file's description.
	if (requiredComponentInfo != null || xmlInfo == null)
	{
	    return requiredComponentInfo;
	}
	return new ComponentInfo(xmlInfo.getName(), xmlInfo.getDescription());
    }

    /**
     * Sets a value, and its unit when there is a unit setter, each only when the file holds it.
     */
    private static void readValue(final DoubleUnit xmlValue,
				  final DoubleConsumer setValue,
				  final Consumer<String> setUnit)
    {
	// A null element, which is what an absent child gives, changes nothing. Value and unit are
	// tested apart, so an element holding only a unit updates the unit and keeps the existing
	// number.
	if (xmlValue == null)
	{
	    return;
	}
	if (xmlValue.isSetValue())
	{
	    setValue.accept(xmlValue.getValue());
	}
	if (setUnit != null && xmlValue.isSetUnit())
	{
	    setUnit.accept(xmlValue.getUnit());
	}
    }

    /**
     * True only when the element exists and holds a value.
     */
    private static boolean isSet(final IntUnit value)
    {
	return value != null && value.isSetValue();
    }

    /**
     * A null dataset gives a null reference instead of a NullPointerException.
     */
    private static DatasetInfo infoOf(final Dataset dataset)
    {
	return dataset == null ? null : dataset.getInfo();
    }
}
