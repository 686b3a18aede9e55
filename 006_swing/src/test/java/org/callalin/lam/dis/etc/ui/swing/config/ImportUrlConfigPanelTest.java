/*
 * Drives ImportUrlConfigPanel as a user would: the panel is built on the event dispatch thread,
 * its buttons are found by their localized text, and the option panes they open are answered from
 * the test thread by polling the open windows. The shared configuration's import list is saved
 * before the class and restored after it, and the test first sets it to a single entry. findAll
 * and answer are public because other tests in the package reuse them.
 */
package org.callalin.lam.dis.etc.ui.swing.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.callalin.lam.dis.etc.configuration.Config;
import org.callalin.lam.dis.etc.configuration.ConfigFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The user adds and removes import pages as in the dialog, and an invalid address is refused.
 * Needs a display (xvfb-run).
 */
public class ImportUrlConfigPanelTest {

    /**
     * Button texts are matched against this bundle, so the lookup follows whatever localized
     * strings it holds.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
    private static List<String> savedUrls;

    @BeforeAll
    static void useTemporaryConfiguration() throws Exception {
        // Only has an effect if no test read the configuration before
        if (System.getProperty("etc.data") == null) {
            System.setProperty("etc.data", Files.createTempDirectory("etc-config-test").toString());
        }
        // Kept so that the list can be restored after the test changes it.
        savedUrls = ConfigFactory.getConfig().getImportUrlList();
    }

    @AfterAll
    static void restoreConfiguration() {
        ConfigFactory.getConfig().setImportUrlList(savedUrls);
    }

    /**
     * Depth first, and the root itself is never included: each child is checked before its own
     * descendants, so a panel holding a list yields the panel first and then the list.
     */
    public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Presses the button, then answers the option pane it opens: types the text (if any) and
     * presses the pane's first button (OK).
     *
     * @return the message of the pane
     */
    static Object pressAndAnswer(AbstractButton button, String text) throws Exception {
        // Uses invokeLater rather than invokeAndWait, because the click opens a modal pane that
        // blocks until closed, and this thread must stay free to answer it.
        SwingUtilities.invokeLater(button::doClick);
        return answer(text);
    }

    public static Object answer(String text) throws Exception {
        // Up to 100 tries with a 100 ms sleep, about ten seconds, before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // Only showing dialogs count, so panes already closed are skipped.
                if (window.isShowing() && window instanceof JDialog) {
                    List<JOptionPane> panes = findAll(((JDialog) window).getContentPane(), JOptionPane.class);
                    if (!panes.isEmpty()) {
                        JOptionPane pane = panes.get(0);
                        SwingUtilities.invokeAndWait(() -> {
                            if (text != null) {
                                // The first text field is the input of an input pane; a null text
                                // answers a message pane without typing.
                                findAll(pane, JTextField.class).get(0).setText(text);
                            }
                            // The first button is taken to be OK.
                            findAll(pane, JButton.class).get(0).doClick();
                        });
                        // The code that opened the pane goes on once it is closed
                        SwingUtilities.invokeAndWait(() -> { });
                        // The message can still be read after the pane is closed.
                        return pane.getMessage();
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no option pane shown");
    }

    private static JButton button(Container panel, String key) {
        for (JButton button : findAll(panel, JButton.class)) {
            // The text must match exactly; the first matching button is returned.
            if (bundle.getString(key).equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + key);
    }

    @Test
    void addsRemovesAndRefusesAnInvalidUrl() throws Exception {
        Config config = ConfigFactory.getConfig();
        config.setImportUrlList(List.of("http://first.example.org/"));
        // A one-element array lets the lambda hand the panel back, since the lambdas can only
        // capture effectively final locals.
        final ImportUrlConfigPanel[] panel = new ImportUrlConfigPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new ImportUrlConfigPanel(null));
        JList<?> urls = findAll(panel[0], JList.class).get(0);

        // The list grows from the one configured address to two.
        pressAndAnswer(button(panel[0], "ADD_BUTTON"), "https://second.example.org/etc");
        assertEquals(2, urls.getModel().getSize());

        // Refused with an error message, the list is unchanged
        pressAndAnswer(button(panel[0], "ADD_BUTTON"), "not a url");
        // The refusal opens a second pane; answering it with no text returns its message, the
        // error.
        assertEquals("Invalid URL value", answer(null));
        assertEquals(2, urls.getModel().getSize());

        SwingUtilities.invokeAndWait(() -> urls.setSelectedIndex(0));
        // Removing opens no pane, so the button is clicked directly and waited for.
        SwingUtilities.invokeAndWait(() -> button(panel[0], "REMOVE_BUTTON").doClick());
        // Saving opens a pane that is confirmed with OK; only then does the configuration hold the
        // shortened list.
        pressAndAnswer(button(panel[0], "SAVE_BUTTON"), null);
        assertEquals(List.of("https://second.example.org/etc"), config.getImportUrlList());
    }
}
