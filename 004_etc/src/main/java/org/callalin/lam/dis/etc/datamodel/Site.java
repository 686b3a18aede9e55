package org.callalin.lam.dis.etc.datamodel;

/**
 * The observing site: atmosphere (seeing, air mass, transmission, sky emission) and the
 * zodiacal and galactic backgrounds. Dataset-valued properties hold the {@link DatasetInfo} of a
 * stored dataset (null when none is chosen); their namespace is the name of {@link #getInfo()}.
 * Every number has a companion unit property unless it is dimensionless.
 */
public interface Site
{
	/**
	 * Whether the telescope is on the ground (with an atmosphere) or in space.
	 */
	enum LocationType
	{
		GROUND,
		/**
		 * Only this constant and GROUND exist, so code that switches on the location type has just
		 * these two cases to cover.
		 */
		SPACE
	}

	/**
	 * How the atmospheric transmission is obtained: from the sky absorption and
	 * the sky extinction at the air mass, or from the atmospheric transmission dataset.
	 */
	enum AtmosphericTransmissionType
	{
		ABSORPTION_EXTINCTION,
		/**
		 * With this type, getAtmosphericTransmission() is used. With ABSORPTION_EXTINCTION, the
		 * sky absorption and sky extinction datasets are used together with the air mass.
		 */
		TRANSMISSION_FUNCTION
	}

	/**
	 * @return the name and description of the component; the name is the namespace of its datasets
	 */
	ComponentInfo getInfo();

	void setInfo(ComponentInfo info);

	/**
	 * @return ground or space
	 */
	LocationType getLocationType();

	void setLocationType(LocationType locationType);

	/**
	 * @return the air mass of the observation
	 */
	double getAirMass();

	/**
	 * Air mass is dimensionless, so it has no companion unit property.
	 */
	void setAirMass(double airMass);

	/**
	 * @return the seeing FWHM
	 */
	double getSeeing();

	void setSeeing(double seeing);

	/**
	 * This is the unit of getSeeing(). The number means nothing without it, so change the two
	 * together.
	 */
	String getSeeingUnit();

	void setSeeingUnit(String seeingUnit);

	/**
	 * @return whether the PSF is limited by the seeing rather than by diffraction
	 */
	boolean isSeeingLimited();

	/**
	 * When this is false, the PSF is limited by diffraction, not by the seeing value.
	 */
	void setSeeingLimited(boolean seeingLimited);

	/**
	 * @return the sky emission multi-dataset ({@link Dataset.Type#SKY_EMISSION})
	 */
	DatasetInfo getSkyEmission();

	void setSkyEmission(DatasetInfo skyEmission);

	/**
	 * @return the member of the sky emission multi-dataset in use
	 */
	String getSkyEmissionSelectedOption();

	/**
	 * This names one member of the multi-dataset held by getSkyEmission(). It is only meaningful
	 * for that dataset, so replacing the sky emission leaves this naming a member of the old one.
	 */
	void setSkyEmissionSelectedOption(String skyEmissionSelectedOption);

	/**
	 * @return the sky absorption ({@link Dataset.Type#SKY_ABSORPTION})
	 */
	DatasetInfo getSkyAbsorption();

	void setSkyAbsorption(DatasetInfo skyAbsorption);

	/**
	 * @return the sky extinction ({@link Dataset.Type#SKY_EXTINCTION})
	 */
	DatasetInfo getSkyExtinction();

	void setSkyExtinction(DatasetInfo skyExtinction);

	/**
	 * @return how the atmospheric transmission is obtained
	 */
	AtmosphericTransmissionType getAtmosphericTransmissionType();

	void setAtmosphericTransmissionType(AtmosphericTransmissionType atmosphericTransmissionType);

	/**
	 * @return the atmospheric transmission ({@link Dataset.Type#ATMOSPHERIC_TRANSMISSION})
	 */
	DatasetInfo getAtmosphericTransmission();

	void setAtmosphericTransmission(DatasetInfo atmosphericTransmission);

	/**
	 * @return whether the zodiacal light adds to the background
	 */
	boolean isZodiacalContributing();

	/**
	 * Each background is governed by its flag. A profile dataset may stay null while its flag is
	 * false.
	 */
	void setZodiacalContributing(boolean zodiacalContributing);

	/**
	 * @return the zodiacal flux ({@link Dataset.Type#ZODIACAL})
	 */
	DatasetInfo getZodiacalProfile();

	void setZodiacalProfile(DatasetInfo zodiacalProfile);

	/**
	 * @return whether the galactic light adds to the background
	 */
	boolean isGalacticContributing();

	void setGalacticContributing(boolean galacticContributing);

	/**
	 * @return the galactic flux ({@link Dataset.Type#GALACTIC})
	 */
	DatasetInfo getGalacticProfile();

	void setGalacticProfile(DatasetInfo galacticProfile);
}
