/*
 * Reads a semicolon-separated file made of a parameter section and a units section, each closed by
 * a line of separators only, followed by a data table. readMetadata and readDatasets share one
 * pass over the file, and readDatasets also fills an x-sorted map for each accepted y column.
 * Results live in fields read by the getters, which return null until a read stores them.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

class CsvDataImporter extends DataImporter<CsvDataImporter.ColumnImportFilter> {

	public static final String NAME_PARAM = "Name";
	public static final String MAGNITUDE_PARAM = "AB Mag";
	public static final String WAVELENGTH_PARAM = "WaveRef";
	public static final String REDSHIFT_PARAM = "Redshift";
	
	public static final String WAVELENGTH_UNIT = "Wavelength Unit";
	public static final String FLUX_UNIT = "Flux Unit";
	
	private static final String COLUMN_SEPARATOR = ";";
	
	private static final int KEYCOL_INDEX = 0;
	private static final int VALCOL_INDEX = 1;
	private static final int XCOL_INDEX = 0;
	private static final int YCOL_FIRST_INDEX = 1;
	
	private final String dataFilePathname;
	private final Charset fileCharset;
	
	private Map<String, String> parametersMap = null;
	private Map<String, String> unitsMap = null;
	private List<String> columnNames = null;
	private List<Map<Double, Double>> datasetsList = null;
	
	private static final boolean REPLACE_COMMA = true;
	
	public CsvDataImporter(String filepath, Charset charset) {
		this.dataFilePathname = filepath;
		this.fileCharset = charset;
	}
	
	public CsvDataImporter(String filepath) {
		this(filepath, Charset.forName("UTF-8"));
	}
	
	/**
	 * Split drops trailing empty fields, so a separators-only line such as ";;;" returns its
	 * column count (3 + 1 = 4), a line with no separator, blank lines included, returns -1, and a
	 * line with two or more leading fields returns 0.
	 */
	private int checkLine(String headerLine) {
		String[] headers = headerLine.split(COLUMN_SEPARATOR);
		int res;
		if (headers.length == 0) {
			res = headerLine.length() + 1;
		} else if (headers.length == 1) {
			res = -1;
		} else {
			res = 0;
		}
		
		return res;
	}

	/**
	 * Only lines splitting into exactly two fields are stored; the key is trimmed, the value kept
	 * as is, and a repeated key overwrites the earlier value.
	 */
	private boolean extractKeyValue(String headerLine, Map<String, String> valuesMap) {
		String[] headers = headerLine.split(COLUMN_SEPARATOR);
		if (headers.length == 2) {
			String key = headers[KEYCOL_INDEX].trim();
			// Strips a byte order mark that the first line of a file may carry before its key.
			key = key.replaceAll("^\uFEFF|\uFEFF$", "");
			valuesMap.put(key, headers[VALCOL_INDEX]);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Accepts a decimal comma, so "2,5" parses as 2.5.
	 */
	private Double parseDoubleValue(String doubleStr) throws NumberFormatException {
		if (REPLACE_COMMA) {
			doubleStr = doubleStr.replace(',', '.');
		}
		return Double.parseDouble(doubleStr);
	}

	private boolean isRecordEmpty(CSVRecord record) {
		for (String value : record) {
			if (value != null && !value.trim().isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public int readMetadata() {
		return readMetaOrData(null);
	}

	@Override
	public int readDatasets(ColumnImportFilter filter) {
		if (filter == null) {
			throw new IllegalArgumentException("filter is null");
		}
		
		return readMetaOrData(filter);
	}	

	/**
	 * A null filter stops after the metadata. Missing sections, a column count mismatch, an
	 * unparsable number or an I/O failure return -1.
	 */
	private int readMetaOrData(ColumnImportFilter filter) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(dataFilePathname), fileCharset))) {
			String headerLine = null;
			Map<String, String> paramsMap = new HashMap<String, String>();
			Map<String, String> unitsMap = new HashMap<String, String>();
		    
		    //Scan for parameters section
		    int colCount;
		    // Multi-field lines are tried as key-value pairs and separator-free lines are skipped;
		    // the first separators-only line ends the loop and leaves its column count in
		    // colCount.
		    do {
		    	headerLine = br.readLine();
		    	if (headerLine == null) { return -1; }
		    	colCount = checkLine(headerLine);
		    	if (colCount == 0) {
		    		extractKeyValue(headerLine, paramsMap);
		    	}
		    } while (colCount <= 0);
		    
		    // Scan for units section
		    do {
		    	// Same scan for units; the count of this section's closing line is the one checked
		    	// against the header.
		    	headerLine = br.readLine();
		    	if (headerLine == null) { return -1; }
		    	colCount = checkLine(headerLine);
		    	if (colCount == 0) {
		    		extractKeyValue(headerLine, unitsMap);		    		
		    	}
		    } while (colCount <= 0);
		    
		    // Scan for data table section
		    do {
		    	headerLine = br.readLine();
		    	if (headerLine == null) { return -1; }
		    } while (checkLine(headerLine) != 0);
		    
		    String[] headers = headerLine.split(COLUMN_SEPARATOR);
		    
		    // Check that headers are consistent
		    if (colCount != headers.length) {
		    	// A units terminator of ";;;" (4 columns) needs a header such as "Wave;A;B;C".
		    	return -1;
		    }
		    
		    // Set only after the header check, so a read that fails before this point keeps
		    // previously read maps.
		    parametersMap = paramsMap;
		    this.unitsMap = unitsMap;
		    
		    if (filter == null) {
		    	return 0;
		    }
		    
		    int yValueCount = headers.length - 1;
		    List<String> colNames = new ArrayList<String>(yValueCount);
		    List<Map<Double, Double>> dsetsList = new ArrayList<Map<Double,Double>>(yValueCount);
		    
		    // Column 0 is supposed to be the X data col
		    for (int ci=YCOL_FIRST_INDEX; ci<headers.length; ci++) {
		    	// Position 0 is the x column, so the filter sees positions from 1; names and maps
		    	// are added together so equal indexes match.
		    	if (filter.accept(ci, headers[ci])) {
		    		colNames.add(headers[ci]);
		    		dsetsList.add(new TreeMap<Double, Double>());
		    	}
		    }
		    
		    columnNames = colNames;
		    
		    // Read rows into datasets until an empty row is reached
		    
		    try (CSVParser parser = new CSVParser(br, CSVFormat.Builder.create()
		    		.setDelimiter(COLUMN_SEPARATOR)
		    		.setHeader(headers)
		    		.setTrim(true)
		    		.setIgnoreEmptyLines(true)
		    		.build())) {

		    	// Headers are given explicitly, so the parser treats every line after the header
		    	// as data; the first all-blank row ends the table.
		    	for (CSVRecord record : parser) {
		    		if (isRecordEmpty(record)) {
		    			break;
		    		}
		    		Double xValue = parseDoubleValue(record.get(headers[XCOL_INDEX]));
		    		// ci advances only on accepted columns, keeping the order used above; a
		    		// repeated x replaces the earlier y.
		    		int ci = 0;
		    		for (int headerIdx=YCOL_FIRST_INDEX; headerIdx<headers.length; headerIdx++) {
		    			if (filter.accept(headerIdx, headers[headerIdx])) {
		    				Double yValue = parseDoubleValue(record.get(headers[headerIdx]));
		    				dsetsList.get(ci++).put(xValue, yValue);
		    			}
		    		}
		    	}
		    }
		    
		    datasetsList = dsetsList;
		    
		    // Counts every y column in the header, not just the accepted ones.
		    return yValueCount;
		} catch (NumberFormatException nex) {
			return -1;
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			return -1;
		}
	}
	
	@Override
	public List<String> getParameterNames() {
		if (parametersMap == null) {
			return null;
		} else {
			return new ArrayList<>(parametersMap.keySet());
		}
	}

	@Override
	public String getParameterValue(String parameterName) {
		if (parametersMap == null) {
			return null;
		} else {
			return parametersMap.get(parameterName);
		}
	}

	@Override
	public List<String> getUnitNames() {
		if (unitsMap == null) {
			return null;
		} else {
			return new ArrayList<>(unitsMap.keySet());
		}
	}
	
	@Override
	public String getUnitValue(String unitName) {
		if (unitsMap == null) {
			return null;
		} else {
			return unitsMap.get(unitName);
		}
	}

	@Override
	public List<String> getDatasetNames() {
		return columnNames;
	}

	@Override
	public Map<Double, Double> getDataset(String datasetName) {
		if (columnNames == null) {
			return null;
		}
		// With repeated column names only the first is reachable; unknown names give null.
		int idx = columnNames.indexOf(datasetName);
		return (idx >= 0) ? datasetsList.get(idx) : null;
	}
	
	public interface ColumnImportFilter extends DataImporter.ImportFilter {
		boolean accept(int columnPosition, String columnIdentifier);
	}
	
}
