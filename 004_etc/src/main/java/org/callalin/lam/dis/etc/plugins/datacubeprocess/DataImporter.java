/*
 * Base for importers that read metadata and named x-to-y datasets, typed by the filter that picks
 * which datasets readDatasets keeps; CsvDataImporter returns -1 from both read methods on failure.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.util.List;
import java.util.Map;

public abstract class DataImporter<FLTR extends DataImporter.ImportFilter> {

	public abstract int readMetadata();
	
	public abstract int readDatasets(FLTR filter);
	
	public abstract List<String> getParameterNames();
	
	public abstract String getParameterValue(String parameterName);
	
	public abstract List<String> getUnitNames();
	
	public abstract String getUnitValue(String unitName);
	
	public abstract List<String> getDatasetNames();
	
	public abstract Map<Double, Double> getDataset(String datasetName);
	
	/**
	 * Immutable width and height pair.
	 */
	public static class Size2D {
		private final int width;
		private final int height;
		
		public Size2D(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}		
	}
	
	/**
	 * Immutable integer x and y position.
	 */
	public static class Point2D {
		private final int xPosition;
		private final int yPosition;
		
		public Point2D(int xPos, int yPos) {
			this.xPosition = xPos;
			this.yPosition = yPos;
		}

		public int getxPosition() {
			return xPosition;
		}

		public int getyPosition() {
			return yPosition;
		}
	}
	
	/**
	 * Marker with no methods; subtypes such as CsvDataImporter.ColumnImportFilter add the actual
	 * test.
	 */
	public interface ImportFilter {
	}

}
