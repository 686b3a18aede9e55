/*
 * Drives a plugin dialog that imports datasets from a CSV or FITS file and runs ETC simulations on
 * them. The constructor fills the view's lists from the model and registers EventCallback. setup
 * must supply the frame and communicator before the site, instrument, parameter or run handlers
 * fire, because those handlers use both fields. Choosing a file format loads that file's metadata
 * and shows the panels for the format. Running builds a source name from the selected components,
 * imports datasets through a column or region filter, creates the source and one dataset per name,
 * simulates each dataset and plots all results together.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.callalin.lam.dis.etc.plugins.CalculationFailed;
import org.callalin.lam.dis.etc.plugins.DatasetCreationException;
import org.callalin.lam.dis.etc.plugins.NameExistsException;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;
import org.callalin.lam.dis.etc.plugins.PluginFrame;
import org.callalin.lam.dis.etc.plugins.datacubeprocess.DataImporter.ImportFilter;
import org.callalin.lam.dis.etc.plugins.datacubeprocess.DataImporter.Size2D;
import org.callalin.lam.dis.etc.plugins.datacubeprocess.DatacubeProcessModel.FileFormat;
import org.callalin.lam.dis.etc.plugins.datacubeprocess.DatacubeProcessModel.RegionSize;
import org.callalin.lam.dis.etc.plugins.datacubeprocess.DatacubeProcessModel.SourceParameters;
import org.callalin.lam.dis.etc.plugins.datacubeprocess.DatacubeProcessModel.Unit;

/**
 * Mediates between the view and the model; the only mutable state is the frame and communicator
 * handed in by setup.
 */
public class DatacubeProcessPresenter {

    private static Logger logger = Logger.getLogger(DatacubeProcessPresenter.class);

    private final DatacubeProcessView view;
    private final DatacubeProcessModel model;
    /**
     * Null until setup runs; onRunETC disposes it when a run that reaches the simulation step
     * ends, normally or by exception.
     */
    private PluginFrame frame;
    /**
     * Null until setup runs; used for loading components, running simulations, updating the
     * session and drawing charts.
     */
    private PluginCommunicator communicator;

    /**
     * The callback is registered only after initialize has filled the view, so handlers never see
     * empty lists.
     */
    public DatacubeProcessPresenter(DatacubeProcessView view, DatacubeProcessModel model) {
        this.view = view;
        this.model = model;
        initialize(view, model);
        view.setEventCallback(new EventCallback());
    }

    /**
     * Keeps list order, so a combo index chosen in the view maps back to the same position in the
     * model's info list.
     */
    private String[] transformComponents(List<ComponentInfo> compInfos) {
        List<String> compNames = new ArrayList<String>();
        for (ComponentInfo compInfo : compInfos) {
            compNames.add(compInfo.getName());
        }

        return compNames.toArray(new String[compNames.size()]);
    }

    /**
     * Starts with no format selected and hides all four format-specific panels; onSelectFileformat
     * later reveals the ones that fit the chosen format.
     */
    private void initialize(DatacubeProcessView view, DatacubeProcessModel model) {
        // file formats
        String[] formatNames = model.getFormatNames();
        view.updateFileFormats(formatNames);
        // sizes
        String[] sizeNames = model.getRegionSizes();
        view.updateRegionSizes(sizeNames);

        view.unselectFileFormat();
        view.changeVisibility(view.getPanelColumns(), false);
        view.changeVisibility(view.getPanelXYCenter(), false);
        view.changeVisibility(view.getPanelXYSize(), false);
        view.changeVisibility(view.getPanelMagnitude(), false);

        view.updateEtcSites(transformComponents(model.getSiteInfoList()));
        view.updateEtcInstruments(transformComponents(model.getInstrumentInfoList()));
        view.updateEtcParameters(transformComponents(model.getObsparamInfoList()));
    }

    protected void setup(PluginFrame frame, PluginCommunicator communicator) {
        this.frame = frame;
        this.communicator = communicator;
    }

