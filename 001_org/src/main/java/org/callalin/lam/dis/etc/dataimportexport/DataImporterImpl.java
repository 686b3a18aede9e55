package org.callalin.lam.dis.etc.dataimportexport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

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
	final Map<Double, Double> data = new TreeMap<Double, Double>();

	final BufferedReader reader = new BufferedReader(new FileReader(file));
	try
	{
	    int lineNumber = 0;
	    String line;
	    while ((line = reader.readLine()) != null)
	    {
		lineNumber++;
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#"))
		{
		    continue;
		}
		final String[] columns = line.split("[\\s,]+");
		if (columns.length != 2)
		{
		    throw new WrongFormatException("Line " + lineNumber + " of " + file
						   + " does not hold two columns: " + line);
		}
		try
		{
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
	    reader.close();
	}

	if (data.isEmpty())
	{
	    throw new WrongFormatException("The file " + file + " holds no data");
	}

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
	final XmlObject document = parse(file);

	Graph graph = null;
	String componentName = null;
	if (document instanceof InstrumentDocument && ((InstrumentDocument) document).getInstrument() != null)
	{
	    final org.callalin.lam.dis.etc.dataimportexport.xml.Instrument xml = ((InstrumentDocument) document).getInstrument();
	    componentName = xml.getInfo() == null ? null : xml.getInfo().getName();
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
	    dataset = Helper.convertGraphToDataset(graph, componentName, currentDatasetType,
						   graph.isSetOption() ? graph.getOption() : null);
	}
	catch (RuntimeException e)
	{
	    throw new WrongFormatException(e);
	}
	if (datasetInfo == null)
	{
	    return dataset;
	}
	return new DatasetImpl(datasetInfo,
			       dataset.getType(),
			       dataset.getData(),
			       dataset.getXUnit(),
			       dataset.getYUnit(),
			       dataset.getOption(),
			       dataset.getDataType());
    }

    @Override
    public InstrumentWithDatasets importInstrumentFromDataFile(final File file,
							       final ComponentInfo componentInfo)
	throws IOException, WrongFormatException
    {
	final org.callalin.lam.dis.etc.dataimportexport.xml.Instrument xml;
	try
	{
	    xml = InstrumentDocument.Factory.parse(file).getInstrument();
	}
	catch (XmlException e)
	{
	    throw new WrongFormatException(e);
	}
	if (xml == null)
	{
	    throw new WrongFormatException("The file " + file + " holds no instrument");
	}

	final InstrumentWithDatasetsImpl instrument = new InstrumentWithDatasetsImpl();
	try
	{
	    instrument.setInfo(componentInfo(componentInfo, xml.getInfo()));
	    final String namespace = instrument.getInfo().getName();

	    if (isSet(xml.getDark()))
	    {
		instrument.setDark(xml.getDark().getValue());
	    }
	    if (isSetUnit(xml.getDark()))
	    {
		instrument.setDarkUnit(xml.getDark().getUnit());
	    }
	    if (isSet(xml.getDiameter()))
	    {
		instrument.setDiameter(xml.getDiameter().getValue());
	    }
	    if (isSetUnit(xml.getDiameter()))
	    {
		instrument.setDiameterUnit(xml.getDiameter().getUnit());
	    }
	    if (isSet(xml.getFiberDiameter()))
	    {
		instrument.setFiberDiameter(xml.getFiberDiameter().getValue());
	    }
	    if (isSetUnit(xml.getFiberDiameter()))
	    {
		instrument.setFiberDiameterUnit(xml.getFiberDiameter().getUnit());
	    }
	    instrument.setFilterTransmissionDataset(Helper.convertGraphToDataset(xml.getFilterTransmission(), namespace,
										 Dataset.Type.FILTER_TRANSMISSION));
	    instrument.setFilterTransmission(infoOf(instrument.getFilterTransmissionDataset()));
	    instrument.setFwhmDataset(Helper.convertGraphToDataset(xml.getFwhm(), namespace, Dataset.Type.FWHM));
	    instrument.setFwhm(infoOf(instrument.getFwhmDataset()));
	    if (xml.getInstrumentType() != null)
	    {
		instrument.setInstrumentType(Instrument.InstrumentType.valueOf(xml.getInstrumentType()));
	    }
	    if (isSet(xml.getNSlit()))
	    {
		instrument.setNSlit(xml.getNSlit().getValue().intValue());
	    }
	    if (isSet(xml.getObstruction()))
	    {
		instrument.setObstruction(xml.getObstruction().getValue());
	    }
	    if (isSet(xml.getPixelScale()))
	    {
		instrument.setPixelScale(xml.getPixelScale().getValue());
	    }
	    if (isSetUnit(xml.getPixelScale()))
	    {
		instrument.setPixelScaleUnit(xml.getPixelScale().getUnit());
	    }
	    if (xml.getPsfType() != null)
	    {
		instrument.setPsfType(Instrument.PsfType.valueOf(xml.getPsfType()));
	    }
	    if (isSet(xml.getRangeMax()))
	    {
		instrument.setRangeMax(xml.getRangeMax().getValue());
	    }
	    if (isSetUnit(xml.getRangeMax()))
	    {
		instrument.setRangeMaxUnit(xml.getRangeMax().getUnit());
	    }
	    if (isSet(xml.getRangeMin()))
	    {
		instrument.setRangeMin(xml.getRangeMin().getValue());
	    }
	    if (isSetUnit(xml.getRangeMin()))
	    {
		instrument.setRangeMinUnit(xml.getRangeMin().getUnit());
	    }
	    if (isSet(xml.getReadout()))
	    {
		instrument.setReadout(xml.getReadout().getValue());
	    }
	    if (isSetUnit(xml.getReadout()))
	    {
		instrument.setReadoutUnit(xml.getReadout().getUnit());
	    }
	    if (isSet(xml.getSlitLength()))
	    {
		instrument.setSlitLength(xml.getSlitLength().getValue());
	    }
	    if (isSetUnit(xml.getSlitLength()))
	    {
		instrument.setSlitLengthUnit(xml.getSlitLength().getUnit());
	    }
	    if (isSet(xml.getSlitWidth()))
	    {
		instrument.setSlitWidth(xml.getSlitWidth().getValue());
	    }
	    if (isSetUnit(xml.getSlitWidth()))
	    {
		instrument.setSlitWidthUnit(xml.getSlitWidth().getUnit());
	    }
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
	    if (isSet(xml.getStrehlRatio()))
	    {
		instrument.setStrehlRatio(xml.getStrehlRatio().getValue());
	    }
	    if (isSet(xml.getRefWavelength()))
	    {
		instrument.setRefWavelength(xml.getRefWavelength().getValue());
	    }
	    if (isSetUnit(xml.getRefWavelength()))
	    {
		instrument.setRefWavelengthUnit(xml.getRefWavelength().getUnit());
	    }
	    if (isSet(xml.getDeltaLambdaPerPixel()))
	    {
		instrument.setDeltaLambdaPerPixel(xml.getDeltaLambdaPerPixel().getValue());
	    }
	    if (isSetUnit(xml.getDeltaLambdaPerPixel()))
	    {
		instrument.setDeltaLambdaPerPixelUnit(xml.getDeltaLambdaPerPixel().getUnit());
	    }
	    if (xml.getSpectralResolutionType() != null)
	    {
		instrument.setSpectralResolutionType(Instrument.SpectralResolutionType.valueOf(xml.getSpectralResolutionType()));
	    }
	    if (isSet(xml.getPsfDoubleGaussianMultiplier()))
	    {
		instrument.setPsfDoubleGaussianMultiplier(xml.getPsfDoubleGaussianMultiplier().getValue());
	    }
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
	    if (isSet(xml.getFixedPsfSize()))
	    {
		instrument.setFixedPsfSize(xml.getFixedPsfSize().getValue());
	    }
	    if (isSetUnit(xml.getFixedPsfSize()))
	    {
		instrument.setFixedPsfSizeUnit(xml.getFixedPsfSize().getUnit());
	    }
	    instrument.setPsfSizeFunctionDataset(Helper.convertGraphToDataset(xml.getPsfSizeFunction(), namespace,
									      Dataset.Type.PSF_SIZE_FUNCTION));
	    instrument.setPsfSizeFunction(infoOf(instrument.getPsfSizeFunctionDataset()));
	    if (isSet(xml.getPsfSizePercentage()))
	    {
		instrument.setPsfSizePercentage(xml.getPsfSizePercentage().getValue());
	    }
	}
	catch (RuntimeException e)
	{
	    // An unknown enum or data type name, or a value XMLBeans cannot read
	    throw new WrongFormatException(e);
	}
	return instrument;
    }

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

	    if (isSet(xml.getAirMass()))
	    {
		site.setAirMass(xml.getAirMass().getValue());
	    }
	    site.setGalacticContributing(xml.getGalacticContributing());
	    site.setGalacticProfileDataset(Helper.convertGraphToDataset(xml.getGalacticProfile(), namespace,
									Dataset.Type.GALACTIC));
	    site.setGalacticProfile(infoOf(site.getGalacticProfileDataset()));
	    if (xml.getLocationType() != null)
	    {
		site.setLocationType(Site.LocationType.valueOf(xml.getLocationType()));
	    }
	    if (isSet(xml.getSeeing()))
	    {
		site.setSeeing(xml.getSeeing().getValue());
	    }
	    if (isSetUnit(xml.getSeeing()))
	    {
		site.setSeeingUnit(xml.getSeeing().getUnit());
	    }
	    site.setSkyAbsorptionDataset(Helper.convertGraphToDataset(xml.getSkyAbsorption(), namespace,
								      Dataset.Type.SKY_ABSORPTION));
	    site.setSkyAbsorption(infoOf(site.getSkyAbsorptionDataset()));
	    if (xml.getSkyEmissionSelectedOption() != null)
	    {
		site.setSkyEmissionSelectedOption(xml.getSkyEmissionSelectedOption());
	    }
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

	    if (isSet(xml.getMagnitudeWavelength()))
	    {
		source.setMagnitudeWavelength(xml.getMagnitudeWavelength().getValue());
	    }
	    if (isSetUnit(xml.getMagnitudeWavelength()))
	    {
		source.setMagnitudeWavelengthUnit(xml.getMagnitudeWavelength().getUnit());
	    }
	    if (isSet(xml.getEmissionLineWavelength()))
	    {
		source.setEmissionLineWavelength(xml.getEmissionLineWavelength().getValue());
	    }
	    if (isSetUnit(xml.getEmissionLineWavelength()))
	    {
		source.setEmissionLineWavelengthUnit(xml.getEmissionLineWavelength().getUnit());
	    }
	    if (isSet(xml.getEmissionLineFwhm()))
	    {
		source.setEmissionLineFwhm(xml.getEmissionLineFwhm().getValue());
	    }
	    if (isSetUnit(xml.getEmissionLineFwhm()))
	    {
		source.setEmissionLineFwhmUnit(xml.getEmissionLineFwhm().getUnit());
	    }
	    if (xml.getExtendedSourceProfile() != null)
	    {
		source.setExtendedSourceProfile(Source.SurfaceBrightnessProfile.valueOf(xml.getExtendedSourceProfile()));
	    }
	    if (isSet(xml.getExtendedSourceRadius()))
	    {
		source.setExtendedSourceRadius(xml.getExtendedSourceRadius().getValue());
	    }
	    if (isSetUnit(xml.getExtendedSourceRadius()))
	    {
		source.setExtendedSourceRadiusUnit(xml.getExtendedSourceRadius().getUnit());
	    }
	    if (isSet(xml.getMagnitude()))
	    {
		source.setMagnitude(xml.getMagnitude().getValue());
	    }
	    if (isSet(xml.getRedshift()))
	    {
		source.setRedshift(xml.getRedshift().getValue());
	    }
	    if (isSet(xml.getTemperature()))
	    {
		source.setTemperature(xml.getTemperature().getValue());
	    }
	    if (isSetUnit(xml.getTemperature()))
	    {
		source.setTemperatureUnit(xml.getTemperature().getUnit());
	    }
	    if (xml.getSpatialDistributionType() != null)
	    {
		source.setSpatialDistributionType(Source.SpatialDistributionType.valueOf(xml.getSpatialDistributionType()));
	    }
	    if (xml.getSpectralDistributionType() != null)
	    {
		source.setSpectralDistributionType(Source.SpectralDistributionType.valueOf(xml.getSpectralDistributionType()));
	    }
	    if (xml.isSetSpectralDistributionTemplate())
	    {
		source.setSpectralDistributionTemplateDataset(Helper.convertGraphToDataset(xml.getSpectralDistributionTemplate(),
											   namespace,
											   Dataset.Type.SPECTRAL_DIST_TEMPLATE));
		source.setSpectralDistributionTemplate(infoOf(source.getSpectralDistributionTemplateDataset()));
	    }
	    if (isSet(xml.getEmissionLineFlux()))
	    {
		source.setEmissionLineFlux(xml.getEmissionLineFlux().getValue());
	    }
	    if (isSetUnit(xml.getEmissionLineFlux()))
	    {
		source.setEmissionLineFluxUnit(xml.getEmissionLineFlux().getUnit());
	    }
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

	    if (isSet(xml.getDit()))
	    {
		obsParam.setDit(xml.getDit().getValue());
	    }
	    if (isSetUnit(xml.getDit()))
	    {
		obsParam.setDitUnit(xml.getDit().getUnit());
	    }
	    if (isSet(xml.getExposureTime()))
	    {
		obsParam.setExposureTime(xml.getExposureTime().getValue());
	    }
	    if (isSetUnit(xml.getExposureTime()))
	    {
		obsParam.setExposureTimeUnit(xml.getExposureTime().getUnit());
	    }
	    if (xml.getFixedParameter() != null)
	    {
		obsParam.setFixedParameter(ObsParam.FixedParameter.valueOf(xml.getFixedParameter()));
	    }
	    if (isSet(xml.getNoExpo()))
	    {
		obsParam.setNoExpo(xml.getNoExpo().getValue().intValue());
	    }
	    if (isSet(xml.getSnr()))
	    {
		obsParam.setSnr(xml.getSnr().getValue());
	    }
	    if (isSetUnit(xml.getSnr()))
	    {
		obsParam.setSnrUnit(xml.getSnr().getUnit());
	    }
	    if (isSet(xml.getSnrLambda()))
	    {
		obsParam.setSnrLambda(xml.getSnrLambda().getValue());
	    }
	    if (isSetUnit(xml.getSnrLambda()))
	    {
		obsParam.setSnrLambdaUnit(xml.getSnrLambda().getUnit());
	    }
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
	    obsParam.setExtraBackgroundNoiseDatasetDataset(Helper.convertGraphToDataset(xml.getExtraBackgroundNoiseDataset(),
											namespace,
											Dataset.Type.EXTRA_BACKGROUND_NOISE));
	    obsParam.setExtraBackgroundNoiseDataset(infoOf(obsParam.getExtraBackgroundNoiseDatasetDataset()));
	    obsParam.setExtraSignalDatasetDataset(Helper.convertGraphToDataset(xml.getExtraSignalDataset(),
									       namespace,
									       Dataset.Type.EXTRA_SIGNAL));
	    obsParam.setExtraSignalDataset(infoOf(obsParam.getExtraSignalDatasetDataset()));
	    if (isSet(xml.getExtraBackgroundNoise()))
	    {
		obsParam.setExtraBackgroundNoise(xml.getExtraBackgroundNoise().getValue());
	    }
	    if (isSetUnit(xml.getExtraBackgroundNoise()))
	    {
		obsParam.setExtraBackgroundNoiseUnit(xml.getExtraBackgroundNoise().getUnit());
	    }
	    if (isSet(xml.getExtraSignal()))
	    {
		obsParam.setExtraSignal(xml.getExtraSignal().getValue());
	    }
	    if (isSetUnit(xml.getExtraSignal()))
	    {
		obsParam.setExtraSignalUnit(xml.getExtraSignal().getUnit());
	    }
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
	final SavotVOTable voTable = new SavotPullParser(file.getPath(), SavotPullEngine.FULL).getVOTable();
	try
	{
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
	if (requiredComponentInfo != null || xmlInfo == null)
	{
	    return requiredComponentInfo;
	}
	return new ComponentInfo(xmlInfo.getName(), xmlInfo.getDescription());
    }

    private static boolean isSet(final DoubleUnit value)
    {
	return value != null && value.isSetValue();
    }

    private static boolean isSetUnit(final DoubleUnit value)
    {
	return value != null && value.isSetUnit();
    }

    private static boolean isSet(final IntUnit value)
    {
	return value != null && value.isSetValue();
    }

    private static DatasetInfo infoOf(final Dataset dataset)
    {
	return dataset == null ? null : dataset.getInfo();
    }
}
