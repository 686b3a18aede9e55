/*
 * Shows one image-valued result as a row with a translated name, a colon, a button that opens the
 * image in the main frame and a button that writes it to a FITS file. The owner configures the row
 * through setters after construction. setEtcFrame, setResultName, setParrentName and setImage
 * supply what the two button handlers read later, so they must be called before either button is
 * pressed. setResultName also builds both button tooltips from the translated name, and
 * setOverallFont restyles the two labels. The type parameter is only passed through to Image and
 * is never inspected here.
 */
package org.callalin.lam.dis.etc.ui.swing.result;

import java.awt.Font;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.callalin.lam.dis.etc.datamodel.Image;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;

public class ImagePanel<T extends Number> extends javax.swing.JPanel {

    /**
     * Loaded once when the class is initialised. If the messages bundle cannot be found, getBundle
     * throws MissingResourceException and class initialisation fails.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    
    /**
     * Read by both button handlers; null until setImage is called.
     */
    private Image<T> image;
    private EtcFrame etcFrame;
    private String name;
    /**
     * Shown in parentheses in the window title built by showButtonActionPerformed.
     */
    private String parrentName;

    /** Creates new form ImagePanel */
    public ImagePanel() {
        initComponents();
    }

    public void setEtcFrame(EtcFrame etcFrame) {
        this.etcFrame = etcFrame;
    }
    
    /**
     * The display text is looked up under "RESULT_" plus the name, so "SNR" is looked up as
     * "RESULT_SNR". When that key is absent, the exception is swallowed and the raw name is shown.
     * The tooltip keys GRAPH_BUTTON and FITS_EXPORT_BUTTON are read without that fallback, so a
     * missing one propagates out of this method. Tooltips are read from nameLabel after it has
     * been set, so they carry the translated text.
     */
    public void setResultName(String name) {
        String translatedName = name;
        try {
            translatedName = bundle.getString("RESULT_" + name);
        } catch (Exception e) {}
        nameLabel.setText(translatedName);
        showButton.setToolTipText(bundle.getString("GRAPH_BUTTON")
                 + " - " + nameLabel.getText());
        fitsExportButton.setToolTipText(bundle.getString("FITS_EXPORT_BUTTON")
                 + " - " + nameLabel.getText());
        // The untranslated name is kept apart from the label text.
        this.name = name;
    }

    public void setParrentName(String parrentName) {
        this.parrentName = parrentName;
    }

    /**
     * Only the two labels change font; the icon buttons keep theirs.
     */
    public void setOverallFont(Font font) {
        nameLabel.setFont(font);
        separatorLabel.setFont(font);
    }

    public void setImage(Image<T> image) {
        this.image = image;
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
        fitsExportButton = new javax.swing.JButton();

        nameLabel.setText("name");
        nameLabel.setName("nameLabel"); // NOI18N

        separatorLabel.setText(":");
        separatorLabel.setName("separatorLabel"); // NOI18N

        showButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/ShowImage.png"))); // NOI18N
        showButton.setName("showButton"); // NOI18N
        // The 25 by 25 preferred size governs both axes, because the layout adds the button with
        // PREFERRED_SIZE bounds.
        showButton.setPreferredSize(new java.awt.Dimension(25, 25));
        showButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showButtonActionPerformed(evt);
            }
        });

        fitsExportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Save.png"))); // NOI18N
        fitsExportButton.setName("showButton"); // NOI18N
        fitsExportButton.setPreferredSize(new java.awt.Dimension(25, 25));
        fitsExportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fitsExportButtonActionPerformed(evt);
            }
        });

        // Horizontally, a leading gap with unbounded maximum absorbs extra width and pushes the
        // row to the right edge. nameLabel is pinned to 350 pixels (its minimum and maximum equal
        // its preferred size), so the colon and buttons follow at a fixed offset.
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
                .addComponent(showButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fitsExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Vertically, all four components share one centred row, so the 25-pixel icon buttons and
        // the shorter labels line up on their middles.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(nameLabel)
                .addComponent(separatorLabel)
                .addComponent(showButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(fitsExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void showButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showButtonActionPerformed
        // The title is the translated label text followed by the parent name in parentheses, e.g.
        // "Name (Parent)". etcFrame must already be set, or the click throws a
        // NullPointerException.
        String title = nameLabel.getText() + " (" + parrentName + ")";
        etcFrame.showImage(title, image);
    }//GEN-LAST:event_showButtonActionPerformed

    private void fitsExportButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fitsExportButtonActionPerformed
        // A new chooser is created on each click, so the dialog opens in the chooser's default
        // directory.
        JFileChooser fileChooser = new JFileChooser();
        int userConfirm = fileChooser.showSaveDialog(this);
        // Cancelling, closing the dialog or a chooser error all leave the method without writing.
        if (userConfirm != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File fitsFile = fileChooser.getSelectedFile();
        // An existing file is replaced only after an explicit Yes; No or closing the confirm
        // dialog abandons the export.
        if (fitsFile.exists()) {
            userConfirm = JOptionPane.showConfirmDialog(this, "File exists. Do you want to replace it?", "File exists", JOptionPane.YES_NO_OPTION);
            if (userConfirm != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Any exception from the export is printed to standard error and shown to the user with
        // its message, so a failed write does not escape the event handler.
        try {
            image.exportToFits(fitsFile);
            JOptionPane.showMessageDialog(this, "Image exported successfully");
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this,
                    "Exporting in FITS failed. Reason:\n" + ex.getMessage(),
                    "FITS export failure", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_fitsExportButtonActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton fitsExportButton;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel separatorLabel;
    private javax.swing.JButton showButton;
    // End of variables declaration//GEN-END:variables

}
