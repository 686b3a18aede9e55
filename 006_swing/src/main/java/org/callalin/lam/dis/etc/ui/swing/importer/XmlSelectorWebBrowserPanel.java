package org.callalin.lam.dis.etc.ui.swing.importer;

import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.ui.swing.SimpleSwingBrowser;
import org.w3c.dom.events.Event;

/**
 * Web browser panel that passes clicks on .xml links to listeners instead of following them.
 */
public class XmlSelectorWebBrowserPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(XmlSelectorWebBrowserPanel.class);
	
	private ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
	
	private ArrayList<URL> history=null;
	/**
	 * -1 means no page has been loaded yet. After resetUrl it stays between 0 and
	 * history.size()-1.
	 */
	private int possitionInHistory=-1;

	private SimpleSwingBrowser browser;
	private JEditorPane editorPane;

	public XmlSelectorWebBrowserPanel() {
		initComponents();
	}
	
	/**
	 * If href parses in neither form, url stays null and the click goes ahead as normal
	 * navigation.
	 */
	public void onUrlClicked(String location,Event ev, String href ) {
		URL url=null;
		try {
			url = new URL(href);
		} catch (MalformedURLException e) {
			// relative link: resolve it against the URL of the current page
			try {
				URL urlLocation = new URL(location);
				url = new URL(urlLocation, href);
			} catch (MalformedURLException e1) {
			}
		}
		// The check is a case-sensitive suffix on the whole URL text, so a query string after
		// ".xml" stops the match. Cancelling the event keeps the browser from navigating to the
		// file.
		if (url!=null && url.toString().endsWith(".xml")) {
			fireXmlClicked(url);
			ev.preventDefault();
		}
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		
		editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setName("editorPane");

		// The browser is created later on the event thread, so browser stays null until this runs;
		// a page set before then is loaded once the browser exists.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                browser = new SimpleSwingBrowser(XmlSelectorWebBrowserPanel.this);
    			add(browser);
    			loadCurrentUrl();
            }
        });

	}
	
	/**
	 * Starts a fresh history holding only this URL.
	 */
	public void resetUrl(URL url) {
		history=new ArrayList<URL>();
		history.add(url);
		possitionInHistory=0;
		loadCurrentUrl();
	}
	
	public void goBackInHistory() {
		if(possitionInHistory==0) {
			return;
		}
		possitionInHistory--;
		loadCurrentUrl();
	}
	
	public void goForwardInHistory() {
		// Requires resetUrl to have been called first, or history is null.
		if(possitionInHistory==history.size()-1) {
			return;
		}
		possitionInHistory++;
		loadCurrentUrl();
	}
	
	public URL getCurrentUrl() {
		// Returns null before the first resetUrl.
		if (history==null || possitionInHistory<0){
			return null;
		}
		return history.get(possitionInHistory);
	}

	private void loadCurrentUrl(){
		URL url=getCurrentUrl();
		if (url!=null && browser!=null) {
			browser.loadURL(url.toString());
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// event handling
	///////////////////////////////////////////////////////////////////////////
	public void addXmlClickListener(XmlClickListener l) {
		listenerList.add(XmlClickListener.class,l);
	}

	public void removeXmlClickListener(XmlClickListener l) {
		listenerList.remove(XmlClickListener.class, l);
	}

	/**
	 * Fires an XML click event.
	 * 
	 * @param url a URL that was clicked
	 */
	protected void fireXmlClicked(URL url) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		XmlClickEvent evt = null;
		// listenerList stores pairs of listener class and listener, so the loop steps by two from
		// the last pair. One event object is shared by all listeners.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==XmlClickListener.class) {
				// Lazily create the event:
				if (evt == null) {
					evt = new XmlClickEvent(this,url);
				}
				((XmlClickListener)listeners[i+1]).xmlClicked(evt);
			}
		}
	}


}
