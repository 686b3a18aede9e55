/*
 * Integration tests of the main window. Each test builds a fresh EtcFrame on its own temporary
 * data folder through startMainWindow, then finds components by class with findAll or by name with
 * findByName. closeFrame disposes the frame after each test. State changes are made inside
 * SwingUtilities.invokeAndWait, so the assertions that follow see the event thread's finished
 * work. The tests cover panel hosting, the log pane, menus, the plug-in frame, switching stored
 * sources, and overlaying curves across results windows.
 */
package org.callalin.lam.dis.etc.ui.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.callalin.lam.dis.etc.ui.swing.config.ImportUrlConfigPanelTest.findAll;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.plugins.PluginFrame;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.instrument.PsfProfilePanel;
import org.callalin.lam.dis.etc.ui.swing.instrument.PsfSizePanel;
import org.callalin.lam.dis.etc.ui.swing.instrument.SpectrographPanel;
import org.callalin.lam.dis.etc.ui.swing.instrument.TelescopePanel;
import org.callalin.lam.dis.etc.ui.swing.obsparam.ObsParamPanel;
import org.callalin.lam.dis.etc.ui.swing.result.ResultsWindow;
import org.callalin.lam.dis.etc.ui.swing.source.SpatialDistributionPanel;
import org.callalin.lam.dis.etc.ui.swing.source.SpectralDistributionPanel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Builds the main window the way the program starts (controller on a data folder, holders, frame,
 * first refresh) and fails if a panel can't be built or refreshed. Needs a display (xvfb-run).
 */
public class EtcFrameTest {

    /**
     * JUnit creates a new empty folder for each test and deletes it afterwards, so no test sees
     * components stored by another.
     */
    @TempDir
    Path dataFolder;

    /**
     * Set by each test and read by closeFrame; it stays null if startMainWindow throws, and then
     * nothing is disposed.
     */
    private EtcFrame frame;

    /**
     * Runs once before any test. The property is set only when absent, so a value given on the
     * command line takes precedence.
     */
    @BeforeAll
    static void keepTheConfigurationInATemporaryFolder() throws Exception {
        // The configuration is read from the etc.data folder once per program run
        if (System.getProperty("etc.data") == null) {
            System.setProperty("etc.data", Files.createTempDirectory("etc-frame-test").toString());
        }
    }

