/*
 * Shows a window whose top label drags a small VOTable spectrum and whose text area receives a
 * dropped VOTable and lists it. The constructor lays out the components, builds a four-point
 * spectrum into a 1D VOTable, makes the label a drag source for it and installs a copy-only drop
 * target on the text area. On a drop, dropVoTable takes the table through the in-JVM holder key
 * when that flavor is offered, or else parses the XML stream, and describe turns it into
 * tab-separated text. main builds the window on the event dispatch thread.
 */
package org.callalin.lam.cesam.vo.dnd;

import cds.savot.model.SavotVOTable;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * A window whose upper label can be dragged as a VOTable (a small 1D spectrum) onto the text area
 * below it, which shows the table it receives. The table is taken through the in-JVM
 * {@link VoTableHolder} key when offered, or else parsed from the XML stream.
 */
public class DragAndDropExample extends JFrame {

    /**
     * Logs failed drops with their exception.
     */
    private static final Logger logger = Logger.getLogger(DragAndDropExample.class);

    private JLabel sourceLabel;
    private JTextArea targetArea;

    public DragAndDropExample() {
        initComponents();

        // LinkedHashMap keeps the points in insertion order, 5000 to 6500 Angstrom.
        Map<Double, Double> spectrum = new LinkedHashMap<Double, Double>();
        spectrum.put(5000.0, 1.5e-17);
        spectrum.put(5500.0, 2.25e-17);
        spectrum.put(6000.0, 1.75e-17);
        spectrum.put(6500.0, 3.0e-17);
        SavotVOTable voTable = VoTable1DHelper.createVoTable("Sample spectrum", "Wavelength", "Angstrom",
                "Flux", "erg/cm2/s/Angstrom", spectrum);
        DragAndDropHelper.enableVoTableDrag(sourceLabel, voTable, null,
                VoDataFlavors.VoTableDataType.TABLE_1D, "sample", "Sample spectrum");

        // Accepts only copy drops; every drop goes to dropVoTable.
        new DropTarget(targetArea, DnDConstants.ACTION_COPY, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dropVoTable(dtde);
            }
        });
    }

    private void initComponents() {
        sourceLabel = new JLabel();
        targetArea = new JTextArea();

        // Closing the window ends the JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("VOTable drag and drop");

        sourceLabel.setText("Drag me: Sample spectrum (VOTable)");
        sourceLabel.setHorizontalAlignment(SwingConstants.CENTER);
        sourceLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createEmptyBorder(12, 12, 12, 12)));
        getContentPane().add(sourceLabel, BorderLayout.NORTH);

        targetArea.setEditable(false);
        targetArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        targetArea.setText("Drop a VOTable here");
        targetArea.setRows(12);
        targetArea.setColumns(52);
        JScrollPane scrollPane = new JScrollPane(targetArea);
        scrollPane.setBorder(BorderFactory.createTitledBorder("Drop target"));
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Sizes the window to the preferred sizes, including the text area's 12 rows by 52
        // columns.
        pack();
    }

    private void dropVoTable(DropTargetDropEvent dtde) {
        try {
            SavotVOTable voTable;
            String via;
            // The holder key is tried first, so a drop from this JVM skips parsing XML.
            if (dtde.isDataFlavorSupported(VoDataFlavors.voTableHolderKeyFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                Transferable transferable = dtde.getTransferable();
                VoTableHolder.Key key = (VoTableHolder.Key) transferable.getTransferData(VoDataFlavors.voTableHolderKeyFlavor);
                voTable = VoTableHolder.getInstance().getVoTable(key);
                // Releasing right after reading frees the key's place in the holder, which keeps
                // only a limited number of tables.
                VoTableHolder.getInstance().release(key);
                via = "VoTableHolder key";
            } else if (dtde.isDataFlavorSupported(VoDataFlavors.voTableXmlFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                InputStream stream = (InputStream) dtde.getTransferable().getTransferData(VoDataFlavors.voTableXmlFlavor);
                // Parses the stream in full with UTF-8 into the object model.
                voTable = new SavotPullParser(stream, SavotPullEngine.FULL, "UTF-8").getVOTable();
                stream.close();
                via = "VOTable XML stream";
            } else {
                // Neither flavor is offered, so the drop is refused and the text area keeps its
                // text.
                dtde.rejectDrop();
                return;
            }
            targetArea.setText(describe(voTable, via));
            // Signals success only after the table has been shown.
            dtde.dropComplete(true);
        } catch (Exception ex) {
            logger.error("Failed to receive the VOTable", ex);
            targetArea.setText("Failed to receive the VOTable: " + ex.getMessage());
            dtde.dropComplete(false);
        }
    }

    /**
     * Builds a header with the route and table name, a column header with names and units, then
     * one tab-separated line per point.
     */
    private static String describe(SavotVOTable voTable, String via) {
        StringBuilder sb = new StringBuilder();
        sb.append("Received through ").append(via).append('\n');
        sb.append("Table: ").append(VoTable1DHelper.getTableName(voTable)).append("\n\n");
        sb.append(VoTable1DHelper.getXName(voTable)).append(" (").append(VoTable1DHelper.getXUnit(voTable)).append(")\t");
        sb.append(VoTable1DHelper.getYName(voTable)).append(" (").append(VoTable1DHelper.getYUnit(voTable)).append(")\n");
        for (Map.Entry<Number, Number> point : VoTable1DHelper.getDataFromVoTable(voTable).entrySet()) {
            sb.append(point.getKey()).append("\t\t").append(point.getValue()).append('\n');
        }
        return sb.toString();
    }

    public static void main(String[] args) {
        // Swing components must be built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new DragAndDropExample().setVisible(true);
            }
        });
    }
}
