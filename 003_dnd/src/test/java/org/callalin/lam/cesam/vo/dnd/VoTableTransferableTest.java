/*
 * Builds a two-point 1-D spectrum table, wraps it in a VoTableTransferable and checks that its six
 * data flavours each give the table back. The in-JVM holder key resolves to the original object.
 * The XML stream parses to the same name, x unit and data. The URI, file-list, uri-list and string
 * flavours all lead to the table's file.
 */
package org.callalin.lam.cesam.vo.dnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cds.savot.model.SavotVOTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class VoTableTransferableTest {

    /**
     * Reads a whole stream as UTF-8 text and closes it through try-with-resources, even when
     * reading fails.
     */
    private static String readAll(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void everyFlavourReadsBack() throws Exception {
        Map<Double, Double> data = new LinkedHashMap<Double, Double>();
        data.put(5000.0, 1.5);
        data.put(6000.0, 2.5);
        SavotVOTable voTable = VoTable1DHelper.createVoTable("spectrum", "Wavelength", "Angstrom", "Flux", "mJy", data);
        VoTableTransferable transferable = new VoTableTransferable(voTable,
                VoDataFlavors.VoTableDataType.TABLE_1D, "t1", "spectrum");
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        assertEquals(6, flavors.length);
        File file = transferable.getVoTableFile();
        String uri = file.toURI().toString();

        // In-JVM key: the very same object representation
        VoTableHolder.Key key = (VoTableHolder.Key) transferable.getTransferData(VoDataFlavors.voTableHolderKeyFlavor);
        assertSame(voTable, VoTableHolder.getInstance().getVoTable(key));
        // Released at once so the key does not keep a place in the holder, which has a
        // registration limit.
        VoTableHolder.getInstance().release(key);

        // XML stream: the table's file, parsed again
        InputStream xml = (InputStream) transferable.getTransferData(VoDataFlavors.voTableXmlFlavor);
        // The stream is parsed fully, with the encoding given as UTF-8.
        SavotVOTable parsed = new SavotPullParser(xml, SavotPullEngine.FULL, "UTF-8").getVOTable();
        xml.close();
        assertEquals("spectrum", VoTable1DHelper.getTableName(parsed));
        assertEquals("Angstrom", VoTable1DHelper.getXUnit(parsed));
        assertEquals(data, VoTable1DHelper.getDataFromVoTable(parsed));

        // URI flavour, with the table's parameters
        DataFlavor uriFlavor = flavors[2];
        assertTrue(uriFlavor.isMimeTypeEqual(VoDataFlavors.voTableUriFlavor));
        assertEquals("TABLE_1D", uriFlavor.getParameter("data-type"));
        assertEquals("t1", uriFlavor.getParameter("table-id"));
        assertEquals("spectrum", uriFlavor.getParameter("name"));
        // Reading the URI flavour's stream yields exactly the file's URI text.
        assertEquals(uri, readAll((InputStream) transferable.getTransferData(uriFlavor)));

        // File list, uri-list and string
        List<?> files = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
        // The file list holds the table's file and nothing else.
        assertEquals(List.of(file), files);
        assertEquals(uri, readAll((InputStream) transferable.getTransferData(VoDataFlavors.fileFlavor)));
        assertEquals(uri, transferable.getTransferData(DataFlavor.stringFlavor));
    }
}
