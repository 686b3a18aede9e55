/*
 * Displays an image as grey levels inside a scroll pane and lets the user zoom, inspect single
 * pixels and export the image to FITS. The inner drawing panel reports the image size times the
 * current scale for every size query, so changing the image or the scale resizes it and the scroll
 * pane follows. Painting and hovering both map a screen point back to an image pixel by dividing
 * by the scale and flipping the row, so they agree on which pixel lies under the cursor. The scale
 * moves only by factors of two between 0.25 and 16, so it stays exact in a double. An image must
 * be set before the panel is painted or hovered, because both paths read it without a null check.
 */
package org.callalin.lam.dis.etc.ui.swing.result;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.callalin.lam.dis.etc.datamodel.Image;

public class ShowImagePanel<T extends Number> extends javax.swing.JPanel {

    private Image<T> image;
    /**
     * Screen pixels per image pixel. At 1.0 the mapping is one to one; at 2.0 each image pixel is
     * drawn as a 2 by 2 block.
     */
    private double scale = 1.0;
    /**
     * The last pixel reported by hover, in image coordinates with rows counted from the bottom.
     * Both coordinates start at 0.
     */
    private int hoveringX;
    private int hoveringY;
    /**
     * Renders pixel values in scientific notation with up to four fraction digits in the mantissa.
     */
    private NumberFormat pixelValueFormatter = new DecimalFormat("#0.####E0");

    public Image<T> getImage() {
        return image;
    }

    /**
     * Called from the one-argument constructor, so it is final to stop subclasses from overriding
     * it. The dimension label reads width then height, e.g. "640X480". Resetting the drawer panel
     * to its own getSize applies the new scaled dimensions, because getSize is overridden to
     * compute them. The image must not be null, since its width is read at once.
     */
    public final void setImage(Image<T> image) {
        this.image = image;
        imageDimensionsLabel.setText(image.getWidth() + "X" + image.getHeight());
        imageDrowerPanel.setSize(imageDrowerPanel.getSize());
        repaint();
    }

