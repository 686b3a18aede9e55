package org.callalin.lam.dis.etc.ui.generic;

/**
 * Static access point through which the panels reach the program's InfoProvider.
 */
public final class InfoProviderHolder {

    /**
     * Null until setInfoProvider is called. One provider serves every panel.
     */
    private static InfoProvider infoProvider;

    private InfoProviderHolder() {
    }

    public static InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public static void setInfoProvider(InfoProvider infoProvider) {
        InfoProviderHolder.infoProvider = infoProvider;
    }
}
