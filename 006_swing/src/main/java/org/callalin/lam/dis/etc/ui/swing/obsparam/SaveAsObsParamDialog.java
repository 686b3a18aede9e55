/*
 * Collects a name and a description in a dialog and, when the name is not blank, wraps them in a
 * ComponentInfo and passes it to saveCurrentObsParamAs on the listener returned by
 * ObsParamListenerHolder.getObsParamListener(). After a save, and also on Cancel or the window
 * close button, both text fields are emptied and the dialog is hidden, so the same instance opens
 * empty the next time it is shown. All visible texts come from the messages resource bundle. The
 * main method opens the dialog on its own and ends the JVM when its window is closed.
 */
package org.callalin.lam.dis.etc.ui.swing.obsparam;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;

public class SaveAsObsParamDialog extends JDialog {

    private static final long serialVersionUID = -7938373427969249276L;

    /**
     * These components are built in initComponents; the two text fields hold the dialog's only
     * state between showings.
     */
    private JButton cancelButton;
    private JLabel descriptionLabel;
    private JTextField descriptionTextField;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JPanel obsParamPanel;
    private JButton saveAsButton;

    /**
     * Creates new form SaveAsObsParamDialog
     */
    public SaveAsObsParamDialog() {
        // initComponents ends with pack(), so the dialog already has its size when it is centred;
        // a null argument centres it on the screen.
        initComponents();
        setLocationRelativeTo(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        obsParamPanel = new JPanel();
        nameLabel = new JLabel();
        descriptionLabel = new JLabel();
        nameTextField = new JTextField();
        descriptionTextField = new JTextField();
        cancelButton = new JButton();
        saveAsButton = new JButton();

        // Closing the window does nothing by default, so the windowClosing listener added at the
        // end of this method decides the outcome: it calls clean(), which empties the fields
        // before hiding.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        // getBundle throws MissingResourceException if the bundle cannot be found, and getString
        // throws the same if a key is missing, so every key used below must exist in it.
        ResourceBundle rb = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

        setTitle(rb.getString("SAVE_AS_OBS_PARAM_DIALOG_TITLE"));

        // Font style 0 is Font.PLAIN, giving a plain 12-point title on the panel border.
        obsParamPanel.setBorder(BorderFactory.createTitledBorder(null,
                rb.getString("SAVE_AS_OBS_PARAM_DIALOG_PANEL"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.TOP,
                new Font("DejaVu Sans", 0, 12)));
        obsParamPanel.setName("obsParamPanel");

        nameLabel.setText(rb.getString("NAME"));
        nameLabel.setName("nameLabel");

        descriptionLabel.setText(rb.getString("DESCRIPTION"));
        descriptionLabel.setName("descriptionLabel");

        nameTextField.setName("nameTextField");

        descriptionTextField.setName("descriptionTextField");

        GroupLayout obsParamPanelLayout = new GroupLayout(obsParamPanel);
        obsParamPanel.setLayout(obsParamPanelLayout);
        // Both labels share one column, aligned to its trailing edge, and both text fields share
        // the next column; the fields prefer 412 pixels but may grow to Short.MAX_VALUE, so any
        // extra width goes to them.
        obsParamPanelLayout.setHorizontalGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(obsParamPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(descriptionLabel, GroupLayout.Alignment.TRAILING)
                                .addComponent(nameLabel, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(descriptionTextField, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                                .addComponent(nameTextField, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Each label sits on the same baseline as its field, and the growable bottom gap takes any
        // extra height, so the rows stay packed at the top.
        obsParamPanelLayout.setVerticalGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(obsParamPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(nameLabel)
                                .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(descriptionLabel)
                                .addComponent(descriptionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cancelButton.setText(rb.getString("CANCEL_BUTTON"));
        cancelButton.setName("cancelButton");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveAsButton.setText(rb.getString("SAVE_AS_BUTTON"));
        saveAsButton.setName("saveAsButton");
        saveAsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A parallel group is as wide as its widest child, so the 0..543..MAX gap keeps the
        // preferred width of the content at 543 pixels or more, even when the panel and buttons
        // need less.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 543, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(obsParamPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(saveAsButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton)))
                        .addContainerGap())
        );

        // Gives both buttons the width of the wider one, whatever the lengths of their localized
        // labels.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, saveAsButton});

        // The 0..157..MAX gap works like the horizontal one, keeping the preferred height at 157
        // pixels or more.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 157, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(obsParamPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(saveAsButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() has to follow the layout setup, because it sizes the dialog from the preferred
        // sizes worked out above.
        pack();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                clean();
            }
        });
    }

    /**
     * Clears both fields before hiding, so a dismissed entry never shows up again when the dialog
     * is reopened.
     */
    private void clean() {
        nameTextField.setText("");
        descriptionTextField.setText("");

        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        clean();
    }

    private void saveAsButtonActionPerformed(ActionEvent evt) {
        // A name made only of whitespace does nothing: the dialog stays open and shows no message.
        // The check trims, but the stored name does not, so "  M31 " passes and is saved with its
        // spaces.
        if (nameTextField.getText().trim().length() > 0) {
            String name = nameTextField.getText();
            String description = descriptionTextField.getText();

            // The listener is called before the fields are cleared; if it throws, the exception
            // leaves this method early, and the dialog stays visible with its entries intact.
            ObsParamListenerHolder.getObsParamListener().saveCurrentObsParamAs(new ComponentInfo(name, description));

            nameTextField.setText("");
            descriptionTextField.setText("");

            setVisible(false);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows the dialog on the event dispatch thread, where Swing components are
        // meant to be built.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SaveAsObsParamDialog dialog = new SaveAsObsParamDialog();
                // This listener comes in addition to the one that calls clean(), so closing the
                // window first clears and hides the dialog and then ends the JVM.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
