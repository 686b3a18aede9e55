/*
 * One reusable label that draws each list cell for ComponentInfo, DatasetInfo or any other object.
 * The label is configured afresh on each call and then returned. Selection colours and font are
 * copied from the list, the text is built from the value's fields, and the tooltip shows the
 * description.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

public class InfoListCellRenderer extends JLabel implements ListCellRenderer {

    public InfoListCellRenderer() {
        super();
        // Opaque, so the background set per cell is actually painted; a JLabel is transparent by
        // default.
        this.setOpaque(true);
        this.setVerticalAlignment(SwingConstants.CENTER);
    }
    
    @Override
    public Component getListCellRendererComponent(
            JList list, Object value, int index, 
            boolean isSelected, boolean cellHasFocus) {
        
       // Because the same label draws every cell, both branches must set both colours or the last
       // cell's colours would carry over.
       if (isSelected) {
            this.setBackground(list.getSelectionBackground());
            this.setForeground(list.getSelectionForeground());
        }
       else{
            this.setBackground(list.getBackground());
            this.setForeground(list.getForeground());
       }

        this.setFont(list.getFont());

        String text = null;
        String toolTip = null;
        // Text is a leading space, then the name, then " : description" only when the description
        // is not blank; for example name "fit" and description "linear" give " fit : linear".
        if (value instanceof ComponentInfo) {
            ComponentInfo info = (ComponentInfo) value;
            text = " " + info.getName();
            if (info.getDescription() != null) {
                if (info.getDescription().trim().length() > 0) {
                    text += " : " + info.getDescription();
                }
            }
            toolTip = info.getDescription();
        } 
        else if (value instanceof DatasetInfo) {
            DatasetInfo info = (DatasetInfo) value;
            // A non-blank namespace is prefixed with a dot, so namespace "lab", name "temp" and
            // description "daily" render as " lab.temp : daily"; a null or blank namespace gives "
            // temp : daily".
            if (info.getNamespace() != null) {
                if (info.getNamespace().trim().length() > 0) {
                    text = " " + info.getNamespace() + ".";
                }
                else{
                    text = " ";
                }
            }
            else{
                text = " ";
            }
            text += info.getName();
            if (info.getDescription() != null) {
                if (info.getDescription().trim().length() > 0) {
                    text += " : " + info.getDescription();
                }
            }
            toolTip = info.getDescription();
        } 
        else if (value != null) {
            // Any other non-null value shows its toString, which is also its tooltip.
            text = " " + value.toString();
            toolTip = value.toString();
        }
        // A null value falls through with no text; a single space keeps the cell at the height of
        // a text line.
        if (text == null || text.isEmpty()) {
            text = " ";
        }
        this.setText(text);
        // The tooltip is the raw description, which can be null, and a null tooltip shows none.
        this.setToolTipText(toolTip);

        return this;
    }
}
