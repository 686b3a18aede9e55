/*
 * Column filter that accepts only the listed positions, or every column when built with null.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.util.Arrays;

public class ColumnImportFilterImpl implements CsvDataImporter.ColumnImportFilter {

	private final int[] columnPositions;
	
	public ColumnImportFilterImpl(int[] columnPositions) {
		if (columnPositions != null) {
			// Sorted private copy, so the binary search in accept is valid and later edits to the
			// caller's array have no effect.
			int[] colPositions = Arrays.copyOf(columnPositions, columnPositions.length);
			Arrays.sort(colPositions);
			this.columnPositions = colPositions;
		} else {
			this.columnPositions = null;
		}		
	}		

	@Override
	public boolean accept(int columnPosition, String columnIdentifier) {
		if (columnPositions == null) {
			return true;
		}
		
		int index = Arrays.binarySearch(columnPositions, columnPosition);
		return index >= 0;
	}

}
