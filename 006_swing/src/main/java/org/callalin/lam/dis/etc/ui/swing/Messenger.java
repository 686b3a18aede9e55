package org.callalin.lam.dis.etc.ui.swing;

import java.util.List;

/**
 * Reports messages to the user and asks for a value, on behalf of one parent window.
 */
public interface Messenger {

    /**
     * Goes through the handler that was current when this messenger was made.
     */
    void info(String message);

    void error(String message);

    /**
     * Offers the options and also lets the user type another value.
     *
     * @return the chosen or typed value, or null when cancelled
     */
    String requestInput(String message, List<String> options);
}
