/*
 * Wraps a single "observingParameters" element as a whole XML document, so that a complete file or
 * string can be read into or built from the ObservingParameters type. To read one, a caller parses
 * through Factory and then calls getObservingParameters(). To build one, it calls newInstance(),
 * then addNewObservingParameters() to create the root element, and then fills that object's fields
 * through their own addNew and set methods, including its DoubleUnit and IntUnit children. Every
 * Factory method hands the static type to the context type loader and casts the result.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Unlike ObservingParameters, which describes the element's contents, this type stands for the
 * document that holds the element, so its only content accessors get, replace or create that one
 * root element.
 */
public interface ObservingParametersDocument extends XmlObject {
    /**
     * Looked up from the same type system as IntUnit and ObservingParameters, through this
     * interface's class loader, when the interface is first initialized. The handle selects the
     * document type, not the complex type of the element.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ObservingParametersDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("observingparameters048adoctype");

    /**
     * Gets the "observingParameters" element.
     */
    ObservingParameters getObservingParameters();

    /**
     * Sets the "observingParameters" element.
     */
    void setObservingParameters(ObservingParameters observingParameters);

    /**
     * Appends and returns a new empty "observingParameters" element.
     */
    ObservingParameters addNewObservingParameters();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        public static ObservingParametersDocument newInstance() {
            // Yields an empty document with no root element yet, so call
            // addNewObservingParameters() before filling in any fields.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().newInstance(ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument newInstance(XmlOptions options) {
            // The options go to the loader as given, whereas the other overload passes null for
            // defaults.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().newInstance(ObservingParametersDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ObservingParametersDocument parse(String xmlAsString) throws XmlException {
            // Expects full XML text for the document. The result is the wrapper, so the element
            // itself comes from getObservingParameters().
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ObservingParametersDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ObservingParametersDocument parse(File file) throws XmlException, IOException {
            // A file that cannot be read raises IOException, while text that cannot be parsed
            // raises XmlException.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(file, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(file, ObservingParametersDocument.type, options);
        }

        public static ObservingParametersDocument parse(URL u) throws XmlException, IOException {
            // The URL's content is fetched and then parsed the same way.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(u, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(u, ObservingParametersDocument.type, options);
        }

        public static ObservingParametersDocument parse(InputStream is) throws XmlException, IOException {
            // The parser decodes the bytes itself, while the Reader overload below receives
            // characters already decoded by the caller.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(is, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(is, ObservingParametersDocument.type, options);
        }

        public static ObservingParametersDocument parse(Reader r) throws XmlException, IOException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(r, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(r, ObservingParametersDocument.type, options);
        }

        public static ObservingParametersDocument parse(XMLStreamReader sr) throws XmlException {
            // Builds the document from the events of a StAX reader, so no IOException is declared.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(sr, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(sr, ObservingParametersDocument.type, options);
        }

        public static ObservingParametersDocument parse(Node node) throws XmlException {
            // Uses an existing DOM node as the source rather than raw text.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(node, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(node, ObservingParametersDocument.type, options);
        }

        public static ObservingParametersDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Reads from the XmlBeans event stream, whose failures come as its own
            // XMLStreamException type.
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(xis, ObservingParametersDocument.type, null);
        }

        public static ObservingParametersDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (ObservingParametersDocument) XmlBeans.getContextTypeLoader().parse(xis, ObservingParametersDocument.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns the stream wrapped so that its events are checked against the document type
            // as they are read, instead of producing an ObservingParametersDocument.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ObservingParametersDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            // Does the same check with the caller's options.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ObservingParametersDocument.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
