/*
 * Binds an XML element that holds a name and a description to a Java interface backed by XmlBeans.
 * The static type field finds the schema type once, when the interface is initialised. Every
 * Factory method passes that type to the context type loader, which either creates an empty
 * instance or parses a source into one. Each element has get, xget, isSet, set, xset and unset
 * accessors, so callers can check isSet before reading a possibly absent element.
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
 * Java type: org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo
 *
 * Automatically generated - do not modify.
 */
public interface ComponentInfo extends XmlObject
{
    /**
     * Resolved on first initialisation. ComponentInfoClasses caches the Class object so its class
     * loader can be reused. XmlBeans then loads the type system named by the second argument from
     * that loader, and resolveHandle picks this type out of it. If the class cannot be found,
     * classForName throws NoClassDefFoundError and initialisation fails.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
            (ComponentInfoClasses.componentInfoClass == null
             ? (ComponentInfoClasses.componentInfoClass = ComponentInfoClasses.classForName("org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo"))
             : ComponentInfoClasses.componentInfoClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("componentinfo4762type");

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty ComponentInfo of this type with default options; nothing is read from
         * any source.
         */
        public static ComponentInfo newInstance() {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().newInstance( ComponentInfo.type, null );
        }
        
        /**
         * Same as the no-argument form but applies the given XmlOptions; passing null gives the
         * same call as the overload above.
         */
        public static ComponentInfo newInstance(XmlOptions options) {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().newInstance( ComponentInfo.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ComponentInfo parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text and casts the result; malformed input surfaces as XmlException from
          // the loader.
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( xmlAsString, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The options are forwarded unchanged to the loader's parse.
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( xmlAsString, ComponentInfo.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ComponentInfo parse(File file) throws XmlException, IOException {
          // Reads the file and parses it; read errors come out as IOException and parse errors as
          // XmlException.
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( file, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( file, ComponentInfo.type, options );
        }
        
        /**
         * Loads the document from the URL through XmlBeans, then parses it as this type.
         */
        public static ComponentInfo parse(java.net.URL u) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( u, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( u, ComponentInfo.type, options );
        }
        
        /**
         * Parses from an already opened byte stream and leaves character decoding to the XML
         * parser.
         */
        public static ComponentInfo parse(InputStream is) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( is, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( is, ComponentInfo.type, options );
        }
        
        /**
         * Reader form: the Reader has already decoded the text into characters before parsing
         * starts.
         */
        public static ComponentInfo parse(Reader r) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( r, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( r, ComponentInfo.type, options );
        }
        
        /**
         * Parses from a StAX reader; unlike the File, URL, stream and Reader forms, it declares
         * only XmlException.
         */
        public static ComponentInfo parse(XMLStreamReader sr) throws XmlException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( sr, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( sr, ComponentInfo.type, options );
        }
        
        /**
         * Builds the object from an existing DOM node instead of serialised XML.
         */
        public static ComponentInfo parse(Node node) throws XmlException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( node, ComponentInfo.type, null );
        }
        
        public static ComponentInfo parse(Node node, XmlOptions options) throws XmlException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( node, ComponentInfo.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static ComponentInfo parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Form for the older XmlBeans XMLInputStream API, marked deprecated; the XMLStreamReader
          // overloads are the current alternative.
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( xis, ComponentInfo.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static ComponentInfo parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ComponentInfo) XmlBeans.getContextTypeLoader().parse( xis, ComponentInfo.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream that checks events against this type as they are read, instead of
          // building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ComponentInfo.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Same validating wrapper, with the XmlOptions forwarded.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ComponentInfo.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }

    /**
     * Gets the "name" element
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" element
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * True if has "name" element
     */
    boolean isSetName();
    
    /**
     * Sets the "name" element
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" element
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Unsets the "name" element
     */
    void unsetName();
    
    /**
     * Gets the "description" element
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the "description" element
     */
    org.apache.xmlbeans.XmlString xgetDescription();
    
    /**
     * True if has "description" element
     */
    boolean isSetDescription();
    
    /**
     * Sets the "description" element
     */
    void setDescription(java.lang.String description);
    
    /**
     * Sets (as xml) the "description" element
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);
    
    /**
     * Unsets the "description" element
     */
    void unsetDescription();
}
