/*
 * Holds one instrument's settings as mutable fields that start at working defaults, read and
 * written one by one through the Instrument getters and setters. Each setter stores its argument
 * as given, with no range check, unit conversion or notification, and each getter returns the
 * stored value or reference. A number and its unit sit in separate fields, so a caller must change
 * both: setting the diameter unit alone leaves 100 to be read in the new unit. Switching an enum
 * such as the PSF type clears nothing, so the fields of the other choices keep their values and
 * return if the choice is switched back.
 */
package org.callalin.lam.dis.etc.datamodel;

import org.callalin.lam.dis.etc.calculator.util.Units;

/**
 * A {@link Instrument} that holds its values. A new one holds default values with which a simulation
 * can run; only its info has to be set.
 */
public class InstrumentImpl implements Instrument
{
	/**
	 * The only field with no default: null until setInfo is called. The interface expects its name
	 * to be the namespace of the DatasetInfo fields below, but nothing here checks that.
	 */
	private ComponentInfo info;
	private InstrumentType instrumentType = InstrumentType.IMAGING;
	/**
	 * 100 cm gives a 1 m primary mirror.
	 */
	private double diameter = 100;
	private String diameterUnit = Units.CM;
	/**
	 * At 0.1, one tenth of the mirror area is blocked and 0.9 of it collects light.
	 */
	private double obstruction = 0.1;
	/**
	 * Dataset references start null, meaning no dataset is chosen. DatasetInfo has only final
	 * fields, so one instance can be shared between instruments without either side changing it.
	 */
	private DatasetInfo transmission;
	private DatasetInfo filterTransmission;
	private double pixelScale = 0.2;
	/**
	 * Compound units such as arcsec per pixel come from Units methods, while plain units (cm, Å,
	 * arcsec) are Units constants.
	 */
	private String pixelScaleUnit = Units.getArcsecPerPixel();
	private double dark = 0.01;
	private String darkUnit = Units.getElectronsPerPixelPerSec();
	private double readout = 5;
	private String readoutUnit = Units.getElectronsPerPixel();
	/**
	 * With AUTO, the FWHM and double-Gaussian datasets, which belong to the PROFILE and
	 * DOUBLE_GAUSSIAN types, can stay null.
	 */
	private PsfType psfType = PsfType.AUTO;
	private DatasetInfo fwhm;
	private DatasetInfo psfDoubleGaussianFwhm1;
	private DatasetInfo psfDoubleGaussianFwhm2;
	/**
	 * 0.5 puts half the flux in the first Gaussian.
	 */
	private double psfDoubleGaussianMultiplier = 0.5;
	/**
	 * The default Strehl ratio of 0.5 is given at 22000 Å, that is 2.2 µm.
	 */
	private double strehlRatio = 0.5;
	private double refWavelength = 22000;
	private String refWavelengthUnit = Units.ANGSTROM;
	/**
	 * Under AUTO, the fixed size of 1 arcsec and the 0.8 fraction (80 % of the flux) are held for
	 * the FIXED and PERCENTAGE choices.
	 */
	private PsfSizeType psfSizeType = PsfSizeType.AUTO;
	private DatasetInfo psfSizeFunction;
	private double fixedPsfSize = 1;
	private String fixedPsfSizeUnit = Units.ARCSEC;
	private double psfSizePercentage = 0.8;
	private SpectrographType spectrographType = SpectrographType.SLIT;
	/**
	 * The default range and step span (9000 - 4000) / 1 = 5000 Å-wide pixels of spectrum.
	 */
	private double rangeMin = 4000;
	private String rangeMinUnit = Units.ANGSTROM;
	private double rangeMax = 9000;
	private String rangeMaxUnit = Units.ANGSTROM;
	/**
	 * The constant Δλ per pixel is the default, so the resolving-power dataset may stay null.
	 */
	private SpectralResolutionType spectralResolutionType = SpectralResolutionType.CONSTANT_DELTA_LAMBDA;
	private DatasetInfo spectralResolution;
	private double deltaLambdaPerPixel = 1;
	private String deltaLambdaPerPixelUnit = Units.getAngstromPerPixel();
	/**
	 * The default slit covers 10 × 1 = 10 square arcsec of sky.
	 */
	private double slitLength = 10;
	private String slitLengthUnit = Units.ARCSEC;
	private double slitWidth = 1;
	private String slitWidthUnit = Units.ARCSEC;
	/**
	 * 1 slice, read for a SLICER spectrograph.
	 */
	private int nSlit = 1;
	private double fiberDiameter = 1;
	private String fiberDiameterUnit = Units.ARCSEC;

