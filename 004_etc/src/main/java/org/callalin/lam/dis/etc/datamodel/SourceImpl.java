/*
 * Stores every Source property in its own private field, returned by its getter and replaced by
 * its setter with no check or conversion. Fields for every spectral shape and both spatial types
 * are held at once, whatever type is selected, so a value set for one shape survives a switch to
 * another and back. Each number is paired with a unit string that is set separately. Only info and
 * the template start null. The flux unit comes from one call to Units.getErgPerCm2PerSec() per new
 * instance; the other units are constants.
 */
package org.callalin.lam.dis.etc.datamodel;

import org.callalin.lam.dis.etc.calculator.util.Units;

/**
 * A {@link Source} that holds its values. A new one holds default values with which a simulation
 * can run; only its info has to be set.
 */
public class SourceImpl implements Source
{
	private ComponentInfo info;
	/**
	 * The extended-source fields below are kept even while the type is POINT_SOURCE; switching
	 * types resets none of them.
	 */
	private SpatialDistributionType spatialDistributionType = SpatialDistributionType.POINT_SOURCE;
	private double extendedSourceRadius = 1;
	private String extendedSourceRadiusUnit = Units.ARCSEC;
	private SurfaceBrightnessProfile extendedSourceProfile = SurfaceBrightnessProfile.UNIFORM;
	private ExtendedMagnitudeType extendedMagnitudeType = ExtendedMagnitudeType.TOTAL;
	/**
	 * With FLAT_ENERGY, meaning a constant AB magnitude, the default magnitude of 20 applies
	 * across the spectrum; magnitudeWavelength still holds 5500 in ANGSTROM.
	 */
	private SpectralDistributionType spectralDistributionType = SpectralDistributionType.FLAT_ENERGY;
	private double magnitude = 20;
	private double magnitudeWavelength = 5500;
	private String magnitudeWavelengthUnit = Units.ANGSTROM;
	private double redshift = 0;
	/**
	 * Held whatever the spectral type, though only BLACK_BODY refers to it; 5800 is read in the
	 * KELVINS unit.
	 */
	private double temperature = 5800;
	private String temperatureUnit = Units.KELVINS;
	/**
	 * The line defaults share the ANGSTROM unit. Centre 6563 with FWHM 5 puts the half-maximum
	 * points at 6563 - 2.5 = 6560.5 and 6563 + 2.5 = 6565.5, which holds only while both units
	 * stay the same.
	 */
	private double emissionLineWavelength = 6563;
	private String emissionLineWavelengthUnit = Units.ANGSTROM;
	private double emissionLineFwhm = 5;
	private String emissionLineFwhmUnit = Units.ANGSTROM;
	/**
	 * 1e-16 is read in the unit that Units.getErgPerCm2PerSec() returned when this object was
	 * built; setEmissionLineFluxUnit later replaces the unit without scaling this value.
	 */
	private double emissionLineFlux = 1e-16;
	private String emissionLineFluxUnit = Units.getErgPerCm2PerSec();
	/**
	 * Starts null; setting it does not switch spectralDistributionType to TEMPLATE, because the
	 * two are set separately.
	 */
	private DatasetInfo spectralDistributionTemplate;

	public SourceImpl()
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
	public SpatialDistributionType getSpatialDistributionType()
	{
		return spatialDistributionType;
	}

	@Override
	public void setSpatialDistributionType(SpatialDistributionType spatialDistributionType)
	{
		this.spatialDistributionType = spatialDistributionType;
	}

	@Override
	public double getExtendedSourceRadius()
	{
		return extendedSourceRadius;
	}

	@Override
	public void setExtendedSourceRadius(double extendedSourceRadius)
	{
		this.extendedSourceRadius = extendedSourceRadius;
	}

	@Override
	public String getExtendedSourceRadiusUnit()
	{
		return extendedSourceRadiusUnit;
	}

	@Override
	public void setExtendedSourceRadiusUnit(String extendedSourceRadiusUnit)
	{
		this.extendedSourceRadiusUnit = extendedSourceRadiusUnit;
	}

	@Override
	public SurfaceBrightnessProfile getExtendedSourceProfile()
	{
		return extendedSourceProfile;
	}

