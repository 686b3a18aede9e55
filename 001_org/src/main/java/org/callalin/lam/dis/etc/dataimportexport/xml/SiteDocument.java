/*
 * An XML document type.
 * Localname: site
 * Namespace: 
 * Java type: org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument
 *
 * Automatically generated - do not modify.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;


/**
 * A document containing one site(@) element.
 *
 * This is a complex type.
 */
public interface SiteDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialised, from the compiled schema type system found
     * through this interface's class loader. The handle names the document type that wraps one
     * site element, not the Site complex type. Every Factory method passes this value, so the
     * loader builds or checks a SiteDocument and the cast on its result matches.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SiteDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("site0340doctype");
    
    /**
     * Gets the "site" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Site getSite();
    
    /**
     * Sets the "site" element
     */
    void setSite(org.callalin.lam.dis.etc.dataimportexport.xml.Site site);
    
    /**
     * Appends and returns a new empty "site" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Site addNewSite();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options. It has no site element yet, so getSite
         * has nothing to return until addNewSite or setSite adds one.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument newInstance() {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as the no-argument form, but the given XmlOptions steer how the loader builds the
         * new instance.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as a site document with default options. Text that is not
          // well-formed XML ends in an XmlException, not a partial result.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as the string form above, with caller-supplied XmlOptions passed through to the
          // loader unchanged.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file as a site document. A file that cannot be read raises
          // IOException, and malformed content raises XmlException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File form with caller-supplied options for the loader.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens the URL and parses what it returns, so a failed connection or read surfaces as
          // IOException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL form with caller-supplied options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes, so the loader must work out the character encoding itself. Use the
          // Reader overloads when the text is already decoded.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream form with caller-supplied options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters that are already decoded, so any encoding named in the XML
          // declaration does not drive decoding here.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader form with caller-supplied options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a StAX reader, consuming events from wherever that reader
          // currently stands.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX form with caller-supplied options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node instead of from text.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM form with caller-supplied options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from the older XmlBeans stream interface, which is kept only for callers that
          // still use it.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Older-stream form with caller-supplied options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the given stream so that its events are checked against the site document type
          // as they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with caller-supplied options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
