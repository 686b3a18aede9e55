/*
 * Holds one set of observing parameters as mutable fields with defaults, read and written through
 * the ObsParam getters and setters. Setters store their argument unchanged, with no range check or
 * unit conversion, and getters return the stored value. The enum fields choose which others
 * matter: by default the SNR is fixed, the exposure is split by DIT, and only the calculated
 * signal and background are used. So by default the exposure time, exposure count, extra values
 * and extra datasets are held but not selected. Numbers and their units are separate fields and
 * must be changed together.
 */
package org.callalin.lam.dis.etc.datamodel;

import org.callalin.lam.dis.etc.calculator.util.Units;

/**
 * A {@link ObsParam} that holds its values. A new one holds default values with which a simulation
 * can run; only its info has to be set.
 */
public class ObsParamImpl implements ObsParam
{
	/**
	 * Null until setInfo is called; its name is the namespace expected of the two DatasetInfo
	 * fields.
	 */
	private ComponentInfo info;
	private FixedParameter fixedParameter = FixedParameter.SNR;
	/**
	 * 3600 s, one hour; with the 600 s DIT below, that is 3600 / 600 = 6 integrations.
	 */
	private double exposureTime = 3600;
	private String exposureTimeUnit = Units.SEC;
	private TimeSampleType timeSampleType = TimeSampleType.DIT;
	private double dit = 600;
	private String ditUnit = Units.SEC;
	private int noExpo = 1;
	private SpectralQuantumType spectralQuantumType = SpectralQuantumType.SPECTRAL_PIXEL;
	/**
	 * An SNR of 10 at 5500 Å, which lies inside the default instrument range of 4000 to 9000 Å.
	 */
	private double snr = 10;
	/**
	 * Has no initializer, unlike every other unit field here, so it is null on a new object; code
	 * that reads it must handle null.
	 */
	private String snrUnit;
	private double snrLambda = 5500;
	private String snrLambdaUnit = Units.ANGSTROM;
	/**
	 * TOTAL refers the SNR to all the source pixels rather than the central one.
	 */
	private FixedSnrType fixedSnrType = FixedSnrType.TOTAL;
	private ExtraSignalType extraSignalType = ExtraSignalType.ONLY_CALCULATED_SIGNAL;
	/**
	 * Zero, and not selected under the default ONLY_CALCULATED_SIGNAL.
	 */
	private double extraSignal = 0;
	private String extraSignalUnit = Units.getElectronsPerSec();
	/**
	 * Null means no dataset is chosen; used for spectrographs.
	 */
	private DatasetInfo extraSignalDataset;
	private ExtraBackgroundNoiseType extraBackgroundNoiseType = ExtraBackgroundNoiseType.ONLY_CALCULATED_BACKGROUND_NOISE;
	private double extraBackgroundNoise = 0;
	private String extraBackgroundNoiseUnit = Units.getElectronsPerSec();
	private DatasetInfo extraBackgroundNoiseDataset;

	/**
	 * Does nothing beyond the field initializers, so info and snrUnit are null afterwards.
	 */
	public ObsParamImpl()
	{
	}

	@Override
	public ComponentInfo getInfo()
	{
		return info;
	}

	@Override
	public void setInfo(ComponentInfo info)
	{
		// Does not change the namespace of either DatasetInfo already set.
		this.info = info;
	}

	@Override
	public FixedParameter getFixedParameter()
	{
		return fixedParameter;
	}

	@Override
	public void setFixedParameter(FixedParameter fixedParameter)
	{
		// Switching what is fixed keeps both the exposure time and the SNR, so switching back
		// restores the old value.
		this.fixedParameter = fixedParameter;
	}

	@Override
	public double getExposureTime()
	{
		return exposureTime;
	}

	@Override
	public void setExposureTime(double exposureTime)
	{
		this.exposureTime = exposureTime;
	}

	@Override
	public String getExposureTimeUnit()
	{
		return exposureTimeUnit;
	}

	@Override
	public void setExposureTimeUnit(String exposureTimeUnit)
	{
		this.exposureTimeUnit = exposureTimeUnit;
	}

	@Override
	public TimeSampleType getTimeSampleType()
	{
		return timeSampleType;
	}

	@Override
	public void setTimeSampleType(TimeSampleType timeSampleType)
	{
		this.timeSampleType = timeSampleType;
	}

	@Override
	public double getDit()
	{
		return dit;
	}

