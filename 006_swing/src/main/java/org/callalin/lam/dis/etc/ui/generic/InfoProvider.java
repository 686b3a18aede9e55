package org.callalin.lam.dis.etc.ui.generic;

import java.util.List;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

/**
 * Lists the stored components and datasets the panels offer for selection.
 */
public interface InfoProvider {

    List<ComponentInfo> getAvailableInstrumentList();

    List<ComponentInfo> getAvailableSiteList();

    List<ComponentInfo> getAvailableSourceList();

    List<ComponentInfo> getAvailableObsParamList();

    /**
     * With a component name, the datasets of that namespace plus the generic ones; with an empty
     * namespace, every dataset of the type; with a null type, an empty list.
     */
    List<DatasetInfo> getAvailableDatasetList(Dataset.Type type, String namespace);
}
