package org.callalin.lam.dis.etc.ui.swing.importer;

import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo;
import org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParametersDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument;
import org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument;
import org.callalin.lam.dis.etc.datamodel.ComponentType;
import org.javatuples.Triplet;

/**
 * Reads what the import tool shows of a component file before importing it.
 */
public class ImportHelper {

	private static Logger logger = Logger.getLogger(ImportHelper.class);

	/**
	 * Parses the XML at the URL and tells which component it holds.
	 * 
	 * @param url the location of a component XML file
	 * @return the component type, name and description, or null when the URL can't be read or
	 *         does not hold one of the four component documents
	 */
	public static Triplet<ComponentType, String, String> getInfoFromUrl(URL url) {
		XmlObject document;
		try {
			// The root element picks the document type from the compiled schema.
			document = XmlObject.Factory.parse(url);
		} catch (Exception e) {
			logger.info("Can't read a component from " + url + ": " + e.getMessage());
			// Any failure to fetch or parse, a malformed document included, ends here with null;
			// the message goes only to the info log.
			return null;
		}

		ComponentType type;
		ComponentInfo info;
		if (document instanceof InstrumentDocument) {
			type = ComponentType.INSTRUMENT;
			info = ((InstrumentDocument) document).getInstrument().getInfo();
		} else if (document instanceof SiteDocument) {
			type = ComponentType.SITE;
			info = ((SiteDocument) document).getSite().getInfo();
		} else if (document instanceof SourceDocument) {
			type = ComponentType.SOURCE;
			info = ((SourceDocument) document).getSource().getInfo();
		} else if (document instanceof ObservingParametersDocument) {
			type = ComponentType.OBS_PARAM;
			info = ((ObservingParametersDocument) document).getObservingParameters().getInfo();
		} else {
			// Any other root element, even well-formed XML of another schema, is not a component
			// and gives null.
			return null;
		}
		// A component document without an info element also gives null, the same answer as an
		// unknown document type.
		if (info == null) {
			return null;
		}
		return new Triplet<ComponentType, String, String>(type, info.getName(), info.getDescription());
	}

}
