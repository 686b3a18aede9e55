/*
 * Gives the XML document that holds one "instrument" root element a typed Java interface, backed
 * at runtime by the XmlBeans schema type system that the type field resolves. To build a document,
 * a caller takes an empty instance from Factory.newInstance and calls addNewInstrument before
 * filling in the returned Instrument. To read one, a caller parses input through a Factory.parse
 * overload and then calls getInstrument. Every Factory method passes the same type field to the
 * thread's context type loader, so they all create or check instances of this one schema type. The
 * overloads come in pairs: one passes null options, and the other forwards the caller's XmlOptions
 * unchanged.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one instrument element.
 * This is a complex type.
 */
public interface InstrumentDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, by loading the compiled schema type system
     * through this interface's own class loader and looking up the document type by its handle.
     * Every Factory method below reads this field, so the handle and the type-system name must
     * stay in step with the compiled schema.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(InstrumentDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("instrumente920doctype");
    
    /**
     * Gets the "instrument" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Instrument getInstrument();
    
    /**
     * Sets the "instrument" element
     */
    void setInstrument(org.callalin.lam.dis.etc.dataimportexport.xml.Instrument instrument);
    
    /**
     * Appends and returns a new empty "instrument" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Instrument addNewInstrument();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty document with no instrument element yet, so a caller must call
         * addNewInstrument before writing instrument fields; getInstrument finds no element until
         * then.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument newInstance() {
          // The loader returns a plain XmlObject; the cast to InstrumentDocument matches because
          // the instance is created for this interface's own type.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        /**
         * Same as the no-argument form, but the caller's XmlOptions reach the loader in place of
         * null.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as an instrument document; input that cannot be parsed as this
          // type surfaces as XmlException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Passing null options, as the single-argument form does, leaves the loader's default
          // parsing settings in effect.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file in one call, so read failures surface as IOException and
          // parse failures as XmlException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens the URL and parses what it returns, so access or transfer errors come back as
          // IOException rather than XmlException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes, so character decoding is left to the parser; the Reader overloads
          // below take text that is already decoded.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes already-decoded characters, so the caller chooses the encoding when building the
          // Reader.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Parses from a StAX reader the caller has already created and positioned; only
          // XmlException is declared, because no file or stream is opened here.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node instead of from text, so the node's tree
          // is the input.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the XmlBeans XMLInputStream event stream, whose XMLStreamException can propagate
          // alongside XmlException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument) XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Does not build a document; it returns a wrapping stream whose events are checked
          // against this document type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Works like the overload above, with the caller's options forwarded to the validating
          // wrapper.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument.type, options ); }
        
        /**
         * The private constructor keeps Factory from being instantiated, so callers reach it only
         * through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
