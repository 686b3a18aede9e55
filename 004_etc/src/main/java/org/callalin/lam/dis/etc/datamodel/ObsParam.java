package org.callalin.lam.dis.etc.datamodel;

/**
 * The observing parameters: what is fixed (SNR or exposure time), how the exposure is split,
 * and the extra signal and background the user adds. Dataset-valued properties hold the
 * {@link DatasetInfo} of a stored dataset (null when none is chosen); their namespace is the name
 * of {@link #getInfo()}. Every number has a companion unit property.
 */
public interface ObsParam
{
	/**
	 * Which quantity the user fixes; the simulation computes the other one.
	 */
	enum FixedParameter
	{
		/**
		 * SNR reads getSnr, and getSnrLambda for spectrographs, and the simulation finds the time.
		 * EXPOSURE_TIME reads getExposureTime and the simulation finds the SNR.
		 */
		SNR,
		EXPOSURE_TIME
	}

	/**
	 * How the exposure is split: by a fixed detector integration time or a number of exposures.
	 */
	enum TimeSampleType
	{
		/**
		 * DIT reads getDit and NO_EXPO reads getNoExpo. For example, 3600 s at a DIT of 600 s
		 * makes 6 exposures.
		 */
		DIT,
		NO_EXPO
	}

	/**
	 * Whether a spectroscopic SNR is per pixel or per resolution element.
	 */
	enum SpectralQuantumType
	{
		/**
		 * Only meaningful for a spectrograph. An imaging SNR has no spectral quantum.
		 */
		SPECTRAL_PIXEL,
		SPECTRAL_RESOLUTION_ELEMENT
	}

	/**
	 * Whether the SNR is over all the source pixels or in the central pixel.
	 */
	enum FixedSnrType
	{
		/**
		 * TOTAL sums over every pixel the source covers. CENTRAL_PIXEL takes only the central
		 * pixel.
		 */
		TOTAL,
		CENTRAL_PIXEL
	}

	/**
	 * Whether the signal is the calculated one, the extra one, or both.
	 */
	enum ExtraSignalType
	{
		/**
		 * The extra signal is a number for imaging and a dataset for spectrographs, so which
		 * property is read follows the instrument type.
		 */
		ONLY_CALCULATED_SIGNAL,
		ONLY_EXTRA_SIGNAL,
		CALCULATED_AND_EXTRA_SIGNAL
	}

	/**
	 * Whether the background is the calculated one, the extra one, or both.
	 */
	enum ExtraBackgroundNoiseType
	{
		/**
		 * As with the signal, the extra background is a number for imaging and a dataset for
		 * spectrographs.
		 */
		ONLY_CALCULATED_BACKGROUND_NOISE,
		ONLY_EXTRA_BACKGROUND_NOISE,
		CALCULATED_AND_EXTRA_BACKGROUND_NOISE
	}

	/**
	 * @return the name and description of the component; the name is the namespace of its datasets
	 */
	ComponentInfo getInfo();

	/**
	 * Renaming changes the namespace for the extra datasets. DatasetInfo values already set keep
	 * their old namespace.
	 */
	void setInfo(ComponentInfo info);

	/**
	 * @return the quantity the user fixes
	 */
	FixedParameter getFixedParameter();

	void setFixedParameter(FixedParameter fixedParameter);

	/**
	 * @return the total exposure time, for {@link FixedParameter#EXPOSURE_TIME}
	 */
	double getExposureTime();

	/**
	 * Read in getExposureTimeUnit. The setter does not convert when the unit changes.
	 */
	void setExposureTime(double exposureTime);

	String getExposureTimeUnit();

	void setExposureTimeUnit(String exposureTimeUnit);

	/**
	 * @return how the exposure is split
	 */
	TimeSampleType getTimeSampleType();

	void setTimeSampleType(TimeSampleType timeSampleType);

	/**
	 * @return the detector integration time of one exposure, for {@link TimeSampleType#DIT}
	 */
	double getDit();

	void setDit(double dit);

	String getDitUnit();

	void setDitUnit(String ditUnit);

	/**
	 * @return the number of exposures, for {@link TimeSampleType#NO_EXPO}
	 */
	int getNoExpo();

	/**
	 * A count of exposures, so it has no unit property.
	 */
	void setNoExpo(int noExpo);

	/**
	 * @return what a spectroscopic SNR refers to
	 */
	SpectralQuantumType getSpectralQuantumType();

	void setSpectralQuantumType(SpectralQuantumType spectralQuantumType);

	/**
	 * @return the signal-to-noise ratio to reach, for {@link FixedParameter#SNR}
	 */
	double getSnr();

	void setSnr(double snr);

	String getSnrUnit();

	void setSnrUnit(String snrUnit);

	/**
	 * @return the wavelength the SNR is fixed at (spectrographs)
	 */
	double getSnrLambda();

	void setSnrLambda(double snrLambda);

	String getSnrLambdaUnit();

	void setSnrLambdaUnit(String snrLambdaUnit);

	/**
	 * @return the pixels the SNR refers to
	 */
	FixedSnrType getFixedSnrType();

	void setFixedSnrType(FixedSnrType fixedSnrType);

	/**
	 * @return which signal is used
	 */
	ExtraSignalType getExtraSignalType();

	void setExtraSignalType(ExtraSignalType extraSignalType);

	/**
	 * @return the extra signal (imaging)
	 */
	double getExtraSignal();

	void setExtraSignal(double extraSignal);

	String getExtraSignalUnit();

	void setExtraSignalUnit(String extraSignalUnit);

	/**
	 * @return the extra signal versus wavelength ({@link Dataset.Type#EXTRA_SIGNAL}, spectrographs)
	 */
	DatasetInfo getExtraSignalDataset();

	void setExtraSignalDataset(DatasetInfo extraSignalDataset);

	/**
	 * @return which background is used
	 */
	ExtraBackgroundNoiseType getExtraBackgroundNoiseType();

	void setExtraBackgroundNoiseType(ExtraBackgroundNoiseType extraBackgroundNoiseType);

	/**
	 * @return the extra background (imaging)
	 */
	double getExtraBackgroundNoise();

	void setExtraBackgroundNoise(double extraBackgroundNoise);

	String getExtraBackgroundNoiseUnit();

	void setExtraBackgroundNoiseUnit(String extraBackgroundNoiseUnit);

	/**
	 * @return the extra background versus wavelength ({@link Dataset.Type#EXTRA_BACKGROUND_NOISE}, spectrographs)
	 */
	DatasetInfo getExtraBackgroundNoiseDataset();

	void setExtraBackgroundNoiseDataset(DatasetInfo extraBackgroundNoiseDataset);
}
