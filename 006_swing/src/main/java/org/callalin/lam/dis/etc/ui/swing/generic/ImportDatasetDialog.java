/*
 * Modal-style form that collects a name, description and file path for a dataset and hands them to
 * the dataset listener for import. The caller sets the namespace and dataset type first, then
 * shows the dialog. The search button fills the path from a file chooser. Import checks that the
 * name is non-blank and that the path exists, builds a DatasetInfo and calls importFromFile, then
 * hides the dialog. Cancel clears the fields and hides it. Both paths hide rather than dispose, so
 * one instance can be shown again.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;

public class ImportDatasetDialog extends JDialog {
    
    /**
     * Used by the import handler's error messages; initComponents loads its own copy of the same
     * bundle for the labels.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    /**
     * Dataset type
     */
    private Dataset.Type type;
    
    /**
     * Namespace
     */
    private String namespace;
    
    /**
     * @return the namespace
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * @param namespace the namespace to set
     */
    public void setNamespace(String namespace) {
        // Read only when Import is pressed, so it must be set before the user can press it; it is
        // passed into DatasetInfo unchanged.
        this.namespace = namespace;
    }
    
    /**
     * @return the datasetType
     */
    public Dataset.Type getDatasetType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setDatasetType(Dataset.Type type) {
        // Passed unchanged to importFromFile, together with a fixed FUNCTION data type.
        this.type = type;
    }

    /**
     * Creates new form ImportDatasetDialog
     */
    public ImportDatasetDialog() {
        initComponents();
        // Runs after initComponents has packed the dialog, so the centring uses its final size; a
        // null argument centres it on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        fileChooser = new JFileChooser();
        datasetPanel = new JPanel();
        nameLabel = new JLabel();
        descriptionLabel = new JLabel();
        fileLabel = new JLabel();
        nameTextField = new JTextField();
        descriptionTextField = new JTextField();
        fileTextField = new JTextField();
        searchFileButton = new JButton();
        xUnitLabel = new JLabel();
        yUnitLabel = new JLabel();
        xUnitTextField = new JTextField();
        yUnitTextField = new JTextField();
        cancelButton = new JButton();
        importButton = new JButton();

        fileChooser.setName("fileChooser"); // NOI18N

        // Closing the window does nothing by itself; only Cancel and Import hide the dialog,
        // unless a window listener such as the one in main handles the close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        setTitle(bundle.getString("IMPORT_DATASET_DIALOG_TITLE")); // NOI18N

        // Titled border with an explicit 12-point font; the title text comes from the message
        // bundle.
        datasetPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("IMPORT_DATASET_PANEL_TITLE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new Font("DejaVu Sans", 0, 12))); // NOI18N
        datasetPanel.setName("datasetPanel"); // NOI18N

        nameLabel.setText(bundle.getString("NAME")); // NOI18N
        nameLabel.setName("nameLabel"); // NOI18N

        descriptionLabel.setText(bundle.getString("DESCRIPTION")); // NOI18N
        descriptionLabel.setName("descriptionLabel"); // NOI18N

        fileLabel.setText(bundle.getString("FILE")); // NOI18N
        fileLabel.setName("fileLabel"); // NOI18N

        nameTextField.setName("nameTextField"); // NOI18N

        descriptionTextField.setName("descriptionTextField"); // NOI18N

        fileTextField.setName("fileTextField"); // NOI18N

        // Icon is loaded from the classpath, and the fixed 28x28 size keeps the button close to
        // the height of the path field beside it.
        searchFileButton.setIcon(new ImageIcon(getClass()
                .getResource("/org/callalin/lam/dis/etc/ui/swing/images/Search.png")));
        searchFileButton.setName("searchFileButton"); // NOI18N
        searchFileButton.setPreferredSize(new Dimension(28, 28));
        searchFileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                searchFileButtonActionPerformed(evt);
            }
        });

        xUnitLabel.setText(bundle.getString("X_UNIT")); // NOI18N
        xUnitLabel.setName("xUnitLabel"); // NOI18N

        yUnitLabel.setText(bundle.getString("Y_UNIT")); // NOI18N
        yUnitLabel.setName("yUnitLabel"); // NOI18N

        xUnitTextField.setName("xUnitTextField"); // NOI18N

        yUnitTextField.setName("yUnitTextField"); // NOI18N

        GroupLayout datasetPanelLayout = new GroupLayout(datasetPanel);
        datasetPanel.setLayout(datasetPanelLayout);
        // Two columns: the labels are right-aligned in the first, and the fields fill the second,
        // with a preferred width of 410 and growth up to Short.MAX_VALUE; the path field takes 376
        // of that width so the search button fits in the same row.
        datasetPanelLayout.setHorizontalGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(datasetPanelLayout.createSequentialGroup().addContainerGap().addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(yUnitLabel).addComponent(xUnitLabel).addComponent(fileLabel).addComponent(descriptionLabel).addComponent(nameLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descriptionTextField, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE).addComponent(nameTextField, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, datasetPanelLayout.createSequentialGroup().addComponent(fileTextField, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(searchFileButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(xUnitTextField, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE).addComponent(yUnitTextField, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)).addContainerGap()));
        // Each row is baseline-aligned except the file row, which is centred so the icon button
        // lines up with its field and label; the trailing gap takes any extra height.
        datasetPanelLayout.setVerticalGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(datasetPanelLayout.createSequentialGroup().addContainerGap().addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(descriptionLabel).addComponent(descriptionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(searchFileButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(fileTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(fileLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(xUnitLabel).addComponent(xUnitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(datasetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(yUnitLabel).addComponent(yUnitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        cancelButton.setText(bundle.getString("CANCEL_BUTTON")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        importButton.setText(bundle.getString("IMPORT_BUTTON")); // NOI18N
        importButton.setName("importButton"); // NOI18N
        importButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The dataset panel fills the width and the two buttons sit right-aligned beneath it,
        // Import first.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(datasetPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(importButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));

        // Gives Cancel and Import the same width whatever their translated texts are.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[]{cancelButton, importButton});

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(datasetPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(importButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Sizes the dialog to the layouts' preferred sizes; the constructor's centring depends on
        // this having run first.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void searchFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchFileButtonActionPerformed
        // The chooser is a single field, so it opens again in the folder used last time.
        int selectedOption = fileChooser.showOpenDialog(this);
        if (selectedOption == JFileChooser.APPROVE_OPTION) {
            // Only an approved choice replaces the path, so dismissing the chooser keeps whatever
            // was typed before.
            fileTextField.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }//GEN-LAST:event_searchFileButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // All five fields are cleared so the next showing starts blank; the namespace and type
        // fields are kept.
        this.nameTextField.setText("");
        this.descriptionTextField.setText("");
        this.fileTextField.setText("");
        this.xUnitTextField.setText("");
        this.yUnitTextField.setText("");
        this.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void importButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_importButtonActionPerformed
        // A name of only spaces also fails; the error box is shown and the dialog stays open for
        // correction.
        if (this.nameTextField.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this,
                    bundle.getString("NAME_MISSING_MESSAGE"),
                    bundle.getString("WRONG_FIELD_MESSAGE_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // A relative path is resolved against the working directory, and exists() is true for a
        // directory as well as a file, so only a path that is missing altogether is rejected.
        File file = new File(this.fileTextField.getText());
        if (!file.exists()){
            JOptionPane.showMessageDialog(this,
                    bundle.getString("FILE_NOT_EXIST_MESSAGE"),
                    bundle.getString("WRONG_FIELD_MESSAGE_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Name and description are trimmed, so "  run1 " is stored as "run1"; the namespace goes
        // in as the caller set it.
        DatasetInfo info = new DatasetInfo(this.nameTextField.getText().trim(),
                this.namespace,
                this.descriptionTextField.getText().trim());
        
        // The holder has to supply a listener before Import is pressed, since the import is
        // delegated to it directly with the dialog's type and the FUNCTION data type.
        DatasetListenerHolder.getDatasetListener()
                .importFromFile(file, type, info, Dataset.DataType.FUNCTION);
        
        // Unlike Cancel, Import leaves the fields filled, so reopening this instance shows the
        // last entries.
        this.setVisible(false);
    }//GEN-LAST:event_importButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Create and display the dialog
         */
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Standalone launcher that shows one dialog on the event thread.
                ImportDatasetDialog dialog = new ImportDatasetDialog();
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Needed because the dialog ignores the close button; here closing ends
                        // the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration//GEN-BEGIN:variables
    private JButton cancelButton;
    private JPanel datasetPanel;
    private JLabel descriptionLabel;
    private JTextField descriptionTextField;
    /**
     * Kept as a field rather than created per click, so its current directory survives between
     * searches.
     */
    private JFileChooser fileChooser;
    private JLabel fileLabel;
    /**
     * Holds the path that Import turns into a File, whether it was typed or filled in by the
     * chooser.
     */
    private JTextField fileTextField;
    private JButton importButton;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JButton searchFileButton;
    private JLabel xUnitLabel;
    private JTextField xUnitTextField;
    private JLabel yUnitLabel;
    private JTextField yUnitTextField;
    // End of variables declaration//GEN-END:variables
}
