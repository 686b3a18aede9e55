/*
 * Shows a result that is a map of number-keyed images, as a row with a translated name, a colon
 * and one button that hands the whole map to the main frame for display. Setters supply everything
 * the button handler reads, so setEtcFrame, setImageMap, setParrentName and setKeyUnit should
 * precede the first click. The key unit is passed along with the map unchanged. Name translation
 * and tooltip building use the same "RESULT_" lookup with raw-name fallback as the single-image
 * row, but this row has no export button.
 */
package org.callalin.lam.dis.etc.ui.swing.result;

import java.awt.Font;
import java.util.Map;
import java.util.ResourceBundle;

import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;

public class ImageSetPanel<K extends Number, I extends Number> extends javax.swing.JPanel {

    /**
     * Loaded once per class; a missing messages bundle makes class initialisation fail.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    
    /**
     * Passed unchanged to the frame; this panel neither reads nor iterates it.
     */
    private Map<K, Image<I>> imageMap;
    private EtcFrame etcFrame;
    private String name;
    private String parrentName;
    /**
     * Unit string for the map keys, forwarded as is; null if setKeyUnit was never called.
     */
    private String keyUnit;

    /** Creates new form ImageSetPanel */
    public ImageSetPanel() {
        initComponents();
    }

    public void setEtcFrame(EtcFrame etcFrame) {
        this.etcFrame = etcFrame;
    }
    
    /**
     * A name with no "RESULT_" entry is shown raw. A missing GRAPH_BUTTON key, however, throws out
     * of this method, because that lookup is not guarded.
     */
    public void setResultName(String name) {
        String translatedName = name;
        try {
            translatedName = bundle.getString("RESULT_" + name);
        } catch (Exception e) {}
        nameLabel.setText(translatedName);
        showButton.setToolTipText(bundle.getString("GRAPH_BUTTON")
                 + " - " + nameLabel.getText());
        this.name = name;
    }

    public void setParrentName(String parrentName) {
        this.parrentName = parrentName;
    }

    /**
     * Only the two labels change font; the icon button is left as is.
     */
    public void setOverallFont(Font font) {
        nameLabel.setFont(font);
        separatorLabel.setFont(font);
    }

    public void setImageMap(Map<K, Image<I>> imageMap) {
        this.imageMap = imageMap;
    }

    public void setKeyUnit(String keyUnit) {
        this.keyUnit = keyUnit;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        nameLabel = new javax.swing.JLabel();
        separatorLabel = new javax.swing.JLabel();
        showButton = new javax.swing.JButton();

        nameLabel.setText("name");
        nameLabel.setName("nameLabel"); // NOI18N

        separatorLabel.setText(":");
        separatorLabel.setName("separatorLabel"); // NOI18N

        showButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/ShowImage.png"))); // NOI18N
        showButton.setName("showButton"); // NOI18N
        // The 25 by 25 preferred size fixes the button on both axes, because the layout adds it
        // with PREFERRED_SIZE bounds.
        showButton.setPreferredSize(new java.awt.Dimension(25, 25));
        showButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showButtonActionPerformed(evt);
            }
        });

        // This is the same row layout as the single-image row. A stretchable leading gap
        // right-aligns the content, nameLabel is fixed at 350 pixels wide, and the button is
        // centred vertically against the labels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(showButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(nameLabel)
                .addComponent(separatorLabel)
                .addComponent(showButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void showButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showButtonActionPerformed
        // The title is the visible label text followed by the parent name in parentheses. etcFrame
        // must already be set, or the click throws a NullPointerException.
        String title = nameLabel.getText() + " (" + parrentName + ")";
        etcFrame.showImageSet(title, imageMap, keyUnit);
    }//GEN-LAST:event_showButtonActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel separatorLabel;
    private javax.swing.JButton showButton;
    // End of variables declaration//GEN-END:variables

}
