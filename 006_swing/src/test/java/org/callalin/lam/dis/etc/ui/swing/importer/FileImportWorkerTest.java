/*
 * Tests reading and importing component XML files and the two views that list them. SOURCE and
 * OBS_PARAM are written into a per-test folder and passed around as file URLs.
 * ImportHelper.getInfoFromUrl turns a URL into a (type, name, description) triplet, or null.
 * FileImportWorker is started on the event thread, and its reports are captured by a recording
 * MessageHandler into infos and errors; waitForTheEnd then waits for the first report and drains
 * the event queue. The repository tree and web browser tests poll the views, each with a 10 s
 * limit.
 */
package org.callalin.lam.dis.etc.ui.swing.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import javafx.application.Platform;

import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.ComponentType;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.MessageHandler;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;
import org.callalin.lam.dis.etc.ui.swing.SimpleSwingBrowser;
import org.callalin.lam.dis.etc.ui.swing.config.ImportUrlConfigPanelTest;
import org.javatuples.Triplet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading component files with ImportHelper and importing them with FileImportWorker into a
 * controller on a fresh data folder, and the web page and repository views that list them. Needs a
 * display (xvfb-run).
 */
public class FileImportWorkerTest {

    /**
     * A source with an embedded two-sample template named "sed"; it is imported by the worker and
     * listed in the repository index.
     */
    private static final String SOURCE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<source>\n"
            + "  <info name=\"Vega-like\" description=\"A source with a template\"/>\n"
            + "  <magnitudeWavelength value=\"5500.0\" unit=\"\u00c5\"/>\n"
            + "  <emissionLineWavelength value=\"6563.0\" unit=\"\u00c5\"/>\n"
            + "  <emissionLineFwhm value=\"5.0\" unit=\"\u00c5\"/>\n"
            + "  <extendedSourceProfile>UNIFORM</extendedSourceProfile>\n"
            + "  <extendedSourceRadius value=\"1.0\" unit=\"arcsec\"/>\n"
            + "  <magnitude value=\"18.0\"/>\n"
            + "  <redshift value=\"0.0\"/>\n"
            + "  <temperature value=\"9600.0\" unit=\"K\"/>\n"
            + "  <spatialDistributionType>POINT_SOURCE</spatialDistributionType>\n"
            + "  <spectralDistributionType>TEMPLATE</spectralDistributionType>\n"
            + "  <spectralDistributionTemplate name=\"sed\" unitX=\"\u00c5\" unitY=\"erg/cm^2/s/\u00c5\" dataType=\"FUNCTION\">\n"
            + "    <sample x=\"4000.0\" y=\"1.0E-16\"/>\n"
            + "    <sample x=\"8000.0\" y=\"2.0E-16\"/>\n"
            + "  </spectralDistributionTemplate>\n"
            + "  <emissionLineFlux value=\"1.0E-16\" unit=\"erg/cm^2/s\"/>\n"
            + "  <extendedMagnitudeType>TOTAL</extendedMagnitudeType>\n"
            + "</source>\n";

    /**
     * A valid observing parameter set. The error test also passes it off as a source.
     */
    private static final String OBS_PARAM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<observingParameters>\n"
            + "  <info name=\"one hour\" description=\"3600 s\"/>\n"
            + "  <dit value=\"600.0\" unit=\"s\"/>\n"
            + "  <exposureTime value=\"3600.0\" unit=\"s\"/>\n"
            + "  <fixedParameter>EXPOSURE_TIME</fixedParameter>\n"
            + "  <noExpo value=\"1\"/>\n"
            + "  <snr value=\"10.0\"/>\n"
            + "  <snrLambda value=\"5500.0\" unit=\"\u00c5\"/>\n"
            + "  <timeSampleType>DIT</timeSampleType>\n"
            + "  <spectralQuantumType>SPECTRAL_PIXEL</spectralQuantumType>\n"
            + "  <extraBackgroundNoiseType>ONLY_CALCULATED_BACKGROUND_NOISE</extraBackgroundNoiseType>\n"
            + "  <extraSignalType>ONLY_CALCULATED_SIGNAL</extraSignalType>\n"
            + "  <extraBackgroundNoise value=\"0.0\" unit=\"e-/s\"/>\n"
            + "  <extraSignal value=\"0.0\" unit=\"e-/s\"/>\n"
            + "  <fixedSnrType>TOTAL</fixedSnrType>\n"
            + "</observingParameters>\n";

    /**
     * Holds the input files and, under "data", each controller's data folder.
     */
    @TempDir
    Path folder;

    private EtcFrame frame;
    /**
     * Synchronized because the handler is called on the event thread while the test thread polls
     * these lists.
     */
    private final List<String> infos = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> errors = Collections.synchronizedList(new ArrayList<String>());

    @BeforeAll
    static void keepTheConfigurationInATemporaryFolder() throws Exception {
        if (System.getProperty("etc.data") == null) {
            System.setProperty("etc.data", Files.createTempDirectory("etc-import-test").toString());
        }
    }

