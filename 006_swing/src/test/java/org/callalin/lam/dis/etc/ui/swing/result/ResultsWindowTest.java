/*
 * Builds a CalculationResults with six results over three levels: A, B and C final, D and E
 * intermediate important, F intermediate unimportant. ResultsWindow is opened on the event
 * dispatch thread, and its rows are read back from the component named rowsPanel to check which
 * results appear, in what order and with which panel type. The result level and the per-level
 * orders live in the shared configuration, which is saved before the class and restored after it.
 * A second test opens an ImageViewerFrame over two images keyed by wavelength and checks that
 * picking a key in the combo box switches the image shown.
 */
package org.callalin.lam.dis.etc.ui.swing.result;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.callalin.lam.dis.etc.configuration.Config;
import org.callalin.lam.dis.etc.configuration.ConfigFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Level;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.ui.swing.EtcFrameTest;
import org.jfree.chart.ChartPanel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The results window follows the configured result level and per-level order. Needs a display
 * (xvfb-run).
 */
public class ResultsWindowTest {

    /**
     * The three configuration values the tests overwrite.
     */
    private static String savedLevel;
    private static List<String> savedFinal;
    private static List<String> savedImportant;

    @BeforeAll
    static void useTemporaryConfiguration() throws Exception {
        // Only has an effect if no test read the configuration before
        if (System.getProperty("etc.data") == null) {
            System.setProperty("etc.data", Files.createTempDirectory("etc-results-test").toString());
        }
        Config config = ConfigFactory.getConfig();
        savedLevel = config.getResultLevel();
        savedFinal = config.getResultOrderFinal();
        savedImportant = config.getResultOrderIntermediateImportant();
    }

    @AfterAll
    static void restoreConfiguration() {
        Config config = ConfigFactory.getConfig();
        config.setResultLevel(savedLevel);
        config.setResultOrderFinal(savedFinal);
        config.setResultOrderIntermediateImportant(savedImportant);
    }

    /** A 2x2 image whose pixels are value, value+1, ... */
    static Image<Double> image(final double value) {
        // A fixed image: getMaxValue returns value plus 3, the pixel at (1, 1), and exportToFits
        // does nothing.
        return new Image<Double>() {
            public int getWidth() {
                return 2;
            }

            public int getHeight() {
                return 2;
            }

            public Double getData(int x, int y) {
                // Row-major values: (0,0) is value, (1,0) value+1, (0,1) value+2, (1,1) value+3,
                // so image(10) holds 10 to 13.
                return value + x + 2 * y;
            }

            public Double getMaxValue() {
                return value + 3;
            }

            public int getActivePixelCount() {
                return 4;
            }

            public void exportToFits(File file) {
            }
        };
    }

    private static CalculationResults results() {
        CalculationResults results = new CalculationResults();
        results.addResult(new CalculationResults.DoubleValueResult("A", 1.5, "s"), Level.FINAL);
        results.addResult(new CalculationResults.StringResult("B", "text"), Level.FINAL);
        TreeMap<Double, Double> curve = new TreeMap<Double, Double>();
        // flat zero, as the background of a run in space
        curve.put(1.0, 0.0);
        curve.put(2.0, 0.0);
        // C is a dataset result, so it is expected to show as a chart.
        results.addResult(new CalculationResults.DoubleDatasetResult("C", curve, "\u00c5", "e-"), Level.FINAL);
        results.addResult(new CalculationResults.ImageResult<Double>("D", image(0)), Level.INTERMEDIATE_IMPORTANT);
        Map<Double, Image<Double>> images = new TreeMap<Double, Image<Double>>();
        images.put(5000.0, image(0));
        images.put(6000.0, image(10));
        results.addResult(new CalculationResults.ImageSetResult<Double, Double>("E", images, "\u00c5"), Level.INTERMEDIATE_IMPORTANT);
        // The only result at the intermediate unimportant level.
        results.addResult(new CalculationResults.DoubleValueResult("F", 2, null), Level.INTERMEDIATE_UNIMPORTANT);
        return results;
    }

    private static List<Component> rows(ResultsWindow window) {
        // The direct children of rowsPanel are the rows in display order.
        Container rowsPanel = (Container) EtcFrameTest.findByName(window.getContentPane(), "rowsPanel");
        List<Component> rows = new ArrayList<Component>();
        for (Component row : rowsPanel.getComponents()) {
            rows.add(row);
        }
        return rows;
    }

