/*
 * Opens a FITS file and reads its second HDU as a table of catalog objects. At construction it
 * checks that the columns follow a fixed layout: nine named leading columns, then groups of four
 * columns for each emission line. The line names found in those groups are kept and passed, with
 * each row, to CatalogObject. Rows are read one at a time by index only when next is called, and
 * each iterator keeps its own position.
 */
package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.fits.TableHDU;

public class InputCatalog implements Iterable<CatalogObject> {
	
	private Fits inputFits;
	private TableHDU table;
	private List<String> emissionLineNameList;
	
	public InputCatalog(File inputFile) throws FitsException, IOException{
		inputFits = new Fits(inputFile);
		// Index 1 is the first extension after the primary HDU; anything other than a table there
		// is rejected.
		if (inputFits.getHDU(1) instanceof TableHDU){
			table = (TableHDU) inputFits.getHDU(1);
			if (!"Id".equals(table.getColumnName(0))) throw new FitsException("Column 1 name should be the \"Id\" but was " + table.getColumnName(0));
			if (!"alpha".equals(table.getColumnName(1))) throw new FitsException("Column 2 name should be the \"alpha\" but was " + table.getColumnName(1));
			if (!"delta".equals(table.getColumnName(2))) throw new FitsException("Column 3 name should be the \"delta\" but was " + table.getColumnName(2));
			if (!"type".equals(table.getColumnName(3))) throw new FitsException("Column 4 name should be the \"type\" but was " + table.getColumnName(3));
			if (!"mod".equals(table.getColumnName(4))) throw new FitsException("Column 5 name should be the \"mod\" but was " + table.getColumnName(4));
			if (!"z".equals(table.getColumnName(5))) throw new FitsException("Column 6 name should be the \"z\" but was " + table.getColumnName(5));
			if (!"Half_light_radius".equals(table.getColumnName(6))) throw new FitsException("Column 7 name should be the \"Half_light_radius\" but was " + table.getColumnName(6));
			if (!"Mapp_J".equals(table.getColumnName(7))) throw new FitsException("Column 8 name should be the \"Mapp_J\" but was " + table.getColumnName(7));
			if (!"Mapp_H".equals(table.getColumnName(8))) throw new FitsException("Column 9 name should be the \"Mapp_H\" but was " + table.getColumnName(8));
			emissionLineNameList = new LinkedList<String>();
			// Each emission line takes four consecutive columns from index 9, e.g. Lambda_Ha,
			// Flux_Ha, Conti_Ha, Disp_Ha; the part after the first underscore (Ha) becomes the
			// line name and must match in all four.
			for (int i=9;i<table.getNCols();i+=4){
				if (!table.getColumnName(i).startsWith("Lambda_")) throw new FitsException ("Column " + (i+1) + " name should start with \"Lambda_\" but was " + table.getColumnName(i));
				String name = table.getColumnName(i).substring(table.getColumnName(i).indexOf('_')+1);
				emissionLineNameList.add(name);
				if (!("Flux_" + name).equals(table.getColumnName(i+1))) throw new FitsException("Column " + (i+2) + " name should be the \"Flux_" + name + "\" but was " + table.getColumnName(i+1));
				if (!("Conti_" + name).equals(table.getColumnName(i+2))) throw new FitsException("Column " + (i+3) + " name should be the \"Conti_" + name + "\" but was " + table.getColumnName(i+2));
				if (!("Disp_" + name).equals(table.getColumnName(i+3))) throw new FitsException("Column " + (i+4) + " name should be the \"Disp_" + name + "\" but was " + table.getColumnName(i+3));
			}
			
		}else{
			throw new FitsException("FITS file is not a table");
		}
	}
	
	public void close() throws IOException{
		// Rows are read lazily through this Fits object, so call this only after iteration is
		// finished.
		inputFits.getStream().close();
	}
	
	/**
	 * Get an unmodifiable list with the names of the emission lines.
	 * 
	 * @return the emission line names
	 */
	public List<String> getEmissionLineNameList(){
		// Callers get a read-only view, so the list that every CatalogObject receives cannot be
		// changed from outside.
		return Collections.unmodifiableList(emissionLineNameList);
	}
	
	public int getNumberOfObjects(){
		return table.getNRows();
	}

	@Override
	public Iterator<CatalogObject> iterator() {
		return new CatalogIterator();
	}
	
	private class CatalogIterator implements Iterator<CatalogObject> {
		
		private int currentIndex = 0;
		private boolean endReached;
		
		public CatalogIterator(){
			// An empty table marks the end at once, so hasNext is false before any call to next.
			endReached = (table.getNRows()==0)? true : false;
		}

		@Override
		public boolean hasNext() {
			return !endReached;
		}

		@Override
		public CatalogObject next() {
			if (endReached) throw new NoSuchElementException();
			Object[] row = null;
			try {
				row = table.getRow(currentIndex);
			} catch (FitsException ex) {
				// Iterator.next cannot throw a checked exception, so the read failure is wrapped.
				throw new FitsRuntimeException(ex);
			}
			CatalogObject object = new CatalogObject(currentIndex, row, emissionLineNameList);
			currentIndex++;
			// The end flag turns true right after the last row, e.g. with 3 rows it is set once
			// index 2 has been returned.
			if (currentIndex>=table.getNRows()) endReached = true;
			return object;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Input FITS catalog can only be read.");
		}
		
	}

}
