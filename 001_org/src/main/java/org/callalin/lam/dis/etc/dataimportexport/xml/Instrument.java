package org.callalin.lam.dis.etc.dataimportexport.xml;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * XML type of an instrument.
 */
public interface Instrument extends XmlObject
{
    /**
     * Resolves the schema type for Instrument from the same type system as Graph and
     * InstrumentDocument. The handle must exist in the schema resources on the classpath, or
     * loading this interface fails. Changing the schema without rebuilding these interfaces
     * together breaks the lookup.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(Instrument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("instrument1b30type");
    
    /**
     * Gets the "info" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo getInfo();
    
    /**
     * Sets the "info" element
     */
    void setInfo(org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo info);
    
    /**
     * Appends and returns a new empty "info" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo addNewInfo();
    
    /**
     * Gets the "dark" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getDark();
    
    /**
     * Sets the "dark" element
     */
    void setDark(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit dark);
    
    /**
     * Appends and returns a new empty "dark" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewDark();
    
    /**
     * Gets the "diameter" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getDiameter();
    
    /**
     * Sets the "diameter" element
     */
    void setDiameter(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit diameter);
    
    /**
     * Appends and returns a new empty "diameter" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewDiameter();
    
    /**
     * Gets the "fiberDiameter" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getFiberDiameter();
    
    /**
     * Sets the "fiberDiameter" element
     */
    void setFiberDiameter(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit fiberDiameter);
    
    /**
     * Appends and returns a new empty "fiberDiameter" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewFiberDiameter();
    
    /**
     * Gets the "filterTransmission" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getFilterTransmission();
    
    /**
     * Sets the "filterTransmission" element
     */
    void setFilterTransmission(org.callalin.lam.dis.etc.dataimportexport.xml.Graph filterTransmission);
    
    /**
     * Appends and returns a new empty "filterTransmission" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewFilterTransmission();
    
    /**
     * Gets the "fwhm" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getFwhm();
    
    /**
     * Sets the "fwhm" element
     */
    void setFwhm(org.callalin.lam.dis.etc.dataimportexport.xml.Graph fwhm);
    
    /**
     * Appends and returns a new empty "fwhm" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewFwhm();
    
    /**
     * Gets the "instrumentType" element
     */
    java.lang.String getInstrumentType();
    
    /**
     * Gets (as xml) the "instrumentType" element
     */
    org.apache.xmlbeans.XmlString xgetInstrumentType();
    
    /**
     * Sets the "instrumentType" element
     */
    void setInstrumentType(java.lang.String instrumentType);
    
    /**
     * Sets (as xml) the "instrumentType" element
     */
    void xsetInstrumentType(org.apache.xmlbeans.XmlString instrumentType);
    
    /**
     * Gets the "nSlit" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit getNSlit();
    
    /**
     * Sets the "nSlit" element
     */
    void setNSlit(org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit nSlit);
    
    /**
     * Appends and returns a new empty "nSlit" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit addNewNSlit();
    
    /**
     * Gets the "obstruction" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getObstruction();
    
    /**
     * Sets the "obstruction" element
     */
    void setObstruction(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit obstruction);
    
    /**
     * Appends and returns a new empty "obstruction" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewObstruction();
    
    /**
     * Gets the "pixelScale" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getPixelScale();
    
    /**
     * Sets the "pixelScale" element
     */
    void setPixelScale(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit pixelScale);
    
    /**
     * Appends and returns a new empty "pixelScale" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewPixelScale();
    
    /**
     * Gets the "psfType" element
     */
    java.lang.String getPsfType();
    
    /**
     * Gets (as xml) the "psfType" element
     */
    org.apache.xmlbeans.XmlString xgetPsfType();
    
    /**
     * Sets the "psfType" element
     */
    void setPsfType(java.lang.String psfType);
    
    /**
     * Sets (as xml) the "psfType" element
     */
    void xsetPsfType(org.apache.xmlbeans.XmlString psfType);
    
    /**
     * Gets the "rangeMax" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getRangeMax();
    
    /**
     * Sets the "rangeMax" element
     */
    void setRangeMax(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit rangeMax);
    
