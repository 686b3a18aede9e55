package org.callalin.lam.dis.etc.ui.swing;

import java.awt.Component;
import java.util.List;

/**
 * Decides what happens to the messages sent through a Messenger. MessengerHolder holds the
 * current handler; the default one shows dialogs on the given parent.
 */
public interface MessageHandler {

    /**
     * parent may be null; MessengerHolder passes on the frame it was given unchanged.
     */
    void info(Component parent, String message);

    void error(Component parent, String message);

    /**
     * @return the chosen or typed value, or null when cancelled
     */
    String requestInput(Component parent, String message, List<String> options);
}