    /**
     * The start sequence of the program's main class, on a fresh data folder.
     */
    static EtcFrame startMainWindow(File dataFolder) throws Exception {
        // The holders and the panel session are set before the frame exists. EtcPanel.setSession
        // is called on the class, so every panel built afterwards shares this controller's current
        // session.
        final EtcController controller = new EtcController(dataFolder);
        InfoProviderHolder.setInfoProvider(controller);
        DatasetListenerHolder.setDatasetListener(controller);
        ObsParamListenerHolder.setObsParamListener(controller);
        MessengerHolder.setDefaultHandler();
        EtcPanel.setSession(controller.getCurrentSession());
        // A one-element array lets the lambda hand the frame back, since a lambda can only capture
        // effectively final locals. invokeAndWait blocks until the frame exists; if construction
        // throws, the error surfaces as an InvocationTargetException.
        final EtcFrame[] frame = new EtcFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new EtcFrame(controller);
            controller.setFrame(frame[0]);
            // The refresh happens before the frame is shown, so the first visible state already
            // reflects the session.
            frame[0].sessionModified();
            frame[0].setVisible(true);
        });
        return frame[0];
    }

    /**
     * Depth-first search in pre-order that returns the first descendant with the given name, or
     * null. The root's own name is never checked. For a panel holding A, which holds B, and then
     * C, a search for "C" visits A and B before reaching C.
     */
    public static Component findByName(Container root, String name) {
        for (Component child : root.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            // Every Swing component is a Container, so the recursion reaches panels nested at any
            // depth.
            if (child instanceof Container) {
                Component found = findByName((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @AfterEach
    void closeFrame() throws Exception {
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    @Test
    void mainWindowHostsEveryPanelAndRefreshes() throws Exception {
        frame = startMainWindow(dataFolder.toFile());

        // Exact counts of 1 fail both when a panel is missing and when it is added twice.
        Container content = frame.getContentPane();
        assertEquals(1, findAll(content, ObsParamPanel.class).size());
        assertEquals(1, findAll(content, TelescopePanel.class).size());
        assertEquals(1, findAll(content, SpectrographPanel.class).size());
        assertEquals(1, findAll(content, SpatialDistributionPanel.class).size());
        assertEquals(1, findAll(content, SpectralDistributionPanel.class).size());
        // The PSF panels are inside the telescope panel
        TelescopePanel telescope = findAll(content, TelescopePanel.class).get(0);
        assertEquals(1, findAll(telescope, PsfProfilePanel.class).size());
        assertEquals(1, findAll(telescope, PsfSizePanel.class).size());

        // The choices show the session's stored components
        JComboBox<?> instruments = (JComboBox<?>) findByName(content, "instrumentComboBox");
        assertTrue(instruments.getItemCount() > 0);
        assertEquals(frame.getController().getCurrentSession().getInstrument().getInfo(), instruments.getSelectedItem());
        JComboBox<?> sources = (JComboBox<?>) findByName(content, "sourceComboBox");
        assertEquals(frame.getController().getCurrentSession().getSource().getInfo(), sources.getSelectedItem());
    }

    /**
     * Reads the whole text of the log document, from offset 0 to its length, so callers can search
     * it with contains.
     */
    private String logText() throws Exception {
        Document log = ((JEditorPane) findByName(frame.getContentPane(), "logEditorPane")).getDocument();
        return log.getText(0, log.getLength());
    }

    /**
     * @return the shown results window of the address, which is its title
     */
    private static ResultsWindow resultsWindow(String address) {
        // Window.getWindows can still list disposed windows. The isDisplayable check skips them,
        // so windows from earlier tests or disposals are never matched.
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            if (window instanceof ResultsWindow && window.isDisplayable() && address.equals(((ResultsWindow) window).getTitle())) {
                return (ResultsWindow) window;
            }
        }
        return null;
    }

    @Test
    void panelsLogIntoTheLogPane() throws Exception {
        frame = startMainWindow(dataFolder.toFile());
        final EtcPanel panel = findAll(frame.getContentPane(), ObsParamPanel.class).get(0);
        // addLogLine is called on the event thread, like any Swing change; logText is read only
        // after invokeAndWait has returned.
        SwingUtilities.invokeAndWait(() -> panel.addLogLine("set obsparam Dit 10.0<br/>"));
        assertTrue(logText().contains("set obsparam Dit 10.0"));
    }

    @Test
    void menusOfferToolsRunAndPlugins() throws Exception {
        frame = startMainWindow(dataFolder.toFile());
        JMenuBar menuBar = frame.getJMenuBar();
        List<String> menus = new ArrayList<String>();
        JMenu plugins = null;
        // Collects the menu titles in bar order. The plug-in menu is found by its component name
        // rather than by its position.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menus.add(menuBar.getMenu(i).getText());
            if ("pluginMenu".equals(menuBar.getMenu(i).getName())) {
                plugins = menuBar.getMenu(i);
            }
        }
        // List equality checks both the titles and their order.
        assertEquals(List.of("File", "Run", "Tools", "Plugins"), menus);
        assertNotNull(plugins);
        // The data cube plug-in is listed by its menuPath
        assertEquals("Data Cube Processing", plugins.getItem(0).getText());
    }

    @Test
    void pluginItemOpensAnInitializedPluginFrame() throws Exception {
        frame = startMainWindow(dataFolder.toFile());
        // Index 3 relies on Plugins being the fourth menu, as menusOfferToolsRunAndPlugins
        // asserts.
        final JMenu plugins = (JMenu) frame.getJMenuBar().getMenu(3);
        final List<PluginFrame> opened = new ArrayList<PluginFrame>();
        SwingUtilities.invokeAndWait(() -> {
            // doClick runs the item's listeners synchronously on the event thread, so the window
            // scan in the same block already sees the opened frame.
            plugins.getItem(0).doClick();
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof PluginFrame && window.isVisible()) {
                    opened.add((PluginFrame) window);
                }
            }
        });
        assertEquals(1, opened.size());
        // initialised: its choices list the program's stored components
        List<String> items = new ArrayList<String>();
        for (JComboBox<?> box : findAll(opened.get(0).getContentPane(), JComboBox.class)) {
            for (int i = 0; i < box.getItemCount(); i++) {
                items.add(String.valueOf(box.getItemAt(i)));
            }
        }
        assertTrue(items.contains("new"), items.toString());
        // closeFrame disposes only the main frame, so the plug-in frame is disposed here.
        SwingUtilities.invokeAndWait(() -> opened.get(0).dispose());
    }

    @Test
    void choosingAStoredSourceLoadsIt() throws Exception {
        frame = startMainWindow(dataFolder.toFile());
        final EtcController controller = frame.getController();
        // Saving under "other" makes it the selected source, which the first assertion in the next
        // block checks before switching back to "new".
        SwingUtilities.invokeAndWait(() -> controller.saveCurrentSourceAs(new ComponentInfo("other", "another source")));
        SwingUtilities.invokeAndWait(() -> {
            @SuppressWarnings("unchecked")
            JComboBox<ComponentInfo> sources = (JComboBox<ComponentInfo>) findByName(frame.getContentPane(), "sourceComboBox");
            // The expected item has a null description while the source was saved with "another
            // source", so this assertion passes only under ComponentInfo's own equality.
            assertEquals(new ComponentInfo("other", null), sources.getSelectedItem());
            sources.setSelectedItem(new ComponentInfo("new", null));
        });
        // Checked after invokeAndWait, when the selection change and the load it triggers have
        // finished.
        assertEquals("new", controller.getCurrentSession().getSource().getInfo().getName());
        assertTrue(logText().contains("load source"));
    }

    @Test
    void resultsWindowsHaveUniqueAddressesAndOverlayCurves() throws Exception {
        frame = startMainWindow(dataFolder.toFile());
        final CalculationResults first = resultsWithCurves(1.0);
        final CalculationResults second = resultsWithCurves(2.0);
        final String[] addresses = new String[2];
        // Both results use the same "overlay: " prefix, yet the returned addresses must differ, as
        // asserted below.
        SwingUtilities.invokeAndWait(() -> {
            addresses[0] = frame.showResults(first, "overlay: ");
            addresses[1] = frame.showResults(second, "overlay: ");
            frame.plotSignalToNoiseChart(addresses[0], first);
            frame.plotSignalToNoiseChart(addresses[1], second);
            // The curves of the second window are imported into the first window's charts. Its
            // signal-to-noise chart then holds its own curve and the imported one.
            frame.importInSignalToNoiseChart(addresses[0], first, addresses[1], second);
            frame.plotTotalSignalChart(addresses[0], first);
            frame.importInTotalSignalChart(addresses[0], first, addresses[1], second);
        });
        assertNotEquals(addresses[0], addresses[1]);
        ResultsWindow window = resultsWindow(addresses[0]);
        // Series 0 is the first window's own curve; series 1 is the imported one, named by the
        // second address. Its first y is 2.0: the value at x=5000 from resultsWithCurves(2.0),
        // since series keep x sorted.
        XYSeriesCollection snr = (XYSeriesCollection) window.getCurveChart(EtcFrame.SIGNAL_TO_NOISE_RESULT).getXYPlot().getDataset();
        assertEquals(2, snr.getSeriesCount());
        assertEquals(addresses[1], snr.getSeries(1).getKey());
        assertEquals(2.0, snr.getSeries(1).getY(0).doubleValue());
        XYSeriesCollection total = (XYSeriesCollection) window.getCurveChart(EtcFrame.TOTAL_SIGNAL_RESULT).getXYPlot().getDataset();
        assertEquals(2, total.getSeriesCount());
        // Results windows are separate frames that closeFrame does not dispose, so they are
        // disposed here.
        SwingUtilities.invokeAndWait(() -> {
            for (String address : addresses) {
                resultsWindow(address).dispose();
            }
        });
    }

    /**
     * Builds results holding two curves that share one map scaled by factor. For example, factor
     * 2.0 gives {5000: 2.0, 6000: 4.0}.
     */
    private static CalculationResults resultsWithCurves(double factor) {
        CalculationResults results = new CalculationResults();
        TreeMap<Double, Double> snr = new TreeMap<Double, Double>();
        snr.put(5000.0, factor);
        snr.put(6000.0, 2 * factor);
        // The null y unit is accepted because ResultCharts.createChart turns a null unit into an
        // empty axis label.
        results.addResult(new CalculationResults.DoubleDatasetResult(EtcFrame.SIGNAL_TO_NOISE_RESULT, snr, "\u00c5", null),
                CalculationResults.Level.FINAL);
        results.addResult(new CalculationResults.DoubleDatasetResult(EtcFrame.TOTAL_SIGNAL_RESULT, snr, "\u00c5", "e-"),
                CalculationResults.Level.FINAL);
        return results;
    }
}
