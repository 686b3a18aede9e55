/*
 * Parses a VOTable whose one resource holds two tables, each tagged by an integer Airmass
 * parameter. It then checks which table VoTable1DSetXYDataset shows first, and that selecting
 * another z value switches the series to the other table.
 */
package org.callalin.lam.cesam.vo.dnd.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cds.savot.model.SavotVOTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class VoTable1DSetXYDatasetTest {

    @Test
    void showsTheSelectedZOfA1DSet() {
        String xml = "<?xml version=\"1.0\"?><VOTABLE version=\"1.2\"><RESOURCE name=\"Sky\">"
                + "<TABLE name=\"Sky low\"><PARAM name=\"Airmass\" datatype=\"int\" value=\"2\"/>"
                + "<FIELD name=\"Wavelength\" datatype=\"double\" unit=\"nm\"/><FIELD name=\"Flux\" datatype=\"double\" unit=\"mJy\"/>"
                + "<DATA><TABLEDATA><TR><TD>500</TD><TD>4</TD></TR><TR><TD>600</TD><TD>5</TD></TR></TABLEDATA></DATA></TABLE>"
                + "<TABLE name=\"Sky high\"><PARAM name=\"Airmass\" datatype=\"int\" value=\"1\"/>"
                + "<FIELD name=\"Wavelength\" datatype=\"double\" unit=\"nm\"/><FIELD name=\"Flux\" datatype=\"double\" unit=\"mJy\"/>"
                + "<DATA><TABLEDATA><TR><TD>500</TD><TD>1</TD></TR></TABLEDATA></DATA></TABLE>"
                + "</RESOURCE></VOTABLE>";
        SavotVOTable voTable = new SavotPullParser(new StringReader(xml), SavotPullEngine.FULL).getVOTable();

        VoTable1DSetXYDataset dataset = new VoTable1DSetXYDataset();
        // The call returns the name of the table shown first: "Sky high", with Airmass 1 and one
        // row.
        assertEquals("Sky high", dataset.add1DSetVoTable(voTable, null, null));
        assertEquals(1, dataset.getItemCount(0));
        // The x label joins the field name and its unit in parentheses.
        assertEquals("Wavelength (nm)", dataset.getXLabel());

        // Selecting z 2 for series 0 brings in "Sky low"; its second row, 600 nm, gives the y
        // value 5.0.
        dataset.setSelectedZ(0, 2);
        assertEquals("Sky low", dataset.getSeriesKey(0));
        assertEquals(2, dataset.getItemCount(0));
        assertEquals(5.0, dataset.getYValue(0, 1));
        // The title is the resource's name, not a table's.
        assertEquals("Sky", dataset.getTitle());
    }
}
