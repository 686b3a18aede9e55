package org.callalin.lam.dis.etc.ui.generic;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.ObsParam;

/**
 * Receives the observation-parameter actions of ObsParamPanel and its dialogs.
 */
public interface ObsParamListener {

    /**
     * Returns the loaded observation parameters, as PluginCommunicator.loadObsParam does: the
     * controller implements both.
     */
    ObsParam loadObsParam(ComponentInfo info);

    void createNewObsParam(ComponentInfo info);

    void saveCurrentObsParam();

    void saveCurrentObsParamAs(ComponentInfo info);

    void reloadCurrentObsParam();
}
