/*
 * Writes a fixtures JSON file into a temporary folder, points the etc.fixtures system property at
 * it, starts the main window through the EtcFrameTest helpers and then looks up components by name
 * to check which are enabled. It shares JVM-wide state with other tests: etc.data is set only when
 * absent, and etc.fixtures is cleared after each test. The frame field carries the window from the
 * test to cleanUp, which disposes it on the event dispatch thread. The refresh check at the end
 * runs sessionModified on that thread and reads the fields again afterwards.
 */
package org.callalin.lam.dis.etc.ui.swing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * With etc.fixtures naming a JSON file, the main window disables the telescope and spectrograph
 * controls the file lists, and only those. Needs a display (xvfb-run).
 */
public class FixtureModeTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; it holds both the
     * fixtures file and the data folder the window is started with.
     */
    @TempDir
    Path folder;

    /**
     * Stays null if the window never started, which cleanUp checks before disposing.
     */
    private EtcFrame frame;

    @BeforeAll
    static void keepTheConfigurationInATemporaryFolder() throws Exception {
        // The configuration is read from the etc.data folder once per program run
        if (System.getProperty("etc.data") == null) {
            // Set only when absent, so a value given on the command line or by an earlier test in
            // the same JVM is kept.
            System.setProperty("etc.data", Files.createTempDirectory("etc-frame-test").toString());
        }
    }

    @AfterEach
    void cleanUp() throws Exception {
        // Cleared so that windows started later in the same JVM carry no fixtures.
        System.clearProperty("etc.fixtures");
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    @Test
    void listedControlsAreDisabled() throws Exception {
        Path fixtures = folder.resolve("fixtures.json");
        // Each disabled list holds control labels, not component names; nested objects hold the
        // lists of sub-panels, and adaptiveOptics has an empty list that disables nothing.
        Files.writeString(fixtures, "{"
                + "\"telescope\": {\"disabled\": [\"diameter\", \"Add Transmission\"],"
                + "  \"psfSizePanel\": {\"disabled\": [\"add function\"]},"
                + "  \"psfProfilePanel\": {\"disabled\": [\"add profile\"], \"adaptiveOptics\": {\"disabled\": []}}},"
                + "\"spectrograph\": {\"disabled\": [\"min\", \"type\"]}"
                + "}");
        // Must be set before startMainWindow, because the window is built inside that call.
        System.setProperty("etc.fixtures", fixtures.toString());

        frame = EtcFrameTest.startMainWindow(folder.resolve("data").toFile());
        Container content = frame.getContentPane();

        // Each listed label maps to one named component: diameter to diameterTextField, Add
        // Transmission to addTotalTransmissionButton, add function to addFunctionButton, min to
        // minTextField and type to typeComboBox.
        assertFalse(EtcFrameTest.findByName(content, "diameterTextField").isEnabled());
        assertFalse(EtcFrameTest.findByName(content, "addTotalTransmissionButton").isEnabled());
        assertFalse(EtcFrameTest.findByName(content, "addFunctionButton").isEnabled());
        assertFalse(EtcFrameTest.findByName(content, "minTextField").isEnabled());
        assertFalse(EtcFrameTest.findByName(content, "typeComboBox").isEnabled());
        // not listed
        assertTrue(EtcFrameTest.findByName(content, "obstructionTextField").isEnabled());
        // Only min is listed for the spectrograph, so its max field stays enabled.
        assertTrue(EtcFrameTest.findByName(content, "maxTextField").isEnabled());

        // A refresh keeps them disabled
        SwingUtilities.invokeAndWait(() -> frame.sessionModified());
        assertFalse(EtcFrameTest.findByName(content, "diameterTextField").isEnabled());
        assertFalse(EtcFrameTest.findByName(content, "minTextField").isEnabled());
    }
}
