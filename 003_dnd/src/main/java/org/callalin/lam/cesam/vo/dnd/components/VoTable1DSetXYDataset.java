package org.callalin.lam.cesam.vo.dnd.components;

import cds.savot.model.SavotVOTable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import org.callalin.lam.cesam.vo.dnd.VoTable1DHelper;
import org.callalin.lam.cesam.vo.dnd.VoTable1DSetHelper;
import org.javatuples.Pair;
import org.jfree.data.DomainOrder;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;
import org.jfree.data.xy.XYDataset;

/**
 * A XY dataset that can handle several VOTables containing 1D tables
 * or 1D sets (sets of 1D tables indexed by a Z value).
 * Each VOTable is a series of the dataset.
 */
class VoTable1DSetXYDataset implements XYDataset {

    /** The list of VOTables. */
    private List<SavotVOTable> voTableList = new LinkedList<SavotVOTable>();

    /** The list of files of the VOTables. */
    private List<File> fileList = new LinkedList<File>();

    /**
     * The list of set names.
     * If the VOTable is a 1D table, this name is actually the table's name.
     * If the VOTable is a 1D set, this name is actually the set's name.
     */
    private List<String> setNameList = new LinkedList<String>();

    /**
     * The list of descriptions (name and unit) of X values for each Z value of each VOTable,
     * used in order to label the axis appropriately.
     */
    private List<Map<Number, Pair<String, String>>> xInfoList = new LinkedList<Map<Number, Pair<String, String>>>();

    /**
     * The list of descriptions (name and unit) of Y values for each Z value of each VOTable,
     * used in order to label the axis appropriately.
     */
    private List<Map<Number, Pair<String, String>>> yInfoList = new LinkedList<Map<Number, Pair<String, String>>>();

    /**
     * The list of series keys. The items in this list can change during the life of the chart due
     * to changes in the internal state of the dataset. For example, if the selected Z of a dataset
     * is changed, this change must be reflected in the series keys.
     */
    private List<String> seriesKeyList = new LinkedList<String>();

    /** The list of Z values for each VOTable. */
    private List<NavigableSet<Number>> zValuesList = new LinkedList<NavigableSet<Number>>();

    /**
     * The list of selected Z's for each VOTable. The value <code>null</code> means
     * that the dataset contains a 1D table and not a 1D set. In the normal case
     * it isn't <code>null</code>.
     */
    private List<Number> selectedZList = new LinkedList<Number>();

    /** The list of data values (X and Y values). */
    private List<Map<Number, List<Pair<Number, Number>>>> dataList = new LinkedList<Map<Number, List<Pair<Number, Number>>>>();

    /** The list of table names for each Z value inside the VOTable. */
    private List<Map<Number, String>> tableNameList = new LinkedList<Map<Number, String>>();

    /** The objects interested in listening changes to this dataset. */
    private List<DatasetChangeListener> datasetChangeListeners = new LinkedList<DatasetChangeListener>();


    /**
     * Adds a VOTable containing a 1D set to this dataset.
     *
     * @param voTable the VOTable to be added. Cannot be null.
     * @param voTableFile the file that contains the VOTable. Can be null.
     * @param selected the Z value whose table is going to be visible. If it is null, the first Z is chosen.
     * @return the series key of the added VOTable.
     */
    String add1DSetVoTable(final SavotVOTable voTable, final File voTableFile, final Number selected) {
        final String setName = VoTable1DSetHelper.getSetName(voTable);

        final Map<Number, Pair<String, String>> xInfo = VoTable1DSetHelper.getXInfoFrom1DSet(voTable);
        final Map<Number, Pair<String, String>> yInfo = VoTable1DSetHelper.getYInfoFrom1DSet(voTable);

        final Map<Number, String> tableNames = VoTable1DSetHelper.getTableNamesFrom1DSet(voTable);

        final NavigableSet<Number> zValues = VoTable1DSetHelper.getZValues(voTable);

        Number selectedZ = selected;
        if (selectedZ == null) {
            // A null selection picks the lowest Z in the set's ordering. An empty Z set makes this
            // throw NoSuchElementException.
            selectedZ = zValues.iterator().next();
        }

        // The series key is the Table's name and the Z value and it must be unique.
        final String seriesKey = getUniqueSeriesKey(tableNames.get(selectedZ));

        // Holds one list of X-Y pairs per Z, so changing the selected Z only switches which list
        // the getters read.
        final Map<Number, List<Pair<Number, Number>>> data = new HashMap<Number, List<Pair<Number, Number>>>();
        // Convert the data to a format that can handle as {@link XYDataset}.
        final Map<Number, Map<Number, Number>> dataFromVoTable = VoTable1DSetHelper.getDataFromVoTable(voTable);
        for (final Map.Entry<Number, Map<Number, Number>> zEntry : dataFromVoTable.entrySet()) {
            final Number zValue = zEntry.getKey();
            final Map<Number, Number> zDataAsMap = zEntry.getValue();
            final List<Pair<Number, Number>> zDataAsList = new ArrayList<Pair<Number, Number>>(zDataAsMap.size());
            // Pairs are copied in the map's iteration order, which becomes the item index used by
            // getX and getY.
            for (final Map.Entry<Number, Number> xyEntry : zDataAsMap.entrySet()) {
                final Number xValue = xyEntry.getKey();
                final Number yValue = xyEntry.getValue();
                zDataAsList.add(new Pair<Number, Number>(xValue, yValue));
            }
            data.put(zValue, zDataAsList);
        }

        // All values above are computed before any list changes, so an exception leaves the
        // dataset untouched. The ten lists are appended together and must stay the same length.
        // Index i refers to the same VOTable in every list and is the series index seen by the
        // chart.
        voTableList.add(voTable);
        fileList.add(voTableFile);
        setNameList.add(setName);
        xInfoList.add(xInfo);
        yInfoList.add(yInfo);
        seriesKeyList.add(seriesKey);
        zValuesList.add(zValues);
        selectedZList.add(selectedZ);
        dataList.add(data);
        tableNameList.add(tableNames);

        // Notify the listeners.
        fireDatasetChangeEvent();

        // The key may carry a "_1"-style suffix to keep it apart from keys already present.
        return seriesKey;
    }

