package org.callalin.lam.dis.etc.ui.generic;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import org.callalin.lam.dis.etc.ui.swing.MessageHandler;
import org.callalin.lam.dis.etc.ui.swing.Messenger;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;

/**
 * Handler installed during a bulk delete: it gathers the error messages, to be shown once in a
 * summary, while information and input requests still go to the handler that was current when
 * it was created, on the given frame.
 */
public class MultiDeleteMessageHandler implements MessageHandler {

    private final List<String> errorMessageList = new ArrayList<>();
    /**
     * Looked up at construction, so it is the messenger current before this handler was installed.
     */
    private final Messenger previousMessenger;

    public MultiDeleteMessageHandler(Component frame) {
        previousMessenger = MessengerHolder.getMessenger(frame);
    }

    /**
     * The live list, not a copy, growing with each error.
     */
    public List<String> getErrorMessageList() {
        return errorMessageList;
    }

    @Override
    public void info(Component parent, String message) {
        // The parent is not passed on. The message shows on the frame given at construction.
        previousMessenger.info(message);
    }

    @Override
    public void error(Component parent, String message) {
        errorMessageList.add(message);
    }

    @Override
    public String requestInput(Component parent, String message, List<String> options) {
        return previousMessenger.requestInput(message, options);
    }
}
