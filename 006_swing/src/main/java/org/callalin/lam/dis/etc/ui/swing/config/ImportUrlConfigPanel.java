/*
 * Lets the user edit the list of import URLs held by the configuration object that
 * ConfigFactory.getConfig() returns. The list is shown in a single-selection JList backed by a
 * DefaultListModel. The list is loaded from the configuration at construction and on reset, and
 * changed in memory by the add, remove and edit buttons and by drag and drop. It is written back
 * only when save is pressed. Typed URLs must pass checkURL before they enter the model. The inner
 * UrlTransferHandler exports the selected entry so it can be reordered by dragging, and accepts
 * URL strings dropped from elsewhere; close disposes the owning dialog.
 */
package org.callalin.lam.dis.etc.ui.swing.config;

import java.awt.Component;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.configuration.ConfigFactory;

/**
 * Class for the panel to configure the list of import URLs.
 */

public class ImportUrlConfigPanel extends javax.swing.JPanel {

    /**
     * Owning dialog; used only by the close button, which disposes it.
     */
    private ConfigurationDialogTool configurationDialogTool; 
    private static Logger logger = Logger.getLogger(ImportUrlConfigPanel.class);

    /**
     * Custom MIME type for an entry dragged out of this list. The exported Transferable offers it
     * first, so a drag inside the list takes the reordering branch of importData rather than a
     * plain insert.
     */
    private static final DataFlavor urlFlavor = new DataFlavor("application/etc-url; class=java.lang.String", "URL Reference");
    /**
     * Standard text/uri-list flavor carried as a String; it is set in the static block because
     * that DataFlavor constructor declares ClassNotFoundException.
     */
    private static final DataFlavor urlListFlavor;

    static {
        DataFlavor tempUrlListFlavor = null;
        try {
            tempUrlListFlavor = new DataFlavor("text/uri-list;class=java.lang.String");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            // Assigning in finally sets the final field exactly once whether or not the
            // constructor threw; if it threw, the field stays null.
            urlListFlavor = tempUrlListFlavor; 
        }
    }

    /**
     * Constructor.
     *
     * @param configurationDialogTool the dialog that will contain this panel
     */
    public ImportUrlConfigPanel(ConfigurationDialogTool configurationDialogTool) {
        this.configurationDialogTool = configurationDialogTool;
        // Order matters here. initComponents creates urlsList, then loadUrlList gives it the
        // DefaultListModel that every handler casts to, and the transfer handler is attached last
        // to the built list.
        initComponents();        
        loadUrlList();
        urlsList.setTransferHandler(new UrlTransferHandler());
    }

