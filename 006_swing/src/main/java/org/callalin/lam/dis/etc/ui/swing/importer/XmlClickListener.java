package org.callalin.lam.dis.etc.ui.swing.importer;

import java.util.EventListener;

/**
 * Callback told of each XML link the browser panel fires.
 */
public interface XmlClickListener extends EventListener {
    public void xmlClicked(XmlClickEvent evt);
}
