package org.callalin.lam.dis.etc.ui.swing;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.plugins.CalculationFailed;
import org.callalin.lam.dis.etc.ui.swing.config.ConfigurationDialogTool;
import org.callalin.lam.dis.etc.ui.swing.dataset.DatasetManagementTool;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;
import org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog;
import org.callalin.lam.dis.etc.ui.swing.importer.MultiImportTool;
import org.callalin.lam.dis.etc.ui.swing.instrument.SpectrographPanel;
import org.callalin.lam.dis.etc.ui.swing.instrument.TelescopePanel;
import org.callalin.lam.dis.etc.ui.swing.obsparam.ObsParamPanel;
import org.callalin.lam.dis.etc.ui.swing.result.ImageViewerFrame;
import org.callalin.lam.dis.etc.ui.swing.result.ResultCharts;
import org.callalin.lam.dis.etc.ui.swing.result.ResultsWindow;
import org.callalin.lam.dis.etc.ui.swing.source.SpatialDistributionPanel;
import org.callalin.lam.dis.etc.ui.swing.source.SpectralDistributionPanel;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.json.JSONObject;

/**
 * The main window: the choice of the instrument, site and source of the session, the panels that
 * edit the observing parameters, the instrument and the source, and the log of the equivalent
 * command lines. Its menus run the simulation and open the tools and the plug-ins. It also opens
 * the results windows, the image viewers and the dataset previews.
 */
