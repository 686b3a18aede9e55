/*
 * Collects one data type choice in a modal dialog: the caller shows it with setVisible(parent,
 * true, type), which blocks until OK, Cancel or the window's close button hides it, then reads
 * isOkSelected and getSelectedDataType. The okSelected flag is the state the handlers share with
 * the caller: it is reset on each showing, set by OK only when the combo has a selection, and
 * cleared by Cancel and by closing. The combo's model is rebuilt on every showing from the dataset
 * type's possible data types, so one instance can serve different types in turn.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.callalin.lam.dis.etc.datamodel.Dataset;

/**
 * Modal dialog asking which data type a dataset being imported holds, among the ones its dataset
 * type allows. After it closes the caller reads isOkSelected and getSelectedDataType.
 */
public class DatasetDataTypeDialog extends JDialog {

    private JButton cancelButton;
    private JComboBox<Dataset.DataType> dataTypeComboBox;
    private JLabel dataTypeLabel;
    private JButton okButton;

    /**
     * Result of the current or last showing; it stays false unless OK is pressed while a data type
     * is selected.
     */
    private boolean okSelected = false;

    public DatasetDataTypeDialog() {
        // Being modal makes setVisible(true) block the caller until the dialog is hidden, which is
        // what lets the public setVisible return only once the answer is known.
        setModal(true);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        dataTypeLabel = new JLabel();
        dataTypeComboBox = new JComboBox<>();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar counts as Cancel.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // The handler ignores its event, so null is passed here.
                cancelButtonActionPerformed(null);
            }
        });
        // Each key read below must exist in this bundle, otherwise getString throws
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        setTitle(bundle.getString("DATASET_DATA_TYPE_DIALOG_TITLE"));

        dataTypeLabel.setText(bundle.getString("DATA_TYPE"));
        dataTypeLabel.setName("dataTypeLabel");

        dataTypeComboBox.setName("dataTypeComboBox");

        okButton.setText(bundle.getString("OK_BUTTON"));
        okButton.setName("okButton");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText(bundle.getString("CANCEL_BUTTON"));
        cancelButton.setName("cancelButton");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Label and combo share one row, with the combo at minimum 0, preferred 200 and no upper
        // bound, so it takes any extra width; the buttons sit right-aligned on a row below.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(dataTypeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(dataTypeComboBox, 0, 200, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(okButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));
        // OK and Cancel get the same width, that of the wider one.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dataTypeLabel).addComponent(dataTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        // Sizes the dialog for an empty combo; the public setVisible packs again once the combo is
        // filled.
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // If the type offers no data types the combo is empty, so OK hides the dialog but reports
        // false, and the caller sees the same result as Cancel.
        okSelected = dataTypeComboBox.getSelectedItem() != null;
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        okSelected = false;
        setVisible(false);
    }

    /**
     * Shows the dialog on the parent, offering the data types the given dataset type allows;
     * modal, so it returns once the user has answered.
     */
    public void setVisible(Component parent, boolean visible, Dataset.Type type) {
        if (visible) {
            // Cleared so that an OK from an earlier showing is not reported for this one.
            okSelected = false;
            // DefaultComboBoxModel selects the first element added, so the first possible data
            // type is preselected.
            DefaultComboBoxModel<Dataset.DataType> model = new DefaultComboBoxModel<>();
            for (Dataset.DataType dataType : type.getPossibleDataTypes()) {
                model.addElement(dataType);
            }
            dataTypeComboBox.setModel(model);
            // Repacked so the combo is wide enough for the longest data type just added.
            pack();
            setLocationRelativeTo(parent);
        }
        // With true this blocks until a handler hides the dialog; with false it only hides it and
        // leaves okSelected as it is.
        setVisible(visible);
    }

    public boolean isOkSelected() {
        return okSelected;
    }

    /**
     * After Cancel this still returns whatever the combo shows, so the caller must check
     * isOkSelected first.
     */
    public Dataset.DataType getSelectedDataType() {
        return (Dataset.DataType) dataTypeComboBox.getSelectedItem();
    }
}