	/**
	 * Does nothing: every value comes from the field initializers, and info is still null
	 * afterwards.
	 */
	public InstrumentImpl()
	{
	}

	@Override
	public ComponentInfo getInfo()
	{
		// Null on a new instance until setInfo is called.
		return info;
	}

	@Override
	public void setInfo(ComponentInfo info)
	{
		// Does not rewrite the namespace of any DatasetInfo already set, so those fields keep
		// naming datasets under the old component name.
		this.info = info;
	}

	@Override
	public InstrumentType getInstrumentType()
	{
		return instrumentType;
	}

	@Override
	public void setInstrumentType(InstrumentType instrumentType)
	{
		this.instrumentType = instrumentType;
	}

	@Override
	public double getDiameter()
	{
		return diameter;
	}

	@Override
	public void setDiameter(double diameter)
	{
		// Accepts any double, including zero or a negative value.
		this.diameter = diameter;
	}

	@Override
	public String getDiameterUnit()
	{
		return diameterUnit;
	}

	@Override
	public void setDiameterUnit(String diameterUnit)
	{
		this.diameterUnit = diameterUnit;
	}

	@Override
	public double getObstruction()
	{
		return obstruction;
	}

	@Override
	public void setObstruction(double obstruction)
	{
		// Not clamped to the 0 to 1 range the interface gives.
		this.obstruction = obstruction;
	}

	@Override
	public DatasetInfo getTransmission()
	{
		return transmission;
	}

	@Override
	public void setTransmission(DatasetInfo transmission)
	{
		// Null clears the choice; the DatasetInfo is kept as passed and is not looked up here.
		this.transmission = transmission;
	}

	@Override
	public DatasetInfo getFilterTransmission()
	{
		return filterTransmission;
	}

	@Override
	public void setFilterTransmission(DatasetInfo filterTransmission)
	{
		this.filterTransmission = filterTransmission;
	}

	@Override
	public double getPixelScale()
	{
		return pixelScale;
	}

	@Override
	public void setPixelScale(double pixelScale)
	{
		this.pixelScale = pixelScale;
	}

	@Override
	public String getPixelScaleUnit()
	{
		return pixelScaleUnit;
	}

	@Override
	public void setPixelScaleUnit(String pixelScaleUnit)
	{
		this.pixelScaleUnit = pixelScaleUnit;
	}

	@Override
	public double getDark()
	{
		return dark;
	}

	@Override
	public void setDark(double dark)
	{
		this.dark = dark;
	}

	@Override
	public String getDarkUnit()
	{
		return darkUnit;
	}

	@Override
	public void setDarkUnit(String darkUnit)
	{
		this.darkUnit = darkUnit;
	}

	@Override
	public double getReadout()
	{
		return readout;
	}

	@Override
	public void setReadout(double readout)
	{
		this.readout = readout;
	}

	@Override
	public String getReadoutUnit()
	{
		return readoutUnit;
	}

	@Override
	public void setReadoutUnit(String readoutUnit)
	{
		this.readoutUnit = readoutUnit;
	}

	@Override
	public PsfType getPsfType()
	{
		return psfType;
	}

