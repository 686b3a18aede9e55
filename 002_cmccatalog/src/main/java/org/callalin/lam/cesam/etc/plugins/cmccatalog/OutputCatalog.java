/*
 * Writes a FITS binary table of catalog objects row by row. The constructor writes the headers for
 * a column layout sized to the given emission lines, each addCatalogObject call appends one row
 * straight to the file, and close pads the data and patches the row count into the header. Each
 * emission line becomes eleven output columns, adding signal-to-noise and noise figures to the
 * four input values. Because rows are streamed rather than held in memory, the header first
 * carries the row count of an empty table and is corrected at the end. The calls must run in
 * order: constructor, any number of adds, then close once.
 */
package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.List;

import nom.tam.fits.BinaryTable;
import nom.tam.fits.BinaryTableHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.fits.FitsFactory;
import nom.tam.fits.FitsUtil;
import nom.tam.util.BufferedFile;

public class OutputCatalog {
	
	private File outputFile;
	private BufferedFile bufferedFile;
	private BinaryTable modelRowCreator;
	private int numberOfRows = 0;
	private long sizeOfRow = 0;
	
	public OutputCatalog(File outputFile, List<String> emissionLineNameList) throws IOException, FitsException{
		this.outputFile = outputFile;
		bufferedFile = new BufferedFile(outputFile, "rw");
		// This is a global library switch; it makes HDUFactory build a binary table so the cast
		// below holds.
		FitsFactory.setUseAsciiTables(false);
		List<Object> tableDescriptionList = new LinkedList<Object>();
		tableDescriptionList.add(new int[0]);
		tableDescriptionList.add(new double[0]);
		tableDescriptionList.add(new double[0]);
		tableDescriptionList.add(new int[0]);
		tableDescriptionList.add(new int[0]);
		tableDescriptionList.add(new float[0]);
		tableDescriptionList.add(new float[0]);
		tableDescriptionList.add(new float[0]);
		tableDescriptionList.add(new float[0]);
		// Bytes per row for the nine fixed columns: three ints (12) plus two doubles (16) plus
		// four floats (16) gives 44.
		sizeOfRow += 44;
		for (int i=0;i<emissionLineNameList.size();i++){
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new float[0]);
			tableDescriptionList.add(new int[0]);
			// Each line adds ten floats (40) and one int (4), so a catalog with 2 lines has rows
			// of 44 + 2*44 = 132 bytes, which close uses for padding.
			sizeOfRow += 44;
		}
		// The zero-length arrays only fix each column's type; the table built from them has no
		// rows.
		BinaryTableHDU hdu = (BinaryTableHDU) FitsFactory.HDUFactory(tableDescriptionList.toArray());
		hdu.setColumnName(0,"Id","Identifier");
		hdu.setColumnName(1,"alpha","right ascension in degree");
		hdu.setColumnName(2,"delta","declination in degree");
		hdu.setColumnName(3,"type","Object type: 1=galaxy ; 2=agn ; 3=star");
		hdu.setColumnName(4,"mod","0bject model");
		hdu.setColumnName(5,"z","Redshift");
		hdu.setColumnName(6,"Half_light_radius","Half light radius in pixel (0.03 arcsec/pix)");
		hdu.setColumnName(7,"Mapp_J","Apparente magnitude in band J");
		hdu.setColumnName(8,"Mapp_H","Apparente magnitude in band H");
		for (int i=0;i<emissionLineNameList.size();i++){
			String name = emissionLineNameList.get(i);
			// Columns for line i start at 11*i+9, e.g. the second line (i=1) occupies columns 20
			// to 30, matching the order used in addCatalogObject.
			hdu.setColumnName(11*i+9,"Lambda_" + name,"Wavelenght of line [Angstrom]");
			hdu.setColumnName(11*i+10,"Flux_" + name,"Flux in line [erg/s/cm2]");
			hdu.setColumnName(11*i+11,"Conti_" + name,"Flux in continium under the line [erg/s/cm2/Hz]");
			hdu.setColumnName(11*i+12,"Disp_" + name,"Width of the line (sigma) [Angstrom]");
			hdu.setColumnName(11*i+13,"SNR_" + name,"SNR of the line");
			hdu.setColumnName(11*i+14,"Signal_" + name, "Total signal of the line [e-]");
			hdu.setColumnName(11*i+15,"BG_" + name, "Total background noise of the line [e-]");
			hdu.setColumnName(11*i+16,"Detector_" + name, "Total detector noise of the line [e-]");
			hdu.setColumnName(11*i+17,"Sim_BG_" + name, "Simulated background noise of the line [e-]");
			hdu.setColumnName(11*i+18,"Extra_BG_" + name, "Extra background noise of the line [e-]");
			hdu.setColumnName(11*i+19,"N_Pix_" + name, "Number of pixels used for SNR computation");
		}
		// The data object is kept only to produce empty model rows of the right shape for each
		// added object.
		modelRowCreator = hdu.getData();
		Fits fits = new Fits();
		fits.addHDU(hdu);
		// Writes the HDU at index 0 and then the table header with no table data, so rows can be
		// appended directly after the header.
		fits.getHDU(0).write(bufferedFile);
		hdu.getHeader().write(bufferedFile);	
	}
	
	public void addCatalogObject(CatalogObject object) throws IOException{
		// Cells are filled in the column order the constructor declared, each value wrapped in a
		// one-element array as the binary table expects.
		Object[] modelRow = modelRowCreator.getModelRow();
		modelRow[0] = new int[]{object.getId()};
		modelRow[1] = new double[]{object.getAlpha()};
		modelRow[2] = new double[]{object.getDelta()};
		// Type is stored as its enum ordinal plus one, so the first constant becomes 1.
		modelRow[3] = new int[]{object.getType().ordinal() + 1};
		modelRow[4] = new int[]{0};
		modelRow[5] = new float[]{object.getZ()};
		modelRow[6] = new float[]{object.getHalfLightRadius()};
		modelRow[7] = new float[]{object.getMappJ()};
		modelRow[8] = new float[]{object.getMappH()};
		int i=9;
		// The loop relies on the object's lines coming in the same number and order as the names
		// given to the constructor.
		for (CatalogObject.EmissionLine emissionLine:object.getEmissionLineList()){
			modelRow[i] = new float[]{emissionLine.getLambda()};
			modelRow[i+1] = new float[]{emissionLine.getFlux()};
			modelRow[i+2] = new float[]{emissionLine.getConti()};
			modelRow[i+3] = new float[]{emissionLine.getDisp()};
			modelRow[i+4] = new float[]{emissionLine.getSnr()};
			modelRow[i+5] = new float[]{emissionLine.getTotalSignal()};
			modelRow[i+6] = new float[]{emissionLine.getTotalBackground()};
			modelRow[i+7] = new float[]{emissionLine.getTotalDetector()};
			modelRow[i+8] = new float[]{emissionLine.getSimBackground()};
			modelRow[i+9] = new float[]{emissionLine.getExtraBackground()};
			modelRow[i+10] = new int[]{emissionLine.getNumberOfPixels()};
			i+=11;
		}
		bufferedFile.writeArray(modelRow);
		numberOfRows++;
	}
	
	public void close() throws IOException, FitsException{
		// FITS data must end on a 2880-byte block boundary; e.g. 100 rows of 132 bytes fill 13200
		// bytes, padded to 14400.
		FitsUtil.pad(bufferedFile, numberOfRows*sizeOfRow);
		bufferedFile.close();
		// Rewrite the NAXIS2 header card with the actual number of written rows
		RandomAccessFile raf = null;
		try{
			raf = new RandomAccessFile(outputFile, "rw");
			long pointer = raf.getFilePointer();
			byte[] buffer = new byte[80];
			// Header cards are 80 bytes long; pointer keeps the offset of the card just read so it
			// can be overwritten in place.
			while (raf.read(buffer)==80){
				if (buffer[0]=='N' && buffer[1]=='A' && buffer[2]=='X' && buffer[3]=='I' && buffer[4]=='S' && buffer[5]=='2'){
					// The value field spans bytes 10 to 29 and integers are right-justified to end
					// at byte 29, e.g. 1234 lands in bytes 26 to 29.
					for (int i=10;i<30;i++){
						buffer[i] = ' ';
					}
					byte[] number = Integer.toString(numberOfRows).getBytes();
					System.arraycopy(number, 0, buffer, 30-number.length, number.length);
					raf.seek(pointer);
					raf.write(buffer);
					// Only the first card starting with NAXIS2 is changed.
					break;
				}else{
					pointer = raf.getFilePointer();
				}
			}
		} finally{
			raf.close();
		}
	}
	
	/**
	 * Standalone routine that applies the same NAXIS2 rewrite to one fixed file with a fixed row
	 * count.
	 */
	public static void main(String[] args) throws Exception{
		RandomAccessFile raf = new RandomAccessFile("/home/user/temp/cmc/output.fits", "rw");
		long pointer = raf.getFilePointer();
		byte[] buffer = new byte[80];
		while (raf.read(buffer)==80){
			if (buffer[0]=='N' && buffer[1]=='A' && buffer[2]=='X' && buffer[3]=='I' && buffer[4]=='S' && buffer[5]=='2'){
				for (int i=10;i<30;i++){
					buffer[i] = ' ';
				}
				byte[] number = Integer.toString(556348).getBytes();
				System.arraycopy(number, 0, buffer, 30-number.length, number.length);
				raf.seek(pointer);
				raf.write(buffer);
				break;
			}else{
				pointer = raf.getFilePointer();
			}
		}
		raf.close();
		
	}

}
