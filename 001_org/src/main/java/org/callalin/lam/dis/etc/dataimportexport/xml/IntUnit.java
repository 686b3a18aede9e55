/*
 * Models an XML complex type that pairs an integer "value" element with a string "unit" attribute.
 * Each of the two has a plain-Java getter and setter, an XML-typed getter and setter, a presence
 * test and an unset call. The value is a BigInteger, so integers of any size fit without overflow.
 * The nested Factory builds or parses instances by handing the static type below to the XmlBeans
 * context type loader and casting the result back to this interface. ObservingParameters holds one
 * of these as its "noExpo" element.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML intUnit.
 *
 * This is a complex type.
 */
public interface IntUnit extends XmlObject {
    /**
     * Resolved once, when the interface is first initialized: the named type system is loaded
     * through this interface's own class loader, and the handle picks this complex type out of it.
     * Every Factory method passes this value so that the loader builds or checks objects against
     * this exact type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(IntUnit.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("intunit0b6atype");

    /**
     * Gets the "value" element.
     */
    BigInteger getValue();

    /**
     * Gets (as xml) the "value" element.
     */
    XmlInteger xgetValue();

    /**
     * True if has "value" element.
     */
    boolean isSetValue();

    /**
     * Sets the "value" element.
     */
    void setValue(BigInteger value);

    /**
     * Sets (as xml) the "value" element.
     */
    void xsetValue(XmlInteger value);

    /**
     * Unsets the "value" element.
     */
    void unsetValue();

    /**
     * Gets the "unit" attribute.
     */
    String getUnit();

    /**
     * Gets (as xml) the "unit" attribute.
     */
    XmlString xgetUnit();

    /**
     * True if has "unit" attribute.
     */
    boolean isSetUnit();

    /**
     * Sets the "unit" attribute.
     */
    void setUnit(String unit);

    /**
     * Sets (as xml) the "unit" attribute.
     */
    void xsetUnit(XmlString unit);

    /**
     * Unsets the "unit" attribute.
     */
    void unsetUnit();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        public static IntUnit newInstance() {
            // XmlBeans.getContextTypeLoader() follows the current thread's context class loader,
            // not the class loader used for type above. Null options keeps the loader's defaults.
            // The loader returns a plain XmlObject, hence the cast.
            return (IntUnit) XmlBeans.getContextTypeLoader().newInstance(IntUnit.type, null);
        }

        public static IntUnit newInstance(XmlOptions options) {
            // Same as the form above, except that the caller's options replace the defaults.
            return (IntUnit) XmlBeans.getContextTypeLoader().newInstance(IntUnit.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static IntUnit parse(String xmlAsString) throws XmlException {
            // Parses the whole string as XML text, not as the integer value itself, and malformed
            // text raises XmlException.
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(xmlAsString, IntUnit.type, null);
        }

        public static IntUnit parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(xmlAsString, IntUnit.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static IntUnit parse(File file) throws XmlException, IOException {
            // A file that cannot be read raises IOException, while bad XML raises XmlException.
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(file, IntUnit.type, null);
        }

        public static IntUnit parse(File file, XmlOptions options) throws XmlException, IOException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(file, IntUnit.type, options);
        }

        public static IntUnit parse(URL u) throws XmlException, IOException {
            // The URL's content is fetched and then parsed, so fetch failures raise IOException.
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(u, IntUnit.type, null);
        }

        public static IntUnit parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(u, IntUnit.type, options);
        }

        public static IntUnit parse(InputStream is) throws XmlException, IOException {
            // The parser decodes the raw bytes itself, unlike the Reader overload, which receives
            // characters already decoded.
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(is, IntUnit.type, null);
        }

        public static IntUnit parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(is, IntUnit.type, options);
        }

        public static IntUnit parse(Reader r) throws XmlException, IOException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(r, IntUnit.type, null);
        }

        public static IntUnit parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(r, IntUnit.type, options);
        }

        public static IntUnit parse(XMLStreamReader sr) throws XmlException {
            // Builds the object from the events of a StAX reader, so only XmlException is
            // declared.
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(sr, IntUnit.type, null);
        }

        public static IntUnit parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(sr, IntUnit.type, options);
        }

        public static IntUnit parse(Node node) throws XmlException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(node, IntUnit.type, null);
        }

        public static IntUnit parse(Node node, XmlOptions options) throws XmlException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(node, IntUnit.type, options);
        }

        public static IntUnit parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // XMLInputStream is the XmlBeans event stream type, whose failures come as its own
            // XMLStreamException rather than the javax.xml.stream one.
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(xis, IntUnit.type, null);
        }

        public static IntUnit parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (IntUnit) XmlBeans.getContextTypeLoader().parse(xis, IntUnit.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns a wrapped stream rather than an IntUnit, and the events read through it are
            // checked against type as they are read.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, IntUnit.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, IntUnit.type, options);
        }

        /**
         * With only static methods and this constructor, Factory serves purely as a holder for the
         * creation calls.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