    /** Creates new form ShowImagePanel */
    public ShowImagePanel() {
        initComponents();
        // The drawer panel is created after initComponents and then installed as the scroll pane's
        // view. setImage and setScale both rely on it existing.
        imageDrowerPanel = new ImageDrowerPanel();
        imageDrowerPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseMoved(java.awt.event.MouseEvent e) {
                // Screen rows go top-down, image rows bottom-up
                int x = (int) (e.getX() / scale);
                // Division by scale is truncated to int, so at scale 2 a mouse at (7, 0) over a
                // 100-row image maps to column 3, row 99.
                int y = image.getHeight() - (int) (e.getY() / scale) - 1;
                // Skips work while the cursor stays within the same image pixel, which at high
                // zoom spans many mouse events.
                if (x == hoveringX && y == hoveringY) {
                    return;
                }
                // The viewport can be larger than the scaled image, so some positions map to
                // columns or rows outside the image. These are ignored, and the labels keep
                // showing the last valid pixel.
                if (x < 0 || x >= image.getWidth() || y < 0 || y >= image.getHeight()) {
                    return;
                }
                hoveringX = x;
                hoveringY = y;

                // Coordinates are shown 1-based, so image pixel (0, 0) appears as "1X1".
                selectedPixelLabel.setText((x + 1) + "X" + (y + 1));
                Number value = image.getData(x, y);
                pixelValueLabel.setText(pixelValueFormatter.format(value));
            }

        });
        imageScrollPane.setViewportView(imageDrowerPanel);
    }

    public ShowImagePanel(Image<T> image) {
        // this() must run first, because setImage uses the drawer panel created there.
        this();
        setImage(image);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        imageScrollPane = new javax.swing.JScrollPane();
        menuPanel = new javax.swing.JPanel();
        zoomPanel = new javax.swing.JPanel();
        fitsExportButton = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        scaleLabel = new javax.swing.JLabel();
        scaleUpButton = new javax.swing.JButton();
        scaleDownButton = new javax.swing.JButton();
        dimentionsPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        imageDimensionsLabel = new javax.swing.JLabel();
        selectedPixelPanel = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        selectedPixelLabel = new javax.swing.JLabel();
        pixelValuePanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        pixelValueLabel = new javax.swing.JLabel();

        // The scroll pane takes the centre of the BorderLayout and the toolbar row takes the top,
        // so extra space goes to the image.
        setLayout(new java.awt.BorderLayout());

        imageScrollPane.setName("imageScrollPane"); // NOI18N
        add(imageScrollPane, java.awt.BorderLayout.CENTER);

        menuPanel.setName("menuPanel"); // NOI18N
        menuPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        zoomPanel.setName("zoomPanel"); // NOI18N

        fitsExportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Save.png"))); // NOI18N
        fitsExportButton.setName("scaleUpButton"); // NOI18N
        fitsExportButton.setPreferredSize(new java.awt.Dimension(28, 28));
        fitsExportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fitsExportButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(fitsExportButton);

        // Looked up locally; it supplies the captions for scale, dimensions, selection and value.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        jLabel4.setText(bundle.getString("SCALE"));
        zoomPanel.add(jLabel4);

        // Shows the starting scale of 1.0; setScale keeps this label in step afterwards.
        scaleLabel.setText(Double.toString(scale));
        scaleLabel.setName("scaleLabel"); // NOI18N
        zoomPanel.add(scaleLabel);

        scaleUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        scaleUpButton.setName("scaleUpButton"); // NOI18N
        scaleUpButton.setPreferredSize(new java.awt.Dimension(28, 28));
        scaleUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scaleUpButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(scaleUpButton);

        scaleDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Delete.png"))); // NOI18N
        scaleDownButton.setName("scaleDownButton"); // NOI18N
        scaleDownButton.setPreferredSize(new java.awt.Dimension(28, 28));
        scaleDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scaleDownButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(scaleDownButton);

        menuPanel.add(zoomPanel);

        dimentionsPanel.setName("dimentionsPanel"); // NOI18N

        jLabel1.setText(bundle.getString("IMAGE_DIMENSIONS"));
        dimentionsPanel.add(jLabel1);

        // Placeholder until setImage replaces it.
        imageDimensionsLabel.setText("---");
        imageDimensionsLabel.setName("imageDimensionsLabel"); // NOI18N
        dimentionsPanel.add(imageDimensionsLabel);

        menuPanel.add(dimentionsPanel);

        selectedPixelPanel.setName("selectedPixelPanel"); // NOI18N

        jLabel3.setText(bundle.getString("SELECTED"));
        selectedPixelPanel.add(jLabel3);

        // Placeholder until the first hover over a pixel other than the initial (0, 0).
        selectedPixelLabel.setText("---");
        selectedPixelLabel.setName("selectedPixelLabel"); // NOI18N
        selectedPixelPanel.add(selectedPixelLabel);

        menuPanel.add(selectedPixelPanel);

        pixelValuePanel.setName("pixelValuePanel"); // NOI18N

        jLabel2.setText(bundle.getString("VALUE"));
        pixelValuePanel.add(jLabel2);

        pixelValueLabel.setText("---");
        pixelValueLabel.setName("pixelValueLabel"); // NOI18N
        pixelValuePanel.add(pixelValueLabel);

        menuPanel.add(pixelValuePanel);

        add(menuPanel, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    private void scaleUpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_scaleUpButtonActionPerformed
        // Doubling stops once the scale reaches 16, so starting from 1 the steps are 2, 4, 8 and
        // 16.
        if (scale >= 16) {
            return;
        }
        setScale(scale * 2.0);
    }//GEN-LAST:event_scaleUpButtonActionPerformed

    private void scaleDownButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_scaleDownButtonActionPerformed
        // Halving stops at 0.25, so starting from 1 the scale goes to 0.5 and then 0.25.
        if (scale <= 0.25) {
            return;
        }
        setScale(scale / 2.0);
    }//GEN-LAST:event_scaleDownButtonActionPerformed

    private void fitsExportButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fitsExportButtonActionPerformed
        // Same export flow as the result row: choose a file, confirm before replacing an existing
        // one, then report success or the exception message.
        JFileChooser fileChooser = new JFileChooser();
        int userConfirm = fileChooser.showSaveDialog(this);
        if (userConfirm != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File fitsFile = fileChooser.getSelectedFile();
        if (fitsFile.exists()) {
            userConfirm = JOptionPane.showConfirmDialog(this, "File exists. Do you want to replace it?", "File exists", JOptionPane.YES_NO_OPTION);
            if (userConfirm != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // Exceptions from exportToFits are caught here, printed to standard error and shown in an
        // error dialog.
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

    /**
     * After storing the scale, three calls follow. The size reset applies the new scaled
     * dimensions, repaint redraws at the new zoom, and revalidate makes the scroll pane recompute
     * its scrollbars from the changed preferred size.
     */
    private void setScale(double newScale) {
        scale = newScale;
        scaleLabel.setText(Double.toString(scale));
        imageDrowerPanel.setSize(imageDrowerPanel.getSize());
        imageDrowerPanel.repaint();
        imageScrollPane.revalidate();
    }

    /**
     * Paints the image pixel by pixel and answers every size query with the scaled image
     * dimensions.
     */
    private class ImageDrowerPanel extends JPanel {

        @Override
        public void paint(Graphics g) {
            super.paint(g);

            // Only the visible part of the panel is painted, so the cost grows with the viewport
            // area rather than with the full scaled image.
            Rectangle visibleRect = this.getVisibleRect();
            // Each screen coordinate maps back to an image pixel by dividing by scale; at scale 4,
            // screen columns 0 to 3 all read image column 0. Each loop also stops at the first
            // screen position whose image index would pass the width or height.
            for (int x = visibleRect.x;
                    x <= visibleRect.x + visibleRect.width
                    && (int) (x / scale) < image.getWidth();
                    x++) {
                for (int y = visibleRect.y;
                        y < visibleRect.y + visibleRect.height
                        && (int) (y / scale) < image.getHeight();
                        y++) {
                    // The row is flipped exactly as in the hover mapping, so the pixel drawn under
                    // the cursor is the one whose value is shown.
                    Number value = image.getData((int) (x / scale), image.getHeight() - (int) (y / scale) - 1);
                    // Gray level is 255 * value / max. For example, value 50 with max 200 gives
                    // 63. Values below 0 or above getMaxValue fall outside 0..255, so the result
                    // is clamped to that range, which the Color constructor requires.
                    int colorValue = (int) (255 * value.doubleValue() / image.getMaxValue().doubleValue());
                    colorValue = Math.max(0, Math.min(255, colorValue));
                    g.setColor(new Color(colorValue, colorValue, colorValue));
                    // A line from a point to itself draws a single screen pixel.
                    g.drawLine(x, y, x, y);
                }
            }
        }

        /**
         * Width and height are multiplied by scale and truncated to int, so a 100 by 50 image at
         * scale 0.25 gives 25 by 12.
         */
        private Dimension getImageSize() {
            return new Dimension(
                    (int) (image.getWidth() * scale), (int) (image.getHeight() * scale));
        }

        /**
         * Overriding getSize, together with the minimum, maximum and preferred sizes, makes every
         * size query return the scaled image size. The setSize(getSize()) calls in setImage and
         * setScale rely on this.
         */
        @Override
        public Dimension getSize() {
            return getImageSize();
        }

        @Override
        public Dimension getMaximumSize() {
            return getImageSize();
        }

        @Override
        public Dimension getMinimumSize() {
            return getImageSize();
        }

        @Override
        public Dimension getPreferredSize() {
            return getImageSize();
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    ShowImagePanel<T>.ImageDrowerPanel imageDrowerPanel;
    private javax.swing.JPanel dimentionsPanel;
    private javax.swing.JButton fitsExportButton;
    private javax.swing.JLabel imageDimensionsLabel;
    private javax.swing.JScrollPane imageScrollPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel menuPanel;
    private javax.swing.JLabel pixelValueLabel;
    private javax.swing.JPanel pixelValuePanel;
    private javax.swing.JButton scaleDownButton;
    private javax.swing.JLabel scaleLabel;
    private javax.swing.JButton scaleUpButton;
    private javax.swing.JLabel selectedPixelLabel;
    private javax.swing.JPanel selectedPixelPanel;
    private javax.swing.JPanel zoomPanel;
    // End of variables declaration//GEN-END:variables
}
