package org.callalin.lam.dis.etc.dataimportexport;

import java.util.Map;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.Site;

/**
 * Purpose: provides data from vot file and aggregated datasets
 */
public interface SiteWithDatasets extends Site
{
    /**
     * @return the galacticProfileDataset
     */
    Dataset getGalacticProfileDataset();

    /**
     * @return the zodiacalProfileDataset
     */
    Dataset getZodiacalProfileDataset();

    /**
     * @return the absorptionDataset
     */
    Dataset getSkyAbsorptionDataset();

    /**
     * @return the emissionDataset
     */
    Map<String, Dataset> getSkyEmissionDatasetMap();

    /**
     * @return the extinctionDataset
     */
    Dataset getSkyExtinctionDataset();

    /**
     * @return the atmosphericTransmissionDataset
     */
    Dataset getAtmosphericTransmissionDataset();
}
