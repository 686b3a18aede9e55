/*
 * Defines the DataFlavor constants used to exchange VOTables: plain text, a URI list, a VOTable
 * URI type, a VOTable XML type and a JVM-local reference to a VoTableHolder.Key. It also builds
 * copies of the VOTable URI flavor that carry extra MIME parameters through
 * ParameterizedDataFlavor. VoTableDataType supplies the text of the data-type parameter, read once
 * from a properties file. That file is chosen by the votable.datatypes system property or, without
 * it, taken from the classpath.
 */
package org.callalin.lam.cesam.vo.dnd;

import java.awt.datatransfer.DataFlavor;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.javatuples.Pair;

/**
 * Creates the common DataFlavor containing VOTables
 */
public class VoDataFlavors {
    private static final Logger logger = Logger.getLogger(VoDataFlavors.class);
    
    /**
     * Set of allowed VOTable data type
     */
    public static enum VoTableDataType {
        EMPTY,
        TABLE_1D,
        TABLE_1D_SET;
        
        /**
         * Shared by all constants and loaded once when the enum is initialized. If loading fails
         * the properties stay empty, and toString then falls back to the constant name.
         */
        private static final Properties dataTypeProperties;
        
        static {
            dataTypeProperties = new Properties();
            String dataTypesFile = System.getProperty("votable.datatypes");
            try {
                if (dataTypesFile == null) {
                    // With no system property the classpath resource is used. A missing resource
                    // gives a null stream, which makes load throw and leads to the warning below.
                    dataTypeProperties.load(ClassLoader.getSystemResourceAsStream("VoTableDataTypes.properties"));
                } else {
                    dataTypeProperties.load(new FileReader(dataTypesFile));
                }
            } catch (Exception ex) {
                logger.warn("Failed to load the VOTable data type strings. Will use default values. Reason: " + 
                        ex.getMessage(), ex);
            }
        }
        
        @Override
        public String toString() {
            // Return the local value in dataTypeProperties
            return dataTypeProperties.getProperty(name(), name());
        }
    }

    /**
     * Plain text DataFlavor
     */
    public static final DataFlavor stringFlavor = new DataFlavor("text/plain", "Plain Text");
    
    /**
     * File DataFlavor
     */
    public static final DataFlavor fileFlavor = new DataFlavor("text/uri-list", "File URI");

    public static final DataFlavor voTableUriFlavor;

    public static DataFlavor createVoTableUriFlavorWithParameters(VoTableDataType dataType,
            String tableId, String name, Pair<String, String> ... otherParams) {
        
        // These values are written unquoted into the MIME string, so a value that contains a
        // double quote is rejected with IllegalArgumentException before anything is built. A null
        // argument is simply left out.
        if (dataType != null && !checkValidityOfAttributeValue(dataType.toString())) {
            throw new IllegalArgumentException("Invalid MIME attribute value data-type=" + dataType.toString());
        }

        if (tableId != null && !checkValidityOfAttributeValue(tableId)) {
            throw new IllegalArgumentException("Invalid MIME attribute value tableId=" + tableId);
        }
        
        if (name != null && !checkValidityOfAttributeValue(name)) {
            throw new IllegalArgumentException("Invalid MIME attribute value name=" + name);
        }
        
        DataFlavor flavor = null;
        Map<String, String> extraParameters = new HashMap<String, String>();
        
        // Prepare extra parameters
        if (dataType != null) {
            extraParameters.put("data-type", dataType.toString());
        }
        if (tableId != null) {
            extraParameters.put("table-id", tableId);
        }
        if (name != null) {
            extraParameters.put("name", name);
        }
        // Extra pairs are added after the named parameters, so a pair with key data-type, table-id
        // or name replaces that value. Null pairs, null keys and null values are skipped.
        for (Pair<String, String> param : otherParams) {
            if (param != null) {
                String key = param.getValue0();
                String value = param.getValue1();
                if (key != null && value != null) {
                    extraParameters.put(key, value);
                }
            }
        }
        
        try {
            // Starts from the base URI flavor's MIME type. For example, TABLE_1D with table id t1
            // adds data-type and table-id=t1. A class or charset key makes the constructor throw
            // IllegalArgumentException, which reaches the caller. A ClassNotFoundException is only
            // logged and null is returned, so callers must handle a null flavor.
            flavor = new ParameterizedDataFlavor(voTableUriFlavor.getMimeType(), extraParameters);
        } catch (ClassNotFoundException ex) {
            logger.error("Failed to create the DataFlavor", ex);
        }
        
        return flavor;
    }

    public static final DataFlavor voTableXmlFlavor;
    
    public static final DataFlavor voTableHolderKeyFlavor;
    
    static {
        // VOTable 
        voTableUriFlavor = new DataFlavor("application/x-table.load.votable", "VOTable URI");
        voTableXmlFlavor = new DataFlavor("application/x-votable+xml", "VOTable XML");
        
        DataFlavor dataFlavor = null;
        try {
            // A JVM-local object-reference flavor whose representation class is VoTableHolder.Key.
            // The transfer hands over the key object itself within this JVM instead of serialized
            // data.
            dataFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=\"" + VoTableHolder.Key.class.getName() + "\"");
        } catch (ClassNotFoundException ex) {
            // This should not happen
            logger.error("Failed to create the voTableHolderKeyFlavor", ex);
        }
        // Stays null if construction failed above.
        voTableHolderKeyFlavor = dataFlavor;
    }
    
    /**
     * @return true when there are no quotes in value, false otherwise.
     */
    private static boolean checkValidityOfAttributeValue(String value) {
        // Only the double-quote character is tested. Any other text is accepted.
        if (value.contains("\"")) {
            return false;
        } else {
            return true;
        }
    }
}
