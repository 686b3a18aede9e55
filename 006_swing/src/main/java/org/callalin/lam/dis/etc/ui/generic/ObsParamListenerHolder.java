package org.callalin.lam.dis.etc.ui.generic;

/**
 * Static access point through which the panels reach the program's ObsParamListener.
 */
public final class ObsParamListenerHolder {

    /**
     * Null until setObsParamListener is called. One listener serves every panel.
     */
    private static ObsParamListener obsParamListener;

    private ObsParamListenerHolder() {
    }

    public static ObsParamListener getObsParamListener() {
        return obsParamListener;
    }

    public static void setObsParamListener(ObsParamListener obsParamListener) {
        ObsParamListenerHolder.obsParamListener = obsParamListener;
    }
}
