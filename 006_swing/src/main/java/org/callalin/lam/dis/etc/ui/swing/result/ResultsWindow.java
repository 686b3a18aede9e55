package org.callalin.lam.dis.etc.ui.swing.result;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.configuration.ConfigFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.DatasetSetResult;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.DoubleDatasetResult;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.DoubleValueResult;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.ImageResult;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.ImageSetResult;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Level;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.Result;
import org.callalin.lam.dis.etc.datamodel.CalculationResults.StringResult;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;
import org.jfree.chart.JFreeChart;

/**
 * Window showing the results of one run: one row per result, for the levels up to the configured
 * result level, most important level first. Within a level the results named in that level's
 * configured order come first, in that order, then the others in the order they were recorded.
 * Charts of chosen curves (for example the signal to noise of this run and of others) can be
 * added on top.
 */
public class ResultsWindow extends JFrame {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(ResultsWindow.class);
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    private final EtcFrame etcFrame;
    private final CalculationResults results;
    private final String resultsTitle;
    /**
     * One chart per result name, filled by plotCurve. The charts sit in chartsPanel, above the
     * result rows.
     */
    private final Map<String, JFreeChart> curveCharts = new HashMap<String, JFreeChart>();

    private JPanel chartsPanel;
    private JPanel rowsPanel;
    private JScrollPane scrollPane;