public class EtcFrame extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(EtcFrame.class);

    /** Code of the signal to noise curve of a run (a dataset result), drawn by plotSignalToNoiseChart. */
    public static final String SIGNAL_TO_NOISE_RESULT = "SIGNAL_TO_NOISE";
    /** Code of the total signal curve of a run (a dataset result), drawn by plotTotalSignalChart. */
    public static final String TOTAL_SIGNAL_RESULT = "TOTAL_SIGNAL";

    /**
     * A key missing from the bundle makes getString throw MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    private final EtcController controller;
    /** The open results windows by address, in the order they were opened. */
    private final Map<String, ResultsWindow> resultsWindows = new LinkedHashMap<String, ResultsWindow>();
    /**
     * Only ever increases, so each results address ends in a distinct number.
     */
    private int resultsWindowCount = 0;
    /**
     * The whole log since the window opened. Every addLogLine re-renders all of it.
     */
    private final StringBuilder logHtml = new StringBuilder();
    /** Set while the choice combos are refilled, so that their handlers load nothing. */
    private boolean updatingChoices = false;

    /**
     * Builds the window on the controller's session. The holders the panels read must be set
     * before the first sessionModified.
     */
    public EtcFrame(EtcController controller) {
        // Assigned first, since initComponents hands the controller to the plugin menu.
        this.controller = controller;
        // Set before initComponents builds the panels, and so before any sessionModified.
        EtcPanel.setSession(controller.getCurrentSession());
        initComponents();
        // Installed only after initComponents, since addLogLine writes to logEditorPane, which is
        // created there.
        EtcPanel.setLogger(line -> addLogLine(line));
        // Runs last, once the telescope and spectrograph panels exist.
        applyFixtures();
    }

    /**
     * @return the controller of the session this window shows
     */
    public EtcController getController() {
        return controller;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        choicePanel = new JPanel();
        instrumentLabel = new JLabel();
        instrumentComboBox = new JComboBox<ComponentInfo>();
        siteLabel = new JLabel();
        siteComboBox = new JComboBox<ComponentInfo>();
        sourceLabel = new JLabel();
        sourceComboBox = new JComboBox<ComponentInfo>();
        saveSourceAsButton = new JButton();
        obsParamPanel = new ObsParamPanel();
        instrumentColumnPanel = new JPanel();
        telescopePanel = new TelescopePanel();
        spectrographPanel = new SpectrographPanel();
        sourceColumnPanel = new JPanel();
        spatialDistributionPanel = new SpatialDistributionPanel();
        spectralDistributionPanel = new SpectralDistributionPanel();
        columnsPanel = new JPanel();
        logEditorPane = new JEditorPane();
        logScrollPane = new JScrollPane();
        splitPane = new JSplitPane();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitMenuItem = new JMenuItem();
        runMenu = new JMenu();
        runMenuItem = new JMenuItem();
        toolsMenu = new JMenu();
        datasetsMenuItem = new JMenuItem();
        importMenuItem = new JMenuItem();
        configurationMenuItem = new JMenuItem();

        // Closing this window ends the program. Dataset previews only dispose themselves.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle(bundle.getString("MAIN_WINDOW_TITLE")); // NOI18N

        // The stored instrument, site and source the session uses
        choicePanel.setName("choicePanel"); // NOI18N
        choicePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        instrumentLabel.setText(bundle.getString("CHOICE_INSTRUMENT")); // NOI18N
        choicePanel.add(instrumentLabel);
        instrumentComboBox.setName("instrumentComboBox"); // NOI18N
        instrumentComboBox.setRenderer(new InfoListCellRenderer());
        instrumentComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                instrumentComboBoxActionPerformed(evt);
            }
        });
        choicePanel.add(instrumentComboBox);

        siteLabel.setText(bundle.getString("CHOICE_SITE")); // NOI18N
        choicePanel.add(siteLabel);
        siteComboBox.setName("siteComboBox"); // NOI18N
        siteComboBox.setRenderer(new InfoListCellRenderer());
        siteComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                siteComboBoxActionPerformed(evt);
            }
        });
        choicePanel.add(siteComboBox);

        sourceLabel.setText(bundle.getString("CHOICE_SOURCE")); // NOI18N
        choicePanel.add(sourceLabel);
        sourceComboBox.setName("sourceComboBox"); // NOI18N
        sourceComboBox.setRenderer(new InfoListCellRenderer());
        sourceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sourceComboBoxActionPerformed(evt);
            }
        });
        choicePanel.add(sourceComboBox);

        saveSourceAsButton.setText(bundle.getString("SAVE_SOURCE_AS_BUTTON")); // NOI18N
        saveSourceAsButton.setName("saveSourceAsButton"); // NOI18N
        saveSourceAsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveSourceAsButtonActionPerformed(evt);
            }
        });
        choicePanel.add(saveSourceAsButton);

        getContentPane().add(choicePanel, BorderLayout.PAGE_START);

        // Three columns: observing parameters, instrument, source. The telescope panel holds
        // the two PSF panels.
        obsParamPanel.setName("obsParamPanel"); // NOI18N

        instrumentColumnPanel.setName("instrumentColumnPanel"); // NOI18N
        instrumentColumnPanel.setLayout(new BoxLayout(instrumentColumnPanel, BoxLayout.PAGE_AXIS));
        telescopePanel.setName("telescopePanel"); // NOI18N
        instrumentColumnPanel.add(telescopePanel);
        spectrographPanel.setName("spectrographPanel"); // NOI18N
        instrumentColumnPanel.add(spectrographPanel);

        sourceColumnPanel.setName("sourceColumnPanel"); // NOI18N
        sourceColumnPanel.setLayout(new BoxLayout(sourceColumnPanel, BoxLayout.PAGE_AXIS));
        spatialDistributionPanel.setName("spatialDistributionPanel"); // NOI18N
        sourceColumnPanel.add(spatialDistributionPanel);
        spectralDistributionPanel.setName("spectralDistributionPanel"); // NOI18N
        sourceColumnPanel.add(spectralDistributionPanel);

        columnsPanel.setName("columnsPanel"); // NOI18N
        columnsPanel.setLayout(new BoxLayout(columnsPanel, BoxLayout.LINE_AXIS));
        columnsPanel.add(createColumn(obsParamPanel));
        columnsPanel.add(createColumn(instrumentColumnPanel));
        columnsPanel.add(createColumn(sourceColumnPanel));

        // The log of the equivalent command lines
        logEditorPane.setName("logEditorPane"); // NOI18N
        logEditorPane.setContentType("text/html"); // NOI18N
        logEditorPane.setEditable(false);
        logScrollPane.setViewportView(logEditorPane);
        logScrollPane.setBorder(BorderFactory.createTitledBorder(bundle.getString("LOG"))); // NOI18N
        logScrollPane.setPreferredSize(new Dimension(800, 150));

        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setResizeWeight(0.8);
        splitPane.setTopComponent(columnsPanel);
        splitPane.setBottomComponent(logScrollPane);
        getContentPane().add(splitPane, BorderLayout.CENTER);

        // Menus
        fileMenu.setText(bundle.getString("MENU_FILE")); // NOI18N
        exitMenuItem.setText(bundle.getString("MENU_EXIT")); // NOI18N
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);
        menuBar.add(fileMenu);

        runMenu.setText(bundle.getString("MENU_RUN")); // NOI18N
        runMenuItem.setText(bundle.getString("MENU_RUN_SIMULATION")); // NOI18N
        runMenuItem.setName("runMenuItem"); // NOI18N
        runMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runMenuItemActionPerformed(evt);
            }
        });
        runMenu.add(runMenuItem);
        menuBar.add(runMenu);

        toolsMenu.setText(bundle.getString("MENU_TOOLS")); // NOI18N
        datasetsMenuItem.setText(bundle.getString("MENU_DATASETS")); // NOI18N
        datasetsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                datasetsMenuItemActionPerformed(evt);
            }
        });
        toolsMenu.add(datasetsMenuItem);
        importMenuItem.setText(bundle.getString("MENU_IMPORT")); // NOI18N
        importMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importMenuItemActionPerformed(evt);
            }
        });
        toolsMenu.add(importMenuItem);
        configurationMenuItem.setText(bundle.getString("MENU_CONFIGURATION")); // NOI18N
        configurationMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configurationMenuItemActionPerformed(evt);
            }
        });
        toolsMenu.add(configurationMenuItem);
        menuBar.add(toolsMenu);

        pluginMenu = new PluginMenu(bundle.getString("MENU_PLUGINS"), controller, this); // NOI18N
        pluginMenu.setName("pluginMenu"); // NOI18N
        menuBar.add(pluginMenu);

        setJMenuBar(menuBar);

        pack();
        // No larger than the screen
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // The maximum window bounds leave out screen insets such as task bars. The packed size is
        // kept unless it is larger.
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
        // null centres the window on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private static JScrollPane createColumn(JPanel content) {
        ColumnPanel column = new ColumnPanel(content);
        JScrollPane scrollPane = new JScrollPane(column);
        // Always shown, so the scroll bar width counted in the minimum size is always in use.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        // A narrow window takes the width from the columns that can give it.
        scrollPane.setMinimumSize(new Dimension(column.getMinimumSize().width
                + scrollPane.getVerticalScrollBar().getPreferredSize().width + 4, 100));
        return scrollPane;
    }

    /**
     * A column's content in its scroll pane: the panels sit at the top at their preferred
     * height, and take the column's width as long as it is not below their minimum width.
     */
    private static class ColumnPanel extends JPanel implements Scrollable {

        private static final long serialVersionUID = 1L;

        ColumnPanel(JPanel content) {
            super(new BorderLayout());
            add(content, BorderLayout.PAGE_START);
        }

        public Dimension getPreferredScrollableViewportSize() {
            // The width follows the content. 600 is only the viewport height first asked for.
            return new Dimension(getPreferredSize().width, 600);
        }

        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            return 16;
        }

        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            // A block scroll moves one visible page.
            return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
        }

        public boolean getScrollableTracksViewportWidth() {
            // Below the content's minimum width, the column stops tracking and scrolls
            // horizontally instead of squeezing the panels.
            return getParent() instanceof JViewport && getParent().getWidth() >= getMinimumSize().width;
        }

        public boolean getScrollableTracksViewportHeight() {
            // Never tracks height, so the panels keep their preferred height and the column
            // scrolls vertically.
            return false;
        }
    }

    /**
     * With the system property etc.fixtures naming a JSON file, its "telescope" and
     * "spectrograph" objects disable the controls they list.
     */
    private void applyFixtures() {
        // Without the property no fixture file is read.
        String fixtures = System.getProperty("etc.fixtures");
        if (fixtures == null) {
            return;
        }
        try {
            // Files.readString decodes UTF-8. A missing "telescope" object throws before the
            // spectrograph is reached, so neither panel gets a mode.
            JSONObject mode = new JSONObject(Files.readString(new File(fixtures).toPath()));
            telescopePanel.handleMode(mode.getJSONObject("telescope"));
            spectrographPanel.handleMode(mode.getJSONObject("spectrograph"));
        } catch (Exception e) {
            // Any failure is only logged, and the window opens anyway.
            logger.error("Can't apply the fixture file " + fixtures, e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // session
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Refreshes the choices and every panel from the session.
     */
    public void sessionModified() {
        updateChoices();
        EtcPanel.refreshAll();
    }

    private void updateChoices() {
        // Replacing models and selecting items fire the combos' action events. The flag makes
        // their handlers return at once.
        updatingChoices = true;
        try {
            instrumentComboBox.setModel(new DefaultComboBoxModel<ComponentInfo>(
                    controller.getAvailableInstrumentList().toArray(new ComponentInfo[0])));
            siteComboBox.setModel(new DefaultComboBoxModel<ComponentInfo>(
                    controller.getAvailableSiteList().toArray(new ComponentInfo[0])));
            sourceComboBox.setModel(new DefaultComboBoxModel<ComponentInfo>(
                    controller.getAvailableSourceList().toArray(new ComponentInfo[0])));
            // A component not (or no longer) stored under its name leaves the combo's first entry
            // shown.
            if (controller.getCurrentSession().getInstrument() != null) {
                instrumentComboBox.setSelectedItem(controller.getCurrentSession().getInstrument().getInfo());
            }
            if (controller.getCurrentSession().getSite() != null) {
                siteComboBox.setSelectedItem(controller.getCurrentSession().getSite().getInfo());
            }
            if (controller.getCurrentSession().getSource() != null) {
                sourceComboBox.setSelectedItem(controller.getCurrentSession().getSource().getInfo());
            }
        } finally {
            // Cleared in finally, so an exception while listing does not leave the combo handlers
            // ignoring every selection.
            updatingChoices = false;
        }
    }

    private void instrumentComboBoxActionPerformed(ActionEvent evt) {
        ComponentInfo info = (ComponentInfo) instrumentComboBox.getSelectedItem();
        // Returning on the current instrument avoids a reload when the same entry fires again.
        // info is null when the list is empty.
        if (updatingChoices || info == null
                || (controller.getCurrentSession().getInstrument() != null
                && info.equals(controller.getCurrentSession().getInstrument().getInfo()))) {
            return;
        }
        // Load, log, then refresh. The refresh refills the combos under the guard, so it triggers
        // no second load.
        controller.loadInstrument(info);
        addLogLine("load instrument " + info + "<br/>");
        sessionModified();
    }

    private void siteComboBoxActionPerformed(ActionEvent evt) {
        ComponentInfo info = (ComponentInfo) siteComboBox.getSelectedItem();
        if (updatingChoices || info == null
                || (controller.getCurrentSession().getSite() != null
                && info.equals(controller.getCurrentSession().getSite().getInfo()))) {
            return;
        }
        controller.loadSite(info);
        addLogLine("load site " + info + "<br/>");
        sessionModified();
    }

    private void sourceComboBoxActionPerformed(ActionEvent evt) {
        ComponentInfo info = (ComponentInfo) sourceComboBox.getSelectedItem();
        if (updatingChoices || info == null
                || (controller.getCurrentSession().getSource() != null
                && info.equals(controller.getCurrentSession().getSource().getInfo()))) {
            return;
        }
        // A null source leaves the session's source as it was, yet the line is still logged and
        // the panels refreshed.
        Source source = controller.loadSource(info);
        if (source != null) {
            controller.getCurrentSession().setSource(source);
        }
        addLogLine("load source " + info + "<br/>");
        sessionModified();
    }

    private void saveSourceAsButtonActionPerformed(ActionEvent evt) {
        NameDescriptionDialog dialog = new NameDescriptionDialog();
        dialog.setModal(true);
        dialog.setTitle(bundle.getString("SAVE_SOURCE_AS_TITLE")); // NOI18N
        dialog.setVisible(this, true);
        if (!dialog.isOkSelected()) {
            return;
        }
        controller.saveCurrentSourceAs(new ComponentInfo(dialog.getSelectedName(), dialog.getSelectedDescription()));
        // The save has no command line form, so the log carries a bold note instead.
        addLogLine("<b>--- Command saveas source is not yet supported in command line mode ---</b><br/>");
        // The refresh refills the source list, which now holds the saved name.
        sessionModified();
    }

    ///////////////////////////////////////////////////////////////////////////
    // log
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Appends an HTML fragment, such as "set obsparam Dit 10.0&lt;br/&gt;", to the log and
     * scrolls to it.
     */
    public void addLogLine(String html) {
        logHtml.append(html);
        // Fragments go in as they are, so any text in them must already be HTML-escaped.
        logEditorPane.setText("<html><body>" + logHtml + "</body></html>");
        // Moving the caret to the end scrolls the pane to the newest line.
        logEditorPane.setCaretPosition(logEditorPane.getDocument().getLength());
    }

    ///////////////////////////////////////////////////////////////////////////
    // menus
    ///////////////////////////////////////////////////////////////////////////

    private void exitMenuItemActionPerformed(ActionEvent evt) {
        // The window is disposed before the JVM exits.
        dispose();
        System.exit(0);
    }

    private void runMenuItemActionPerformed(ActionEvent evt) {
        CalculationResults results;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            results = controller.runSimulation();
        } catch (CalculationFailed e) {
            // The return here still runs the finally below, so the cursor is restored on failure
            // too.
            JOptionPane.showMessageDialog(this, e.getMessage(), bundle.getString("SIMULATION_FAILED"), JOptionPane.ERROR_MESSAGE); // NOI18N
            return;
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
        // Outside the try, so a failure while showing the results is not reported as a failed
        // simulation, and the cursor is already back.
        showResults(results, bundle.getString("RESULTS_TITLE")); // NOI18N
    }

    private void datasetsMenuItemActionPerformed(ActionEvent evt) {
        // The tool casts its owner to EtcFrame to refresh the panels after each change.
        new DatasetManagementTool(this, true).setVisible(true);
    }

    private void importMenuItemActionPerformed(ActionEvent evt) {
        new MultiImportTool(this, true).setVisible(true);
    }

    private void configurationMenuItemActionPerformed(ActionEvent evt) {
        new ConfigurationDialogTool(this, true).setVisible(true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // results, images and charts
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Opens a results window.
     *
     * @return the address of the window, unique in this program run; it is also the window's
     *         title
     */
    public String showResults(CalculationResults results, String title) {
        resultsWindowCount++;
        // For example, title " Results " as the third window gives "Results #3", and a null title
        // gives "#3".
        String address = (title == null ? "" : title.trim() + " ") + "#" + resultsWindowCount;
        ResultsWindow window = new ResultsWindow(this, address, results);
        // Entries are never removed here, so an address stays in the map for the rest of the run.
        resultsWindows.put(address, window);
        window.setLocationRelativeTo(this);
        window.setVisible(true);
        return address;
    }

    /**
     * Draws the signal to noise curve of the results in the window at the address.
     */
    public void plotSignalToNoiseChart(String address, CalculationResults results) {
        plotCurve(SIGNAL_TO_NOISE_RESULT, address, results);
    }

    /**
     * Draws the total signal curve of the results in the window at the address.
     */
    public void plotTotalSignalChart(String address, CalculationResults results) {
        plotCurve(TOTAL_SIGNAL_RESULT, address, results);
    }

    /**
     * Adds the signal to noise curve of another run to the chart of the window at the address.
     */
    public void importInSignalToNoiseChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults) {
        importCurve(SIGNAL_TO_NOISE_RESULT, address, results, importedAddress, importedResults);
    }

    /**
     * Adds the total signal curve of another run to the chart of the window at the address.
     */
    public void importInTotalSignalChart(String address, CalculationResults results, String importedAddress, CalculationResults importedResults) {
        importCurve(TOTAL_SIGNAL_RESULT, address, results, importedAddress, importedResults);
    }

    private void plotCurve(String resultName, String address, CalculationResults results) {
        ResultsWindow window = resultsWindows.get(address);
        if (window == null) {
            // An unknown address is only logged, and no exception reaches the caller.
            logger.warn("No results window " + address);
            return;
        }
        window.plotCurve(resultName, address, results);
    }

    private void importCurve(String resultName, String address, CalculationResults results, String importedAddress, CalculationResults importedResults) {
        ResultsWindow window = resultsWindows.get(address);
        if (window == null) {
            logger.warn("No results window " + address);
            return;
        }
        // The window's own curve comes first, when it was not drawn yet.
        if (window.getCurveChart(resultName) == null) {
            window.plotCurve(resultName, address, results);
        }
        window.plotCurve(resultName, importedAddress, importedResults);
    }

    /**
     * Opens a viewer of the image.
     */
    public <T extends Number> void showImage(String title, Image<T> image) {
        ImageViewerFrame<Number, T> viewer = new ImageViewerFrame<Number, T>(title, image);
        viewer.setLocationRelativeTo(this);
        viewer.setVisible(true);
    }

    /**
     * Opens a viewer of the images with a chooser of the key.
     *
     * @param keyUnit the unit of the keys
     */
    public <K extends Number, I extends Number> void showImageSet(String title, Map<K, Image<I>> imageMap, String keyUnit) {
        ImageViewerFrame<K, I> viewer = new ImageViewerFrame<K, I>(title, imageMap, keyUnit);
        viewer.setLocationRelativeTo(this);
        viewer.setVisible(true);
    }

    /**
     * Opens a chart of the dataset, with its units on the axes.
     */
    public void previewDataset(Dataset dataset) {
        // The info's string form is both the frame title and the curve's key.
        String name = dataset.getInfo().toString();
        Map<String, Map<Double, Double>> curves = new HashMap<String, Map<Double, Double>>();
        curves.put(name, dataset.getData());
        JFreeChart chart = ResultCharts.createChart(name, dataset.getXUnit(), dataset.getYUnit(), curves);
        javax.swing.JFrame chartFrame = new javax.swing.JFrame(name);
        // Closing a preview disposes only that frame, unlike the main window, which exits the
        // program.
        chartFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        chartFrame.getContentPane().add(new ChartPanel(chart), BorderLayout.CENTER);
        chartFrame.pack();
        chartFrame.setLocationRelativeTo(this);
        chartFrame.setVisible(true);
    }

    // Variables declaration//GEN-BEGIN:variables
    private JPanel choicePanel;
    private JPanel columnsPanel;
    private JMenuItem configurationMenuItem;
    private JMenuItem datasetsMenuItem;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenuItem importMenuItem;
    private JPanel instrumentColumnPanel;
    private JComboBox<ComponentInfo> instrumentComboBox;
    private JLabel instrumentLabel;
    private JEditorPane logEditorPane;
    private JScrollPane logScrollPane;
    private JMenuBar menuBar;
    private ObsParamPanel obsParamPanel;
    private PluginMenu pluginMenu;
    private JMenu runMenu;
    private JMenuItem runMenuItem;
    private JButton saveSourceAsButton;
    private JComboBox<ComponentInfo> siteComboBox;
    private JLabel siteLabel;
    private JPanel sourceColumnPanel;
    private JComboBox<ComponentInfo> sourceComboBox;
    private JLabel sourceLabel;
    private SpatialDistributionPanel spatialDistributionPanel;
    private SpectralDistributionPanel spectralDistributionPanel;
    private SpectrographPanel spectrographPanel;
    private JSplitPane splitPane;
    private TelescopePanel telescopePanel;
    private JMenu toolsMenu;
    // End of variables declaration//GEN-END:variables
}
