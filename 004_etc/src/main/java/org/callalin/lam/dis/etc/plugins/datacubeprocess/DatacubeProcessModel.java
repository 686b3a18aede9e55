/*
 * Imports a data cube's spectra from a CSV or FITS file and turns them into an
 * exposure-time-calculator source and spectral template for the current session. A successful
 * loadMetadata picks a format-specific importer and pairs it with parameter and unit adapters that
 * map format-neutral enums onto that file's own keys. Those three objects are the shared state
 * that the later calls read. The expected order is setup, loadMetadata, optionally loadDatasets,
 * getEtcSourceParameters, createEtcSource, then createEtcDataset and saveEtcSource.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.plugins.DatasetCreationException;
import org.callalin.lam.dis.etc.plugins.NameExistsException;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;

public class DatacubeProcessModel {

    /**
     * Format-neutral source fields; each adapter maps them to whatever key its file format uses.
     */
    public enum Parameter {
        NAME,
        MAGNITUDE,
        WAVELENGTH,
        REDSHIFT
    }

    public enum Unit {
        WAVELENGTH,
        FLUX
    }

    private interface ParameterAdapter {
        String getParameterValue(Parameter param);
    }

    private interface UnitAdapter {
        String getUnitValue(Unit unit);
    }

    public static class FileFormat {
        /**
         * Names offered to the user; only "CSV" and "FITS" have matching checks below, so
         * loadMetadata and loadDatasets reject the others.
         */
        private static final String[] FILE_FORMAT_NAMES = {
            "FITS",
            "HDF5",
            "CSV",
            "VO"
        };

        public static boolean isCSV(String format) {
            return "CSV".equals(format);
        }

        public static boolean isFITS(String format) {
            return "FITS".equals(format);
        }
    }

    public static class RegionSize {
        /**
         * Labels for square extraction regions; each label's digit gives both sides, so "3x3" maps
         * to a 3 by 3 size.
         */
        private static final String[] REGION_SIZE_NAMES = {"1x1", "2x2", "3x3", "4x4", "5x5", "6x6"};

        private static Map<String, DataImporter.Size2D> map = new HashMap<String, DataImporter.Size2D>();

        static {
            map.put(REGION_SIZE_NAMES[0], new DataImporter.Size2D(1, 1));
            map.put(REGION_SIZE_NAMES[1], new DataImporter.Size2D(2, 2));
            map.put(REGION_SIZE_NAMES[2], new DataImporter.Size2D(3, 3));
            map.put(REGION_SIZE_NAMES[3], new DataImporter.Size2D(4, 4));
            map.put(REGION_SIZE_NAMES[4], new DataImporter.Size2D(5, 5));
            map.put(REGION_SIZE_NAMES[5], new DataImporter.Size2D(6, 6));
        }

        /**
         * Returns null for any label not in the table, including a differently cased "3X3".
         */
        public static DataImporter.Size2D getSizeValue(String sizeName) {
            return map.get(sizeName);
        }
    }

    public static class SourceParameters {
        private double magnitude;
        private double wavelength;
        private double redshift;

        public SourceParameters(double magnitude, double wavelength, double redshift) {
            this.magnitude = magnitude;
            this.wavelength = wavelength;
            this.redshift = redshift;
        }

        public double getMagnitude() {
            return magnitude;
        }

        public void setMagnitude(double magnitude) {
            this.magnitude = magnitude;
        }

        public double getWavelength() {
            return wavelength;
        }

        public void setWavelength(double wavelength) {
            this.wavelength = wavelength;
        }

        public double getRedshift() {
            return redshift;
        }

        public void setRedshift(double redshift) {
            this.redshift = redshift;
        }
    }

    /**
     * Reads source fields from the CSV metadata under the header keys "Name", "AB Mag", "Redshift"
     * and "WaveRef"; missing keys come back however the importer reports them.
     */
    private static class CsvParameterAdapter implements ParameterAdapter {
        private final CsvDataImporter importer;

        public CsvParameterAdapter(CsvDataImporter importer) {
            this.importer = importer;
        }

        @Override
        public String getParameterValue(Parameter parameter) {
            switch (parameter) {
                case NAME:
                    return importer.getParameterValue("Name");
                case MAGNITUDE:
                    return importer.getParameterValue("AB Mag");
                case REDSHIFT:
                    return importer.getParameterValue("Redshift");
                case WAVELENGTH:
                    return importer.getParameterValue("WaveRef");
            }

            return null;
        }
    }

    /**
     * FITS files yield only a name here, so getEtcSourceParameters falls back to its defaults for
     * magnitude, redshift and wavelength whenever this adapter is active.
     */
    private static class FitsParameterAdapter implements ParameterAdapter {
        private final FitsDataImporter importer;

        public FitsParameterAdapter(FitsDataImporter importer) {
            this.importer = importer;
        }

        @Override
        public String getParameterValue(Parameter parameter) {
            switch (parameter) {
                case NAME:
                    return importer.getParameterValue("Name");
                case MAGNITUDE:
                    return null;
                case REDSHIFT:
                    return null;
                case WAVELENGTH:
                    return null;
            }

            return null;
        }
    }

    private static class CsvUnitAdapter implements UnitAdapter {
        private final CsvDataImporter importer;

        public CsvUnitAdapter(CsvDataImporter importer) {
            this.importer = importer;
        }

        @Override
        public String getUnitValue(Unit unit) {
            switch (unit) {
                case WAVELENGTH:
                    return importer.getUnitValue("Wavelength Unit");
                case FLUX:
                    return importer.getUnitValue("Flux Unit");
            }

            return null;
        }
    }

    /**
     * FITS wavelengths are always treated as Å; only the flux unit is read, from the FLUXUNIT
     * header.
     */
    private static class FitsUnitAdapter implements UnitAdapter {
        private final FitsDataImporter importer;

        public FitsUnitAdapter(FitsDataImporter importer) {
            this.importer = importer;
        }

        @Override
        public String getUnitValue(Unit unit) {
            switch (unit) {
                case WAVELENGTH:
                    return "Å";
                case FLUX:
                    return importer.getUnitValue("FLUXUNIT");
            }

            return null;
        }
    }

    /**
     * Turns an optional text field into a number, giving null for null or unparsable text; for
     * example "abc" gives null, while " 2.5" gives 2.5 because parseDouble trims surrounding
     * whitespace.
     */
    private static Double parseDoubleValue(String valueStr) {
        if (valueStr == null) {
            return null;
        }

        try {
            return Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Uses the middle wavelength of the first dataset as a default reference. The x keys are
     * sorted and index length/2 is taken, so keys {1, 2, 3, 4} give index 2, which is 3: the upper
     * of the two middle values. Expects at least one dataset and a non-empty first dataset.
     */
    private static double getMedianValue(DataImporter importer) {
        List<String> dsetNames = importer.getDatasetNames();
        String dsetName = dsetNames.get(0);

        Map<Double, Double> xyDset = importer.getDataset(dsetName);
        Set<Double> xDset = xyDset.keySet();
        Double[] xArray = xDset.toArray(new Double[xDset.size()]);
        Arrays.sort(xArray);
        return xArray[xArray.length/2];
    }

    // AB magnitude of each dataset at the reference wavelength
    private Map<String, Double> getAbMagnitudes(DataImporter<?> importer, Double refWavelength) {
        Map<String, Double> magnitudes = new HashMap<String, Double>();
        for (String dsetName: importer.getDatasetNames()) {
            Map<Double, Double> wfDset = importer.getDataset(dsetName);
            Double magnitude = -2.5 * wfDset.get(refWavelength) - 48.6;
            magnitudes.put(dsetName, magnitude);
        }

        return magnitudes;
    }

    /**
     * Supplied by setup; every session, dataset and source-list call goes through it, so setup
     * must run first.
     */
    private PluginCommunicator communicator;

    /**
     * These three are replaced together only by a successful metadata load; a failed load leaves
     * the previous file's importer and adapters in place.
     */
    private DataImporter importer = null;
    private ParameterAdapter parameterAdapter = null;
    private UnitAdapter unitAdapter = null;

    private String[] formatNames;
    private String[] sizeNames;

    /**
     * Captured once in setup and not refreshed, so sources saved later are absent from
     * sourceInfoList.
     */
    private List<ComponentInfo> siteInfoList;
    private List<ComponentInfo> instrumentInfoList;
    private List<ComponentInfo> obsparamInfoList;
    private List<ComponentInfo> sourceInfoList;

    protected void setup(PluginCommunicator communicator) {
        this.communicator = communicator;
        setFormatNames(FileFormat.FILE_FORMAT_NAMES);
        setRegionSizes(RegionSize.REGION_SIZE_NAMES);
        // The four component lists are copied from the communicator at this point; later changes
        // on the communicator side are not seen.
        siteInfoList = this.communicator.getAvailableSiteList();
        instrumentInfoList = this.communicator.getAvailableInstrumentList();
        obsparamInfoList = this.communicator.getAvailableObsParamList();
        sourceInfoList = this.communicator.getAvailableSourceList();
    }

    /**
     * A negative count from readMetadata means the file could not be read. A count of zero is
     * still accepted, because datasets are read later by loadCsvDatasets.
     */
    private boolean loadCsvMetadata(String filepath) {
        CsvDataImporter importer = new CsvDataImporter(filepath);

        int dsetsCount = importer.readMetadata();
        if (dsetsCount < 0) {
            return false;
        }

        this.importer = importer;

        parameterAdapter = new CsvParameterAdapter(importer);
        unitAdapter = new CsvUnitAdapter(importer);
        return true;
    }

    /**
     * Works on the importer chosen by the last successful loadMetadata and ignores filepath, so it
     * must follow loadMetadata on the same CSV file. It returns null when the filter leaves no
     * datasets.
     */
    private List<String> loadCsvDatasets(String filepath, DataImporter.ImportFilter dsetFilter) {

        int dsetsCount = importer.readDatasets(dsetFilter);
        if (dsetsCount <= 0) {
            return null;
        }

        return importer.getDatasetNames();
    }

    /**
     * FITS has no separate metadata pass, so the datasets are read right away with a fresh region
     * filter. A file with no datasets counts as a failure and leaves the previous importer
     * untouched.
     */
    private boolean loadFitsMetadata(String filepath) {
        FitsDataImporter importer = new FitsDataImporter(filepath);

        RegionImportFilterImpl dsetFilter = new RegionImportFilterImpl();
        int dsetsCount = importer.readDatasets(dsetFilter);
        if (dsetsCount <= 0) {
            return false;
        }

        this.importer = importer;

        parameterAdapter = new FitsParameterAdapter(importer);
        unitAdapter = new FitsUnitAdapter(importer);
        return true;
    }

    /**
     * Re-reads the importer from loadFitsMetadata using the caller's filter; filepath is not used,
     * and zero datasets gives null.
     */
    private List<String> loadFitsDatasets(String filepath, DataImporter.ImportFilter dsetFilter) {

        int dsetsCount = importer.readDatasets(dsetFilter);
        if (dsetsCount <= 0) {
            return null;
        }

        return importer.getDatasetNames();
    }

    /**
     * Dispatches on the format label; any label other than "CSV" or "FITS" returns false without
     * touching the current importer.
     */
    public boolean loadMetadata(String filepath, String filefmt) {
        if (FileFormat.isCSV(filefmt)) {
            return loadCsvMetadata(filepath);
        } else if (FileFormat.isFITS(filefmt)) {
            return loadFitsMetadata(filepath);
        } else {
            return false;
        }
    }

    public List<String> loadDatasets(String filepath, String filefmt, DataImporter.ImportFilter filter) {
        if (FileFormat.isCSV(filefmt)) {
            return loadCsvDatasets(filepath, filter);
        } else if (FileFormat.isFITS(filefmt)) {
            return loadFitsDatasets(filepath, filter);
        } else {
            return null;
        }
    }

    public List<String> getDatasetNames() {
        if (importer == null) {
            throw new IllegalStateException("no datasets loaded");
        }
        return importer.getDatasetNames();
    }

    public String getEtcSourceName() {
        if (importer == null) {
            throw new IllegalStateException("no datasets loaded");
        }
        return parameterAdapter.getParameterValue(Parameter.NAME);
    }

    /**
     * Needs a prior successful loadMetadata, since it dereferences the adapter without the null
     * check the other getters make. A missing or unparsable wavelength falls back to the median
     * dataset wavelength.
     */
    public SourceParameters getEtcSourceParameters() {
        Double wavelength = parseDoubleValue(parameterAdapter.getParameterValue(Parameter.WAVELENGTH));
        if (wavelength == null) {
            wavelength = getMedianValue(importer);
        }

        Double magnitude = parseDoubleValue(parameterAdapter.getParameterValue(Parameter.MAGNITUDE));
        if (magnitude == null) {
            magnitude = 0.0;
        }
        // Magnitude is clamped to [-50, 50]; for example 73.2 becomes 50.0, and a missing value
        // becomes 0.0.
        if (magnitude < -50) {
            magnitude = -50.0;
        } else if (magnitude > 50) {
            magnitude = 50.0;
        }

        Double redshift = parseDoubleValue(parameterAdapter.getParameterValue(Parameter.REDSHIFT));
        if (redshift == null) {
            redshift = 0.0;
        }

        return new SourceParameters(magnitude, wavelength, redshift);
    }

    /**
     * Builds a point source with a template spectrum and installs it as the session's source,
     * replacing any existing one. It returns true on every path that does not throw.
     */
    public boolean createEtcSource(String sourceName, SourceParameters srcParam) {
        if (importer == null) {
            throw new IllegalStateException("no datasets loaded");
        }
        if (sourceName == null) {
            throw new IllegalArgumentException("sourceName is null");
        }
        if (srcParam == null) {
            throw new IllegalArgumentException("srcParam is null");
        }

        double magnitude = srcParam.getMagnitude();
        double wavelength = srcParam.getWavelength();
        double redshift = srcParam.getRedshift();

        ComponentInfo sourceInfo = new ComponentInfo(sourceName, null);
        Source source = new DatacubeSource(sourceInfo);

        source.setMagnitude(magnitude);
        source.setMagnitudeWavelength(wavelength);
        source.setRedshift(redshift);

        source.setSpatialDistributionType(Source.SpatialDistributionType.POINT_SOURCE);
        source.setSpectralDistributionType(Source.SpectralDistributionType.TEMPLATE);

        // sessionModified follows setSource so that listeners see the new source; createEtcDataset
        // later reads this source back from the session.
        communicator.getCurrentSession().setSource(source);
        communicator.sessionModified();
        return true;
    }

    /**
     * Saves whatever source the session currently holds under that source's own info, which is
     * normally the one set by createEtcSource.
     */
    public void saveEtcSource() {
        Source source = communicator.getCurrentSession().getSource();

        ComponentInfo sourceInfo = source.getInfo();
        communicator.saveCurrentSourceAs(sourceInfo);
    }

    /**
     * Must run after createEtcSource, because the dataset is namespaced under the session source's
     * name and is then attached to that source. An unknown dataset name returns quietly without
     * creating anything.
     */
    public void createEtcDataset(String dsetName) throws NameExistsException, DatasetCreationException {
        if (importer == null) {
            throw new IllegalStateException("no datasets loaded");
        }

        Map<Double, Double> datamap = importer.getDataset(dsetName);
        if (datamap == null) {
            return;
        }

        Session session = communicator.getCurrentSession();
        Source source = session.getSource();
        String namespace = source.getInfo().getName();
        // The millisecond timestamp gives each created dataset its own name, unless two calls fall
        // within the same millisecond.
        DatasetInfo dsetInfo = new DatasetInfo("Data-Cube-Process " + System.currentTimeMillis(), namespace, null);
        // Wavelengths from either format are passed through as Å without conversion.
        String xUnit = "Å";
        // The y values are stored as read, under the flux unit the file declared, or erg/cm²/s/Å
        // when it declared none.
        String yUnit = getUnitValue(Unit.FLUX);
        if (yUnit == null) {
            yUnit = Units.getErgPerCm2PerSecPerAngstrom();
        }

        communicator.createDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, dsetInfo, xUnit, yUnit, datamap);
        // The new dataset becomes the source's spectrum for the simulation that follows.
        source.setSpectralDistributionTemplate(dsetInfo);
    }

    /**
     * Delegates to the adapter of the last loaded file, so a metadata load must have succeeded
     * first.
     */
    public String getUnitValue(Unit unit) {
        return unitAdapter.getUnitValue(unit);
    }

    public String[] getFormatNames() {
        return formatNames;
    }

    private void setFormatNames(String[] formatNames) {
        this.formatNames = formatNames;
    }

    public String[] getRegionSizes() {
        return sizeNames;
    }

    private void setRegionSizes(String[] sizeNames) {
        this.sizeNames = sizeNames;
    }

    public List<ComponentInfo> getSiteInfoList() {
        return siteInfoList;
    }

    public List<ComponentInfo> getInstrumentInfoList() {
        return instrumentInfoList;
    }

    public List<ComponentInfo> getObsparamInfoList() {
        return obsparamInfoList;
    }

    public List<ComponentInfo> getSourceInfoList() {
        return sourceInfoList;
    }

    /**
     * Checks only the source list captured in setup, using an exact, case-sensitive comparison;
     * "Star" and "star" count as different names.
     */
    public boolean isSourceExists(String sourceName) {
        if (sourceName == null) {
            throw new IllegalArgumentException("sourceName is null");
        }

        for (ComponentInfo sourceInfo: getSourceInfoList()) {
            if (sourceName.compareTo(sourceInfo.getName()) == 0) {
                return true;
            }
        }
        return false;
    }
}
