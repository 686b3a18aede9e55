package org.callalin.lam.dis.etc.ui.swing.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.callalin.lam.dis.etc.configuration.ConfigFactory;
import org.junit.jupiter.api.Test;

/**
 * A result typed with the add button has no text of its own: once saved, the panel (and so the
 * configuration dialog) must still open, showing the code. Needs a display (xvfb-run).
 */
public class ResultOrderPanelTest {

    @Test
    void savedOrderWithATypedResultIsShown() throws Exception {
        // Only has an effect if no test read the configuration before
        if (System.getProperty("etc.data") == null) {
            // Only has an effect if no test has read the configuration before, as the comment
            // above says.
            System.setProperty("etc.data", Files.createTempDirectory("etc-config-test").toString());
        }
        List<String> saved = ConfigFactory.getConfig().getResultOrderFinal();
        // CALCULATED_SNR has a bundle text and TYPED_BY_HAND has none. The panel must still open,
        // showing the code for the second one.
        ConfigFactory.getConfig().setResultOrderFinal(List.of("CALCULATED_SNR", "TYPED_BY_HAND"));
        try {
            final ResultOrderPanel[] panel = new ResultOrderPanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new ResultOrderPanel(null));
            JList<?> list = ImportUrlConfigPanelTest.findAll(panel[0], JList.class).get(0);
            assertEquals(2, list.getModel().getSize());
            // Depends on the bundle text for CALCULATED_SNR.
            assertEquals("Signal to noise ratio", list.getModel().getElementAt(0).toString());
            assertEquals("TYPED_BY_HAND", list.getModel().getElementAt(1).toString());
        } finally {
            // Restored even when an assertion fails, so other tests see the original order.
            ConfigFactory.getConfig().setResultOrderFinal(saved);
        }
    }
}
