/*
 * Adds five single dataset slots to the inherited site fields, each with an interface getter and a
 * plain setter, and one map of sky emission datasets keyed by option. The map has no setter: it is
 * created empty with the object and filled by whoever holds it, through the reference the getter
 * returns.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.SiteImpl;

/**
 * A site read from a component file, with the datasets the file holds (null where it holds none).
 * The sky emission members are kept by option, in file order.
 */
public class SiteWithDatasetsImpl extends SiteImpl implements SiteWithDatasets
{
    private Dataset galacticProfileDataset;
    private Dataset zodiacalProfileDataset;
    private Dataset skyAbsorptionDataset;
    private Dataset skyExtinctionDataset;
    private Dataset atmosphericTransmissionDataset;
    /**
     * A LinkedHashMap, so iteration follows insertion order; putting an option already present
     * replaces its dataset but keeps its first position.
     */
    private Map<String, Dataset> skyEmissionDatasetMap = new LinkedHashMap<String, Dataset>();

    @Override
    public Dataset getGalacticProfileDataset()
    {
	return galacticProfileDataset;
    }

    public void setGalacticProfileDataset(final Dataset galacticProfileDataset)
    {
	this.galacticProfileDataset = galacticProfileDataset;
    }

    @Override
    public Dataset getZodiacalProfileDataset()
    {
	return zodiacalProfileDataset;
    }

    public void setZodiacalProfileDataset(final Dataset zodiacalProfileDataset)
    {
	this.zodiacalProfileDataset = zodiacalProfileDataset;
    }

    @Override
    public Dataset getSkyAbsorptionDataset()
    {
	return skyAbsorptionDataset;
    }

    public void setSkyAbsorptionDataset(final Dataset skyAbsorptionDataset)
    {
	this.skyAbsorptionDataset = skyAbsorptionDataset;
    }

    @Override
    public Dataset getSkyExtinctionDataset()
    {
	return skyExtinctionDataset;
    }

    public void setSkyExtinctionDataset(final Dataset skyExtinctionDataset)
    {
	this.skyExtinctionDataset = skyExtinctionDataset;
    }

    @Override
    public Dataset getAtmosphericTransmissionDataset()
    {
	return atmosphericTransmissionDataset;
    }

    public void setAtmosphericTransmissionDataset(final Dataset atmosphericTransmissionDataset)
    {
	this.atmosphericTransmissionDataset = atmosphericTransmissionDataset;
    }

    /**
     * Returns the live map, not a copy, so any change made through it is a change to this site's
     * sky emission datasets.
     */
    @Override
    public Map<String, Dataset> getSkyEmissionDatasetMap()
    {
	return skyEmissionDatasetMap;
    }
}
