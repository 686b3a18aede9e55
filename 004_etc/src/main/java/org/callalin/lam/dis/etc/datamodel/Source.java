package org.callalin.lam.dis.etc.datamodel;

/**
 * The observed source: its spatial extent and its spectrum. Dataset-valued properties hold the
 * {@link DatasetInfo} of a stored dataset (null when none is chosen); their namespace is the name
 * of {@link #getInfo()}. Every number has a companion unit property unless it is dimensionless.
 */
public interface Source
{
	/**
	 * Whether the source is a point or extended.
	 */
	enum SpatialDistributionType
	{
		POINT_SOURCE,
		/**
		 * The extended-source properties (radius, profile and magnitude type) apply only with this
		 * type.
		 */
		EXTENDED_SOURCE
	}

	/**
	 * The shape of the spectrum: flat in photons, flat in energy (constant AB
	 * magnitude), one emission line, a template dataset, or a black body.
	 */
	enum SpectralDistributionType
	{
		FLAT,
		/**
		 * FLAT_ENERGY keeps the AB magnitude the same at every wavelength. FLAT is flat in photons
		 * instead.
		 */
		FLAT_ENERGY,
		EMISSION_LINE,
		TEMPLATE,
		BLACK_BODY
	}

	/**
	 * The surface brightness profile of an extended source.
	 */
	enum SurfaceBrightnessProfile
	{
		UNIFORM,
		EXPONENTIAL,
		DE_VAUCOULEURS
	}

	/**
	 * Whether the magnitude of an extended source is its peak surface brightness or its total.
	 */
	enum ExtendedMagnitudeType
	{
		PEAK_VALUE,
		TOTAL
	}

	/**
	 * @return the name and description of the component; the name is the namespace of its datasets
	 */
	ComponentInfo getInfo();

	/**
	 * The info name is the namespace in which the spectral template dataset is found.
	 */
	void setInfo(ComponentInfo info);

	/**
	 * @return point or extended
	 */
	SpatialDistributionType getSpatialDistributionType();

	void setSpatialDistributionType(SpatialDistributionType spatialDistributionType);

	/**
	 * @return the radius of an extended source
	 */
	double getExtendedSourceRadius();

	void setExtendedSourceRadius(double extendedSourceRadius);

	/**
	 * This is the unit of getExtendedSourceRadius(). Set it together with the radius.
	 */
	String getExtendedSourceRadiusUnit();

	void setExtendedSourceRadiusUnit(String extendedSourceRadiusUnit);

	/**
	 * @return the profile of an extended source
	 */
	SurfaceBrightnessProfile getExtendedSourceProfile();

	void setExtendedSourceProfile(SurfaceBrightnessProfile extendedSourceProfile);

	/**
	 * @return what the magnitude of an extended source gives
	 */
	ExtendedMagnitudeType getExtendedMagnitudeType();

	/**
	 * Together with the magnitude, this decides whether the magnitude is read as a peak surface
	 * brightness or as a total.
	 */
	void setExtendedMagnitudeType(ExtendedMagnitudeType extendedMagnitudeType);

	/**
	 * @return the shape of the spectrum
	 */
	SpectralDistributionType getSpectralDistributionType();

	void setSpectralDistributionType(SpectralDistributionType spectralDistributionType);

	/**
	 * @return the AB magnitude of the source
	 */
	double getMagnitude();

	/**
	 * This is an AB magnitude, taken at getMagnitudeWavelength() in getMagnitudeWavelengthUnit().
	 */
	void setMagnitude(double magnitude);

	/**
	 * @return the wavelength the magnitude is given at
	 */
	double getMagnitudeWavelength();

	void setMagnitudeWavelength(double magnitudeWavelength);

	String getMagnitudeWavelengthUnit();

	void setMagnitudeWavelengthUnit(String magnitudeWavelengthUnit);

	/**
	 * @return the redshift
	 */
	double getRedshift();

	/**
	 * Redshift is dimensionless, so it has no unit property.
	 */
	void setRedshift(double redshift);

	/**
	 * @return the temperature, for {@link SpectralDistributionType#BLACK_BODY}
	 */
	double getTemperature();

	void setTemperature(double temperature);

	String getTemperatureUnit();

	void setTemperatureUnit(String temperatureUnit);

	/**
	 * @return the wavelength of the line, for {@link SpectralDistributionType#EMISSION_LINE}
	 */
	double getEmissionLineWavelength();

	/**
	 * The line wavelength, FWHM and flux are only used with EMISSION_LINE. Each has its own unit,
	 * so the wavelength and the FWHM may be in different units.
	 */
	void setEmissionLineWavelength(double emissionLineWavelength);

	String getEmissionLineWavelengthUnit();

	void setEmissionLineWavelengthUnit(String emissionLineWavelengthUnit);

	/**
	 * @return the FWHM of the line
	 */
	double getEmissionLineFwhm();

	void setEmissionLineFwhm(double emissionLineFwhm);

	String getEmissionLineFwhmUnit();

	void setEmissionLineFwhmUnit(String emissionLineFwhmUnit);

	/**
	 * @return the flux of the line
	 */
	double getEmissionLineFlux();

	void setEmissionLineFlux(double emissionLineFlux);

	String getEmissionLineFluxUnit();

	void setEmissionLineFluxUnit(String emissionLineFluxUnit);

	/**
	 * @return the spectrum ({@link Dataset.Type#SPECTRAL_DIST_TEMPLATE}), for {@link SpectralDistributionType#TEMPLATE}
	 */
	DatasetInfo getSpectralDistributionTemplate();

	/**
	 * This holds null when no template is chosen. It is only used with TEMPLATE.
	 */
	void setSpectralDistributionTemplate(DatasetInfo spectralDistributionTemplate);
}