    /**
     * Appends and returns a new empty "rangeMax" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewRangeMax();
    
    /**
     * Gets the "rangeMin" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getRangeMin();
    
    /**
     * Sets the "rangeMin" element
     */
    void setRangeMin(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit rangeMin);
    
    /**
     * Appends and returns a new empty "rangeMin" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewRangeMin();
    
    /**
     * Gets the "readout" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getReadout();
    
    /**
     * Sets the "readout" element
     */
    void setReadout(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit readout);
    
    /**
     * Appends and returns a new empty "readout" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewReadout();
    
    /**
     * Gets the "slitLength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getSlitLength();
    
    /**
     * Sets the "slitLength" element
     */
    void setSlitLength(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit slitLength);
    
    /**
     * Appends and returns a new empty "slitLength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewSlitLength();
    
    /**
     * Gets the "slitWidth" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getSlitWidth();
    
    /**
     * Sets the "slitWidth" element
     */
    void setSlitWidth(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit slitWidth);
    
    /**
     * Appends and returns a new empty "slitWidth" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewSlitWidth();
    
    /**
     * Gets the "spectralResolution" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getSpectralResolution();
    
    /**
     * Sets the "spectralResolution" element
     */
    void setSpectralResolution(org.callalin.lam.dis.etc.dataimportexport.xml.Graph spectralResolution);
    
    /**
     * Appends and returns a new empty "spectralResolution" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewSpectralResolution();
    
    /**
     * Gets the "spectrographType" element
     */
    java.lang.String getSpectrographType();
    
    /**
     * Gets (as xml) the "spectrographType" element
     */
    org.apache.xmlbeans.XmlString xgetSpectrographType();
    
    /**
     * Sets the "spectrographType" element
     */
    void setSpectrographType(java.lang.String spectrographType);
    
    /**
     * Sets (as xml) the "spectrographType" element
     */
    void xsetSpectrographType(org.apache.xmlbeans.XmlString spectrographType);
    
    /**
     * Gets the "transmission" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getTransmission();
    
    /**
     * Sets the "transmission" element
     */
    void setTransmission(org.callalin.lam.dis.etc.dataimportexport.xml.Graph transmission);
    
    /**
     * Appends and returns a new empty "transmission" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewTransmission();
    
    /**
     * Gets the "strehlRatio" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getStrehlRatio();
    
    /**
     * Sets the "strehlRatio" element
     */
    void setStrehlRatio(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit strehlRatio);
    
    /**
     * Appends and returns a new empty "strehlRatio" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewStrehlRatio();
    
    /**
     * Gets the "refWavelength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getRefWavelength();
    
    /**
     * Sets the "refWavelength" element
     */
    void setRefWavelength(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit refWavelength);
    
    /**
     * Appends and returns a new empty "refWavelength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewRefWavelength();
    
    /**
     * Gets the "deltaLambdaPerPixel" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getDeltaLambdaPerPixel();
    
    /**
     * Sets the "deltaLambdaPerPixel" element
     */
    void setDeltaLambdaPerPixel(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit deltaLambdaPerPixel);
    
    /**
     * Appends and returns a new empty "deltaLambdaPerPixel" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewDeltaLambdaPerPixel();
    
    /**
     * Gets the "spectralResolutionType" element
     */
    java.lang.String getSpectralResolutionType();
    
    /**
     * Gets (as xml) the "spectralResolutionType" element
     */
    org.apache.xmlbeans.XmlString xgetSpectralResolutionType();
    
    /**
     * Sets the "spectralResolutionType" element
     */
    void setSpectralResolutionType(java.lang.String spectralResolutionType);
    
    /**
     * Sets (as xml) the "spectralResolutionType" element
     */
    void xsetSpectralResolutionType(org.apache.xmlbeans.XmlString spectralResolutionType);
    
    /**
     * Gets the "psfDoubleGaussianMultiplier" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getPsfDoubleGaussianMultiplier();
    
    /**
     * Sets the "psfDoubleGaussianMultiplier" element
     */
    void setPsfDoubleGaussianMultiplier(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit psfDoubleGaussianMultiplier);
    
