package org.callalin.lam.dis.etc.ui.generic;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;

/**
 * Receives the observation-parameter actions of ObsParamPanel and its dialogs.
 */
public interface ObsParamListener {

    void loadObsParam(ComponentInfo info);

    void createNewObsParam(ComponentInfo info);

    void saveCurrentObsParam();

    void saveCurrentObsParamAs(ComponentInfo info);

    void reloadCurrentObsParam();
}
