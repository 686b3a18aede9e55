package org.callalin.lam.cesam.vo.dnd;

import java.awt.datatransfer.DataFlavor;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * DataFlavor that exposes ways to attach extra parameters to the MIME type
 *
 * @see VoDataFlavors#createVoTableUriFlavorWithParameters
 */
class ParameterizedDataFlavor extends DataFlavor {
    private static final Logger logger = Logger.getLogger(ParameterizedDataFlavor.class);

    /**
     * Parameters kept apart from the base MIME string. They are appended by getMimeType and
     * getSubType and are read only after the base parameters.
     */
    private final Map<String, String> extraParameters;

    /**
     * Create the new ParameterizedDataFlavor using the supplied mimeType and a set of parameters. If the supplied
     * parameters contain the parameter "class" then an IllegalArgumentException is thrown. Also, if parameters contain
     * the parameter "charset" then an IllegalArgumentException is thrown.
     *
     * @param mimeType should be the mime type of the flavor in the form
     * <code><base_type>/<base_sub_type></code>. No parameters must be specified in this string
     * @param extraParameters the map containing the rest of the parameters in the form <name> -> <value>
     */
    public ParameterizedDataFlavor(String mimeType, Map<String, String> extraParameters) throws ClassNotFoundException {
        // With no class parameter, DataFlavor uses InputStream as the representation class.
        super(mimeType);

        // Make sure the base type is not text
        if ("text".equals(getPrimaryType())) {
            throw new IllegalArgumentException("ParameterizedDataFlavor with primary type 'text' are not supported");
        }

        // Make sure extraParameters does not have class or charset
        if (extraParameters.keySet().contains("class")) {
            throw new IllegalArgumentException("Extra parameters contained 'class' parameter");
        }

        if (extraParameters.keySet().contains("charset")) {
            throw new IllegalArgumentException("Extra parameters contained 'charset' parameter");
        }

        // Sanitize parameters
        this.extraParameters = new HashMap<String, String>();
        for (Map.Entry<String,String> entry : extraParameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Warn if duplicated
            if (super.getParameter(key) == null) {
                this.extraParameters.put(key, value);
            } else {
                logger.warn("MIME parameter " + key +
                        " is duplicated at mimeType and extraParameters. Using the one from the mimeType");
            }
        }

    }

    /**
     * Return the value of the specified parameter of the MIME type, null if the parameter was not set.
     */
    @Override
    public String getParameter(String paramName) {
        String parameterValue = super.getParameter(paramName);

        // Guards calls made before the field is assigned, that is, while the superclass
        // constructor runs.
        if(parameterValue == null && extraParameters != null) {
            parameterValue = extraParameters.get(paramName);
        }

        return parameterValue;
    }

    @Override
    public String getMimeType() {
        // Each extra is appended as "; key=value" without quoting. The order follows HashMap
        // iteration and is unspecified.
        StringBuilder mimeType = new StringBuilder(super.getMimeType());

        for (Map.Entry<String,String> entry : extraParameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            mimeType.append("; ").append(key).append("=").append(value);
        }

        return mimeType.toString();
    }

    @Override
    public String getSubType() {
        // Subtype carries the extras too, so flavors that differ only in extras also differ by
        // subtype.
        StringBuilder subType = new StringBuilder(super.getSubType());

        for (Map.Entry<String,String> entry : extraParameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            subType.append("; ").append(key).append("=").append(value);
        }

        return subType.toString();
    }


    @Override
    public int hashCode() {
        // Extras take part in hashCode and equals, so two flavors with the same MIME base but
        // different extras are not equal.
        return super.hashCode() + 47 * extraParameters.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // A plain DataFlavor never equals this class, even with an identical MIME type.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final ParameterizedDataFlavor other = (ParameterizedDataFlavor) obj;
        return (super.equals(other) && extraParameters.equals(other.extraParameters));
    }

}
