package org.callalin.lam.dis.etc.ui.swing.result;

import java.util.ResourceBundle;

/**
 * Result row showing a text as "name : text", laid out like ValuePanel.
 */
public class TextValuePanel extends javax.swing.JPanel {

    /**
     * Loaded once for every row. getBundle throws MissingResourceException when the bundle is
     * absent, so the class itself then fails to load.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    /** Creates new form TextValuePanel */
    public TextValuePanel() {
        initComponents();
    }

    /**
     * Shows the bundle text for "RESULT_" + name, or the raw name if that key is missing.
     */
    public void setResultName(String name) {
        String translatedName = name;
        // Any exception keeps the raw name, so a result without a "RESULT_" entry still shows its
        // code instead of failing. A null name looks up "RESULT_null".
        try {
            translatedName = bundle.getString("RESULT_" + name);
        } catch (Exception e) {}
        nameLabel.setText(translatedName);
        // Hovering the value shows the name it belongs to.
        valueLabel.setToolTipText(translatedName);
    }

    /**
     * The value is shown exactly as given, with no lookup.
     */
    public void setResultValue(String value) {
        valueLabel.setText(value);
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

        nameLabel.setText("name");
        nameLabel.setName("nameLabel"); // NOI18N

        separatorLabel.setText(":");
        separatorLabel.setName("separatorLabel"); // NOI18N

        valueLabel.setText("value");
        valueLabel.setName("valueLabel"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The name column is a fixed 350 pixels wide, so the separators and values of stacked rows
        // line up. A longer name is cut.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(valueLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Baseline alignment keeps the three labels on one text line.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(separatorLabel)
                .addComponent(valueLabel))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel separatorLabel;
    private javax.swing.JLabel valueLabel;
    // End of variables declaration//GEN-END:variables

}
