package org.callalin.lam.dis.etc.ui.swing.result;

import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Line charts of x to y curves, as the results window and the dataset preview draw them.
 */
public class ResultCharts {

    /**
     * No instances; only the static helpers are used.
     */
    private ResultCharts() {
    }

    /**
     * @param title the chart title
     * @param xUnit the unit shown on the x axis, may be null
     * @param yUnit the unit shown on the y axis, may be null
     * @param curves the curves to draw, one series each, by series name
     */
    public static JFreeChart createChart(String title, String xUnit, String yUnit, Map<String, Map<Double, Double>> curves) {
        // The map's iteration order is the series order, and so the legend order.
        XYSeriesCollection collection = new XYSeriesCollection();
        for (Map.Entry<String, Map<Double, Double>> curve : curves.entrySet()) {
            collection.addSeries(createSeries(curve.getKey(), curve.getValue()));
        }
        // Flags: legend on, tooltips on, URLs off.
        JFreeChart chart = ChartFactory.createXYLineChart(title, axisLabel(xUnit), axisLabel(yUnit), collection,
                PlotOrientation.VERTICAL, true, true, false);
        // Fluxes are about 1e-16: the axis must not widen a range below its default minimum of 1e-8.
        // A range as narrow as Double.MIN_NORMAL, that of a flat zero curve, makes the tick search endless.
        ((NumberAxis) chart.getXYPlot().getRangeAxis()).setAutoRangeMinimumSize(1e-100);
        return chart;
    }

    /**
     * Adds a curve to a chart made by createChart, replacing a curve of the same name.
     */
    public static void putCurve(JFreeChart chart, String name, Map<Double, Double> values) {
        XYSeriesCollection collection = (XYSeriesCollection) chart.getXYPlot().getDataset();
        // getSeriesIndex gives -1 when no series has this name. A replaced curve moves to the end,
        // and the indexes of the series after it shift by one.
        int index = collection.getSeriesIndex(name);
        if (index >= 0) {
            collection.removeSeries(index);
        }
        collection.addSeries(createSeries(name, values));
    }

    public static ChartPanel createChartPanel(JFreeChart chart, int width, int height) {
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new java.awt.Dimension(width, height));
        return chartPanel;
    }

    private static XYSeries createSeries(String name, Map<Double, Double> values) {
        // Duplicate x values can't occur in a map, so the series needn't check for them.
        XYSeries series = new XYSeries(name, true, false);
        // The series sorts its points by x (the true flag), so the map may come in any order.
        for (Map.Entry<Double, Double> point : values.entrySet()) {
            series.add(point.getKey(), point.getValue());
        }
        return series;
    }

    private static String axisLabel(String unit) {
        // A null unit gives an empty axis label.
        return unit == null ? "" : unit;
    }
}