	@Override
	public void setExtendedSourceProfile(SurfaceBrightnessProfile extendedSourceProfile)
	{
		this.extendedSourceProfile = extendedSourceProfile;
	}

	@Override
	public ExtendedMagnitudeType getExtendedMagnitudeType()
	{
		return extendedMagnitudeType;
	}

	@Override
	public void setExtendedMagnitudeType(ExtendedMagnitudeType extendedMagnitudeType)
	{
		this.extendedMagnitudeType = extendedMagnitudeType;
	}

	@Override
	public SpectralDistributionType getSpectralDistributionType()
	{
		return spectralDistributionType;
	}

	@Override
	public void setSpectralDistributionType(SpectralDistributionType spectralDistributionType)
	{
		this.spectralDistributionType = spectralDistributionType;
	}

	@Override
	public double getMagnitude()
	{
		return magnitude;
	}

	@Override
	public void setMagnitude(double magnitude)
	{
		// A larger AB magnitude means a fainter source; any double is stored as given.
		this.magnitude = magnitude;
	}

	@Override
	public double getMagnitudeWavelength()
	{
		return magnitudeWavelength;
	}

	@Override
	public void setMagnitudeWavelength(double magnitudeWavelength)
	{
		this.magnitudeWavelength = magnitudeWavelength;
	}

	@Override
	public String getMagnitudeWavelengthUnit()
	{
		return magnitudeWavelengthUnit;
	}

	@Override
	public void setMagnitudeWavelengthUnit(String magnitudeWavelengthUnit)
	{
		this.magnitudeWavelengthUnit = magnitudeWavelengthUnit;
	}

	@Override
	public double getRedshift()
	{
		return redshift;
	}

	@Override
	public void setRedshift(double redshift)
	{
		this.redshift = redshift;
	}

	@Override
	public double getTemperature()
	{
		return temperature;
	}

	@Override
	public void setTemperature(double temperature)
	{
		this.temperature = temperature;
	}

	@Override
	public String getTemperatureUnit()
	{
		return temperatureUnit;
	}

	@Override
	public void setTemperatureUnit(String temperatureUnit)
	{
		this.temperatureUnit = temperatureUnit;
	}

	@Override
	public double getEmissionLineWavelength()
	{
		return emissionLineWavelength;
	}

	@Override
	public void setEmissionLineWavelength(double emissionLineWavelength)
	{
		this.emissionLineWavelength = emissionLineWavelength;
	}

	@Override
	public String getEmissionLineWavelengthUnit()
	{
		return emissionLineWavelengthUnit;
	}

	@Override
	public void setEmissionLineWavelengthUnit(String emissionLineWavelengthUnit)
	{
		this.emissionLineWavelengthUnit = emissionLineWavelengthUnit;
	}

	@Override
	public double getEmissionLineFwhm()
	{
		return emissionLineFwhm;
	}

	@Override
	public void setEmissionLineFwhm(double emissionLineFwhm)
	{
		this.emissionLineFwhm = emissionLineFwhm;
	}

	@Override
	public String getEmissionLineFwhmUnit()
	{
		return emissionLineFwhmUnit;
	}

	@Override
	public void setEmissionLineFwhmUnit(String emissionLineFwhmUnit)
	{
		this.emissionLineFwhmUnit = emissionLineFwhmUnit;
	}

	@Override
	public double getEmissionLineFlux()
	{
		return emissionLineFlux;
	}

	@Override
	public void setEmissionLineFlux(double emissionLineFlux)
	{
		this.emissionLineFlux = emissionLineFlux;
	}

	@Override
	public String getEmissionLineFluxUnit()
	{
		return emissionLineFluxUnit;
	}

	@Override
	public void setEmissionLineFluxUnit(String emissionLineFluxUnit)
	{
		this.emissionLineFluxUnit = emissionLineFluxUnit;
	}

	@Override
	public DatasetInfo getSpectralDistributionTemplate()
	{
		return spectralDistributionTemplate;
	}

	@Override
	public void setSpectralDistributionTemplate(DatasetInfo spectralDistributionTemplate)
	{
		// Keeps the given reference, so the getter returns the same DatasetInfo object the setter
		// received.
		this.spectralDistributionTemplate = spectralDistributionTemplate;
	}
}
