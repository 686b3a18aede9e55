package org.callalin.lam.dis.etc.datamodel;

/**
 * An instrument on its telescope: aperture, detector, PSF and, for a spectrograph, the
 * spectrograph settings. Dataset-valued properties hold the {@link DatasetInfo} of a stored dataset
 * (null when none is chosen); their namespace is the name of {@link #getInfo()}. Every number has
 * a companion unit property (the unit the value is given in) unless it is dimensionless.
 */
public interface Instrument
{
	/**
	 * What the instrument does.
	 */
	enum InstrumentType
	{
		/**
		 * IMAGING uses the filter transmission. The range, resolution and slit or fiber properties
		 * are for SPECTROGRAPH.
		 */
		IMAGING,
		SPECTROGRAPH
	}

	/**
	 * How the PSF of the instrument is obtained: computed from seeing or diffraction, a Gaussian
	 * with a FWHM(λ) dataset, two Gaussians, or adaptive optics.
	 */
	enum PsfType
	{
		/**
		 * Each type reads its own properties. PROFILE reads the FWHM dataset. DOUBLE_GAUSSIAN
		 * reads the two FWHM datasets and the multiplier. AO reads the Strehl ratio and its
		 * reference wavelength.
		 */
		AUTO,
		PROFILE,
		DOUBLE_GAUSSIAN,
		AO
	}

	/**
	 * How the size of the area the signal is summed over is chosen.
	 */
	enum PsfSizeType
	{
		/**
		 * FIXED reads fixedPsfSize with its unit, FUNCTION reads the psfSizeFunction dataset, and
		 * PERCENTAGE reads psfSizePercentage.
		 */
		AUTO,
		FIXED,
		FUNCTION,
		PERCENTAGE
	}

	/**
	 * How the spectral resolution is given: a constant Δλ per pixel or a resolving power
	 * R(λ) dataset.
	 */
	enum SpectralResolutionType
	{
		/**
		 * CONSTANT_DELTA_LAMBDA reads deltaLambdaPerPixel with its unit.
		 * SPECTRAL_RESOLUTION_FUNCTION reads the spectralResolution dataset.
		 */
		CONSTANT_DELTA_LAMBDA,
		SPECTRAL_RESOLUTION_FUNCTION
	}

	/**
	 * The kind of spectrograph.
	 */
	enum SpectrographType
	{
		/**
		 * FIBER reads the fiber diameter and SLICER the number of slices. The slit size comes from
		 * the slit length and width properties.
		 */
		SLIT,
		FIBER,
		SLITLESS,
		SLICER
	}

	/**
	 * @return the name and description of the component; the name is the namespace of its datasets
	 */
	ComponentInfo getInfo();

	/**
	 * Renaming changes the namespace the datasets are expected under. DatasetInfo values already
	 * set keep the namespace they were built with.
	 */
	void setInfo(ComponentInfo info);

	/**
	 * @return the kind of instrument
	 */
	InstrumentType getInstrumentType();

	void setInstrumentType(InstrumentType instrumentType);

	/**
	 * @return the diameter of the primary mirror
	 */
	double getDiameter();

	/**
	 * The number is read in the unit given by getDiameterUnit. Set the two together, since neither
	 * is converted when the other changes.
	 */
	void setDiameter(double diameter);

	String getDiameterUnit();

	/**
	 * Unit strings are stored as given. A value and its unit live in separate properties
	 * throughout this interface.
	 */
	void setDiameterUnit(String diameterUnit);

	/**
	 * @return the obstructed fraction of the primary mirror area, 0 to 1
	 */
	double getObstruction();

	/**
	 * A fraction of the area, not of the diameter. For example, 0.1 leaves 90% of the collecting
	 * area.
	 */
	void setObstruction(double obstruction);

	/**
	 * @return the total efficiency of telescope and instrument ({@link Dataset.Type#TRANSMISSION})
	 */
	DatasetInfo getTransmission();

	/**
	 * The info is looked up as a TRANSMISSION dataset. Its namespace should be the name of
	 * getInfo(), or null for a generic dataset.
	 */
	void setTransmission(DatasetInfo transmission);

	/**
	 * @return the filter transmission ({@link Dataset.Type#FILTER_TRANSMISSION}), used for imaging
	 */
	DatasetInfo getFilterTransmission();

	void setFilterTransmission(DatasetInfo filterTransmission);

	/**
	 * @return the angular size of a detector pixel
	 */
	double getPixelScale();

	void setPixelScale(double pixelScale);

	String getPixelScaleUnit();

	void setPixelScaleUnit(String pixelScaleUnit);

	/**
	 * @return the dark current of the detector
	 */
	double getDark();

	void setDark(double dark);

	String getDarkUnit();

	void setDarkUnit(String darkUnit);

	/**
	 * @return the read-out noise of the detector
	 */
	double getReadout();

	void setReadout(double readout);

	String getReadoutUnit();

	void setReadoutUnit(String readoutUnit);

	/**
	 * @return how the PSF is obtained
	 */
	PsfType getPsfType();

	void setPsfType(PsfType psfType);

	/**
	 * @return the PSF FWHM versus wavelength ({@link Dataset.Type#FWHM}), for {@link PsfType#PROFILE}
	 */
	DatasetInfo getFwhm();

	void setFwhm(DatasetInfo fwhm);