	@Override
	public void setPsfType(PsfType psfType)
	{
		// Only the type changes; the PSF datasets and numbers of the other types stay as they
		// were.
		this.psfType = psfType;
	}

	@Override
	public DatasetInfo getFwhm()
	{
		return fwhm;
	}

	@Override
	public void setFwhm(DatasetInfo fwhm)
	{
		this.fwhm = fwhm;
	}

	@Override
	public DatasetInfo getPsfDoubleGaussianFwhm1()
	{
		return psfDoubleGaussianFwhm1;
	}

	@Override
	public void setPsfDoubleGaussianFwhm1(DatasetInfo psfDoubleGaussianFwhm1)
	{
		this.psfDoubleGaussianFwhm1 = psfDoubleGaussianFwhm1;
	}

	@Override
	public DatasetInfo getPsfDoubleGaussianFwhm2()
	{
		return psfDoubleGaussianFwhm2;
	}

	@Override
	public void setPsfDoubleGaussianFwhm2(DatasetInfo psfDoubleGaussianFwhm2)
	{
		this.psfDoubleGaussianFwhm2 = psfDoubleGaussianFwhm2;
	}

	@Override
	public double getPsfDoubleGaussianMultiplier()
	{
		return psfDoubleGaussianMultiplier;
	}

	@Override
	public void setPsfDoubleGaussianMultiplier(double psfDoubleGaussianMultiplier)
	{
		// Not clamped to 0 to 1.
		this.psfDoubleGaussianMultiplier = psfDoubleGaussianMultiplier;
	}

	@Override
	public double getStrehlRatio()
	{
		return strehlRatio;
	}

	@Override
	public void setStrehlRatio(double strehlRatio)
	{
		this.strehlRatio = strehlRatio;
	}

	@Override
	public double getRefWavelength()
	{
		return refWavelength;
	}

	@Override
	public void setRefWavelength(double refWavelength)
	{
		// The value is stored without touching refWavelengthUnit, so a value in µm needs that unit
		// set as well.
		this.refWavelength = refWavelength;
	}

	@Override
	public String getRefWavelengthUnit()
	{
		return refWavelengthUnit;
	}

	@Override
	public void setRefWavelengthUnit(String refWavelengthUnit)
	{
		this.refWavelengthUnit = refWavelengthUnit;
	}

	@Override
	public PsfSizeType getPsfSizeType()
	{
		return psfSizeType;
	}

	@Override
	public void setPsfSizeType(PsfSizeType psfSizeType)
	{
		// The size function, fixed size and percentage keep their values whichever type is chosen.
		this.psfSizeType = psfSizeType;
	}

	@Override
	public DatasetInfo getPsfSizeFunction()
	{
		return psfSizeFunction;
	}

	@Override
	public void setPsfSizeFunction(DatasetInfo psfSizeFunction)
	{
		this.psfSizeFunction = psfSizeFunction;
	}

	@Override
	public double getFixedPsfSize()
	{
		return fixedPsfSize;
	}

	@Override
	public void setFixedPsfSize(double fixedPsfSize)
	{
		this.fixedPsfSize = fixedPsfSize;
	}

	@Override
	public String getFixedPsfSizeUnit()
	{
		return fixedPsfSizeUnit;
	}

	@Override
	public void setFixedPsfSizeUnit(String fixedPsfSizeUnit)
	{
		this.fixedPsfSizeUnit = fixedPsfSizeUnit;
	}

	@Override
	public double getPsfSizePercentage()
	{
		return psfSizePercentage;
	}

	@Override
	public void setPsfSizePercentage(double psfSizePercentage)
	{
		this.psfSizePercentage = psfSizePercentage;
	}

	@Override
	public SpectrographType getSpectrographType()
	{
		return spectrographType;
	}

	@Override
	public void setSpectrographType(SpectrographType spectrographType)
	{
		this.spectrographType = spectrographType;
	}

