package org.callalin.lam.cesam.vo.dnd;

import cds.savot.model.FieldSet;
import cds.savot.model.ParamSet;
import cds.savot.model.ResourceSet;
import cds.savot.model.SavotData;
import cds.savot.model.SavotField;
import cds.savot.model.SavotParam;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.SavotTable;
import cds.savot.model.SavotTableData;
import cds.savot.model.SavotVOTable;
import cds.savot.model.TDSet;
import cds.savot.model.TRSet;
import cds.savot.model.TableSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

import org.javatuples.Pair;

/**
 * Reads "1D set" VOTables: a family of 1D tables indexed by a Z value. Such a VOTable has exactly
 * one resource, named after the set, holding one or more tables. Each table has two fields, X
 * first and Y second, and its first PARAM carries the table's Z value; every table's Z PARAM has
 * the same name. For example, spectra taken at several airmasses:
 * <pre>
 * &lt;RESOURCE name="Sky"&gt;
 *   &lt;TABLE name="Sky at 1.0"&gt;
 *     &lt;PARAM name="Airmass" unit="" datatype="double" value="1.0"/&gt;
 *     &lt;FIELD name="Wavelength" unit="Angstrom" datatype="double"/&gt;
 *     &lt;FIELD name="Flux" unit="erg/cm2/s/Angstrom" datatype="double"/&gt;
 *     &lt;DATA&gt;...&lt;/DATA&gt;
 *   &lt;/TABLE&gt;
 *   ...
 * </pre>
 * Every reader checks this layout again and throws IllegalArgumentException when it does not hold,
 * or NullPointerException for a null table. All the Z values of a set are parsed with the datatype
 * of the first table's Z PARAM, so the Z keys of every returned map are equal Number objects.
 */
public class VoTable1DSetHelper {

    /**
     * Returns the set's name: the resource's name, or its ID when it has no name.
     */
    public static String getSetName(SavotVOTable voTable) {
        SavotResource resource = getSetResource(voTable);
        String name = resource.getName();
        if (name == null) {
            name = resource.getId();
        }
        return name;
    }

    /**
     * Returns the Z name and unit, read from the first table's Z PARAM.
     */
    public static Pair<String, String> getZInfo(SavotVOTable voTable) {
        List<SavotTable> tables = getSetTables(voTable);
        SavotParam zParam = getZParam(tables.get(0));
        return new Pair<String, String>(getName(zParam), zParam.getUnit());
    }

    /**
     * Returns the Z values sorted by their double value. The set is never empty.
     */
    public static NavigableSet<Number> getZValues(SavotVOTable voTable) {
        // Number is not Comparable, so the set orders by double value. Two values that are equal
        // as doubles keep a single entry.
        NavigableSet<Number> zValues = new TreeSet<Number>(new Comparator<Number>() {
            @Override
            public int compare(Number n1, Number n2) {
                return Double.compare(n1.doubleValue(), n2.doubleValue());
            }
        });
        zValues.addAll(getZValueList(getSetTables(voTable)));
        return zValues;
    }

    /**
     * Returns Z to table name, the table's ID standing in for a missing name, so no value is null.
     */
    public static Map<Number, String> getTableNamesFrom1DSet(SavotVOTable voTable) {
        List<SavotTable> tables = getSetTables(voTable);
        List<Number> zValues = getZValueList(tables);
        Map<Number, String> names = new LinkedHashMap<Number, String>();
        for (int i = 0; i < tables.size(); i++) {
            SavotTable table = tables.get(i);
            String name = table.getName();
            if (name == null) {
                name = table.getId();
            }
            if (name == null) {
                // A table with neither name nor ID is named after its Z, e.g. "Airmass=1.0".
                name = getName(getZParam(table)) + "=" + zValues.get(i);
            }
            names.put(zValues.get(i), name);
        }
        return names;
    }

    /**
     * Returns Z to the (name, unit) pair of the X field of the table at that Z.
     */
    public static Map<Number, Pair<String, String>> getXInfoFrom1DSet(SavotVOTable voTable) {
        return getFieldInfo(voTable, 0);
    }

    /**
     * Returns Z to the (name, unit) pair of the Y field of the table at that Z.
     */
    public static Map<Number, Pair<String, String>> getYInfoFrom1DSet(SavotVOTable voTable) {
        return getFieldInfo(voTable, 1);
    }

