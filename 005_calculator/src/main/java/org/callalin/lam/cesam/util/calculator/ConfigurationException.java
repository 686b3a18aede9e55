package org.callalin.lam.cesam.util.calculator;

/**
 * Thrown when the configuration given to a calculator is not valid.
 */
public class ConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }

    /**
     * Keeps the lower-level failure as the cause, so its stack trace is kept.
     */
    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