	@Override
	public double getRangeMin()
	{
		return rangeMin;
	}

	@Override
	public void setRangeMin(double rangeMin)
	{
		// No check keeps rangeMin below rangeMax; each end also has its own unit, and both may
		// differ.
		this.rangeMin = rangeMin;
	}

	@Override
	public String getRangeMinUnit()
	{
		return rangeMinUnit;
	}

	@Override
	public void setRangeMinUnit(String rangeMinUnit)
	{
		this.rangeMinUnit = rangeMinUnit;
	}

	@Override
	public double getRangeMax()
	{
		return rangeMax;
	}

	@Override
	public void setRangeMax(double rangeMax)
	{
		this.rangeMax = rangeMax;
	}

	@Override
	public String getRangeMaxUnit()
	{
		return rangeMaxUnit;
	}

	@Override
	public void setRangeMaxUnit(String rangeMaxUnit)
	{
		this.rangeMaxUnit = rangeMaxUnit;
	}

	@Override
	public SpectralResolutionType getSpectralResolutionType()
	{
		return spectralResolutionType;
	}

	@Override
	public void setSpectralResolutionType(SpectralResolutionType spectralResolutionType)
	{
		// The Δλ value and the resolution dataset are both kept, whichever type is chosen.
		this.spectralResolutionType = spectralResolutionType;
	}

	@Override
	public DatasetInfo getSpectralResolution()
	{
		return spectralResolution;
	}

	@Override
	public void setSpectralResolution(DatasetInfo spectralResolution)
	{
		this.spectralResolution = spectralResolution;
	}

	@Override
	public double getDeltaLambdaPerPixel()
	{
		return deltaLambdaPerPixel;
	}

	@Override
	public void setDeltaLambdaPerPixel(double deltaLambdaPerPixel)
	{
		this.deltaLambdaPerPixel = deltaLambdaPerPixel;
	}

	@Override
	public String getDeltaLambdaPerPixelUnit()
	{
		return deltaLambdaPerPixelUnit;
	}

	@Override
	public void setDeltaLambdaPerPixelUnit(String deltaLambdaPerPixelUnit)
	{
		this.deltaLambdaPerPixelUnit = deltaLambdaPerPixelUnit;
	}

	@Override
	public double getSlitLength()
	{
		return slitLength;
	}

	@Override
	public void setSlitLength(double slitLength)
	{
		// Stored as given; its unit stays in slitLengthUnit.
		this.slitLength = slitLength;
	}

	@Override
	public String getSlitLengthUnit()
	{
		return slitLengthUnit;
	}

	@Override
	public void setSlitLengthUnit(String slitLengthUnit)
	{
		this.slitLengthUnit = slitLengthUnit;
	}

	@Override
	public double getSlitWidth()
	{
		return slitWidth;
	}

	@Override
	public void setSlitWidth(double slitWidth)
	{
		this.slitWidth = slitWidth;
	}

	@Override
	public String getSlitWidthUnit()
	{
		return slitWidthUnit;
	}

	@Override
	public void setSlitWidthUnit(String slitWidthUnit)
	{
		this.slitWidthUnit = slitWidthUnit;
	}

	@Override
	public int getNSlit()
	{
		return nSlit;
	}

	@Override
	public void setNSlit(int nSlit)
	{
		// Any int is stored, including zero or a negative count.
		this.nSlit = nSlit;
	}

	@Override
	public double getFiberDiameter()
	{
		return fiberDiameter;
	}

	@Override
	public void setFiberDiameter(double fiberDiameter)
	{
		this.fiberDiameter = fiberDiameter;
	}

	@Override
	public String getFiberDiameterUnit()
	{
		return fiberDiameterUnit;
	}

	@Override
	public void setFiberDiameterUnit(String fiberDiameterUnit)
	{
		// Stores the unit string only; fiberDiameter keeps its number.
		this.fiberDiameterUnit = fiberDiameterUnit;
	}
}
