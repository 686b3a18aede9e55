package org.callalin.lam.cesam.util.calculator;

/**
 * Thrown when a calculator cannot calculate its output.
 */
public class CalculationException extends Exception {

    private static final long serialVersionUID = 1L;

    public CalculationException(String message) {
        super(message);
    }

    /**
     * Keeps the lower-level failure as the cause, so its stack trace is kept.
     */
    public CalculationException(String message, Throwable cause) {
        super(message, cause);
    }
}