	/**
	 * @return the FWHM of the first Gaussian ({@link Dataset.Type#PSF_DOUBLE_GAUSSIAN_FWHM_1})
	 */
	DatasetInfo getPsfDoubleGaussianFwhm1();

	void setPsfDoubleGaussianFwhm1(DatasetInfo psfDoubleGaussianFwhm1);

	/**
	 * @return the FWHM of the second Gaussian ({@link Dataset.Type#PSF_DOUBLE_GAUSSIAN_FWHM_2})
	 */
	DatasetInfo getPsfDoubleGaussianFwhm2();

	void setPsfDoubleGaussianFwhm2(DatasetInfo psfDoubleGaussianFwhm2);

	/**
	 * @return the fraction of the flux in the first Gaussian, 0 to 1
	 */
	double getPsfDoubleGaussianMultiplier();

	/**
	 * Stored as given. A value outside 0 to 1 is not rejected here.
	 */
	void setPsfDoubleGaussianMultiplier(double psfDoubleGaussianMultiplier);

	/**
	 * @return the Strehl ratio reached by the adaptive optics, 0 to 1
	 */
	double getStrehlRatio();

	/**
	 * Only meaningful together with getRefWavelength, the wavelength the ratio is quoted at.
	 */
	void setStrehlRatio(double strehlRatio);

	/**
	 * @return the wavelength the Strehl ratio is given at
	 */
	double getRefWavelength();

	void setRefWavelength(double refWavelength);

	String getRefWavelengthUnit();

	void setRefWavelengthUnit(String refWavelengthUnit);

	/**
	 * @return how the size of the summing area is chosen
	 */
	PsfSizeType getPsfSizeType();

	void setPsfSizeType(PsfSizeType psfSizeType);

	/**
	 * @return the size versus wavelength ({@link Dataset.Type#PSF_SIZE_FUNCTION}), for {@link PsfSizeType#FUNCTION}
	 */
	DatasetInfo getPsfSizeFunction();

	void setPsfSizeFunction(DatasetInfo psfSizeFunction);

	/**
	 * @return the size, for {@link PsfSizeType#FIXED}
	 */
	double getFixedPsfSize();

	void setFixedPsfSize(double fixedPsfSize);

	String getFixedPsfSizeUnit();

	void setFixedPsfSizeUnit(String fixedPsfSizeUnit);

	/**
	 * @return the fraction of the flux the area must hold, 0 to 1, for {@link PsfSizeType#PERCENTAGE}
	 */
	double getPsfSizePercentage();

	/**
	 * A fraction, not a percent: 0.8 means 80% of the flux.
	 */
	void setPsfSizePercentage(double psfSizePercentage);

	/**
	 * @return the kind of spectrograph
	 */
	SpectrographType getSpectrographType();

	void setSpectrographType(SpectrographType spectrographType);

	/**
	 * @return the lower end of the wavelength range
	 */
	double getRangeMin();

	/**
	 * Nothing keeps rangeMin below rangeMax. The two may carry different units, so convert both
	 * before comparing them.
	 */
	void setRangeMin(double rangeMin);

	String getRangeMinUnit();

	void setRangeMinUnit(String rangeMinUnit);

	/**
	 * @return the upper end of the wavelength range
	 */
	double getRangeMax();

	void setRangeMax(double rangeMax);

	String getRangeMaxUnit();

	void setRangeMaxUnit(String rangeMaxUnit);

	/**
	 * @return how the spectral resolution is given
	 */
	SpectralResolutionType getSpectralResolutionType();

	void setSpectralResolutionType(SpectralResolutionType spectralResolutionType);

	/**
	 * @return the resolving power R versus wavelength ({@link Dataset.Type#SPECTRAL_RESOLUTION})
	 */
	DatasetInfo getSpectralResolution();

	void setSpectralResolution(DatasetInfo spectralResolution);

	/**
	 * @return the wavelength step of one pixel, for {@link SpectralResolutionType#CONSTANT_DELTA_LAMBDA}
	 */
	double getDeltaLambdaPerPixel();

	/**
	 * Example: 1 Å per pixel over 4000 to 9000 Å spans 5000 pixels.
	 */
	void setDeltaLambdaPerPixel(double deltaLambdaPerPixel);

	String getDeltaLambdaPerPixelUnit();

	void setDeltaLambdaPerPixelUnit(String deltaLambdaPerPixelUnit);

	/**
	 * @return the length of the slit
	 */
	double getSlitLength();

	void setSlitLength(double slitLength);

	String getSlitLengthUnit();

	void setSlitLengthUnit(String slitLengthUnit);

	/**
	 * @return the width of the slit
	 */
	double getSlitWidth();

	void setSlitWidth(double slitWidth);

	String getSlitWidthUnit();

	void setSlitWidthUnit(String slitWidthUnit);

	/**
	 * @return the number of slices of a {@link SpectrographType#SLICER}
	 */
	int getNSlit();

	/**
	 * A count of slices, so it has no unit property.
	 */
	void setNSlit(int nSlit);

	/**
	 * @return the diameter of a fiber
	 */
	double getFiberDiameter();

	void setFiberDiameter(double fiberDiameter);

	String getFiberDiameterUnit();

	void setFiberDiameterUnit(String fiberDiameterUnit);
}
