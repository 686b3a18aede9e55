/*
 * Carries the URL of an XML link clicked in the browser panel to its listeners.
 */
package org.callalin.lam.dis.etc.ui.swing.importer;

import java.net.URL;
import java.util.EventObject;

public class XmlClickEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private URL url;

    public XmlClickEvent(Object source,URL url) {
        super(source);
        this.url=url;
    }
 
    public URL getUrl() {
    	return url;
    }
    
}
