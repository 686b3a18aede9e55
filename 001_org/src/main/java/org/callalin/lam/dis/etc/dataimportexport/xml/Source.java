/*
 * Describes, as an Apache XMLBeans type, a source element that groups a ComponentInfo, several
 * DoubleUnit quantities (magnitudes, wavelengths, line width and flux, radius, redshift,
 * temperature), four string-valued settings and an optional Graph template. Object-valued children
 * are read with get, replaced with set, or created empty with addNew. The string-valued children
 * also offer xget and xset, which work with the XmlString wrapper instead of a plain String. Only
 * spectralDistributionTemplate has isSet and unset, so it is the one child whose presence this
 * interface lets callers test and remove. The nested Factory builds empty instances or parses XML
 * from strings, files, URLs, streams, readers, DOM nodes and XMLBeans streams against the schema
 * type held in type.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

import org.apache.xmlbeans.XmlObject;

/**
 * Extends XmlObject, so every instance also carries the XMLBeans operations such as copy,
 * validate, newCursor and save on top of the typed accessors declared here.
 */
public interface Source extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized. The named type system is loaded
     * through the class loader that loaded Source, and the handle selects this type within it.
     * Every Factory method passes this value, so all instances and parse results are bound to it.
     * If the lookup throws, Java reports it as an initialization error the first time Source is
     * used.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Source.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("source2be4type");
    
    /**
     * Returns the info child as a typed ComponentInfo. Unlike spectralDistributionTemplate, it has
     * no isSet companion, so this interface offers no presence test before reading.
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo getInfo();
    
    /**
     * Replaces the info child with the given ComponentInfo. When building a fresh element to fill
     * in field by field, use addNewInfo instead.
     */
    void setInfo(org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo info);
    
    /**
     * Creates and returns an empty ComponentInfo child for the caller to fill. This is the usual
     * first step when assembling a Source from scratch, for example right after
     * Source.Factory.newInstance().
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo addNewInfo();
    
    /**
     * Gets the "magnitudeWavelength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getMagnitudeWavelength();
    
    /**
     * Sets the "magnitudeWavelength" element
     */
    void setMagnitudeWavelength(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit magnitudeWavelength);
    
    /**
     * Appends and returns a new empty "magnitudeWavelength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewMagnitudeWavelength();
    
    /**
     * Gets the "emissionLineWavelength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getEmissionLineWavelength();
    
    /**
     * Sets the "emissionLineWavelength" element
     */
    void setEmissionLineWavelength(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit emissionLineWavelength);
    
    /**
     * Appends and returns a new empty "emissionLineWavelength" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewEmissionLineWavelength();
    
    /**
     * Gets the "emissionLineFwhm" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getEmissionLineFwhm();
    
    /**
     * Sets the "emissionLineFwhm" element
     */
    void setEmissionLineFwhm(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit emissionLineFwhm);
    
    /**
     * Appends and returns a new empty "emissionLineFwhm" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewEmissionLineFwhm();
    
    /**
     * Gets the "extendedSourceProfile" element
     */
    java.lang.String getExtendedSourceProfile();
    
    /**
     * Gets (as xml) the "extendedSourceProfile" element
     */
    org.apache.xmlbeans.XmlString xgetExtendedSourceProfile();
    
    /**
     * Sets the "extendedSourceProfile" element
     */
    void setExtendedSourceProfile(java.lang.String extendedSourceProfile);
    
    /**
     * Sets (as xml) the "extendedSourceProfile" element
     */
    void xsetExtendedSourceProfile(org.apache.xmlbeans.XmlString extendedSourceProfile);
    
    /**
     * Gets the "extendedSourceRadius" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getExtendedSourceRadius();
    
    /**
     * Sets the "extendedSourceRadius" element
     */
    void setExtendedSourceRadius(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit extendedSourceRadius);
    
    /**
     * Appends and returns a new empty "extendedSourceRadius" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewExtendedSourceRadius();
    
    /**
     * Gets the "magnitude" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getMagnitude();
    
    /**
     * Sets the "magnitude" element
     */
    void setMagnitude(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit magnitude);
    
    /**
     * Appends and returns a new empty "magnitude" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewMagnitude();
    
    /**
     * Gets the "redshift" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getRedshift();
    
    /**
     * Sets the "redshift" element
     */
    void setRedshift(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit redshift);
    
    /**
     * Appends and returns a new empty "redshift" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewRedshift();
    
    /**
     * Gets the "temperature" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getTemperature();
    
    /**
     * Sets the "temperature" element
     */
    void setTemperature(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit temperature);
    
    /**
     * Appends and returns a new empty "temperature" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewTemperature();
    
    /**
     * Gets the "spatialDistributionType" element
     */
    java.lang.String getSpatialDistributionType();
    
    /**
     * Gets (as xml) the "spatialDistributionType" element
     */
    org.apache.xmlbeans.XmlString xgetSpatialDistributionType();
    
    /**
     * Sets the "spatialDistributionType" element
     */
    void setSpatialDistributionType(java.lang.String spatialDistributionType);
    
    /**
     * Sets (as xml) the "spatialDistributionType" element
     */
    void xsetSpatialDistributionType(org.apache.xmlbeans.XmlString spatialDistributionType);
    
    /**
     * Gets the "spectralDistributionType" element
     */
    java.lang.String getSpectralDistributionType();
    
    /**
     * Gets (as xml) the "spectralDistributionType" element
     */
    org.apache.xmlbeans.XmlString xgetSpectralDistributionType();
    
    /**
     * Sets the "spectralDistributionType" element
     */
    void setSpectralDistributionType(java.lang.String spectralDistributionType);
    
    /**
     * Sets (as xml) the "spectralDistributionType" element
     */
    void xsetSpectralDistributionType(org.apache.xmlbeans.XmlString spectralDistributionType);
    
    /**
     * Gets the "spectralDistributionTemplate" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph getSpectralDistributionTemplate();
    
    /**
     * True if has "spectralDistributionTemplate" element
     */
    boolean isSetSpectralDistributionTemplate();
    
    /**
     * Sets the "spectralDistributionTemplate" element
     */
    void setSpectralDistributionTemplate(org.callalin.lam.dis.etc.dataimportexport.xml.Graph spectralDistributionTemplate);
    
    /**
     * Appends and returns a new empty "spectralDistributionTemplate" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Graph addNewSpectralDistributionTemplate();
    
    /**
     * Unsets the "spectralDistributionTemplate" element
     */
    void unsetSpectralDistributionTemplate();
    
    /**
     * Gets the "emissionLineFlux" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit getEmissionLineFlux();
    
    /**
     * Sets the "emissionLineFlux" element
     */
    void setEmissionLineFlux(org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit emissionLineFlux);
    
    /**
     * Appends and returns a new empty "emissionLineFlux" element
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit addNewEmissionLineFlux();
    
    /**
     * Gets the "extendedMagnitudeType" element
     */
    java.lang.String getExtendedMagnitudeType();
    
    /**
     * Gets (as xml) the "extendedMagnitudeType" element
     */
    org.apache.xmlbeans.XmlString xgetExtendedMagnitudeType();
    
    /**
     * Sets the "extendedMagnitudeType" element
     */
    void setExtendedMagnitudeType(java.lang.String extendedMagnitudeType);
    
    /**
     * Sets (as xml) the "extendedMagnitudeType" element
     */
    void xsetExtendedMagnitudeType(org.apache.xmlbeans.XmlString extendedMagnitudeType);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty Source of the schema type in type, with default options because null is
         * passed. The cast relies on the context type loader mapping type to an implementation of
         * this interface.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source newInstance() {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * Same as newInstance() but passes the caller's options through. A null options argument
         * makes it behave exactly like the no-argument form.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Parses an XML string against the Source type. It uses the current thread's context type
         * loader, not the class loader used to resolve type, so both loaders must be able to reach
         * the schema type system. Malformed XML is reported as XmlException.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * Options-taking variant of string parsing. Every parse overload comes in such a pair,
         * where the one-argument form is this call with null options.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Reads and parses the whole file. Besides XmlException for bad content, it can throw
         * IOException when the file cannot be opened or read.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * File parsing with caller-supplied XmlOptions handed to the loader unchanged; null means
         * the same as the one-argument form.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Fetches the content behind the URL and parses it. Network or protocol failures therefore
         * appear as IOException, alongside XmlException for invalid XML.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * URL variant that forwards the options to the loader unchanged.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Parses bytes from an InputStream and leaves character decoding to the parser, unlike the
         * Reader overloads, which receive characters that are already decoded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * InputStream variant that forwards the options unchanged.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Parses from a Reader, which already yields characters, so an encoding declared inside
         * the XML cannot change how the text was decoded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * Reader variant with options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Parses from a StAX XMLStreamReader. It declares only XmlException, unlike the File, URL,
         * InputStream and Reader overloads, which also declare IOException.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * StAX variant with options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Builds a Source from an existing DOM node instead of raw text, for XML that other DOM
         * code has already loaded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * DOM variant with options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Parses from the XMLBeans XMLInputStream type. This pair and the validating-stream pair
         * below declare XMLStreamException from that package instead of IOException.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * XMLInputStream variant with options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.Source parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.Source) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * Does not build a Source. It returns a stream that validates the events of xis against
         * the Source type as they are read, for callers that consume those events themselves.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, null );
        }
        
        /**
         * Validating wrapper with the options forwarded to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.Source.type, options );
        }
        
        /**
         * The private constructor, together with final on the class, leaves Factory as a holder of
         * static methods only, reached as Source.Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