    @AfterEach
    void cleanUp() throws Exception {
        // Restores the default handler, so a later test does not keep recording into this
        // instance's lists.
        MessengerHolder.setDefaultHandler();
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    /**
     * Waits until the worker's done() reported, on the event dispatch thread, and has finished.
     */
    private void waitForTheEnd() throws Exception {
        // Polls for up to 10 s for a first info or error message. If none arrives it returns
        // anyway and the assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (infos.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The empty task runs only after everything queued before it, so the rest of done(), such
        // as closing the dialog, has finished.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Writes the content into the test folder and returns its file: URL.
     */
    private URL write(String name, String content) throws Exception {
        Path file = folder.resolve(name);
        Files.writeString(file, content);
        return file.toUri().toURL();
    }

    @Test
    void helperTellsTheComponentOfAFile() throws Exception {
        assertEquals(new Triplet<ComponentType, String, String>(ComponentType.SOURCE, "Vega-like", "A source with a template"),
                ImportHelper.getInfoFromUrl(write("source.xml", SOURCE)));
        assertEquals(new Triplet<ComponentType, String, String>(ComponentType.OBS_PARAM, "one hour", "3600 s"),
                ImportHelper.getInfoFromUrl(write("obsparam.xml", OBS_PARAM)));
        // not a component, not XML, missing
        assertNull(ImportHelper.getInfoFromUrl(write("other.xml", "<?xml version=\"1.0\"?><catalog/>")));
        // Plain text that is not XML gives null, and so does a missing file, rather than an
        // exception.
        assertNull(ImportHelper.getInfoFromUrl(write("text.xml", "x y\n1 2\n")));
        assertNull(ImportHelper.getInfoFromUrl(folder.resolve("missing.xml").toUri().toURL()));
    }

    @Test
    void workerStoresTheComponentsAndTheirDatasets() throws Exception {
        // A controller on a fresh data subfolder, with the static holders pointed at it as the
        // program's start does.
        final EtcController controller = new EtcController(folder.resolve("data").toFile());
        InfoProviderHolder.setInfoProvider(controller);
        DatasetListenerHolder.setDatasetListener(controller);
        ObsParamListenerHolder.setObsParamListener(controller);
        EtcPanel.setSession(controller.getCurrentSession());
        MessengerHolder.setHandler(new MessageHandler() {
            public void info(Component parent, String message) {
                infos.add(message);
            }

            public void error(Component parent, String message) {
                errors.add(message);
            }

            // Any question the worker asks is answered with null.
            public String requestInput(Component parent, String message, List<String> options) {
                return null;
            }
        });

        final URL source = write("source.xml", SOURCE);
        final URL obsParam = write("obsparam.xml", OBS_PARAM);
        // Arrays carry the dialog and the worker out of the event-thread lambda.
        final JDialog[] dialog = new JDialog[1];
        final FileImportWorker[] worker = new FileImportWorker[1];
        SwingUtilities.invokeAndWait(() -> {
            frame = new EtcFrame(controller);
            controller.setFrame(frame);
            frame.sessionModified();
            dialog[0] = new JDialog(frame, false);
            ProgressMonitor monitor = new ProgressMonitor(dialog[0], "import", " ", 0, 100);
            List<Triplet<String, String, URL>> none = new ArrayList<Triplet<String, String, URL>>();
            // The constructor takes four lists; here the first two are empty, the source goes in
            // the third and the observing parameters in the fourth.
            worker[0] = new FileImportWorker(dialog[0], monitor, none, none,
                    List.of(new Triplet<String, String, URL>("Vega-like", "A source with a template", source)),
                    List.of(new Triplet<String, String, URL>("one hour", "3600 s", obsParam)));
            worker[0].execute();
        });
        // Blocks until the background work ends; done() may still be pending on the event thread,
        // hence waitForTheEnd.
        worker[0].get();
        waitForTheEnd();

        assertEquals(List.of(), errors);
        // A successful import reports exactly one info message and no error.
        assertEquals(1, infos.size());
        assertTrue(controller.getAvailableSourceList().contains(new ComponentInfo("Vega-like", null)));
        assertTrue(controller.getAvailableObsParamList().contains(new ComponentInfo("one hour", null)));
        // The embedded template is stored as its own dataset named "sed" under the source's name.
        assertTrue(controller.getAvailableDatasetList(Dataset.Type.SPECTRAL_DIST_TEMPLATE, "Vega-like")
                .contains(new DatasetInfo("sed", "Vega-like", null)));
        // The dialog is closed and the stored components can be loaded again
        assertTrue(!dialog[0].isDisplayable());
        // Loading the stored source restores its reference to the stored template.
        SwingUtilities.invokeAndWait(() -> controller.loadSource(new ComponentInfo("Vega-like", null)));
        assertEquals(new DatasetInfo("sed", "Vega-like", null),
                controller.getCurrentSession().getSource().getSpectralDistributionTemplate());
    }

    @Test
    void aFileThatIsNotAComponentIsReported() throws Exception {
        final EtcController controller = new EtcController(folder.resolve("data").toFile());
        InfoProviderHolder.setInfoProvider(controller);
        DatasetListenerHolder.setDatasetListener(controller);
        ObsParamListenerHolder.setObsParamListener(controller);
        EtcPanel.setSession(controller.getCurrentSession());
        MessengerHolder.setHandler(new MessageHandler() {
            public void info(Component parent, String message) {
                infos.add(message);
            }

            public void error(Component parent, String message) {
                errors.add(message);
            }

            public String requestInput(Component parent, String message, List<String> options) {
                return null;
            }
        });
        // Observing parameters passed in the source list under the name "bad": the worker must
        // report one error naming that entry and no info.
        final URL notASource = write("bad.xml", OBS_PARAM);
        final FileImportWorker[] worker = new FileImportWorker[1];
        SwingUtilities.invokeAndWait(() -> {
            frame = new EtcFrame(controller);
            controller.setFrame(frame);
            JDialog dialog = new JDialog(frame, false);
            List<Triplet<String, String, URL>> none = new ArrayList<Triplet<String, String, URL>>();
            worker[0] = new FileImportWorker(dialog, new ProgressMonitor(dialog, "import", " ", 0, 100), none, none,
                    List.of(new Triplet<String, String, URL>("bad", "", notASource)), none);
            worker[0].execute();
        });
        worker[0].get();
        waitForTheEnd();
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("bad"));
        assertTrue(infos.isEmpty());
    }

    @Test
    void repositoryTreeListsTheFilesOfTheIndex() throws Exception {
        Files.createDirectories(folder.resolve("sources"));
        Files.writeString(folder.resolve("sources/vega.xml"), SOURCE);
        // The index contains a blank line and a path to a file that was never written.
        Files.writeString(folder.resolve("index.txt"), "sources/vega.xml\n\nobsparams/one-hour.xml\n");
        final OfficialRepositoryTreeView[] view = new OfficialRepositoryTreeView[1];
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new OfficialRepositoryTreeView();
            view[0].loadIndex(folder.resolve("index.txt").toUri().toString());
        });
        // The first JTree inside the view.
        final JTree tree = ImportUrlConfigPanelTest.findAll(view[0], JTree.class).get(0);
        // The index loads asynchronously, so the row count is read on the event thread until it
        // shows more than the root, for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            final int[] rows = new int[1];
            SwingUtilities.invokeAndWait(() -> rows[0] = tree.getRowCount());
            if (rows[0] > 1) {
                break;
            }
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(() -> {
            // root, sources, vega.xml, obsparams, one-hour.xml
            assertEquals(5, tree.getRowCount());
            assertEquals("vega.xml", tree.getPathForRow(2).getLastPathComponent().toString());
            // The leaf's RepositoryFile URL resolves relative to the index, so reading it gives
            // SOURCE's info.
            Object leaf = ((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(2).getLastPathComponent()).getUserObject();
            assertEquals(new Triplet<ComponentType, String, String>(ComponentType.SOURCE, "Vega-like", "A source with a template"),
                    ImportHelper.getInfoFromUrl(((OfficialRepositoryTreeView.RepositoryFile) leaf).getUrl()));
        });
    }

