/*
 * Dialog that shows a message above a list of options and returns the ones the user selects. The
 * constructor fills the list model from the given collection, in its iteration order, then sizes
 * the window to the message width. OK copies the selected values into the result list and disposes
 * the dialog; Cancel and the window close button dispose it without adding anything. When the
 * dialog is modal, setVisible returns only after it closes, and the caller then reads
 * getSelectedList.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MultiSelectDialog<T> extends JDialog {

    /**
     * Stays empty unless OK is pressed, so an empty result also means the dialog was cancelled or
     * closed.
     */
    private List<T> selectedComponentList = new ArrayList();
    
    /**
     * @return the selectedComponentList
     */
    public List<T> getSelectedList() {
        // Returns a read-only view of the list rather than a copy; calls made after OK see the
        // selection.
        return Collections.unmodifiableList(selectedComponentList);
    }
    
    /**
     * Creates new form MultiSelectDialog
     */
    public MultiSelectDialog(
            Frame parent, boolean modal, 
            String message, Collection<T> optionList) {
        
        // initComponents must run before the message and model are set, because it creates the
        // label and list they go into.
        super(parent, modal);
        this.initComponents();
        
        this.messageLabel.setText(message);
        
        // A null collection makes this loop throw; an empty one gives an empty list, and OK then
        // returns nothing.
        DefaultListModel model = new DefaultListModel();
        for (T info : optionList) {
            model.addElement(info);
        }
        this.optionList.setModel(model);
        
        this.pack();
        // pack runs first so the message label has a laid-out width; a label 380 pixels wide gives
        // a 400x300 window.
        this.setSize((int) this.messageLabel.getSize().getWidth() + 20, 300);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        optionList = new JList();
        messageLabel = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it and skips the OK handler, so the result stays empty.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        optionList.setName("optionList"); // NOI18N
        jScrollPane1.setViewportView(optionList);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        messageLabel.setText("Message");
        messageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        messageLabel.setName("messageLabel"); // NOI18N
        getContentPane().add(messageLabel, java.awt.BorderLayout.PAGE_START);

        // One row with as many columns as buttons, so OK and Cancel get equal widths.
        jPanel2.setLayout(new GridLayout(1, 0));

        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        okButton.setText(bundle.getString("OK_BUTTON")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jPanel2.add(okButton);

        cancelButton.setText(bundle.getString("CANCEL_BUTTON")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jPanel2.add(cancelButton);

        // The outer panel's default flow layout centres the button pair at the bottom edge.
        jPanel1.add(jPanel2);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Selected values come back in index order; the cast holds because the model was filled
        // only from the constructor's collection of T.
        for (Object object : this.optionList.getSelectedValues()) {
            T info = (T) object;
            this.selectedComponentList.add(info);
        }
        this.dispose();
    }//GEN-LAST:event_okButtonActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private JButton cancelButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel messageLabel;
    private JButton okButton;
    private JList optionList;
    // End of variables declaration//GEN-END:variables
}
