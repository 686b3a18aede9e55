/*
 * Converts between the Savot VOTable model and a one-dimensional dataset: exactly one resource
 * holding one table with exactly two columns, the first read as X and the second as Y. Each getter
 * repeats the same shape checks, throwing NullPointerException for a null table and
 * IllegalArgumentException for any other shape, and then reads a name, a unit or the rows.
 * getDataFromVoTable parses cells through ValueTranslator according to each field's datatype.
 * createVoTable builds the same structure from a map, choosing datatypes with determineDataType,
 * so a table it creates can be read back by these getters.
 */
package org.callalin.lam.cesam.vo.dnd;

import cds.savot.model.FieldSet;
import cds.savot.model.ResourceSet;
import cds.savot.model.SavotData;
import cds.savot.model.SavotField;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTD;
import cds.savot.model.SavotTR;
import cds.savot.model.SavotTable;
import cds.savot.model.SavotTableData;
import cds.savot.model.SavotVOTable;
import cds.savot.model.TDSet;
import cds.savot.model.TRSet;
import cds.savot.model.TableSet;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class VoTable1DHelper {
    
    /**
     * Returns the table name, or its ID when the name is null. If both are null, null is returned.
     */
    public static String getTableName(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        
        ResourceSet resources = voTable.getResources();
        // A null resource set is rejected, and so is any count other than one, whether zero or
        // several.
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single resource");
        }
        
        SavotResource resource = resources.getItemAt(0);
        if (resource.getTableCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single table");
        }
        
        // The single table is taken by index once the count check has passed.
        SavotTable table = resource.getTables().getItemAt(0);
        String name = table.getName();
        if (name == null) {
            name = table.getId();
        }
        
        return name;
    }
    
    /**
     * X is always the field at index 0. A table with one or three columns is rejected even if its
     * data would otherwise be readable.
     */
    public static String getXName(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        
        ResourceSet resources = voTable.getResources();
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single resource");
        }
        
        SavotResource resource = resources.getItemAt(0);
        if (resource.getTableCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single table");
        }
        
        SavotTable table = resource.getTables().getItemAt(0);
        FieldSet fields = table.getFields();
        if (fields.getItemCount() != 2) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain two columns");
        }
        
        SavotField xField = fields.getItemAt(0);
        // Same name-then-ID fallback as for the table name.
        String name = xField.getName();
        if (name == null) {
            name = xField.getId();
        }
        
        return name;
    }
    
    public static String getXUnit(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        
        ResourceSet resources = voTable.getResources();
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single resource");
        }
        
        SavotResource resource = resources.getItemAt(0);
        if (resource.getTableCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single table");
        }
        
        SavotTable table = resource.getTables().getItemAt(0);
        
        FieldSet fields = table.getFields();
        if (fields.getItemCount() != 2) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain two columns");
        }
        
        SavotField xField = fields.getItemAt(0);
        // The unit string is returned as the field holds it, without any check.
        return xField.getUnit();
    }
    
    public static String getYName(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        
        ResourceSet resources = voTable.getResources();
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single resource");
        }
        
        SavotResource resource = resources.getItemAt(0);
        if (resource.getTableCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single table");
        }
        
        SavotTable table = resource.getTables().getItemAt(0);
        FieldSet fields = table.getFields();
        if (fields.getItemCount() != 2) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain two columns");
        }
        
        // Y is always the field at index 1, the second column.
        SavotField yField = fields.getItemAt(1);
        String name = yField.getName();
        if (name == null) {
            name = yField.getId();
        }
        
        return name;
    }
    
    public static String getYUnit(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        
        ResourceSet resources = voTable.getResources();
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single resource");
        }
        
        SavotResource resource = resources.getItemAt(0);
        if (resource.getTableCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single table");
        }
        
        SavotTable table = resource.getTables().getItemAt(0);
        FieldSet fields = table.getFields();
        if (fields.getItemCount() != 2) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain two columns");
        }
        
        SavotField yField = fields.getItemAt(1);
        return yField.getUnit();
    }
    
    /**
     * Returns an insertion-ordered map from X to Y, with one entry per row in file order. Because
     * X is the key, a repeated X keeps only the last Y but stays where it first appeared. For
     * example, rows (1,10), (2,20), (1,30) give {1=30, 2=20}.
     */
    public static Map<Number, Number> getDataFromVoTable(SavotVOTable voTable) {
        if (voTable == null) {
            throw new NullPointerException("Parameter voTable cannot be null");
        }
        
        ResourceSet resources = voTable.getResources();
        if (resources == null || resources.getItemCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single resource");
        }
        
        SavotResource resource = resources.getItemAt(0);
        if (resource.getTableCount() != 1) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain a single table");
        }
        
        SavotTable table = resource.getTables().getItemAt(0);
        FieldSet fields = table.getFields();
        if (fields.getItemCount() != 2) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because it does not contain two columns");
        }
        
        SavotField xField = fields.getItemAt(0);
        // The translators are chosen from the declared datatypes before any data is checked. An
        // unsupported datatype such as "char" therefore fails with UnsupportedOperationException
        // even when the table has no rows.
        ValueTranslator xTranslator = new ValueTranslator(xField.getDataType());
        SavotField yField= fields.getItemAt(1);
        ValueTranslator yTranslator = new ValueTranslator(yField.getDataType());
        
        // Create the data container
        Map<Number, Number> data = new LinkedHashMap<Number, Number>();
        
        SavotData savotData = table.getData();
        if (savotData == null) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because its table does not contain data");
        }
        SavotTableData tableData = savotData.getTableData();
        if (tableData == null) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because its table does not contain data");
        }
        TRSet tRs = tableData.getTRs();
        // A table with no rows is an error; it never yields an empty map.
        if (tRs == null || tRs.getItemCount() == 0) {
            throw new IllegalArgumentException("The given VOTable is not a 1D dataset because its table does not contain data");
        }
        for (SavotTR tr : tRs.getItems()) {
            TDSet tdSet = tr.getTDSet();
            // Every row must have exactly two cells. The message gives that row's line in the XML
            // source so the bad row can be found.
            if (tdSet == null || tdSet.getItemCount() != 2) {
                throw new IllegalArgumentException("The given VOTable is not a 1D dataset because there is a row with not two elements (line " + 
                        tr.getLineInXMLFile() + ")");
            }

            // Extract the X value
            SavotTD xTd = tdSet.getItemAt(0);
            // For example, "3.5" in a float column becomes Float 3.5. Text that does not parse,
            // such as "abc" in an int column, makes translate throw, and null cell content throws
            // IllegalArgumentException.
            Number xValue = xTranslator.translate(xTd.getContent());

            // Extract the Y value
            SavotTD yTd = tdSet.getItemAt(1);
            Number yValue = yTranslator.translate(yTd.getContent());

            // A repeated X overwrites the earlier Y, as shown in the example above.
            data.put(xValue, yValue);
        }
        
        return data;
    }
    
    /**
     * Maps a VOTable datatype string to a boxed number class and parses cell text with that
     * class's static valueOf(String). Only short, int, long, float and double are accepted. Any
     * other string, or null, throws UnsupportedOperationException in the constructor.
     */
    static class ValueTranslator {
        private final Class helperClass;
        
        ValueTranslator(String type) {
            if ("short".equals(type)) {
                helperClass = Short.class;
            } else if ("int".equals(type)) {
                helperClass = Integer.class;
            } else if ("long".equals(type)) {
                helperClass = Long.class;
            } else if ("float".equals(type)) {
                helperClass = Float.class;
            } else if ("double".equals(type)) {
                helperClass = Double.class;
            } else {
                throw new UnsupportedOperationException("DataType " + type + " is not supported");
            }
        }
        
        Number translate(String value) {
            if (value == null) {
                throw new IllegalArgumentException("Parameter value cannot be null");
            }
            Number convertedValue = null;
            
            try {
                // Each of the five accepted classes has a public static valueOf(String). It is
                // found by reflection and invoked with a null receiver, and the result is cast to
                // Number.
                Method method = helperClass.getMethod("valueOf", String.class);

                convertedValue = (Number) method.invoke(null, value);
            } catch (NumberFormatException nfex) {
                throw nfex;
            } catch (Exception ex) {
                throw new RuntimeException("Failure when converting value to Number", ex);
            }
            
            return convertedValue;
        }
    }
    
    /**
     * Builds the one-resource, one-table, two-field structure that the getters expect, with one
     * row per map entry in the map's iteration order. A null map or an empty map is refused before
     * anything is built.
     */
    public static <X extends Number, Y extends Number> SavotVOTable createVoTable(String tableName,
            String xName,  String xUnit, String yName, String yUnit, Map<X, Y> data) {
        
        if (data == null) {
            throw new NullPointerException("Parameter data cannot be null");
        }
        
        if (data.isEmpty()) {
            throw new IllegalArgumentException("Parameter data cannot be empty");
        }
        
        // Create the root
        SavotVOTable voTable = new SavotVOTable();

        // Create the resource set
        ResourceSet resourceSet = new ResourceSet();
        voTable.setResources(resourceSet);

        // Create a resource
        SavotResource resource = new SavotResource();
        resourceSet.addItem(resource);

        // Create tableset with single table
        TableSet tableSet = new TableSet();
        resource.setTables(tableSet);

        // Create a single table
        SavotTable table = new SavotTable();
        tableSet.addItem(table);
        table.setName(tableName);
        // The ID is set to the same string as the name, so getTableName returns tableName
        // whichever of the two it reads.
        table.setId(tableName);

        FieldSet fieldSet = new FieldSet();
        table.setFields(fieldSet);

        // Add the X field
        SavotField xField = new SavotField();
        fieldSet.addItem(xField);
        xField.setName(xName);
        // Field name and ID match in the same way, so getXName and getYName return xName and
        // yName.
        xField.setId(xName);
        xField.setUnit(xUnit);

        SavotField yField = new SavotField();
        fieldSet.addItem(yField);
        yField.setName(yName);
        yField.setId(yName);
        yField.setUnit(yUnit);

        String xDataType = null;
        String yDataType = null;
        if (data != null && !data.isEmpty()) {
            // Datatypes come from the first key and the first value only, and the other entries
            // are not inspected. For example, {1=2.5} declares int for X and double for Y. A key
            // or value type that determineDataType does not know throws here, before any row is
            // written.
            xDataType = determineDataType(data.keySet().iterator().next());
            yDataType = determineDataType(data.values().iterator().next());
        }

        xField.setDataType(xDataType);
        yField.setDataType(yDataType);

        // Now the VOTable info is set. Let's fill it with data...

        SavotTableData tableData = new SavotTableData();

        SavotData savotData = new SavotData();
        savotData.setTableData(tableData);
        table.setData(savotData);

        TRSet trSet = new TRSet();
        // Rows hang under SavotData and then SavotTableData, the same path that getDataFromVoTable
        // walks when reading.
        tableData.setTRs(trSet);

        // Set the X and Y data in the VOTable
        for (Map.Entry<X, Y> entry : data.entrySet()) {

            X key = entry.getKey();
            Y value = entry.getValue();

            // Create the VOTable "row"
            SavotTR tr = new SavotTR();
            trSet.addItem(tr);

            TDSet tdSet = new TDSet();
            tr.setTDSet(tdSet);

            // Add the X value
            SavotTD keyTd = new SavotTD();
            // Cells hold each number's toString text, such as "2.5" for Double 2.5, which valueOf
            // parses back when the table is read. A null key or value fails here.
            keyTd.setContent(key.toString());
            // The X cell is added before the Y cell, so index 0 is X and index 1 is Y, matching
            // the readers.
            tdSet.addItem(keyTd);

            SavotTD valueTd = new SavotTD();
            valueTd.setContent(value.toString());
            tdSet.addItem(valueTd);
        }
        
        return voTable;
    }
    
    
    /**
     * Maps a boxed number to the datatype name that ValueTranslator accepts. AtomicInteger and
     * AtomicLong count as int and long. Byte, BigInteger, BigDecimal and other Number types throw
     * UnsupportedOperationException, and a null argument fails when its class is read for the
     * message.
     */
    private static String determineDataType(Number type){
        String dataType;
        if (type instanceof Short) {
            dataType = "short";
        } else if (type instanceof Integer ||
                type instanceof AtomicInteger) {
            dataType = "int";
        } else if (type instanceof Long ||
                type instanceof AtomicLong) {
            dataType = "long";
        } else if (type instanceof Float) {
            dataType = "float";
        } else if (type instanceof Double) {
            dataType = "double";
        } else {
            throw new UnsupportedOperationException("DataType " + 
                    type.getClass() + " is not supported");
        }
        
        return dataType;
    }
}