    /**
     * @param etcFrame the main window, which opens the images of the image rows
     * @param title the window title
     * @param results the results to show
     */
    public ResultsWindow(EtcFrame etcFrame, String title, CalculationResults results) {
        this.etcFrame = etcFrame;
        this.results = results;
        this.resultsTitle = title;
        // fillRows needs the rowsPanel built by initComponents. pack() comes last, so the window
        // is sized from the scroll pane's 800×600 preferred size.
        initComponents();
        setTitle(title);
        fillRows();
        pack();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));

        chartsPanel = new JPanel();
        chartsPanel.setName("chartsPanel"); // NOI18N
        chartsPanel.setLayout(new BoxLayout(chartsPanel, BoxLayout.PAGE_AXIS));
        chartsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(chartsPanel);

        rowsPanel = new JPanel();
        rowsPanel.setName("rowsPanel"); // NOI18N
        rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.PAGE_AXIS));
        rowsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(rowsPanel);

        // The rows keep their height; extra window height stays below them.
        JPanel topAligned = new JPanel(new BorderLayout());
        topAligned.add(contentPanel, BorderLayout.NORTH);

        scrollPane = new JScrollPane(topAligned);
        scrollPane.setName("scrollPane"); // NOI18N
        // Scrolls 16 pixels per arrow or wheel step. The view is a plain JPanel, not Scrollable,
        // so the default step is a single pixel.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        scrollPane.setPreferredSize(new Dimension(800, 600));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
    }

    public CalculationResults getResults() {
        return results;
    }

    /**
     * Draws the curve of the named dataset result of the given results in this window's chart for
     * that result name, creating the chart when it is the first curve. A curve already drawn under
     * the same curve name is replaced.
     *
     * @param resultName the code of a curve result, for example the signal to noise
     * @param curveName the legend of the curve, for example the address of the run's window
     * @param curveResults the results holding the curve
     */
    public void plotCurve(String resultName, String curveName, CalculationResults curveResults) {
        Result result = curveResults.getResultByName(resultName);
        // A missing result also lands here, since null fails instanceof: a warning is logged and
        // nothing is drawn.
        if (!(result instanceof DoubleDatasetResult)) {
            logger.warn("No curve " + resultName + " in the results of " + curveName);
            return;
        }
        DoubleDatasetResult dataset = (DoubleDatasetResult) result;
        JFreeChart chart = curveCharts.get(resultName);
        if (chart == null) {
            Map<String, Map<Double, Double>> curves = new LinkedHashMap<String, Map<Double, Double>>();
            curves.put(curveName, dataset.getValues());
            chart = ResultCharts.createChart(translate(resultName), dataset.getXUnit(), dataset.getYUnit(), curves);
            curveCharts.put(resultName, chart);
            chartsPanel.add(ResultCharts.createChartPanel(chart, 700, 350));
            chartsPanel.revalidate();
        } else {
            // Later curves join the existing chart. The axis units stay those of the first curve's
            // dataset.
            ResultCharts.putCurve(chart, curveName, dataset.getValues());
        }
    }

    /**
     * @return the chart of the given result name, null until a curve of it was plotted
     */
    public JFreeChart getCurveChart(String resultName) {
        return curveCharts.get(resultName);
    }

    private List<Level> getShownLevels() {
        // valueOf throws IllegalArgumentException when the configured name is no Level constant. A
        // level is shown when its ordinal is not above the configured level's, so the enum's
        // declaration order decides both which levels show and their order.
        Level maxLevel = Level.valueOf(ConfigFactory.getConfig().getResultLevel());
        List<Level> levels = new ArrayList<Level>();
        for (Level level : Level.values()) {
            if (level.ordinal() <= maxLevel.ordinal()) {
                levels.add(level);
            }
        }
        return levels;
    }

    private static List<String> getConfiguredOrder(Level level) {
        switch (level) {
            case FINAL:
                return ConfigFactory.getConfig().getResultOrderFinal();
            case INTERMEDIATE_IMPORTANT:
                return ConfigFactory.getConfig().getResultOrderIntermediateImportant();
            case INTERMEDIATE_UNIMPORTANT:
                return ConfigFactory.getConfig().getResultOrderIntermediateUnimportant();
            // Every level other than the three named ones takes the debug order.
            default:
                return ConfigFactory.getConfig().getResultOrderDebug();
        }
    }

    private List<Result> orderResults(Level level) {
        // Keyed by name: when two results of a level share a name, the later one replaces the
        // earlier but keeps the earlier one's position.
        Map<String, Result> remaining = new LinkedHashMap<String, Result>();
        for (Result result : results.getResults(level)) {
            remaining.put(result.getName(), result);
        }
        List<Result> ordered = new ArrayList<Result>();
        for (String name : getConfiguredOrder(level)) {
            // remove() places a name listed twice only once, and leaves in remaining only the
            // unplaced results. Names without a result are skipped. Example: configured [B, A] and
            // recorded [A, C, B] give B, A, C.
            Result result = remaining.remove(name);
            if (result != null) {
                ordered.add(result);
            }
        }
        ordered.addAll(remaining.values());
        return ordered;
    }

    private void fillRows() {
        for (Level level : getShownLevels()) {
            List<Result> levelResults = orderResults(level);
            // A level with no results gets no heading.
            if (levelResults.isEmpty()) {
                continue;
            }
            // Needs a bundle key MENU_RESULT_LEVEL_ plus the level name for every shown level;
            // getString throws MissingResourceException when it is missing.
            JLabel levelLabel = new JLabel(bundle.getString("MENU_RESULT_LEVEL_" + level.name()));
            levelLabel.setFont(levelLabel.getFont().deriveFont(Font.BOLD));
            levelLabel.setBorder(BorderFactory.createEmptyBorder(8, 6, 4, 6));
            addRow(levelLabel);
            for (Result result : levelResults) {
                addRow(createRow(result));
            }
        }
    }

    private void addRow(Component row) {
        ((javax.swing.JComponent) row).setAlignmentX(Component.LEFT_ALIGNMENT);
        rowsPanel.add(row);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Component createRow(Result result) {
        if (result instanceof DoubleValueResult) {
            DoubleValueResult value = (DoubleValueResult) result;
            ValuePanel row = new ValuePanel();
            row.setResultName(value.getName());
            row.setResultValue(value.getValue());
            row.setResultUnit(value.getUnit());
            return row;
        }
        if (result instanceof StringResult) {
            TextValuePanel row = new TextValuePanel();
            row.setResultName(result.getName());
            row.setResultValue(((StringResult) result).getValue());
            return row;
        }
        if (result instanceof ImageResult) {
            ImagePanel row = new ImagePanel();
            row.setEtcFrame(etcFrame);
            row.setResultName(result.getName());
            row.setParrentName(resultsTitle);
            row.setImage(((ImageResult) result).getImage());
            return row;
        }
        if (result instanceof ImageSetResult) {
            ImageSetResult imageSet = (ImageSetResult) result;
            ImageSetPanel row = new ImageSetPanel();
            row.setEtcFrame(etcFrame);
            row.setResultName(result.getName());
            row.setParrentName(resultsTitle);
            row.setImageMap(imageSet.getImages());
            row.setKeyUnit(imageSet.getKeyUnit());
            return row;
        }
        if (result instanceof DoubleDatasetResult) {
            DoubleDatasetResult dataset = (DoubleDatasetResult) result;
            Map<String, Map<Double, Double>> curves = new LinkedHashMap<String, Map<Double, Double>>();
            // Both the single curve and the chart title take the translated name.
            curves.put(translate(result.getName()), dataset.getValues());
            JFreeChart chart = ResultCharts.createChart(translate(result.getName()), dataset.getXUnit(), dataset.getYUnit(), curves);
            return ResultCharts.createChartPanel(chart, 600, 280);
        }
        if (result instanceof DatasetSetResult) {
            // One curve per key, named by the key and its unit.
            DatasetSetResult datasetSet = (DatasetSetResult) result;
            Map<String, Map<Double, Double>> curves = new LinkedHashMap<String, Map<Double, Double>>();
            String xUnit = null;
            String yUnit = null;
            // Each key names its curve, for example key 1.5 with unit arcsec gives "1.5 arcsec".
            // The axis units come from the last dataset; an empty set leaves both null, giving
            // blank axis labels.
            for (Map.Entry<Double, DoubleDatasetResult> entry : datasetSet.getDatasets().entrySet()) {
                curves.put(entry.getKey() + " " + datasetSet.getKeyUnit(), entry.getValue().getValues());
                xUnit = entry.getValue().getXUnit();
                yUnit = entry.getValue().getYUnit();
            }
            JFreeChart chart = ResultCharts.createChart(translate(result.getName()), xUnit, yUnit, curves);
            return ResultCharts.createChartPanel(chart, 600, 280);
        }
        // Any other kind of result gets a plain label with its translated name.
        logger.warn("No row for result " + result.getName() + " of kind " + result.getClass().getSimpleName());
        return new JLabel(translate(result.getName()));
    }

    /**
     * The bundle text for "RESULT_" + name, or the name when the key is missing.
     */
    static String translate(String name) {
        // Any failure of the lookup falls back to the name, so a result without a bundle entry
        // shows its code. For example, SNR looks up RESULT_SNR.
        try {
            return bundle.getString("RESULT_" + name);
        } catch (Exception e) {
            return name;
        }
    }
}
