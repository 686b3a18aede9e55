/*
 * Makes a Swing component a drag source for a VOTable. A single default DragSource installs a
 * gesture recognizer on the component, and each recognized gesture starts a copy drag carrying a
 * new VoTableTransferable built from the table, its file and the optional data type, table id and
 * name. A mouse listener shows the move cursor while the pointer is over the component. The short
 * overload passes null for the three optional values.
 */
package org.callalin.lam.cesam.vo.dnd;

import cds.savot.model.SavotVOTable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

public class DragAndDropHelper {
    private static final Logger logger = Logger.getLogger(DragAndDropHelper.class);

    /**
     * Shared by every call and obtained once in the static block, so the recognizers of all
     * enabled components belong to the same platform drag source.
     */
    private static DragSource dragSource;

    static {
        dragSource = DragSource.getDefaultDragSource();
    }


    public static void enableVoTableDrag(JComponent compoment, final SavotVOTable voTable, final File voTableFile) {
        enableVoTableDrag(compoment, voTable, voTableFile, null, null, null);
    }

    public static void enableVoTableDrag(JComponent compoment, final SavotVOTable voTable, final File voTableFile,
            final VoDataFlavors.VoTableDataType dataType, final String tableId, final String name) {
        // Only the copy action is given to the recognizer, so gestures are reported for copy only.
        int dragActions = DnDConstants.ACTION_COPY;

        // Create a gesture recognizer for drag gestures on the component.
        // The gesture recognizer only interprets the gesture;
        // we need to create and add a DragGestureListener to
        // perform the action.
        dragSource.createDefaultDragGestureRecognizer(compoment, dragActions,
                new DragGestureListener() {
                    @Override
                    public void dragGestureRecognized(DragGestureEvent dge) {
                        try {
                            // A new transferable is built for every gesture from the final
                            // parameters captured when dragging was enabled. A null cursor lets
                            // the drag source choose its default drag cursor. Any failure is
                            // logged and that drag is dropped instead of being thrown into the AWT
                            // event thread.
                            dge.startDrag(null, new VoTableTransferable(voTable, voTableFile, dataType,
                                    tableId, name));
                        } catch (Exception ex) {
                            logger.error("Failed to start drag of VOTable", ex);
                        }
                    }
                });

        // Change the cursor in a nice way.
        compoment.addMouseListener(new DragIconMouseListener());
    }


    private static class DragIconMouseListener extends MouseAdapter {
        /**
         * Saved on each enter and restored on exit. Each component gets its own listener, so this
         * value always belongs to that component.
         */
        private Cursor oldCursor;

        @Override
        public void mouseEntered(MouseEvent e) {
            Component component = e.getComponent();
            oldCursor = component.getCursor();
            component.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            e.getComponent().setCursor(oldCursor);
        }
    }
}