    /**
     * Returns Z to (X to Y), each table's points in row order as in
     * {@link VoTable1DHelper#getDataFromVoTable(SavotVOTable)}. A table with no rows is rejected.
     */
    public static Map<Number, Map<Number, Number>> getDataFromVoTable(SavotVOTable voTable) {
        List<SavotTable> tables = getSetTables(voTable);
        List<Number> zValues = getZValueList(tables);
        Map<Number, Map<Number, Number>> data = new LinkedHashMap<Number, Map<Number, Number>>();
        for (int i = 0; i < tables.size(); i++) {
            SavotTable table = tables.get(i);
            FieldSet fields = table.getFields();
            // X and Y each get their own translator because their datatypes can differ, e.g. a
            // double wavelength and a float flux.
            VoTable1DHelper.ValueTranslator xTranslator = new VoTable1DHelper.ValueTranslator(fields.getItemAt(0).getDataType());
            VoTable1DHelper.ValueTranslator yTranslator = new VoTable1DHelper.ValueTranslator(fields.getItemAt(1).getDataType());

            SavotData savotData = table.getData();
            SavotTableData tableData = (savotData == null) ? null : savotData.getTableData();
            TRSet tRs = (tableData == null) ? null : tableData.getTRs();
            // A table with no DATA, no TABLEDATA or zero rows is rejected, so every Z maps to at
            // least one point.
            if (tRs == null || tRs.getItemCount() == 0) {
                throw new IllegalArgumentException("The given VOTable is not a 1D set because its table "
                        + (i + 1) + " does not contain data");
            }

            Map<Number, Number> tablePoints = new LinkedHashMap<Number, Number>();
            for (SavotTR tr : tRs.getItems()) {
                TDSet tdSet = tr.getTDSet();
                // Each row must have exactly two cells, X then Y. The error gives the row's line
                // in the XML file.
                if (tdSet == null || tdSet.getItemCount() != 2) {
                    throw new IllegalArgumentException("The given VOTable is not a 1D set because there is a row with not two elements (line "
                            + tr.getLineInXMLFile() + ")");
                }
                SavotTD xTd = tdSet.getItemAt(0);
                SavotTD yTd = tdSet.getItemAt(1);
                // If an X value repeats within a table, the last Y wins, but the point keeps the
                // place where that X first appeared.
                tablePoints.put(xTranslator.translate(xTd.getContent()), yTranslator.translate(yTd.getContent()));
            }
            data.put(zValues.get(i), tablePoints);
        }
        return data;
    }

    /**
     * fieldIndex 0 is X and 1 is Y. getSetTables has already checked that every table has exactly
     * two fields.
     */
    private static Map<Number, Pair<String, String>> getFieldInfo(SavotVOTable voTable, int fieldIndex) {
        List<SavotTable> tables = getSetTables(voTable);
        List<Number> zValues = getZValueList(tables);
        Map<Number, Pair<String, String>> info = new LinkedHashMap<Number, Pair<String, String>>();
        for (int i = 0; i < tables.size(); i++) {
            SavotField field = tables.get(i).getFields().getItemAt(fieldIndex);
            info.put(zValues.get(i), new Pair<String, String>(getName(field), field.getUnit()));
        }
        return info;
    }

    /**
     * Checks the single resource and returns it.
     */
    private static SavotResource getSetResource(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        ResourceSet resources = voTable.getResources();
        // Both zero resources and several resources are rejected.
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D set because it does not contain a single resource");
        }
        return resources.getItemAt(0);
    }

    /**
     * Checks the whole layout (tables, two fields each, a Z PARAM of the same name in each) and
     * returns the tables in document order.
     */
    private static List<SavotTable> getSetTables(SavotVOTable voTable) {
        SavotResource resource = getSetResource(voTable);
        TableSet tableSet = resource.getTables();
        if (tableSet == null || tableSet.getItemCount() == 0) {
            throw new IllegalArgumentException("The given VOTable is not a 1D set because its resource contains no table");
        }
        // The tables are copied into a new list, so later changes to the returned list do not
        // touch the VOTable.
        List<SavotTable> tables = new ArrayList<SavotTable>(tableSet.getItems());
        String zName = null;
        for (int i = 0; i < tables.size(); i++) {
            SavotTable table = tables.get(i);
            FieldSet fields = table.getFields();
            if (fields == null || fields.getItemCount() != 2) {
                throw new IllegalArgumentException("The given VOTable is not a 1D set because its table "
                        + (i + 1) + " does not contain two columns");
            }
            // This throws if the table has no PARAM. Each table's Z name must equal the first
            // table's.
            String tableZName = getName(getZParam(table));
            if (zName == null) {
                zName = tableZName;
            } else if (!zName.equals(tableZName)) {
                throw new IllegalArgumentException("The given VOTable is not a 1D set because its table "
                        + (i + 1) + " has Z " + tableZName + " instead of " + zName);
            }
        }
        return tables;
    }

    private static SavotParam getZParam(SavotTable table) {
        ParamSet params = table.getParams();
        if (params == null || params.getItemCount() == 0) {
            throw new IllegalArgumentException("The given VOTable is not a 1D set because its table "
                    + table.getName() + " has no Z parameter");
        }
        // Only the first PARAM is the Z value. Any further PARAMs are ignored.
        return params.getItemAt(0);
    }

    /**
     * The Z value of each table, in table order, all parsed with the first table's Z datatype. A
     * repeated Z is rejected, since each Z must lead to one table.
     */
    private static List<Number> getZValueList(List<SavotTable> tables) {
        // Every table's Z is parsed with the first table's datatype, so all Z keys are of one
        // Number type and compare with equals.
        VoTable1DHelper.ValueTranslator zTranslator = new VoTable1DHelper.ValueTranslator(getZParam(tables.get(0)).getDataType());
        List<Number> zValues = new ArrayList<Number>(tables.size());
        for (SavotTable table : tables) {
            Number zValue = zTranslator.translate(getZParam(table).getValue());
            // A repeated Z is found with equals. Without this check, the later table would
            // overwrite the earlier one in every map keyed by Z.
            if (zValues.contains(zValue)) {
                throw new IllegalArgumentException("The given VOTable is not a 1D set because Z value "
                        + zValue + " appears in more than one table");
            }
            zValues.add(zValue);
        }
        return zValues;
    }

    private static String getName(SavotParam param) {
        // A PARAM without a name is known by its ID.
        return param.getName() != null ? param.getName() : param.getId();
    }

    private static String getName(SavotField field) {
        return field.getName() != null ? field.getName() : field.getId();
    }
}