    /**
     * Init panel structure and events.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        closeButton = new JButton();
        resetButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        removeButton = new JButton();
        editButton = new JButton();
        urlsPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        urlsList = new JList<String>();

        // Button and border labels come from the shared messages bundle; a missing key makes
        // getString throw MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages"); // NOI18N
        closeButton.setText(bundle.getString("CLOSE_BUTTON")); // NOI18N
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        resetButton.setText(bundle.getString("RESET_BUTTON")); // NOI18N
        resetButton.setName("resetButton"); // NOI18N
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        saveButton.setText(bundle.getString("SAVE_BUTTON")); // NOI18N
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        addButton.setText(bundle.getString("ADD_BUTTON")); // NOI18N
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        removeButton.setText(bundle.getString("REMOVE_BUTTON")); // NOI18N
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        editButton.setText(bundle.getString("EDIT_BUTTON")); // NOI18N
        editButton.setName("editButton"); // NOI18N
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        urlsPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("URLS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12))); // NOI18N
        urlsPanel.setName("urlsPanel"); // NOI18N

        // Remove, edit and drag export all act on the one selected index or value, so single
        // selection is needed.
        urlsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        urlsList.setDragEnabled(true);
        // INSERT mode makes a drop location a gap between rows, so DropLocation.getIndex runs from
        // 0 to the list size, a range insertElementAt accepts.
        urlsList.setDropMode(DropMode.INSERT); 
        urlsList.setName("urlsList"); // NOI18N
        jScrollPane1.setViewportView(urlsList);

        GroupLayout urlsPanelLayout = new GroupLayout(urlsPanel);
        urlsPanel.setLayout(urlsPanelLayout);
        urlsPanelLayout.setHorizontalGroup(
            urlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
        );
        urlsPanelLayout.setVerticalGroup(
            urlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(urlsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(addButton, GroupLayout.Alignment.TRAILING)
                            .addComponent(removeButton, GroupLayout.Alignment.TRAILING)
                            .addComponent(editButton, GroupLayout.Alignment.TRAILING)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(closeButton)))
                .addContainerGap())
        );

        // Gives each button column one common width, that of its widest member.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {addButton, editButton, removeButton});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {closeButton, resetButton, saveButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(urlsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(resetButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );
    // </editor-fold>//GEN-END:initComponents

    }

    /**
     * Executed on reset button action.
     * @param evt
     */
    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        // Discards unsaved edits by rebuilding the model from the configuration.
        loadUrlList();
    }//GEN-LAST:event_resetButtonActionPerformed

    /**
     * Executed on save button action.
     * @param evt
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Copies the model in display order, so reordering by drag is saved too; an empty list is
        // saved as an empty list.
        List<String> listToSave = new ArrayList<String>();
        for (int i = 0; i < urlsList.getModel().getSize(); i++) {
            listToSave.add((String) urlsList.getModel().getElementAt(i));
        }
        // This is the only place the configuration is written; every other edit stays in the model
        // until save.
        ConfigFactory.getConfig().setImportUrlList(listToSave);

        JOptionPane.showMessageDialog(this, "Configuration saved");        
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Executed on remove button action.
     * @param evt
     */
    private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        DefaultListModel model = (DefaultListModel) urlsList.getModel();
        int selectedIndex = urlsList.getSelectedIndex();
        // Nothing happens when no row is selected (index -1).
        if (selectedIndex != -1) {
            model.remove(selectedIndex);
        }
    }//GEN-LAST:event_removeButtonActionPerformed

    /**
     * Executed on add button action.
     * @param evt
     */
    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        String url = JOptionPane.showInputDialog(this, "Please give the new URL:");
        if (url != null) {  // Cancel button returns null
            // Invalid input gets an error dialog from checkURL and is not added; a valid entry is
            // appended at the end.
            if (checkURL(url)) {
                ((DefaultListModel) urlsList.getModel()).addElement(url);
            }
        }
    }//GEN-LAST:event_addButtonActionPerformed

    /**
     * Executed on edit button action.
     * @param evt
     */
    private void editButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
        DefaultListModel model = (DefaultListModel) urlsList.getModel();
        int selectedIndex = urlsList.getSelectedIndex();
        // Edit needs a selected row; without one, no dialog opens.
        if (selectedIndex == -1) return;

        // The third argument pre-fills the dialog with the current entry.
        String url = JOptionPane.showInputDialog(this,
                                                 "Please give the new URL:",
                                                 model.getElementAt(selectedIndex));
        if (url != null) {  // Cancel button returns null
            if (checkURL(url)) {
                // Replaces the entry in place, so its position is kept; a rejected value leaves
                // the old entry unchanged.
                model.setElementAt(url, selectedIndex);
            }
        }
    }//GEN-LAST:event_editButtonActionPerformed

    /**
     * Executed on close button action.
     * @param evt
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        configurationDialogTool.dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Loads the URL list from the configuration into the list.
     */
    private void loadUrlList() {
        // A new model replaces the old one instead of clearing it; JList.setModel also clears the
        // selection.
        DefaultListModel model = new DefaultListModel();

        List<String> importUrlList = ConfigFactory.getConfig().getImportUrlList();
        // Entries are added in configuration order, and duplicates are kept.
        for (String url : importUrlList) model.addElement(url);

        urlsList.setModel(model);
    }

    /**
     * Checks the URL validity.
     * @param url the URL to be checked
     * @return true if it is a valid URL
     */
    private boolean checkURL(String url) {
        try {
            // The URL constructor only checks that the string parses with a known protocol;
            // nothing is fetched.
            new URL(url);
        } catch (MalformedURLException ex) {
            JOptionPane.showMessageDialog(this, "Invalid URL value", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (url.contains(",")) {
            JOptionPane.showMessageDialog(this, "URL must not contain a comma", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private JButton addButton;
    private JButton closeButton;
    private JButton editButton;
    private JScrollPane jScrollPane1;
    private JButton removeButton;
    private JButton resetButton;
    private JButton saveButton;
    /**
     * Declared as a raw JList, so values are cast to String wherever they are read.
     */
    private JList urlsList;
    private JPanel urlsPanel;
    // End of variables declaration//GEN-END:variables

    private class UrlTransferHandler extends TransferHandler {

        @Override
        public int getSourceActions(JComponent c) {
            // Dragging an entry out of the list is offered only as a move.
            return MOVE;
        }

        @Override
        public boolean canImport(TransferSupport info) {
            // Only drag and drop is accepted; a clipboard paste into the list returns false here.
            if(!info.isDrop()) return false;

            // Draws the insertion line at the target gap while dragging.
            info.setShowDropLocation(true);
            
            // Flavors are tried in the same order that importData uses, so a transfer offering
            // several is handled as the first match.
            if (info.isDataFlavorSupported(urlFlavor)) {
                return true;
            } else if (info.isDataFlavorSupported(urlListFlavor)) {
                return true;
            } else if (info.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected Transferable createTransferable(JComponent jc) {
            // The drag carries the selected entry's text; returning null when nothing is selected
            // means no drag starts.
            final String selectedValue = (String) urlsList.getSelectedValue();
            if (selectedValue == null) return null;

            return new Transferable() {

                @Override
                public DataFlavor[] getTransferDataFlavors() {
                    // Offers the same string under all three flavors, with this list's own type
                    // first.
                    return new DataFlavor[]{urlFlavor, urlListFlavor, DataFlavor.stringFlavor};
                }

                @Override
                public boolean isDataFlavorSupported(DataFlavor df) {
                    return df.equals(urlFlavor) || df.equals(urlListFlavor) || df.equals(DataFlavor.stringFlavor);
                }

                @Override
                public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
                    // Every supported flavor returns the same string, captured when the drag
                    // started.
                    if (df.equals(urlFlavor) || df.equals(urlListFlavor) || df.equals(DataFlavor.stringFlavor)) {
                        return selectedValue;
                    }
                    throw new UnsupportedFlavorException(df);
                }
            };
        }

        @Override
        public boolean importData(TransferSupport info) {
            // Repeats the canImport checks, so non-drop transfers are refused here as well.
            if (!canImport(info)) {
                return false;
            }
            String droppedObject = null;
            if (info.isDataFlavorSupported(urlFlavor)) {
                try {
                    droppedObject = (String) info.getTransferable().getTransferData(urlFlavor);
                } catch (Exception ex) {
                    return false;
                }
                if (droppedObject == null) return false;

                // The selected index is taken as the dragged entry's old position, because export
                // carried the selected value.
                int oldIndex = urlsList.getSelectedIndex();
                DefaultListModel model = (DefaultListModel) urlsList.getModel();
                // Removes the first entry equal to the dragged string before reinserting it.
                model.removeElement(droppedObject);

                JList.DropLocation dl = (JList.DropLocation) info.getDropLocation();
                int newIndex = dl.getIndex();
                // Removing the entry shifted every later row up by one, so a gap past the old
                // position moves down by one. Example: in [a, b, c], drag a (old 0) to the gap
                // after c (3); removal gives [b, c], 3 becomes 2, and the result is [b, c, a].
                // Dragging c (old 2) to gap 0 leaves 0 and gives [c, a, b].
                if (newIndex > oldIndex) newIndex--;

                model.insertElementAt(droppedObject, newIndex);

            } else if (info.isDataFlavorSupported(urlListFlavor)) {
                try {
                    // A uri-list from another source is inserted as delivered, without checkURL
                    // and without trimming.
                    droppedObject = (String) info.getTransferable().getTransferData(urlListFlavor);
                } catch (Exception ex) {
                    return false;
                }
                if (droppedObject == null) return false;

                DefaultListModel model = (DefaultListModel) urlsList.getModel();

                JList.DropLocation dl = (JList.DropLocation) info.getDropLocation();
                int newIndex = dl.getIndex();
                model.insertElementAt(droppedObject, newIndex);

            } else if (info.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                try {
                    droppedObject = (String) info.getTransferable().getTransferData(DataFlavor.stringFlavor);
                } catch (Exception ex) {
                    return false;
                }
                if (droppedObject == null) return false;

                try {
                    // Plain text is accepted only if its trimmed form parses as a URL, but the
                    // untrimmed string is what gets inserted.
                    new URL(droppedObject.trim());
                } catch (MalformedURLException ex) {
                    return false;
                }

                DefaultListModel model = (DefaultListModel) urlsList.getModel();

                JList.DropLocation dl = (JList.DropLocation) info.getDropLocation();
                int newIndex = dl.getIndex();
                model.insertElementAt(droppedObject, newIndex);

            }
            // Reached only after one branch has inserted an entry, since canImport guaranteed that
            // one of the three flavors is present.
            return true;
        }
    }
}