    /**
     * Adds a VOTable containing a 1D table to this dataset.
     *
     * @param voTable the VOTable to be added. Cannot be null.
     * @param voTableFile the file that contains the VOTable. Can be null.
     * @return the series key of the added VOTable.
     */
    String add1DVoTable(final SavotVOTable voTable, final File voTableFile) {

        final String setName = VoTable1DHelper.getTableName(voTable);

        // Prepare the info that contains the name and units of X values.
        final String xName = VoTable1DHelper.getXName(voTable);
        final String xUnit = VoTable1DHelper.getXUnit(voTable);
        final Map<Number, Pair<String, String>> xInfo = new HashMap<Number, Pair<String, String>>();
        // A 1D table has no Z, so its entries use the null key, which a null selected Z looks up
        // later. HashMap accepts null keys.
        xInfo.put(null, new Pair<String, String>(xName, xUnit));

        // Prepare the info that contains the name and units of Y values.
        final String yName = VoTable1DHelper.getYName(voTable);
        final String yUnit = VoTable1DHelper.getYUnit(voTable);
        final Map<Number, Pair<String, String>> yInfo = new HashMap<Number, Pair<String, String>>();
        yInfo.put(null, new Pair<String, String>(yName, yUnit));

        // The series key is the table's name and it must be unique.
        final String seriesKey = this.getUniqueSeriesKey(setName);

        // Get the X and Y values and store them in a different object.
        final Map<Number, Number> dataFromVoTable = VoTable1DHelper.getDataFromVoTable(voTable);
        final List<Pair<Number, Number>> tableData = new ArrayList<Pair<Number, Number>>(dataFromVoTable.size());
        for (final Map.Entry<Number, Number> entry : dataFromVoTable.entrySet()) {
            final Number key = entry.getKey();
            final Number value = entry.getValue();
            tableData.add(new Pair<Number, Number>(key, value));
        }

        // In 1D tables there are no Z values so we use a null index.
        final Map<Number, List<Pair<Number, Number>>> data = new HashMap<Number, List<Pair<Number, Number>>>();
        data.put(null, tableData);

        // In 1D tables there are no Z values so we use a null index.
        final Map<Number, String> tableName = new HashMap<Number, String>();
        tableName.put(null, setName);

        voTableList.add(voTable);
        fileList.add(voTableFile);
        setNameList.add(setName);
        xInfoList.add(xInfo);
        yInfoList.add(yInfo);
        seriesKeyList.add(seriesKey);
        // Both stay null. A null selected Z marks a 1D table for getZInfo and makes every getter
        // read the null-keyed entries.
        zValuesList.add(null);
        selectedZList.add(null);
        dataList.add(data);
        tableNameList.add(tableName);

        // Notify the listeners.
        fireDatasetChangeEvent();

        return seriesKey;
    }