    /**
     * Appends and returns a new empty "psfDoubleGaussianMultiplier" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewPsfDoubleGaussianMultiplier();
    
    /**
     * Gets the "psfDoubleGaussianFwhm1" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getPsfDoubleGaussianFwhm1();
    
    /**
     * Sets the "psfDoubleGaussianFwhm1" element
     */
    void setPsfDoubleGaussianFwhm1(org.callalin.lam.dis.etc.dataimportexport.xml.Graph psfDoubleGaussianFwhm1);
    
    /**
     * Appends and returns a new empty "psfDoubleGaussianFwhm1" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewPsfDoubleGaussianFwhm1();
    
    /**
     * Gets the "psfDoubleGaussianFwhm2" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getPsfDoubleGaussianFwhm2();
    
    /**
     * Sets the "psfDoubleGaussianFwhm2" element
     */
    void setPsfDoubleGaussianFwhm2(org.callalin.lam.dis.etc.dataimportexport.xml.Graph psfDoubleGaussianFwhm2);
    
    /**
     * Appends and returns a new empty "psfDoubleGaussianFwhm2" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewPsfDoubleGaussianFwhm2();
    
    /**
     * Gets the "psfSizeType" element
     */
    java.lang.String getPsfSizeType();
    
    /**
     * Gets (as xml) the "psfSizeType" element
     */
    org.apache.xmlbeans.XmlString xgetPsfSizeType();
    
    /**
     * Sets the "psfSizeType" element
     */
    void setPsfSizeType(java.lang.String psfSizeType);
    
    /**
     * Sets (as xml) the "psfSizeType" element
     */
    void xsetPsfSizeType(org.apache.xmlbeans.XmlString psfSizeType);
    
    /**
     * Gets the "fixedPsfSize" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getFixedPsfSize();
    
    /**
     * Sets the "fixedPsfSize" element
     */
    void setFixedPsfSize(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit fixedPsfSize);
    
    /**
     * Appends and returns a new empty "fixedPsfSize" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewFixedPsfSize();
    
    /**
     * Gets the "psfSizeFunction" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getPsfSizeFunction();
    
    /**
     * Sets the "psfSizeFunction" element
     */
    void setPsfSizeFunction(org.callalin.lam.dis.etc.dataimportexport.xml.Graph psfSizeFunction);
    
    /**
     * Appends and returns a new empty "psfSizeFunction" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewPsfSizeFunction();
    
    /**
     * Gets the "psfSizePercentage" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getPsfSizePercentage();
    
    /**
     * Sets the "psfSizePercentage" element
     */
    void setPsfSizePercentage(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit psfSizePercentage);
    
    /**
     * Appends and returns a new empty "psfSizePercentage" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewPsfSizePercentage();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty Instrument in which none of the child elements exist yet. Getters for
         * absent child elements return null, so fill each one with its addNew or set method before
         * reading it. The thread's context class loader must be able to see the schema resources.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument newInstance() {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        /**
         * Same as the no-argument form, but with XmlOptions applied. Passing null gives the
         * defaults.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses text whose content is an instrument fragment. A file whose root element is
          // instrument should be read through InstrumentDocument.Factory, then getInstrument. It
          // throws XmlException on malformed input or content that does not fit. No full schema
          // validation is done, so call validate() where needed.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Text variant that takes options. A null options argument gives the defaults.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads a file as Instrument content. For a document rooted at instrument, parse with
          // InstrumentDocument instead. It throws IOException when the file cannot be read.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches and parses the URL content as Instrument. Network failures come back as
          // IOException.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses a byte stream as Instrument, with the encoding taken from the XML declaration.
          // The caller must close the stream.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream variant that takes options, which can override the detected encoding.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses a character stream as Instrument. The caller must close the reader.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character-stream variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds an Instrument from a StAX reader at its current position.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds an Instrument from a DOM node. The node should hold instrument content, not the
          // whole document.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XmlBeans XMLInputStream API. The StAX overloads offer the same input
          // through the standard API.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Instrument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLInputStream variant that takes options.
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Instrument) XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so its events are checked against the Instrument type as they are
          // read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper that takes options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Instrument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
