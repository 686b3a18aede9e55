package org.callalin.lam.dis.etc.ui.swing;

import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Gives out Messengers that pass their messages to the current MessageHandler. A handler can be
 * swapped in for a while (for example to collect the errors of a bulk action) and the default
 * dialog handler put back afterwards.
 */
public final class MessengerHolder {

    private static final MessageHandler DEFAULT_HANDLER = new DialogMessageHandler();
    private static MessageHandler handler = DEFAULT_HANDLER;

    private MessengerHolder() {
    }

    /**
     * The returned messenger keeps the handler that is current now.
     *
     * @param frame the parent of the dialogs, may be null
     */
    public static Messenger getMessenger(final Component frame) {
        // Read once. A later setHandler or setDefaultHandler does not reach messengers already
        // handed out, so swap the handler in before asking for a messenger.
        final MessageHandler currentHandler = handler;
        return new Messenger() {

            @Override
            public void info(String message) {
                currentHandler.info(frame, message);
            }

            @Override
            public void error(String message) {
                currentHandler.error(frame, message);
            }

            @Override
            public String requestInput(String message, List<String> options) {
                return currentHandler.requestInput(frame, message, options);
            }
        };
    }

    public static void setHandler(MessageHandler messageHandler) {
        handler = messageHandler;
    }

    public static void setDefaultHandler() {
        // Nothing else restores the default, so a temporary handler stays in place until this is
        // called.
        handler = DEFAULT_HANDLER;
    }

    /**
     * Shows every message as a JOptionPane dialog on the parent.
     */
    private static class DialogMessageHandler implements MessageHandler {

        /**
         * Loaded when MessengerHolder is initialized, so a missing bundle or key fails then or at
         * the first dialog.
         */
        private final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

        @Override
        public void info(Component parent, String message) {
            JOptionPane.showMessageDialog(parent, message, bundle.getString("INFO_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }

        @Override
        public void error(Component parent, String message) {
            JOptionPane.showMessageDialog(parent, message, bundle.getString("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }

        @Override
        public String requestInput(Component parent, String message, List<String> options) {
            // An editable combo: the user picks one of the options or types another value.
            JComboBox<String> comboBox = new JComboBox<>(options.toArray(new String[0]));
            comboBox.setEditable(true);
            int answer = JOptionPane.showConfirmDialog(parent, new Object[]{message, comboBox},
                    bundle.getString("INPUT_TITLE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Cancel, closing the dialog and any answer other than OK all give null.
            if (answer != JOptionPane.OK_OPTION) {
                return null;
            }
            // The editor holds the text as shown, including a typed value that is not one of the
            // options.
            Object value = comboBox.getEditor().getItem();
            return value == null ? null : value.toString();
        }
    }
}
