/*
 * Binds an XML element that pairs a numeric value with a unit string to a Java interface backed by
 * XmlBeans. The type field resolves the matching schema type once, through the class loader cached
 * in DoubleUnitClasses. Every Factory method passes that type to the context type loader to build
 * an empty instance or parse a source. Value and unit each have plain, XML-typed, isSet and unset
 * accessors. Callers can therefore check isSetValue before relying on getValue.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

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
 * An XML type.
 * Java type: org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit
 *
 * Automatically generated - do not modify.
 */
public interface DoubleUnit extends XmlObject
{
    /**
     * The ternary fills the cache in DoubleUnitClasses on first use and reuses it afterwards. The
     * class's loader is then asked for the type system named by the second argument, and
     * resolveHandle returns this type from it. A missing class becomes NoClassDefFoundError during
     * interface initialisation.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
            (DoubleUnitClasses.doubleUnitClass == null
             ? (DoubleUnitClasses.doubleUnitClass = DoubleUnitClasses.classForName("org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit"))
             : DoubleUnitClasses.doubleUnitClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("doubleunit303etype");

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Starts a new, empty DoubleUnit instance using default options.
         */
        public static DoubleUnit newInstance() {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().newInstance( DoubleUnit.type, null );
        }
        
        /**
         * Passing null options here is equivalent to calling the no-argument overload.
         */
        public static DoubleUnit newInstance(XmlOptions options) {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().newInstance( DoubleUnit.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static DoubleUnit parse(java.lang.String xmlAsString) throws XmlException {
          // Turns XML text into a DoubleUnit; a syntax error, or content the loader rejects,
          // raises XmlException.
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( xmlAsString, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Forwards the options to the loader untouched.
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( xmlAsString, DoubleUnit.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static DoubleUnit parse(File file) throws XmlException, IOException {
          // File form: besides XmlException, a read failure is reported as IOException.
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( file, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(File file, XmlOptions options) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( file, DoubleUnit.type, options );
        }
        
        /**
         * Fetches the document from the URL before parsing, so retrieval errors appear as
         * IOException.
         */
        public static DoubleUnit parse(java.net.URL u) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( u, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( u, DoubleUnit.type, options );
        }
        
        /**
         * Byte-stream form, which leaves encoding detection to the parser.
         */
        public static DoubleUnit parse(InputStream is) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( is, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( is, DoubleUnit.type, options );
        }
        
        /**
         * Reader form: the text is already decoded into characters before parsing.
         */
        public static DoubleUnit parse(Reader r) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( r, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( r, DoubleUnit.type, options );
        }
        
        /**
         * Consumes events from a StAX reader; unlike the file, URL and stream forms, it declares
         * no IOException.
         */
        public static DoubleUnit parse(XMLStreamReader sr) throws XmlException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( sr, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( sr, DoubleUnit.type, options );
        }
        
        /**
         * Builds the object from a DOM node rather than from serialised XML.
         */
        public static DoubleUnit parse(Node node) throws XmlException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( node, DoubleUnit.type, null );
        }
        
        public static DoubleUnit parse(Node node, XmlOptions options) throws XmlException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( node, DoubleUnit.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static DoubleUnit parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Deprecated form for the older XmlBeans XMLInputStream API.
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( xis, DoubleUnit.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static DoubleUnit parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (DoubleUnit) XmlBeans.getContextTypeLoader().parse( xis, DoubleUnit.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so its events are validated against DoubleUnit.type as they pass,
          // without building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DoubleUnit.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // The options are handed to the validating wrapper unchanged.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DoubleUnit.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }

    /**
     * Gets the "value" element
     */
    double getValue();
    
    /**
     * Gets (as xml) the "value" element
     */
    org.apache.xmlbeans.XmlDouble xgetValue();
    
    /**
     * True if has "value" element
     */
    boolean isSetValue();
    
    /**
     * Sets the "value" element
     */
    void setValue(double value);
    
    /**
     * Sets (as xml) the "value" element
     */
    void xsetValue(org.apache.xmlbeans.XmlDouble value);
    
    /**
     * Unsets the "value" element
     */
    void unsetValue();
    
    /**
     * Gets the "unit" element
     */
    java.lang.String getUnit();
    
    /**
     * Gets (as xml) the "unit" element
     */
    org.apache.xmlbeans.XmlString xgetUnit();
    
    /**
     * True if has "unit" element
     */
    boolean isSetUnit();
    
    /**
     * Sets the "unit" element
     */
    void setUnit(java.lang.String unit);
    
    /**
     * Sets (as xml) the "unit" element
     */
    void xsetUnit(org.apache.xmlbeans.XmlString unit);
    
    /**
     * Unsets the "unit" element
     */
    void unsetUnit();
}
