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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML observingParameters.
 *
 * This is a complex type.
 */
public interface ObservingParameters extends XmlObject {
    /**
     * Resolved once, when the interface is loaded, from the same compiled type system as IntUnit,
     * so the element types used here share one schema. If the handle is missing from that type
     * system, loading this interface fails.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ObservingParameters.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F").resolveHandle("observingparameters247atype");

    /**
     * Gets the "info" element.
     */
    ComponentInfo getInfo();

    /**
     * Sets the "info" element.
     */
    void setInfo(ComponentInfo info);

    /**
     * Appends and returns a new empty "info" element.
     */
    ComponentInfo addNewInfo();

    /**
     * Gets the "dit" element.
     */
    DoubleUnit getDit();

    /**
     * Sets the "dit" element.
     */
    void setDit(DoubleUnit dit);

    /**
     * Appends and returns a new empty "dit" element.
     */
    DoubleUnit addNewDit();

    /**
     * Gets the "exposureTime" element.
     */
    DoubleUnit getExposureTime();

    /**
     * Sets the "exposureTime" element.
     */
    void setExposureTime(DoubleUnit exposureTime);

    /**
     * Appends and returns a new empty "exposureTime" element.
     */
    DoubleUnit addNewExposureTime();

    /**
     * Gets the "fixedParameter" element.
     */
    String getFixedParameter();

    /**
     * Gets (as xml) the "fixedParameter" element.
     */
    XmlString xgetFixedParameter();

    /**
     * Sets the "fixedParameter" element.
     */
    void setFixedParameter(String fixedParameter);

    /**
     * Sets (as xml) the "fixedParameter" element.
     */
    void xsetFixedParameter(XmlString fixedParameter);

    /**
     * Gets the "noExpo" element.
     */
    IntUnit getNoExpo();

    /**
     * Sets the "noExpo" element.
     */
    void setNoExpo(IntUnit noExpo);

    /**
     * Appends and returns a new empty "noExpo" element.
     */
    IntUnit addNewNoExpo();

    /**
     * Gets the "snr" element.
     */
    DoubleUnit getSnr();

    /**
     * Sets the "snr" element.
     */
    void setSnr(DoubleUnit snr);

    /**
     * Appends and returns a new empty "snr" element.
     */
    DoubleUnit addNewSnr();

    /**
     * Gets the "snrLambda" element.
     */
    DoubleUnit getSnrLambda();

    /**
     * Sets the "snrLambda" element.
     */
    void setSnrLambda(DoubleUnit snrLambda);

    /**
     * Appends and returns a new empty "snrLambda" element.
     */
    DoubleUnit addNewSnrLambda();

    /**
     * Gets the "timeSampleType" element.
     */
    String getTimeSampleType();

    /**
     * Gets (as xml) the "timeSampleType" element.
     */
    XmlString xgetTimeSampleType();

    /**
     * Sets the "timeSampleType" element.
     */
    void setTimeSampleType(String timeSampleType);

    /**
     * Sets (as xml) the "timeSampleType" element.
     */
    void xsetTimeSampleType(XmlString timeSampleType);

    /**
     * Gets the "spectralQuantumType" element.
     */
    String getSpectralQuantumType();

    /**
     * Gets (as xml) the "spectralQuantumType" element.
     */
    XmlString xgetSpectralQuantumType();

    /**
     * Sets the "spectralQuantumType" element.
     */
    void setSpectralQuantumType(String spectralQuantumType);

    /**
     * Sets (as xml) the "spectralQuantumType" element.
     */
    void xsetSpectralQuantumType(XmlString spectralQuantumType);

    /**
     * Gets the "extraBackgroundNoiseType" element.
     */
    String getExtraBackgroundNoiseType();

    /**
     * Gets (as xml) the "extraBackgroundNoiseType" element.
     */
    XmlString xgetExtraBackgroundNoiseType();

    /**
     * Sets the "extraBackgroundNoiseType" element.
     */
    void setExtraBackgroundNoiseType(String extraBackgroundNoiseType);

    /**
     * Sets (as xml) the "extraBackgroundNoiseType" element.
     */
    void xsetExtraBackgroundNoiseType(XmlString extraBackgroundNoiseType);

    /**
     * Gets the "extraSignalType" element.
     */
    String getExtraSignalType();

    /**
     * Gets (as xml) the "extraSignalType" element.
     */
    XmlString xgetExtraSignalType();

    /**
     * Sets the "extraSignalType" element.
     */
    void setExtraSignalType(String extraSignalType);

    /**
     * Sets (as xml) the "extraSignalType" element.
     */
    void xsetExtraSignalType(XmlString extraSignalType);