    /** The result names the rows show, level titles left out. */
    private static List<String> names(ResultsWindow window) {
        List<String> names = new ArrayList<String>();
        for (Component row : rows(window)) {
            // A chart row takes its name from the chart title; a bare JLabel is a level title and
            // is skipped; any other row is a panel holding a label named nameLabel.
            if (row instanceof ChartPanel) {
                names.add(((ChartPanel) row).getChart().getTitle().getText());
            } else if (!(row instanceof JLabel)) {
                names.add(((JLabel) EtcFrameTest.findByName((Container) row, "nameLabel")).getText());
            }
        }
        return names;
    }

    @Test
    void rowsFollowTheConfiguredLevelAndOrder() throws Exception {
        Config config = ConfigFactory.getConfig();
        // This level shows both the final and the intermediate important results.
        config.setResultLevel("INTERMEDIATE_IMPORTANT");
        config.setResultOrderFinal(List.of("C", "B"));
        config.setResultOrderIntermediateImportant(List.of("E", "D"));

        final ResultsWindow[] window = new ResultsWindow[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new ResultsWindow(null, "run", results()));
        try {
            // F is above the configured level; A is in no order list and comes after C and B
            assertEquals(List.of("C", "B", "A", "E", "D"), names(window[0]));

            List<Component> rows = rows(window[0]);
            // level title, C, B, A, level title, E, D
            assertEquals(7, rows.size());
            assertTrue(rows.get(0) instanceof JLabel);
            // Expected row types: C a chart, B a TextValuePanel, A a ValuePanel, E an
            // ImageSetPanel and D an ImagePanel.
            assertTrue(rows.get(1) instanceof ChartPanel);
            final ChartPanel chart = (ChartPanel) rows.get(1);
            // Rendering the all-zero curve must finish within ten seconds; the preemptive timeout
            // runs it on another thread and fails instead of hanging.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> chart.getChart().createBufferedImage(600, 280));
            assertTrue(rows.get(2) instanceof TextValuePanel);
            assertTrue(rows.get(3) instanceof ValuePanel);
            assertTrue(rows.get(4) instanceof JLabel);
            assertTrue(rows.get(5) instanceof ImageSetPanel);
            assertTrue(rows.get(6) instanceof ImagePanel);
        } finally {
            // Disposed in finally so that a failed assertion leaves no window behind for the
            // second part.
            SwingUtilities.invokeAndWait(() -> window[0].dispose());
        }

        // A lower level shows fewer results, in the order saved now
        config.setResultLevel("FINAL");
        // Only A is ordered, so it comes first, and B and C follow in the order they were added to
        // the results.
        config.setResultOrderFinal(List.of("A"));
        SwingUtilities.invokeAndWait(() -> window[0] = new ResultsWindow(null, "run", results()));
        try {
            assertEquals(List.of("A", "B", "C"), names(window[0]));
        } finally {
            SwingUtilities.invokeAndWait(() -> window[0].dispose());
        }
    }

    @Test
    void imageSetViewerShowsTheChosenKey() throws Exception {
        // A TreeMap keeps the keys ascending, so 5000.0 is the key the viewer is expected to show
        // first.
        final Map<Double, Image<Double>> images = new TreeMap<Double, Image<Double>>();
        images.put(5000.0, image(0));
        images.put(6000.0, image(10));
        // A list holder lets the lambda keep the frame it creates.
        final List<ImageViewerFrame<Double, Double>> viewer = new ArrayList<ImageViewerFrame<Double, Double>>();
        SwingUtilities.invokeAndWait(() -> {
            viewer.add(new ImageViewerFrame<Double, Double>("set", images, "\u00c5"));
            Container content = viewer.get(0).getContentPane();
            ShowImagePanel<?> panel = (ShowImagePanel<?>) EtcFrameTest.findByName(content, "showImagePanel");
            // assertSame requires the panel to show the very image object from the map, not a
            // copy.
            assertSame(images.get(5000.0), panel.getImage());
            ((JComboBox<?>) EtcFrameTest.findByName(content, "keyComboBox")).setSelectedItem(6000.0);
            assertSame(images.get(6000.0), panel.getImage());
            viewer.get(0).dispose();
        });
    }
}
