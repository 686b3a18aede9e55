/*
 * Wraps a whole XML document whose content is a single Source element, using the XMLBeans document
 * type resolved into type. Reading goes through SourceDocument.Factory.parse, then getSource to
 * reach the Source and its accessors. Writing goes the other way: newInstance, then addNewSource,
 * then filling in the returned Source. Both SourceDocument and Source resolve their types from the
 * same named type system, so the two stay bound to one schema.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

import org.apache.xmlbeans.XmlObject;

/**
 * Extends XmlObject, so a document can be saved or validated as a whole with the inherited
 * XMLBeans methods once its Source child is filled.
 */
public interface SourceDocument extends XmlObject
{
    /**
     * Looked up once, when the interface is initialized, through the class loader that loaded
     * SourceDocument. It uses a different handle from Source.type within the same type system, so
     * the two Factory classes parse against different types: this one against the document,
     * Source.Factory against the element's type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SourceDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("source71d4doctype");
    
    /**
     * Gives access to the root Source. This is the step that moves from the document wrapper to
     * the element data and its typed accessors.
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Source getSource();
    
    /**
     * Replaces the root Source with the given one. This is how a Source built separately, for
     * example with Source.Factory.newInstance(), is attached to a document.
     */
    void setSource(org.callalin.lam.dis.etc.dataimportexport.xml.Source source);
    
    /**
     * Creates an empty root Source and returns it for filling in. On a fresh document from
     * newInstance(), this supplies the Source that the setters then populate.
     */
    org.callalin.lam.dis.etc.dataimportexport.xml.Source addNewSource();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Empty document of the SourceDocument type with default options; follow it with
         * addNewSource or setSource to give it content.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument newInstance() {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * Option-taking form of newInstance; null options match the no-argument form.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Parses a complete XML document from a string against the document type, using the
         * thread's context type loader. XmlException signals malformed input.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * String parsing with the options forwarded unchanged.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Reads the whole file as a document; IOException covers failures to open or read it.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * File parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Loads the document from the URL, so network failures appear as IOException.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * URL parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Parses document bytes from an InputStream, leaving decoding to the parser.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * InputStream parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Parses characters that a Reader has already decoded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * Reader parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Parses from a StAX reader; it declares only XmlException.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * StAX parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Builds a SourceDocument from an existing DOM node rather than from text.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * DOM parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Parses from the XMLBeans XMLInputStream, which can also throw that package's
         * XMLStreamException.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * XMLInputStream parsing with the options forwarded.
         */
        public static org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * Returns a stream that checks the events of xis against the document type as they are
         * read, instead of building a SourceDocument.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, null );
        }
        
        /**
         * Validating wrapper with the options forwarded.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument.type, options );
        }
        
        /**
         * The private constructor plus the final class keep Factory static-only; it is reached as
         * SourceDocument.Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