    /**
     * A page set right after the panel is built, before its browser exists, is loaded once the
     * browser is there.
     */
    @Test
    void webPageSetBeforeTheBrowserExistsIsLoaded() throws Exception {
        // A page with one link; it is never followed, and only its location is checked.
        URL page = write("page.html", "<html><body><a href=\"vega.xml\">vega</a></body></html>");
        final XmlSelectorWebBrowserPanel[] panel = new XmlSelectorWebBrowserPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new XmlSelectorWebBrowserPanel();
            // Set right after construction, before the browser child exists.
            panel[0].resetUrl(page);
        });
        long end = System.currentTimeMillis() + 10000;
        // Building the browser starts JavaFX, which lets other events run in the meantime
        while (panel[0].getComponentCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The browser is the first child once it exists.
        final SimpleSwingBrowser browser = (SimpleSwingBrowser) panel[0].getComponent(0);
        String location = null;
        while ((location == null || !location.endsWith("/page.html")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The engine is queried on the JavaFX thread and may still be null. The loop retries
            // every 20 ms until the location ends with "/page.html" or the deadline passes, and
            // each query waits at most 10 s.
            CompletableFuture<String> loaded = new CompletableFuture<String>();
            Platform.runLater(() -> loaded.complete(browser.getEngine() == null ? null : browser.getEngine().getLocation()));
            location = loaded.get(10, TimeUnit.SECONDS);
        }
        // The failure message shows the last location read.
        assertTrue(location != null && location.endsWith("/page.html"), location);
    }
}
