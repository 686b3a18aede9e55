/*
 * Implements Source by passing every getter and setter straight to one private SourceImpl made
 * with the object, so its values and defaults are exactly those of that SourceImpl. The
 * constructor stores the given info first and sets nothing else. The wrapped source starts as
 * FLAT_ENERGY with no template, so the TEMPLATE type and its dataset have to be set through the
 * setters after construction. No method checks, converts or caches a value, and the wrapper keeps
 * no state of its own.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.datamodel.SourceImpl;

/**
 * The source made from a data cube or CSV file. The model makes it a point source whose spectrum
 * is a template dataset, the one of the imported spectrum being simulated. It wraps a plain
 * {@link SourceImpl} holding the given info, so every property the plugin does not set keeps the
 * default of a new source.
 */
class DatacubeSource implements Source {

	/**
	 * Final and never returned, so every value is reached only through this wrapper's methods;
	 * replacing it would drop everything set so far.
	 */
	private final Source source = new SourceImpl();

	/**
	 * The info is stored before any other call, so getInfo returns it at once; a null info is
	 * stored as given.
	 */
	public DatacubeSource(ComponentInfo info) {
		source.setInfo(info);
	}

	@Override
	public ComponentInfo getInfo() {
		return source.getInfo();
	}

	@Override
	public void setInfo(ComponentInfo info) {
		source.setInfo(info);
	}

	@Override
	public SpatialDistributionType getSpatialDistributionType() {
		// POINT_SOURCE until changed, from the SourceImpl default.
		return source.getSpatialDistributionType();
	}

	@Override
	public void setSpatialDistributionType(SpatialDistributionType spatialDistributionType) {
		// The extended-source values in the wrapped source keep their values across a switch of
		// type.
		source.setSpatialDistributionType(spatialDistributionType);
	}

	@Override
	public double getExtendedSourceRadius() {
		return source.getExtendedSourceRadius();
	}

	@Override
	public void setExtendedSourceRadius(double extendedSourceRadius) {
		source.setExtendedSourceRadius(extendedSourceRadius);
	}

	@Override
	public String getExtendedSourceRadiusUnit() {
		return source.getExtendedSourceRadiusUnit();
	}

	@Override
	public void setExtendedSourceRadiusUnit(String extendedSourceRadiusUnit) {
		source.setExtendedSourceRadiusUnit(extendedSourceRadiusUnit);
	}

	@Override
	public SurfaceBrightnessProfile getExtendedSourceProfile() {
		return source.getExtendedSourceProfile();
	}

	@Override
	public void setExtendedSourceProfile(SurfaceBrightnessProfile extendedSourceProfile) {
		source.setExtendedSourceProfile(extendedSourceProfile);
	}

	@Override
	public ExtendedMagnitudeType getExtendedMagnitudeType() {
		return source.getExtendedMagnitudeType();
	}

	@Override
	public void setExtendedMagnitudeType(ExtendedMagnitudeType extendedMagnitudeType) {
		source.setExtendedMagnitudeType(extendedMagnitudeType);
	}

	@Override
	public SpectralDistributionType getSpectralDistributionType() {
		// FLAT_ENERGY until setSpectralDistributionType is called; setting a template alone leaves
		// it unchanged.
		return source.getSpectralDistributionType();
	}

	@Override
	public void setSpectralDistributionType(SpectralDistributionType spectralDistributionType) {
		source.setSpectralDistributionType(spectralDistributionType);
	}

	@Override
	public double getMagnitude() {
		// 20 until set, and still returned when the type is TEMPLATE, since the wrapped source
		// keeps it whatever the type.
		return source.getMagnitude();
	}

	@Override
	public void setMagnitude(double magnitude) {
		source.setMagnitude(magnitude);
	}

	@Override
	public double getMagnitudeWavelength() {
		return source.getMagnitudeWavelength();
	}

	@Override
	public void setMagnitudeWavelength(double magnitudeWavelength) {
		source.setMagnitudeWavelength(magnitudeWavelength);
	}

	@Override
	public String getMagnitudeWavelengthUnit() {
		return source.getMagnitudeWavelengthUnit();
	}

	@Override
	public void setMagnitudeWavelengthUnit(String magnitudeWavelengthUnit) {
		source.setMagnitudeWavelengthUnit(magnitudeWavelengthUnit);
	}

	@Override
	public double getRedshift() {
		// 0 until set, from the wrapped default; a template spectrum does not change it.
		return source.getRedshift();
	}

	@Override
	public void setRedshift(double redshift) {
		source.setRedshift(redshift);
	}

	@Override
	public double getTemperature() {
		return source.getTemperature();
	}

	@Override
	public void setTemperature(double temperature) {
		source.setTemperature(temperature);
	}

	@Override
	public String getTemperatureUnit() {
		return source.getTemperatureUnit();
	}

	@Override
	public void setTemperatureUnit(String temperatureUnit) {
		source.setTemperatureUnit(temperatureUnit);
	}

	@Override
	public double getEmissionLineWavelength() {
		return source.getEmissionLineWavelength();
	}

	@Override
	public void setEmissionLineWavelength(double emissionLineWavelength) {
		source.setEmissionLineWavelength(emissionLineWavelength);
	}

	@Override
	public String getEmissionLineWavelengthUnit() {
		return source.getEmissionLineWavelengthUnit();
	}

	@Override
	public void setEmissionLineWavelengthUnit(String emissionLineWavelengthUnit) {
		source.setEmissionLineWavelengthUnit(emissionLineWavelengthUnit);
	}

	@Override
	public double getEmissionLineFwhm() {
		return source.getEmissionLineFwhm();
	}

	@Override
	public void setEmissionLineFwhm(double emissionLineFwhm) {
		source.setEmissionLineFwhm(emissionLineFwhm);
	}

	@Override
	public String getEmissionLineFwhmUnit() {
		return source.getEmissionLineFwhmUnit();
	}

	@Override
	public void setEmissionLineFwhmUnit(String emissionLineFwhmUnit) {
		source.setEmissionLineFwhmUnit(emissionLineFwhmUnit);
	}

	@Override
	public double getEmissionLineFlux() {
		return source.getEmissionLineFlux();
	}

	@Override
	public void setEmissionLineFlux(double emissionLineFlux) {
		source.setEmissionLineFlux(emissionLineFlux);
	}

	@Override
	public String getEmissionLineFluxUnit() {
		// The unit fixed when the wrapped SourceImpl was built, until another one is set.
		return source.getEmissionLineFluxUnit();
	}

	@Override
	public void setEmissionLineFluxUnit(String emissionLineFluxUnit) {
		source.setEmissionLineFluxUnit(emissionLineFluxUnit);
	}

	@Override
	public DatasetInfo getSpectralDistributionTemplate() {
		// Null until setSpectralDistributionTemplate is called; the same DatasetInfo object the
		// setter received is returned.
		return source.getSpectralDistributionTemplate();
	}

	@Override
	public void setSpectralDistributionTemplate(DatasetInfo spectralDistributionTemplate) {
		// Leaves the spectral type as it is, so TEMPLATE has to be set as well for this dataset to
		// be the selected shape.
		source.setSpectralDistributionTemplate(spectralDistributionTemplate);
	}

}
