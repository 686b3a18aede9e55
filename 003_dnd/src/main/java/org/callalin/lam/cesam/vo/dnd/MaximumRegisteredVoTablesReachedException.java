package org.callalin.lam.cesam.vo.dnd;

/**
 * Declare exception to indicate that the maximum number of registered VOTables has been reached
 */
public class MaximumRegisteredVoTablesReachedException extends Exception {
    /**
     * Creates the exception without a detail message.
     */
    public MaximumRegisteredVoTablesReachedException() {
        super();
    }

    /**
     * msg becomes the detail message.
     */
    public MaximumRegisteredVoTablesReachedException(String msg) {
        super(msg);
    }
}
