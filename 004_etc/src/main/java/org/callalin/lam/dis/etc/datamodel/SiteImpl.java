/*
 * Stores every Site property in its own private field; each getter returns the field and each
 * setter overwrites it, with no check, conversion or copy and nothing else notified. Fields with
 * an initializer start at a working default, while info, the dataset references and the emission
 * option start null. Properties are independent, so setting one never changes another: a number
 * and its unit, or a type and the dataset it selects, have to be set together by the caller.
 */
package org.callalin.lam.dis.etc.datamodel;

import org.callalin.lam.dis.etc.calculator.util.Units;

/**
 * A {@link Site} that holds its values. A new one holds default values with which a simulation
 * can run; only its info has to be set.
 */
public class SiteImpl implements Site
{
	private ComponentInfo info;
	private LocationType locationType = LocationType.GROUND;
	/**
	 * Dimensionless, so no unit field pairs with it; the setter stores any double, zero or
	 * negative included.
	 */
	private double airMass = 1;
	/**
	 * 0.8 is read in seeingUnit, so it means 0.8 in Units.ARCSEC only while that unit is kept;
	 * changing either field alone changes the seeing.
	 */
	private double seeing = 0.8;
	private String seeingUnit = Units.ARCSEC;
	private boolean seeingLimited = true;
	private DatasetInfo skyEmission;
	/**
	 * Names one member of skyEmission; setSkyEmission leaves it as it is, so after another
	 * multi-dataset is chosen it may name a member that dataset lacks until it is set again.
	 */
	private String skyEmissionSelectedOption;
	private DatasetInfo skyAbsorption;
	private DatasetInfo skyExtinction;
	/**
	 * Switching this type clears neither the absorption and extinction pair nor the transmission
	 * dataset; all three are kept, so switching back restores the earlier choice.
	 */
	private AtmosphericTransmissionType atmosphericTransmissionType = AtmosphericTransmissionType.ABSORPTION_EXTINCTION;
	private DatasetInfo atmosphericTransmission;
	/**
	 * Both backgrounds start off with no profile; turning a flag on picks no profile, which stays
	 * null until setZodiacalProfile or setGalacticProfile is called.
	 */
	private boolean zodiacalContributing = false;
	private DatasetInfo zodiacalProfile;
	private boolean galacticContributing = false;
	private DatasetInfo galacticProfile;

	public SiteImpl()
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
		this.info = info;
	}

	@Override
	public LocationType getLocationType()
	{
		return locationType;
	}

	@Override
	public void setLocationType(LocationType locationType)
	{
		this.locationType = locationType;
	}

	@Override
	public double getAirMass()
	{
		return airMass;
	}

	@Override
	public void setAirMass(double airMass)
	{
		this.airMass = airMass;
	}

	@Override
	public double getSeeing()
	{
		return seeing;
	}

	@Override
	public void setSeeing(double seeing)
	{
		this.seeing = seeing;
	}

	@Override
	public String getSeeingUnit()
	{
		return seeingUnit;
	}

	@Override
	public void setSeeingUnit(String seeingUnit)
	{
		// Any string is stored; nothing here checks that it is one of the Units constants.
		this.seeingUnit = seeingUnit;
	}

	@Override
	public boolean isSeeingLimited()
	{
		return seeingLimited;
	}

	@Override
	public void setSeeingLimited(boolean seeingLimited)
	{
		this.seeingLimited = seeingLimited;
	}

	@Override
	public DatasetInfo getSkyEmission()
	{
		return skyEmission;
	}

	@Override
	public void setSkyEmission(DatasetInfo skyEmission)
	{
		this.skyEmission = skyEmission;
	}

	@Override
	public String getSkyEmissionSelectedOption()
	{
		return skyEmissionSelectedOption;
	}

	@Override
	public void setSkyEmissionSelectedOption(String skyEmissionSelectedOption)
	{
		this.skyEmissionSelectedOption = skyEmissionSelectedOption;
	}

	@Override
	public DatasetInfo getSkyAbsorption()
	{
		return skyAbsorption;
	}

	@Override
	public void setSkyAbsorption(DatasetInfo skyAbsorption)
	{
		this.skyAbsorption = skyAbsorption;
	}

	@Override
	public DatasetInfo getSkyExtinction()
	{
		return skyExtinction;
	}

	@Override
	public void setSkyExtinction(DatasetInfo skyExtinction)
	{
		this.skyExtinction = skyExtinction;
	}

	@Override
	public AtmosphericTransmissionType getAtmosphericTransmissionType()
	{
		return atmosphericTransmissionType;
	}

	@Override
	public void setAtmosphericTransmissionType(AtmosphericTransmissionType atmosphericTransmissionType)
	{
		// A null type is stored as given, like every other reference property here.
		this.atmosphericTransmissionType = atmosphericTransmissionType;
	}

	@Override
	public DatasetInfo getAtmosphericTransmission()
	{
		return atmosphericTransmission;
	}

	@Override
	public void setAtmosphericTransmission(DatasetInfo atmosphericTransmission)
	{
		this.atmosphericTransmission = atmosphericTransmission;
	}

	@Override
	public boolean isZodiacalContributing()
	{
		return zodiacalContributing;
	}

	@Override
	public void setZodiacalContributing(boolean zodiacalContributing)
	{
		this.zodiacalContributing = zodiacalContributing;
	}

	@Override
	public DatasetInfo getZodiacalProfile()
	{
		return zodiacalProfile;
	}

	@Override
	public void setZodiacalProfile(DatasetInfo zodiacalProfile)
	{
		this.zodiacalProfile = zodiacalProfile;
	}

	@Override
	public boolean isGalacticContributing()
	{
		return galacticContributing;
	}

	@Override
	public void setGalacticContributing(boolean galacticContributing)
	{
		this.galacticContributing = galacticContributing;
	}

	@Override
	public DatasetInfo getGalacticProfile()
	{
		return galacticProfile;
	}

	@Override
	public void setGalacticProfile(DatasetInfo galacticProfile)
	{
		this.galacticProfile = galacticProfile;
	}
}