	@Override
	public void setDit(double dit)
	{
		this.dit = dit;
	}

	@Override
	public String getDitUnit()
	{
		return ditUnit;
	}

	@Override
	public void setDitUnit(String ditUnit)
	{
		this.ditUnit = ditUnit;
	}

	@Override
	public int getNoExpo()
	{
		return noExpo;
	}

	@Override
	public void setNoExpo(int noExpo)
	{
		// Any int is stored, including zero or a negative count.
		this.noExpo = noExpo;
	}

	@Override
	public SpectralQuantumType getSpectralQuantumType()
	{
		return spectralQuantumType;
	}

	@Override
	public void setSpectralQuantumType(SpectralQuantumType spectralQuantumType)
	{
		this.spectralQuantumType = spectralQuantumType;
	}

	@Override
	public double getSnr()
	{
		return snr;
	}

	@Override
	public void setSnr(double snr)
	{
		// No lower bound is checked; zero or negative values are kept.
		this.snr = snr;
	}

	@Override
	public String getSnrUnit()
	{
		return snrUnit;
	}

	@Override
	public void setSnrUnit(String snrUnit)
	{
		this.snrUnit = snrUnit;
	}

	@Override
	public double getSnrLambda()
	{
		return snrLambda;
	}

	@Override
	public void setSnrLambda(double snrLambda)
	{
		this.snrLambda = snrLambda;
	}

	@Override
	public String getSnrLambdaUnit()
	{
		return snrLambdaUnit;
	}

	@Override
	public void setSnrLambdaUnit(String snrLambdaUnit)
	{
		this.snrLambdaUnit = snrLambdaUnit;
	}

	@Override
	public FixedSnrType getFixedSnrType()
	{
		return fixedSnrType;
	}

	@Override
	public void setFixedSnrType(FixedSnrType fixedSnrType)
	{
		this.fixedSnrType = fixedSnrType;
	}

	@Override
	public ExtraSignalType getExtraSignalType()
	{
		return extraSignalType;
	}

	@Override
	public void setExtraSignalType(ExtraSignalType extraSignalType)
	{
		// Only the choice changes; extraSignal and its dataset keep their values.
		this.extraSignalType = extraSignalType;
	}

	@Override
	public double getExtraSignal()
	{
		return extraSignal;
	}

	@Override
	public void setExtraSignal(double extraSignal)
	{
		this.extraSignal = extraSignal;
	}

	@Override
	public String getExtraSignalUnit()
	{
		return extraSignalUnit;
	}

	@Override
	public void setExtraSignalUnit(String extraSignalUnit)
	{
		this.extraSignalUnit = extraSignalUnit;
	}

	@Override
	public DatasetInfo getExtraSignalDataset()
	{
		return extraSignalDataset;
	}

	@Override
	public void setExtraSignalDataset(DatasetInfo extraSignalDataset)
	{
		this.extraSignalDataset = extraSignalDataset;
	}

	@Override
	public ExtraBackgroundNoiseType getExtraBackgroundNoiseType()
	{
		return extraBackgroundNoiseType;
	}

	@Override
	public void setExtraBackgroundNoiseType(ExtraBackgroundNoiseType extraBackgroundNoiseType)
	{
		this.extraBackgroundNoiseType = extraBackgroundNoiseType;
	}

	@Override
	public double getExtraBackgroundNoise()
	{
		return extraBackgroundNoise;
	}

	@Override
	public void setExtraBackgroundNoise(double extraBackgroundNoise)
	{
		this.extraBackgroundNoise = extraBackgroundNoise;
	}

	@Override
	public String getExtraBackgroundNoiseUnit()
	{
		return extraBackgroundNoiseUnit;
	}

	@Override
	public void setExtraBackgroundNoiseUnit(String extraBackgroundNoiseUnit)
	{
		this.extraBackgroundNoiseUnit = extraBackgroundNoiseUnit;
	}

	@Override
	public DatasetInfo getExtraBackgroundNoiseDataset()
	{
		return extraBackgroundNoiseDataset;
	}

	@Override
	public void setExtraBackgroundNoiseDataset(DatasetInfo extraBackgroundNoiseDataset)
	{
		// Stored as passed; null clears the choice, and the DatasetInfo is not checked against a
		// stored dataset here.
		this.extraBackgroundNoiseDataset = extraBackgroundNoiseDataset;
	}
}
