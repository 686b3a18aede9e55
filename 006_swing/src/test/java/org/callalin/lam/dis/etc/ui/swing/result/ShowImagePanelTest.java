/*
 * Drives a real Swing viewer from a JUnit test. It shows a two-by-three coverage image in a frame
 * and finds the image panel by walking the component tree. It clicks the scale-up button twice,
 * then clicks the FITS export button and drives the file chooser that appears so the image is
 * written into a temporary folder. The file is then read back and compared with the input bytes.
 * Button clicks run on the event dispatch thread, while the test thread checks results and looks
 * for the chooser.
 */
package org.callalin.lam.dis.etc.ui.swing.result;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import nom.tam.fits.Fits;

import org.callalin.lam.dis.etc.calculator.sourcepixelcoverage.PixelCoverageImage;
import org.callalin.lam.dis.etc.ui.swing.config.ImportUrlConfigPanelTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The user zooms an image of a run (the pixels a source covers) and exports it to FITS through
 * the file chooser. Needs a display (xvfb-run).
 */
public class ShowImagePanelTest {

    @TempDir
    Path folder;

    /**
     * Reads a private JButton field of ShowImagePanel by reflection; a wrong field name makes
     * getDeclaredField throw NoSuchFieldException, and a field of another type fails the cast.
     */
    private static JButton button(ShowImagePanel<?> panel, String field) throws Exception {
        java.lang.reflect.Field button = ShowImagePanel.class.getDeclaredField(field);
        button.setAccessible(true);
        return (JButton) button.get(panel);
    }

    @Test
    void zoomsAndExportsToFits() throws Exception {
        final byte[][] data = {{0, 1, 0}, {1, 1, 1}};
        // A one-element array lets the lambda on the event thread store the frame for the test
        // thread to use afterwards.
        final ImageViewerFrame<?, ?>[] viewer = new ImageViewerFrame<?, ?>[1];
        SwingUtilities.invokeAndWait(() -> {
            viewer[0] = new ImageViewerFrame<Double, Byte>("coverage", new PixelCoverageImage(data, 0.5, 0.9, 1.0));
            viewer[0].setVisible(true);
        });
        ShowImagePanel<?> panel = ImportUrlConfigPanelTest.findAll(viewer[0].getContentPane(), ShowImagePanel.class).get(0);
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    button(panel, "scaleUpButton").doClick();
                    button(panel, "scaleUpButton").doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            JLabel scale = ImportUrlConfigPanelTest.findAll(panel, JLabel.class).stream()
                    .filter(label -> "scaleLabel".equals(label.getName())).findFirst().get();
            assertEquals("4.0", scale.getText());

            File fits = folder.resolve("coverage.fits").toFile();
            // Queued with invokeLater rather than invokeAndWait so the test thread is not held by
            // the click and stays free to find and drive the chooser while it is open.
            SwingUtilities.invokeLater(() -> {
                try {
                    button(panel, "fitsExportButton").doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            JFileChooser chooser = waitForFileChooser();
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(fits);
                chooser.approveSelection();
            });
            assertEquals("Image exported successfully", ImportUrlConfigPanelTest.answer(null));

            Fits read = new Fits(fits);
            // The first HDU's kernel must hold the same two rows of three bytes that were passed
            // into the image.
            assertArrayEquals(data, (byte[][]) read.readHDU().getKernel());
            read.close();
        } finally {
            // Disposing in finally closes the frame even when an assertion or the chooser wait
            // fails.
            SwingUtilities.invokeAndWait(() -> viewer[0].dispose());
        }
    }

    /**
     * Polls up to 100 times, 100 ms apart (about ten seconds), for a showing JDialog whose content
     * pane holds a JFileChooser, and fails the test if none appears.
     */
    private static JFileChooser waitForFileChooser() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    List<JFileChooser> choosers = ImportUrlConfigPanelTest.findAll(((JDialog) window).getContentPane(), JFileChooser.class);
                    if (!choosers.isEmpty()) {
                        return choosers.get(0);
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file chooser shown");
    }
}