    /**
     * Removes the specified VOTable from this dataset.
     *
     * @param i the index of the VOTable to be removed.
     * @return the removed VOTable.
     */
    SavotVOTable removeVoTable(final int i) {

        // An index outside the range throws on this first removal, before any list changes. The
        // same index is then removed from every parallel list.
        final SavotVOTable table = voTableList.remove(i);
        fileList.remove(i);
        setNameList.remove(i);
        xInfoList.remove(i);
        yInfoList.remove(i);
        seriesKeyList.remove(i);
        zValuesList.remove(i);
        selectedZList.remove(i);
        dataList.remove(i);
        tableNameList.remove(i);

        // Notify the listeners.
        fireDatasetChangeEvent();

        return table;
    }

    /**
     * Removes the specified VOTable from this dataset.
     *
     * @param seriesKey the series key of the VOTable to be removed. Cannot be null.
     * @return the removed VOTable or null if no VOTable was removed.
     */
    SavotVOTable removeVoTable(final Comparable seriesKey) {
        SavotVOTable removed = null;
        // indexOf returns -1 when no series has the key; then nothing is removed and no event is
        // sent.
        final int index = indexOf(seriesKey);
        if (index != -1) {
            removed = this.removeVoTable(index);
        }
        return removed;
    }

    /**
     * Returns the info about the Z values in the specified VOTable.
     *
     * @param i the table's index.
     * @return the info about the Z values in the specified VOTable.
     * Null is returned if the VOTable contains a 1D table.
     */
    Pair<String, String> getZInfo(final int i) {
        Pair<String, String> result;
        // A null selected Z is the marker for a 1D table.
        if (selectedZList.get(i) == null) {
            // It's only possible to draw 1D tables.
            result = null;
        } else {
            // It's possible to draw 1D sets.
            result = VoTable1DSetHelper.getZInfo(voTableList.get(i));
        }
        return result;
    }

    /**
     * Returns the Z values in the specified VOTable.
     *
     * @param i the table's index.
     * @return the Z values in the specified VOTable.
     * Null is returned if the VOTable contains a 1D table.
     */
    NavigableSet<Number> getZValues(final int i) {
        return zValuesList.get(i);
    }

    /**
     * Returns the selected Z value whose table is actually showed.
     *
     * @param i the table's index.
     * @return the selected Z value whose table is actually showed.
     * The value null is returned if the VOTable contains a 1D table.
     */
    Number getSelectedZ(final int i) {
        return selectedZList.get(i);
    }

    /**
     * Sets the selected Z value whose table is actually showed.
     * It only applies if the VOTable contains a 1D set.
     *
     * @param i the table's index.
     * @param newSelected the new selected Z value.
     * @throws IllegalArgumentException if the VOTable does not have the given Z value.
     */
    void setSelectedZ(final int i, final Number newSelected) {

        final Map<Number, String> tableNames = tableNameList.get(i);

        // Get the table name that corresponds to the new selected Z
        // that we are going to use as the new series key.
        String newSeriesKey = tableNames.get(newSelected);
        // For a 1D table only null is found, since its name map holds just the null key. Any other
        // value throws before any state changes.
        if (newSeriesKey == null) {
            throw new IllegalArgumentException("VOTable with index " + i + " does not have Z value " + newSelected);
        }

        // Clear the old series key first, so that it is not taken into account
        // when making the new key unique.
        seriesKeyList.set(i, "");

        // Create a new key in agreement with the new selected Z.
        newSeriesKey = getUniqueSeriesKey(newSeriesKey);
        // This table's old key was cleared above, so reselecting the same Z keeps its key without
        // a suffix.
        seriesKeyList.set(i, newSeriesKey);
        selectedZList.set(i, newSelected);

        // Notify the listeners because the series keys has changed.
        fireDatasetChangeEvent();
    }

    /**
     * Returns the set's name.
     * If the VOTable contains a 1D set, this is the set's name.
     * If the VOTable contains a 1D table, this is the table's name.
     *
     * @param i the table's index.
     * @return the set's name.
     */
    String getSetName(final int i) {
        return setNameList.get(i);
    }

    /**
     * Returns the title for the associated chart: the common set name of all the VOTables,
     * the text "Multi-Plot" if the names differ, or null if there are no VOTables.
     *
     * @return the title for the associated chart.
     */
    String getTitle() {
        String title = null;
        // Once two names differ the result stays "Multi-Plot": "A", "A", "B" gives "Multi-Plot".
        // With no VOTables the title is null.
        for (final String setName : setNameList) {
            // If the titles are the same, the common title is returned.
            // Otherwise the text "Multi-Plot" is returned.
            title = (title == null) || title.equals(setName) ? setName : "Multi-Plot";
        }
        return title;
    }

