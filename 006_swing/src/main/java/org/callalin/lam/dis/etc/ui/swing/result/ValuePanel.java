/*
 * Shows one scalar result as a row of four labels: translated name, colon, value and unit. The
 * name comes from the "RESULT_" message key, with the raw name as fallback. The same text becomes
 * the tooltip of the value and unit labels, so hovering over them identifies the result. Value and
 * unit are set independently and can be changed at any time.
 */
package org.callalin.lam.dis.etc.ui.swing.result;

import java.awt.Font;
import java.util.ResourceBundle;

public class ValuePanel extends javax.swing.JPanel {

    /**
     * Loaded once per class; a missing messages bundle makes class initialisation fail.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    /** Creates new form ValuePanel */
    public ValuePanel() {
        initComponents();
    }

    /**
     * For name "SNR", the key "RESULT_SNR" is tried; if it is missing, the exception is swallowed
     * and "SNR" is shown. This method reads no other key, so a missing entry never makes it throw.
     */
    public void setResultName(String name) {
        String translatedName = name;
        try {
            translatedName = bundle.getString("RESULT_" + name);
        } catch (Exception e) {}
        nameLabel.setText(translatedName);
        valueLabel.setToolTipText(translatedName);
        unitLabel.setToolTipText(translatedName);
    }

    /**
     * Shows the value's toString unformatted, so a Double appears as, for example, "1.5E-4". A
     * null value throws NullPointerException.
     */
    public void setResultValue(Number value) {
        valueLabel.setText(value.toString());
    }

    public void setResultUnit(String unit) {
        unitLabel.setText(unit);
    }

    /**
     * Unlike in the image rows, all four labels change font, including value and unit.
     */
    public void setOverallFont(Font font) {
        nameLabel.setFont(font);
        separatorLabel.setFont(font);
        valueLabel.setFont(font);
        unitLabel.setFont(font);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        nameLabel = new javax.swing.JLabel();
        separatorLabel = new javax.swing.JLabel();
        valueLabel = new javax.swing.JLabel();
        unitLabel = new javax.swing.JLabel();

        nameLabel.setText("name");
        nameLabel.setName("nameLabel"); // NOI18N

        separatorLabel.setText(":");
        separatorLabel.setName("separatorLabel"); // NOI18N

        valueLabel.setText("value");
        valueLabel.setName("valueLabel"); // NOI18N

        unitLabel.setText("unit");
        unitLabel.setName("unitLabel"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The stretchable gap sits after the unit, so the row is left-aligned. nameLabel is fixed
        // at 350 pixels wide, so the separator and value start at the same offset in every
        // ValuePanel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(valueLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The labels are aligned on their text baseline, so text of different heights still reads
        // as one line.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(separatorLabel)
                .addComponent(valueLabel)
                .addComponent(unitLabel))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel separatorLabel;
    private javax.swing.JLabel unitLabel;
    private javax.swing.JLabel valueLabel;
    // End of variables declaration//GEN-END:variables

}
