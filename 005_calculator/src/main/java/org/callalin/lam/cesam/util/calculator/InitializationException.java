package org.callalin.lam.cesam.util.calculator;

/**
 * Thrown when a calculator cannot be initialised with a valid configuration.
 */
public class InitializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public InitializationException(String message) {
        super(message);
    }

    /**
     * The manager uses this form to wrap a failed reflective construction of a calculator.
     */
    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
