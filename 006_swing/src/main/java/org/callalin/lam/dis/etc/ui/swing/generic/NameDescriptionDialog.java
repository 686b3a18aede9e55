/*
 * Collects a name and a description in a modal dialog that the caller shows through either public
 * setVisible method. Both methods refill the fields, centre the dialog on the parent and block
 * until it is hidden. OK copies the field texts into selectedName and selectedDescription and sets
 * okSelected, but only when the name has something other than spaces. Cancel and the window's
 * close button only clear okSelected. The stored texts are not reset on a new showing, so they
 * hold the current answer only when isOkSelected is true.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.javatuples.Pair;

/**
 * Modal dialog asking for the name and description of a new dataset. After it closes the caller
 * reads isOkSelected and, when true, the name and description. An empty name is refused: OK then
 * leaves the dialog open.
 */
public class NameDescriptionDialog extends JDialog {

    private JButton cancelButton;
    private JLabel descriptionLabel;
    private JTextField descriptionTextField;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JButton okButton;

    /**
     * Reset to false on each showing; only an accepted OK sets it.
     */
    private boolean okSelected = false;
    /**
     * Written only by an accepted OK and left unchanged by Cancel, so it is null until the first
     * accepted OK.
     */
    private String selectedName;
    private String selectedDescription;

    public NameDescriptionDialog() {
        // Modal, so the public setVisible methods return only after the dialog is hidden again.
        setModal(true);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        nameLabel = new JLabel();
        nameTextField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar counts as Cancel.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window goes through the Cancel handler, which ignores its null
                // event.
                cancelButtonActionPerformed(null);
            }
        });
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        setTitle(bundle.getString("NAME_DESCRIPTION_DIALOG_TITLE"));

        nameLabel.setText(bundle.getString("NAME"));
        nameLabel.setName("nameLabel");

        nameTextField.setName("nameTextField");
        // Thirty columns fix the preferred width of each field; the layout lets them grow wider.
        nameTextField.setColumns(30);

        descriptionLabel.setText(bundle.getString("DESCRIPTION"));
        descriptionLabel.setName("descriptionLabel");

        descriptionTextField.setName("descriptionTextField");
        descriptionTextField.setColumns(30);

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
        // The labels are right-aligned in one column, so both fields start at the same x and
        // stretch together to the dialog's width; the buttons sit right-aligned below.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(nameLabel).addComponent(descriptionLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nameTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(descriptionTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(okButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});
        // Each label is baseline-aligned with its field, and the fields keep their preferred
        // height; a wider gap separates the button row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(descriptionLabel).addComponent(descriptionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Enter presses OK, so it goes through the same blank-name check.
        getRootPane().setDefaultButton(okButton);
        // The size is set once here from the column counts; showing the dialog does not repack, so
        // long initial texts do not widen it.
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // An empty or blank name is refused; the dialog stays open.
        if (nameTextField.getText().trim().isEmpty()) {
            // Focus goes back to the name so the user can correct it. For example "   " trims to
            // empty and is refused, while " a " is accepted.
            nameTextField.requestFocusInWindow();
            return;
        }
        // The name is kept as typed, surrounding spaces included; the trim above only serves the
        // check.
        selectedName = nameTextField.getText();
        // The description may be empty.
        selectedDescription = descriptionTextField.getText();
        okSelected = true;
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        okSelected = false;
        setVisible(false);
    }

    /**
     * Shows the dialog with empty fields on the parent; modal, so it returns once the user has
     * answered.
     */
    public void setVisible(Component parent, boolean visible) {
        // Empty strings clear both fields, so text typed during an earlier showing does not
        // remain.
        setVisible(parent, visible, new Pair<String, String>("", ""));
    }

    /**
     * Shows the dialog on the parent with the fields filled with the given name and description.
     */
    public void setVisible(Component parent, boolean visible, Pair<String, String> initialNameDescription) {
        if (visible) {
            okSelected = false;
            // Both fields are overwritten on each showing, whatever was typed in a previous one.
            nameTextField.setText(initialNameDescription.getValue0());
            descriptionTextField.setText(initialNameDescription.getValue1());
            setLocationRelativeTo(parent);
        }
        // With true this blocks until OK or Cancel hides the dialog; with false it only hides it.
        setVisible(visible);
    }

    public boolean isOkSelected() {
        return okSelected;
    }

    public String getSelectedName() {
        // Meaningful only when isOkSelected is true.
        return selectedName;
    }

    public String getSelectedDescription() {
        return selectedDescription;
    }
}
