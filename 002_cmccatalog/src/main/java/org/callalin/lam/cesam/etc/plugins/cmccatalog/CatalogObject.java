package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One object of the catalog, built from a table row: the nine fixed columns (Id, alpha, delta,
 * type, mod, z, Half_light_radius, Mapp_J, Mapp_H), then four columns per emission line (Lambda_,
 * Flux_, Conti_, Disp_). Each line also carries the results of its simulation, which start at 0
 * and are set by the run before the object goes to the output catalog.
 */
public class CatalogObject {
	
	/**
	 * The object types, in the order of their catalog codes: 1=galaxy, 2=agn, 3=star.
	 */
	public enum ObjectType {
		/**
		 * The catalog codes come from the ordinal, so reordering or inserting constants changes
		 * what each code means.
		 */
		GALAXY,
		AGN,
		STAR;
		
		/**
		 * The type whose catalog code (ordinal + 1) is the given one.
		 */
		public static ObjectType fromCode(int code) {
			if (code < 1 || code > values().length) {
				throw new IllegalArgumentException("Unknown object type code " + code);
			}
			// Code 1 gives GALAXY at index 0 and 3 gives STAR; 0 or 4 throws.
			return values()[code - 1];
		}
	}
	
	private final int id;
	private final double alpha;
	private final double delta;
	private final ObjectType type;
	private final float z;
	private final float halfLightRadius;
	private final float mappJ;
	private final float mappH;
	private final List<EmissionLine> emissionLineList;
	
	/**
	 * The row is read as nom-tam-fits gives it, one length-1 primitive array per cell, so any
	 * numeric column type is accepted. The row index is the 0-based position of the row in the
	 * input table.
	 */
	public CatalogObject(int index, Object[] row, List<String> emissionLineNameList) {
		// Column 4 (mod) is never read.
		id = cell(row, 0).intValue();
		alpha = cell(row, 1).doubleValue();
		delta = cell(row, 2).doubleValue();
		type = ObjectType.fromCode(cell(row, 3).intValue());
		// The catalog values are narrowed to float whatever their column type.
		z = cell(row, 5).floatValue();
		halfLightRadius = cell(row, 6).floatValue();
		mappJ = cell(row, 7).floatValue();
		mappH = cell(row, 8).floatValue();
		List<EmissionLine> lines = new ArrayList<EmissionLine>(emissionLineNameList.size());
		// The line columns start after the nine fixed ones, four per line: line k uses 9 + 4k to
		// 12 + 4k, so a second line reads columns 13 to 16. A row shorter than 9 + 4n cells throws
		// ArrayIndexOutOfBoundsException.
		int column = 9;
		for (String name : emissionLineNameList) {
			lines.add(new EmissionLine(name, cell(row, column).floatValue(), cell(row, column + 1).floatValue(),
					cell(row, column + 2).floatValue(), cell(row, column + 3).floatValue()));
			column += 4;
		}
		// Only the list is read-only; the EmissionLine objects in it are still changed by the run.
		emissionLineList = Collections.unmodifiableList(lines);
	}
	
	private static Number cell(Object[] row, int column) {
		// A cell that is not an array throws IllegalArgumentException, an empty one
		// ArrayIndexOutOfBoundsException, and a non-numeric one such as char[] or boolean[]
		// ClassCastException.
		return (Number) Array.get(row[column], 0);
	}

	public int getId() {
		return id;
	}

	public double getAlpha() {
		return alpha;
	}

	public double getDelta() {
		return delta;
	}

	public ObjectType getType() {
		return type;
	}

	public float getZ() {
		return z;
	}

	public float getHalfLightRadius() {
		return halfLightRadius;
	}

	public float getMappJ() {
		return mappJ;
	}

	public float getMappH() {
		return mappH;
	}

	/**
	 * The lines in the order of the catalog's columns. The list cannot be changed, but the results
	 * of each line can.
	 */
	public List<EmissionLine> getEmissionLineList() {
		return emissionLineList;
	}
	
	/**
	 * An emission line of the object: its input values (wavelength in Angstrom, line flux in
	 * erg/s/cm2, continuum in erg/s/cm2/Hz, width as sigma in Angstrom) and the results of its
	 * simulation.
	 */
	public static class EmissionLine {
		private final String name;
		private final float lambda;
		private final float flux;
		private final float conti;
		private final float disp;
		
		/**
		 * The results stay at 0 until set, which is what a line whose simulation failed is written
		 * with.
		 */
		private float snr;
		private float totalSignal;
		private float totalBackground;
		private float totalDetector;
		private float simBackground;
		private float extraBackground;
		private int numberOfPixels;
		
		public EmissionLine(String name, float lambda, float flux, float conti, float disp) {
			this.name = name;
			this.lambda = lambda;
			this.flux = flux;
			this.conti = conti;
			this.disp = disp;
		}

		/**
		 * The line's name, the part of its column names after "Lambda_".
		 */
		public String getName() {
			return name;
		}

		public float getLambda() {
			return lambda;
		}

		public float getFlux() {
			return flux;
		}

		public float getConti() {
			return conti;
		}

		public float getDisp() {
			return disp;
		}

		public float getSnr() {
			return snr;
		}

		public void setSnr(float snr) {
			this.snr = snr;
		}

		public float getTotalSignal() {
			return totalSignal;
		}

		public void setTotalSignal(float totalSignal) {
			this.totalSignal = totalSignal;
		}

		public float getTotalBackground() {
			return totalBackground;
		}

		public void setTotalBackground(float totalBackground) {
			this.totalBackground = totalBackground;
		}

		public float getTotalDetector() {
			return totalDetector;
		}

		public void setTotalDetector(float totalDetector) {
			this.totalDetector = totalDetector;
		}

		public float getSimBackground() {
			return simBackground;
		}

		public void setSimBackground(float simBackground) {
			this.simBackground = simBackground;
		}

		public float getExtraBackground() {
			return extraBackground;
		}

		public void setExtraBackground(float extraBackground) {
			this.extraBackground = extraBackground;
		}

		public int getNumberOfPixels() {
			return numberOfPixels;
		}

		public void setNumberOfPixels(int numberOfPixels) {
			this.numberOfPixels = numberOfPixels;
		}
	}

}