    /**
     * Gets the "extraBackgroundNoiseDataset" element.
     */
    Graph getExtraBackgroundNoiseDataset();

    /**
     * Sets the "extraBackgroundNoiseDataset" element.
     */
    void setExtraBackgroundNoiseDataset(Graph extraBackgroundNoiseDataset);

    /**
     * Appends and returns a new empty "extraBackgroundNoiseDataset" element.
     */
    Graph addNewExtraBackgroundNoiseDataset();

    /**
     * Gets the "extraSignalDataset" element.
     */
    Graph getExtraSignalDataset();

    /**
     * Sets the "extraSignalDataset" element.
     */
    void setExtraSignalDataset(Graph extraSignalDataset);

    /**
     * Appends and returns a new empty "extraSignalDataset" element.
     */
    Graph addNewExtraSignalDataset();

    /**
     * Gets the "extraBackgroundNoise" element.
     */
    DoubleUnit getExtraBackgroundNoise();

    /**
     * Sets the "extraBackgroundNoise" element.
     */
    void setExtraBackgroundNoise(DoubleUnit extraBackgroundNoise);

    /**
     * Appends and returns a new empty "extraBackgroundNoise" element.
     */
    DoubleUnit addNewExtraBackgroundNoise();

    /**
     * Gets the "extraSignal" element.
     */
    DoubleUnit getExtraSignal();

    /**
     * Sets the "extraSignal" element.
     */
    void setExtraSignal(DoubleUnit extraSignal);

    /**
     * Appends and returns a new empty "extraSignal" element.
     */
    DoubleUnit addNewExtraSignal();

    /**
     * Gets the "fixedSnrType" element.
     */
    String getFixedSnrType();

    /**
     * Gets (as xml) the "fixedSnrType" element.
     */
    XmlString xgetFixedSnrType();

    /**
     * Sets the "fixedSnrType" element.
     */
    void setFixedSnrType(String fixedSnrType);

    /**
     * Sets (as xml) the "fixedSnrType" element.
     */
    void xsetFixedSnrType(XmlString fixedSnrType);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        /**
         * Creates an empty instance. None of the child elements exist until they are set or added,
         * so getters such as getDit may return null until then.
         */
        public static ObservingParameters newInstance() {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().newInstance(ObservingParameters.type, null);
        }

        /**
         * Same as the no-argument form, but the given options control creation.
         */
        public static ObservingParameters newInstance(XmlOptions options) {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().newInstance(ObservingParameters.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ObservingParameters parse(String xmlAsString) throws XmlException {
            // Throws XmlException when the text is not well-formed or does not fit this type.
            // Whether required elements such as "dit" or "snr" are present is not checked unless
            // validation is asked for through the options.
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(xmlAsString, ObservingParameters.type, null);
        }

        /**
         * The options control how parsing is done, for example whether errors are collected or
         * strict checking is switched on.
         */
        public static ObservingParameters parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(xmlAsString, ObservingParameters.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ObservingParameters parse(File file) throws XmlException, IOException {
            // IOException reports that the file could not be read; XmlException reports bad
            // content.
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(file, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(file, ObservingParameters.type, options);
        }

        /**
         * Fetches the document through the URL, so network failures appear as IOException.
         */
        public static ObservingParameters parse(URL u) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(u, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(u, ObservingParameters.type, options);
        }

        /**
         * The stream is read by the parser but stays owned by the caller, who must close it.
         */
        public static ObservingParameters parse(InputStream is) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(is, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(is, ObservingParameters.type, options);
        }

        /**
         * Character input, so the reader has already decoded the text and the document's own
         * encoding declaration has no effect.
         */
        public static ObservingParameters parse(Reader r) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(r, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(r, ObservingParameters.type, options);
        }

        /**
         * Starts reading from the reader's current event.
         */
        public static ObservingParameters parse(XMLStreamReader sr) throws XmlException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(sr, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(sr, ObservingParameters.type, options);
        }

        /**
         * Builds the object from an existing DOM node rather than from text.
         */
        public static ObservingParameters parse(Node node) throws XmlException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(node, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(Node node, XmlOptions options) throws XmlException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(node, ObservingParameters.type, options);
        }

        /**
         * Uses the older XmlBeans stream API, which can throw its own XMLStreamException.
         */
        public static ObservingParameters parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(xis, ObservingParameters.type, null);
        }

        public static ObservingParameters parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (ObservingParameters) XmlBeans.getContextTypeLoader().parse(xis, ObservingParameters.type, options);
        }

        /**
         * Wraps the stream so its events are checked against this type while being read. No
         * checking happens before the stream is consumed.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ObservingParameters.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ObservingParameters.type, options);
        }

        /**
         * Private constructor, so Factory only holds static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