    /**
     * The view index is used directly into the model's name array, so both must list the formats
     * in the same order; a negative index means no selection and gives null.
     */
    private String getSelectedFileFormat() {
        final String[] formatNames = model.getFormatNames();
        int formatIdx = view.getFileFormatIndex();
        return (formatIdx >= 0) ? formatNames[formatIdx] : null;
    }

    /**
     * Collects every run of digits in the text, ignoring all separators, e.g. "3, 7; 40" yields 3,
     * 7 and 40. Text with no digits returns null.
     */
    private int[] extractColumnNumbers(String text) {
        final List<Integer> result = new ArrayList<Integer>();
        final Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find())
            result.add(Integer.parseInt(matcher.group()));

        int count = result.size();

        if (count == 0)
            return null;

        // At most the first 36 numbers are kept; anything after them is dropped.
        if (count > 36)
            count = 36;

        final int[] columns = new int[count];
        for (int i = 0; i < count; i++) {
            final Integer colNum = result.get(i);
            // A number outside 1..36 leaves its slot at the default 0, so "3, 7; 40" becomes [3,
            // 7, 0] rather than a shorter array.
            if (colNum >= 1 && colNum <= 36)
                columns[i] = colNum;
        }
        return columns;
    }

    /**
     * Accepts only unsigned digits (an optional leading '+'), so "-5" or empty text returns null
     * instead of throwing.
     */
    private static Integer parseIntegerValue(String valueStr) {
        try {
            return Integer.parseUnsignedInt(valueStr);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Returns null for text Double.parseDouble rejects, letting callers treat bad input as "not
     * given".
     */
    private static Double parseDoubleValue(String valueStr) {
        try {
            return Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Same index-to-array mapping as the format lookup; RegionSize converts the chosen name into a
     * width and height.
     */
    private Size2D getSelectedRegionSize() {
        final String[] sizeNames = model.getRegionSizes();
        int sizeIdx = view.getRegionSizeIndex();
        return (sizeIdx >= 0) ? RegionSize.getSizeValue(sizeNames[sizeIdx]) : null;
    }

    /**
     * Only FITS input carries a magnitude; for CSV the source parameters are left as the model
     * supplied them.
     */
    private void extractSourceParameters(String formatName, SourceParameters srcParam) {
        if (FileFormat.isFITS(formatName)) {
            Double magnitude = parseDoubleValue(view.getTxtMagnitude().getText());
            if (magnitude != null) {
                // Clamps to -50..50, e.g. typing 73.2 stores 50.0.
                if (magnitude < -50) {
                    magnitude = -50.0;
                } else if (magnitude > 50) {
                    magnitude = 50.0;
                }
                // The clamped value is written back so the field shows what will actually be used.
                view.getTxtMagnitude().setText(String.valueOf(magnitude));
                srcParam.setMagnitude(magnitude);
            }
        }
    }

    /**
     * Picks the import filter by format: a column list for CSV, a pixel region for FITS, and null
     * for any other format.
     */
    private ImportFilter getDatasetFilter(String formatName) {
        ImportFilter dsetFilter = null;

        if (FileFormat.isCSV(formatName)) {
            int[] colPositions = extractColumnNumbers(view.getTxtColumnsList().getText());
            dsetFilter = new ColumnImportFilterImpl(colPositions);
        } else if (FileFormat.isFITS(formatName)) {
            RegionImportFilterImpl regionFilter = new RegionImportFilterImpl();

            Integer xCenter = parseIntegerValue(view.getTxtXCenter().getText());
            Integer yCenter = parseIntegerValue(view.getTxtYCenter().getText());
            // Both center fields must parse, otherwise the region filter keeps whatever center it
            // has by default.
            if (xCenter != null && yCenter != null)
                regionFilter.setupCenter(xCenter, yCenter);

            Size2D xySize = getSelectedRegionSize();
            // Size is applied only when a region size is selected; a null size leaves the filter's
            // default size.
            if (xySize != null)
                regionFilter.setupSize(xySize.getWidth(), xySize.getHeight());

            dsetFilter = regionFilter;
        }
        return dsetFilter;
    }

    /**
     * Builds a bracketed string such as "[site][instrument][param]" from whichever components are
     * selected and appends its hash to the base name.
     */
    private String createSourceName(String sourceName) {
        StringBuilder sb = new StringBuilder();

        // site in name
        List<ComponentInfo> siteInfos = model.getSiteInfoList();
        int siteIdx = view.getEtcSiteIndex();
        ComponentInfo siteInfo = (siteIdx >= 0) ? siteInfos.get(siteIdx) : null;
        if (siteInfo != null) {
            sb.append("[" + siteInfo.getName() + "]");
        }

        // instrument in name
        List<ComponentInfo> instrumInfos = model.getInstrumentInfoList();
        int instrumIdx = view.getEtcInstrumentIndex();
        ComponentInfo instrumInfo = (instrumIdx >= 0) ? instrumInfos.get(instrumIdx) : null;
        if (instrumInfo != null) {
            sb.append("[" + instrumInfo.getName() + "]");
        }

        // obsParam in name
        List<ComponentInfo> paramInfos = model.getObsparamInfoList();
        int paramIdx = view.getEtcParameterIndex();
        ComponentInfo paramInfo = (paramIdx >= 0) ? paramInfos.get(paramIdx) : null;
        if (paramInfo != null) {
            sb.append("[" + paramInfo.getName() + "]");
        }

        // The hash makes the name depend on the selection: the same base name with the same three
        // choices always yields the same source name, which is what the existence check in
        // onRunETC relies on.
        return sourceName + " " + sb.toString().hashCode();
    }


    /**
     * Handlers the view invokes in response to user actions.
     */
    protected class EventCallback {
        public void onSelectFileformat() {
            String formatName = getSelectedFileFormat();
            // Only CSV and FITS have readers; the metadata must load before any panels change,
            // since failure unselects the format and returns early.
            if (FileFormat.isCSV(formatName) || FileFormat.isFITS(formatName)) {
                String filepath = view.getFilepath();
                // The file path is read at selection time, so a path changed afterwards needs the
                // format to be selected again.
                boolean metaAvail = model.loadMetadata(filepath, formatName);
                if (!metaAvail) {
                    view.displayWarning("no metadata");
                    view.unselectFileFormat();
                    return;
                } else {
                    updateUnits();
                }
            } else {
                // Any other format has no reader: warn and clear the selection.
                view.displayWarning("no reader for the " + formatName + " format");
                view.unselectFileFormat();
                return;
            }

            // Fetched after a successful metadata load so the FITS fields show values from the
            // current file.
            SourceParameters srcParam = model.getEtcSourceParameters();

            if (FileFormat.isCSV(formatName)) {
                view.changeVisibility(view.getPanelColumns(), true);
                view.changeVisibility(view.getPanelXYCenter(), false);
                view.changeVisibility(view.getPanelXYSize(), false);
                view.changeVisibility(view.getPanelMagnitude(), false);
            } else if (FileFormat.isFITS(formatName)) {
                // Prefills magnitude and reference wavelength from the model; the user may then
                // edit the magnitude before running.
                view.getTxtMagnitude().setText(String.valueOf(srcParam.getMagnitude()));
                view.getTxtRefWavelength().setText(String.valueOf(srcParam.getWavelength()));
                view.changeVisibility(view.getPanelColumns(), false);
                view.changeVisibility(view.getPanelXYCenter(), true);
                view.changeVisibility(view.getPanelXYSize(), true);
                view.changeVisibility(view.getPanelMagnitude(), true);
            }
        }

        /**
         * Loads the chosen site into the current session and flags the session as modified; a
         * negative index does nothing.
         */
        public void onSelectSite() {
            // get site info
            List<ComponentInfo> siteInfos = model.getSiteInfoList();
            int siteIdx = view.getEtcSiteIndex();
            ComponentInfo siteInfo = (siteIdx >= 0) ? siteInfos.get(siteIdx) : null;

            if (siteInfo != null) {
                Site site = communicator.loadSite(siteInfo);
                communicator.getCurrentSession().setSite(site);
                communicator.sessionModified();
                logger.info("selected site : " + site);
            }
        }

        public void onSelectInstrument() {
            // get instrument info
            List<ComponentInfo> instrumInfos = model.getInstrumentInfoList();
            int instrumIdx = view.getEtcInstrumentIndex();
            ComponentInfo instrumInfo = (instrumIdx >= 0) ? instrumInfos.get(instrumIdx) : null;

            if (instrumInfo != null) {
                Instrument instrum = communicator.loadInstrument(instrumInfo);
                communicator.getCurrentSession().setInstrument(instrum);
                communicator.sessionModified();
                logger.info("selected instrument : " + instrum);
            }
        }

        public void onSelectObsParam() {
            // get obsParameter info
            List<ComponentInfo> paramInfos = model.getObsparamInfoList();
            int paramIdx = view.getEtcParameterIndex();
            ComponentInfo paramInfo = (paramIdx >= 0) ? paramInfos.get(paramIdx) : null;

            if (paramInfo != null) {
                ObsParam obsParam = communicator.loadObsParam(paramInfo);
                communicator.getCurrentSession().setObsParam(obsParam);
                communicator.sessionModified();
                logger.info("selected obsParameter : " + obsParam);
            }
        }

        /**
         * Refuses to run when a source with the derived name already exists, and shows a warning
         * when the import yields no datasets; neither path disposes the frame.
         */
        public void onRunETC() {
            String sourceName = createSourceName(model.getEtcSourceName());
            if (model.isSourceExists(sourceName)) {
                view.displayWarning("source " + sourceName + " exists");
                return;
            }

            final String filepath = view.getFilepath();
            final String formatName = getSelectedFileFormat();

            //DatasetFilter
            ImportFilter dsetFilter = getDatasetFilter(formatName);

            // import datacube from file
            List<String> dsetNames = model.loadDatasets(filepath, formatName, dsetFilter);

            // A null or empty result means nothing was imported, so no source or dataset is
            // created.
            if (dsetNames == null || dsetNames.size() == 0) {
                view.displayWarning("no datasets");
                return;
            }

            // source parameters : magnitude, ref. wavelength
            SourceParameters srcParam = model.getEtcSourceParameters();
            // Must run before the simulations so the clamped magnitude is stored in the parameters
            // passed to the source.
            extractSourceParameters(formatName, srcParam);

            // display a result message
            view.displayInformation(dsetNames.size() + " datasets from " + filepath);

            // Exceptions are logged and rethrown unchanged, so callers still see the failure.
            try {
                // ETC simulation
                runEtcSimulations(dsetNames, srcParam);
            } catch (RuntimeException e) {
                logger.error(e.getMessage(), e);
                throw e;
            } catch (Throwable e) {
                logger.error(e.getMessage(), e);
                throw e;
            } finally {
                // The dialog closes whether the simulations finish or throw.
                frame.dispose();
            }
        }
    }

    /**
     * Called after metadata loads, so the shown units match the file just read.
     */
    private void updateUnits() {
        String xUnit = model.getUnitValue(Unit.WAVELENGTH);
        view.updateWavelengthUnit(xUnit);

        String yUnit = model.getUnitValue(Unit.FLUX);
        view.updateFluxUnit(yUnit);
    }

    /**
     * Converts the two creation exceptions into an error message and a false return so the loop in
     * runEtcSimulations can continue with the next name.
     */
    private boolean createEtcDataset(String dsetName) {
        try {
            model.createEtcDataset(dsetName);
            return true;
        } catch (NameExistsException nameExistsException) {
            view.displayError("There is already a dataset with this name");
            return false;
        } catch (DatasetCreationException datasetCreationException) {
            logger.warn(datasetCreationException.getMessage(), datasetCreationException);
            view.displayError("Failed to create dataset. Reason:\n" + datasetCreationException.getMessage());
            return false;
        }
    }

    /**
     * A failed calculation shows a warning and stores nothing; otherwise the result is stored
     * under the name the communicator chose when showing it, not under dsetName.
     */
    private boolean runEtcSimulation(String dsetName, Map<String, CalculationResults> calcResMap) {
        CalculationResults calcRes = null;
        try {
            // run simulations
            calcRes = communicator.runSimulation();
        } catch (CalculationFailed e) {
            view.displayWarning(e.getMessage());
            return false;
        }
        // show results
        String resultName = communicator.showResults(calcRes, dsetName + ": ");
        // Keys are the names later passed to the chart calls, so each chart finds its own results.
        calcResMap.put(resultName, calcRes);
        return true;
    }

    private void plotSignalToNoiseCharts(List<String> resultNames, Map<String, CalculationResults> calcResMap) {
        // display signal-to-noise charts
        for (String resultName : resultNames) {
            communicator.plotSignalToNoiseChart(resultName, calcResMap.get(resultName));
        }

        // The first result acts as the base chart into which all later results are imported; the
        // caller skips the charts when the list is empty, as happens when every simulation fails.
        String firstName = resultNames.get(0);
        CalculationResults firstResults = calcResMap.get(firstName);
        for (int i = 1; i < resultNames.size(); i++) {
            String otherName = resultNames.get(i);
            CalculationResults otherResults = calcResMap.get(otherName);
            communicator.importInSignalToNoiseChart(firstName, firstResults, otherName, otherResults);
        }
    }

    /**
     * Mirrors the signal-to-noise plotting: draw each result, then import every later one into the
     * first result's chart.
     */
    private void plotTotalSignalCharts(List<String> resultNames, Map<String, CalculationResults> calcResMap) {
        // display total signal charts
        for (String resultName : resultNames) {
            communicator.plotTotalSignalChart(resultName, calcResMap.get(resultName));
        }

        String firstName = resultNames.get(0);
        CalculationResults firstResults = calcResMap.get(firstName);
        for (int i = 1; i < resultNames.size(); i++) {
            String otherName = resultNames.get(i);
            CalculationResults otherResults = calcResMap.get(otherName);
            communicator.importInTotalSignalChart(firstName, firstResults, otherName, otherResults);
        }
    }

    /**
     * Recomputes the source name from the current selection; it matches the one checked in
     * onRunETC only if the selections did not change in between.
     */
    private void runEtcSimulations(final List<String> dsetNames, final SourceParameters srcParam) {

        final String sourceName = createSourceName(model.getEtcSourceName());

        boolean success = model.createEtcSource(sourceName, srcParam);
        if (!success) {
            view.displayError("Failed to create source");
            return;
        }

        int dsetCount = 0;
        // LinkedHashMap keeps insertion order, so the first stored result becomes the base chart.
        final Map<String, CalculationResults> calcResMap = new LinkedHashMap<String, CalculationResults>();
        for (String dsetName : dsetNames) {
            boolean created = createEtcDataset(dsetName);
            if (created) {
                // The simulation's own outcome is not counted; dsetCount tracks only created
                // datasets.
                runEtcSimulation(dsetName, calcResMap);
                dsetCount++;
            }
        }

        view.displayInformation("Simulation done");

        // The source is saved and charts drawn only when every dataset was created; e.g. 3 names
        // with 1 name clash gives dsetCount 2 and the error branch.
        if (dsetCount == dsetNames.size()) {
            model.saveEtcSource();

            List<String> resultNames = new ArrayList<String>();
            for (String resultName : calcResMap.keySet()) {
                resultNames.add(resultName);
            }

            // Can be empty even when all datasets were created, because failed simulations add
            // nothing to the map.
            if (!resultNames.isEmpty()) {
                plotSignalToNoiseCharts(resultNames, calcResMap);
                plotTotalSignalCharts(resultNames, calcResMap);
            }
        } else {
            view.displayError("Failed to create all datasets");
        }
    }

}
