package org.callalin.lam.dis.etc.dataimportexport.xml;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * XML type of a graph made of samples.
 */
public interface Graph extends XmlObject
{
    /**
     * Resolves the schema type for every Graph instance when the interface is first loaded. The
     * type system name and the handle must match the compiled schema resources on this interface's
     * class loader, or class initialisation fails and every later use of Graph throws. Instrument
     * and InstrumentDocument look up types in the same type system, so all three must be rebuilt
     * together if the schema changes.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(Graph.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("graphe065type");
    
    /**
     * Gets array of all "sample" elements
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Sample[] getSampleArray();
    
    /**
     * Gets ith "sample" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Sample getSampleArray(int i);
    
    /**
     * Returns number of "sample" element
     */
    int sizeOfSampleArray();
    
    /**
     * Sets array of all "sample" element
     */
    void setSampleArray(org.callalin.lam.dis.etc.dataimportexport.xml.Sample[] sampleArray);
    
    /**
     * Sets ith "sample" element
     */
    void setSampleArray(int i, org.callalin.lam.dis.etc.dataimportexport.xml.Sample sample);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "sample" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Sample insertNewSample(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "sample" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Sample addNewSample();
    
    /**
     * Removes the ith "sample" element
     */
    void removeSample(int i);
    
    /**
     * Gets the "name" value
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" value
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" value
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" value
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Gets the unit of the x values
     */
    java.lang.String getUnitX();
    
    /**
     * Gets (as xml) the unit of the x values
     */
    org.apache.xmlbeans.XmlString xgetUnitX();
    
    /**
     * Sets the unit of the x values
     */
    void setUnitX(java.lang.String unitX);
    
    /**
     * Sets (as xml) the unit of the x values
     */
    void xsetUnitX(org.apache.xmlbeans.XmlString unitX);
    
    /**
     * Gets the unit of the y values
     */
    java.lang.String getUnitY();
    
    /**
     * Gets (as xml) the unit of the y values
     */
    org.apache.xmlbeans.XmlString xgetUnitY();
    
    /**
     * Sets the unit of the y values
     */
    void setUnitY(java.lang.String unitY);
    
    /**
     * Sets (as xml) the unit of the y values
     */
    void xsetUnitY(org.apache.xmlbeans.XmlString unitY);
    
    /**
     * Gets the "option" value
     */
    java.lang.String getOption();
    
    /**
     * Gets (as xml) the "option" value
     */
    org.apache.xmlbeans.XmlString xgetOption();
    
    /**
     * True if has "option" value
     */
    boolean isSetOption();
    
    /**
     * Sets the "option" value
     */
    void setOption(java.lang.String option);
    
    /**
     * Sets (as xml) the "option" value
     */
    void xsetOption(org.apache.xmlbeans.XmlString option);
    
    /**
     * Unsets the "option" value
     */
    void unsetOption();
    
    /**
     * Gets the "dataType" value
     */
    java.lang.String getDataType();
    
    /**
     * Gets (as xml) the "dataType" value
     */
    org.apache.xmlbeans.XmlString xgetDataType();
    
    /**
     * True if has "dataType" value
     */
    boolean isSetDataType();
    
    /**
     * Sets the "dataType" value
     */
    void setDataType(java.lang.String dataType);
    
    /**
     * Sets (as xml) the "dataType" value
     */
    void xsetDataType(org.apache.xmlbeans.XmlString dataType);
    
    /**
     * Unsets the "dataType" value
     */
    void unsetDataType();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty Graph with no samples and no name, units, option or dataType set. The
         * type loader comes from the current thread's context class loader, not from the loader
         * that holds this class. In containers with several class loaders, that loader must also
         * be able to see the schema resources.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph newInstance() {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        /**
         * Same as the no-argument form, but the given XmlOptions control how the instance is
         * built. Passing null behaves like the no-argument form.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text into a Graph. It throws XmlException when the text is not well-formed
          // or its content does not fit this type. Parsing does not run full schema validation, so
          // call validate() on the result when the schema's constraints must hold. The same
          // applies to every parse overload below.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Parses XML text into a Graph using the given options, for example to set the document
          // encoding or error listeners. A null options argument gives the defaults.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses a whole file as a Graph. It throws IOException when the file cannot
          // be read, and XmlException when its content is malformed or does not fit this type.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant that takes options. The options apply to this parse only.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the URL and parses the response as a Graph. Network and access failures come
          // back as IOException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses a byte stream as a Graph, with the encoding taken from the XML declaration. The
          // stream is not closed here, so the caller keeps ownership of it.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream variant that takes options. Use the options to override the encoding when
          // the declaration is missing or wrong.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses a character stream as a Graph, so no encoding detection takes place. The caller
          // still owns the reader and must close it.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character-stream variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds a Graph from a StAX reader, starting at the reader's current position.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds a Graph from an existing DOM node instead of from text.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XmlBeans XMLInputStream API rather than from StAX. The StAX overloads
          // above cover the same need.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Graph parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Graph) XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so its events are checked against the Graph type as they pass
          // through. The stream's contents are not turned into a Graph.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper that takes options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Graph.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