    /**
     * Returns the X axis's label. It may be <code>null</code>.
     * The name and the unit common to all the VOTables are used; a part that differs
     * between VOTables is left empty.
     *
     * @return the X axis's label.
     */
    String getXLabel() {
        String labelName = null;
        String labelUnit = null;
        for (int i=0;i<selectedZList.size();i++) {
            Number selectedZ = selectedZList.get(i);
            // A 1D table's null selected Z matches the null key its info map was filled with.
            final Pair<String, String> xInfo = xInfoList.get(i).get(selectedZ);
            // If the labels are the same, the common label is returned.
            // Otherwise an empty text is returned.
            labelName = (labelName == null) || labelName.equals(xInfo.getValue0())
                    ? xInfo.getValue0() : "";
            // A part that differs becomes "" and stays "" for the rest of the loop. For example,
            // name "Wavelength" with units "nm" and "um" gives "Wavelength".
            labelUnit = (labelUnit == null) || labelUnit.equals(xInfo.getValue1())
                    ? xInfo.getValue1() : "";
        }
        String label = labelName == null ? "" : labelName;
        if ((labelUnit != null) && !labelUnit.equals("")) {
            label += " (" + labelUnit +")";
        }
        // An empty label becomes null.
        return "".equals(label) ? null : label;
    }
    /**
     * Get the label of the X values.
     *
     * @param i the table's index.
     * @return the label of the X values.
     */
    String getXLabel(final int i){
        Number selectedZ = selectedZList.get(i);
        Pair<String, String> pair = xInfoList.get(i).get(selectedZ);
        String name = pair.getValue0();
        String unit  = pair.getValue1();
        if ((unit!=null) && (! unit.equals(""))) {
            // No space is put before the unit here, e.g. "Flux(Jy)", unlike the chart-wide label
            // "Flux (Jy)".
            name = name + "(" + unit + ")";
        }
        return name;
    }

    /**
     * Get the label of the Y values.
     *
     * @param i the table's index.
     * @return the label of the Y values.
     */
    String getYLabel(final int i){
        Number selectedZ = selectedZList.get(i);
        Pair<String, String> pair = yInfoList.get(i).get(selectedZ);
        String name = pair.getValue0();
        String unit  = pair.getValue1();
        if ((unit!=null) && (! unit.equals(""))) {
            name = name + "(" + unit + ")";
        }
        return name;
    }

    /**
     * Returns the Y axis's label. It may be null.
     * The name and the unit common to all the VOTables are used; a part that differs
     * between VOTables is left empty.
     *
     * @return the Y axis's label.
     */
    String getYLabel() {
        String labelName = null;
        String labelUnit = null;

        for (int i=0;i<selectedZList.size();i++) {
            Number selectedZ = selectedZList.get(i);
            final Pair<String, String> yInfo = yInfoList.get(i).get(selectedZ);
            // If the labels are the same, the common label is returned.
            // Otherwise an empty text is returned.
            labelName = (labelName == null) || labelName.equals(yInfo.getValue0())
                    ? yInfo.getValue0() : "";
            labelUnit = (labelUnit == null) || labelUnit.equals(yInfo.getValue1())
                    ? yInfo.getValue1() : "";
        }
        String label = labelName == null ? "" : labelName;
        if ((labelUnit != null) && !labelUnit.equals("")) {
            label += " (" + labelUnit +")";
        }
        return "".equals(label) ? null : label;
    }

    /**
     * Returns the object representation of the specified VOTable.
     *
     * @param tableIndex the table's index whose VOTable is required.
     * @return the object representation of the specified VOTable.
     */
    SavotVOTable getVoTable(final int tableIndex) {
        return voTableList.get(tableIndex);
    }

    /**
     * Returns the object representation of the specified VOTable.
     *
     * @param seriesKey the series key of the VOTable whose object representation is required. Cannot be null.
     * @return the object representation of the specified VOTable or null if no VOTable has that key.
     */
    SavotVOTable getVoTable(final Comparable seriesKey) {
        SavotVOTable result = null;
        final int index = indexOf(seriesKey);
        if (index != -1) {
            result = getVoTable(index);
        }
        return result;
    }

    /**
     * Returns the file of the specified VOTable.
     *
     * @param tableIndex the table's index whose VOTable file is required.
     * @return the file of the specified VOTable. Can be null.
     */
    File getVoTableFile(final int tableIndex) {
        return fileList.get(tableIndex);
    }

