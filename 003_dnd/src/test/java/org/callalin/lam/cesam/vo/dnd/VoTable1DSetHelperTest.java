/*
 * Parses small VOTable strings with the full SAVOT pull engine and checks VoTable1DSetHelper's
 * readers on a three-table set whose tables are out of Z order. It also checks that a table
 * lacking a Z PARAM and a Z repeated across tables are both refused with IllegalArgumentException.
 */
package org.callalin.lam.cesam.vo.dnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cds.savot.model.SavotVOTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;
import org.junit.jupiter.api.Test;

class VoTable1DSetHelperTest {

    /**
     * One table with Z as a double Airmass PARAM, a double X field and a float Y field, so X keys
     * come back as Double and Y values as Float.
     */
    private static String table(String name, String z, String rows) {
        return "<TABLE name=\"" + name + "\">"
                + "<PARAM name=\"Airmass\" datatype=\"double\" unit=\"-\" value=\"" + z + "\"/>"
                + "<FIELD name=\"Wavelength\" datatype=\"double\" unit=\"Angstrom\"/>"
                + "<FIELD name=\"Flux\" datatype=\"float\" unit=\"mJy\"/>"
                + "<DATA><TABLEDATA>" + rows + "</TABLEDATA></DATA></TABLE>";
    }

    static SavotVOTable parse(String xml) {
        return new SavotPullParser(new StringReader(xml), SavotPullEngine.FULL).getVOTable();
    }

    /**
     * Document order is Z 2.0, 1.0, 1.5, which differs from the sorted order; the Z 2.0 table's
     * two rows run 5000 then 4000.
     */
    static final String SET = "<?xml version=\"1.0\"?><VOTABLE version=\"1.2\"><RESOURCE name=\"Sky\">"
            + table("Sky 2", "2.0", "<TR><TD>5000</TD><TD>4</TD></TR><TR><TD>4000</TD><TD>3</TD></TR>")
            + table("Sky 1", "1.0", "<TR><TD>5000</TD><TD>2</TD></TR>")
            + table("Sky 1.5", "1.5", "<TR><TD>5000</TD><TD>2.5</TD></TR>")
            + "</RESOURCE></VOTABLE>";

    @Test
    void readsA1DSet() {
        SavotVOTable voTable = parse(SET);
        assertEquals("Sky", VoTable1DSetHelper.getSetName(voTable));
        assertEquals(new Pair<String, String>("Airmass", "-"), VoTable1DSetHelper.getZInfo(voTable));
        // Z values come back sorted ascending even though the tables are not.
        assertEquals(List.of(1.0, 1.5, 2.0), List.copyOf(VoTable1DSetHelper.getZValues(voTable)));

        // The first sorted Z is 1.0, whose table is "Sky 1".
        Number first = VoTable1DSetHelper.getZValues(voTable).first();
        assertEquals("Sky 1", VoTable1DSetHelper.getTableNamesFrom1DSet(voTable).get(first));
        assertEquals(new Pair<String, String>("Wavelength", "Angstrom"), VoTable1DSetHelper.getXInfoFrom1DSet(voTable).get(first));
        assertEquals(new Pair<String, String>("Flux", "mJy"), VoTable1DSetHelper.getYInfoFrom1DSet(voTable).get(2.0));

        Map<Number, Map<Number, Number>> data = VoTable1DSetHelper.getDataFromVoTable(voTable);
        assertEquals(3, data.size());
        // Row order is kept: 5000 before 4000
        assertEquals(List.of(5000.0, 4000.0), List.copyOf(data.get(2.0).keySet()));
        // The Y field is float, so the value is 3.0f, not 3.0.
        assertEquals(3.0f, data.get(2.0).get(4000.0));
    }

    @Test
    void refusesWhatIsNotA1DSet() {
        String noZ = "<?xml version=\"1.0\"?><VOTABLE version=\"1.2\"><RESOURCE name=\"r\"><TABLE name=\"t\">"
                + "<FIELD name=\"x\" datatype=\"double\"/><FIELD name=\"y\" datatype=\"double\"/>"
                + "<DATA><TABLEDATA><TR><TD>1</TD><TD>2</TD></TR></TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>";
        // The table has no PARAM, so there is no Z to read.
        assertThrows(IllegalArgumentException.class, () -> VoTable1DSetHelper.getZValues(parse(noZ)));
        // Turns Z 1.5 into 1.0, giving two tables with the same Z.
        String twiceZ = SET.replace("value=\"1.5\"", "value=\"1.0\"");
        assertThrows(IllegalArgumentException.class, () -> VoTable1DSetHelper.getZValues(parse(twiceZ)));
    }
}