    /**
     * Sends a change event to the registered listeners.
     * This method recreates the change event each time it is called.
     */
    private void fireDatasetChangeEvent() {
        // A fresh event is made per call, with this dataset as both source and dataset.
        final DatasetChangeEvent event = new DatasetChangeEvent(this, this);
        for (final DatasetChangeListener listener : datasetChangeListeners) {
            listener.datasetChanged(event);
        }
    }

    /**
     * Returns a unique series key. In other words, the returned key does not exist
     * in the {@link #seriesKeyList} list.
     *
     * @param key the series key that is intended to be the base but it can be changed
     * in order to be unique.
     * @return an unique series key based on the specified one.
     */
    private String getUniqueSeriesKey(final String key) {
        // We can have keys like "Zoomed abc (XXX)" or "Zoomed abc".
        // Strip the trailing unit at the end of the key like "(XXX)".
        final String unit = key.indexOf('(') == -1 ? null : key.substring(key.lastIndexOf('('));
        // We have separated the unit of the key (if it had it).
        String name = key.indexOf('(') == -1 ? key : key.substring(0, key.lastIndexOf('('));
        // The unit is the text from the last '(' to the end; the name is what precedes it,
        // trimmed. For example, "Flux (mJy)" gives name "Flux" and unit "(mJy)". A null key throws
        // NullPointerException.
        name = name.trim();

        // Get all the current series keys without their units.
        final List<String> nameList = new LinkedList<String>();
        for (String seriesKey : seriesKeyList) {
            // We can have keys like "Zoomed abc (XXX)" or "Zoomed abc".
            // Strip the trailing unit at the end of the key like "(XXX)".
            final String seriesKeyName = seriesKey.indexOf('(') == -1 ?
                    seriesKey : seriesKey.substring(0, seriesKey.lastIndexOf('('));
            // Existing keys are compared by name only, so "Flux (Jy)" and "Flux (mJy)" clash.
            nameList.add(seriesKeyName.trim());
        }

        // If the key without its unit is already in use, we need to create a new one.
        if (nameList.contains(name)) {
            int counter = 1;
            // The lowest free suffix from 1 is taken. With "Flux" and "Flux_1" in use, "Flux
            // (mJy)" becomes "Flux_2 (mJy)".
            while (nameList.contains(name + "_" + counter)) {
                counter++;
            }

            name = name + "_" + counter;
        }

        // Add the unit (if any) to the name in order to create the unique key.
        if (unit != null) {
            name += " " + unit;
        }

        // We have finally created the unique key.
        return name;
    }

    /**
     * X values come in the helpers' map order, so no domain order is claimed.
     */
    public DomainOrder getDomainOrder() {
        return DomainOrder.NONE;
    }

    // The item count of a series is the number of X-Y pairs of the selected Z.
    public int getItemCount(final int i) {
        final Number selectedZ = selectedZList.get(i);
        // A 1D table reads the list stored under the null key.
        return dataList.get(i).get(selectedZ).size();
    }

    public Number getX(final int voTableIndex, final int pairIndex) {
        final Number selectedZ = selectedZList.get(voTableIndex);
        return dataList.get(voTableIndex).get(selectedZ).get(pairIndex).getValue0();
    }

    public double getXValue(final int voTableIndex, final int pairIndex) {
        final Number selectedZ = selectedZList.get(voTableIndex);
        return dataList.get(voTableIndex).get(selectedZ).get(pairIndex).getValue0().doubleValue();
    }

    public Number getY(final int voTableIndex, final int pairIndex) {
        final Number selectedZ = selectedZList.get(voTableIndex);
        return dataList.get(voTableIndex).get(selectedZ).get(pairIndex).getValue1();
    }

    public double getYValue(final int voTableIndex, final int pairIndex) {
        final Number selectedZ = selectedZList.get(voTableIndex);
        return dataList.get(voTableIndex).get(selectedZ).get(pairIndex).getValue1().doubleValue();
    }

    // Each VOTable is a series.
    public int getSeriesCount() {
        return voTableList.size();
    }

    public Comparable getSeriesKey(final int i) {
        return seriesKeyList.get(i);
    }

    public int indexOf(final Comparable seriesKey) {
        return seriesKeyList.indexOf(seriesKey);
    }

    // The new listener is notified right away.
    public void addChangeListener(final DatasetChangeListener listener) {
        datasetChangeListeners.add(listener);
        // Only the new listener receives this event, not those already registered.
        listener.datasetChanged(new DatasetChangeEvent(this, this));
    }

    public void removeChangeListener(final DatasetChangeListener listener) {
        datasetChangeListeners.remove(listener);
    }

    // Not supported.
    public DatasetGroup getGroup() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // Not supported.
    public void setGroup(final DatasetGroup dg) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
