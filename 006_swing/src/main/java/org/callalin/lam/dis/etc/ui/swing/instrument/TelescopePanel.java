/*
 * Swing panel that edits the telescope settings of the session's instrument: primary mirror
 * diameter, obstruction percentage and the total transmission dataset, with two nested PSF panels
 * shown between them. Edits flow one way through the update methods, which write field values into
 * the instrument and append a line to the log. sessionModified flows the other way, copying the
 * instrument's values back into the fields and rebuilding the transmission list. The add button
 * runs a chain of dialogs and hands the result to the shared dataset listener, which the plot
 * button also uses to preview the current transmission. handleMode disables controls named in a
 * JSON object and forwards sub-objects to the PSF panels.
 */
package org.callalin.lam.dis.etc.ui.swing.instrument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.CollapsiblePanel;
import org.callalin.lam.dis.etc.ui.swing.generic.DatasetDataTypeDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;
import org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.PercentageTextField;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getSession, addLogLine and the sessionModified hook come from CollapsiblePanel; every handler
 * here reaches the instrument through getSession().getInstrument().
 */
public class TelescopePanel extends CollapsiblePanel {
 
    /**
     * Built in the constructor after initComponents rather than with the other dialogs;
     * importDataset shows it last, once a file, a name and a description have been chosen.
     */
    private DatasetDataTypeDialog datasetDataTypeDialog;
    private JButton addTotalTransmissionButton;
    private JPanel aperturePanel;
    private JLabel diameterLabel;
    private DoubleTextField diameterTextField;
    private JLabel diameterUnitLabel;
    /**
     * One chooser is reused for every import, so each open dialog starts in the directory the
     * previous one ended in.
     */
    private JFileChooser fileChooser;
    /**
     * Holds the PSF profile and PSF size panels under the PSF titled border.
     */
    private JPanel jPanel1;
    private NameDescriptionDialog nameDescriptionDialog;
    private JLabel obstructionLabel;
    private PercentageTextField obstructionTextField;
    private JLabel obstructionUnitLabel;
    private JButton plotTotalTransmissionButton;
    private PsfProfilePanel psfProfilePanel;
    private PsfSizePanel psfSizePanel;
    /**
     * Raw combo box whose items come from getAvailableDatasetList; the selection handler casts the
     * selected item to DatasetInfo, so the model must hold only DatasetInfo objects.
     */
    private JComboBox totalTransmissionComboBox;
    private JLabel totaltransmissionLabel;
    private JPanel transmissionPanel;

    /**
     * Creates new form Telescope
     */
    public TelescopePanel() {
        // initComponents must run first because it creates every component that the handlers and
        // sessionModified touch.
        initComponents();
        datasetDataTypeDialog = new DatasetDataTypeDialog();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        fileChooser = new JFileChooser();
        nameDescriptionDialog = new NameDescriptionDialog();
        aperturePanel = new JPanel();
        diameterLabel = new JLabel();
        obstructionLabel = new JLabel();
        diameterUnitLabel = new JLabel();
        obstructionUnitLabel = new JLabel();
        diameterTextField = new DoubleTextField();
        obstructionTextField = new PercentageTextField();
        transmissionPanel = new JPanel();
        totaltransmissionLabel = new JLabel();
        totalTransmissionComboBox = new JComboBox<>();
        plotTotalTransmissionButton = new JButton();
        addTotalTransmissionButton = new JButton();
        jPanel1 = new JPanel();
        psfProfilePanel = new PsfProfilePanel();
        psfSizePanel = new PsfSizePanel();

        fileChooser.setName("fileChooser"); // NOI18N

        // Modal so that importDataset can read isOkSelected and the entered name straight after
        // showing it.
        nameDescriptionDialog.setModal(true);
        nameDescriptionDialog.setName("nameDescriptionDialog"); // NOI18N

        // All labels and border titles come from this bundle; a missing key makes getString throw
        // MissingResourceException while the panel is being constructed.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages"); // NOI18N
        // Style 0 is Font.PLAIN; the same 12-point font is used for every titled border in this
        // panel.
        setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TELESCOPE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12))); // NOI18N

        aperturePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("APERTURE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12))); // NOI18N
        aperturePanel.setName("aperturePanel"); // NOI18N

        diameterLabel.setText(bundle.getString("PRIMARY_MIRROR_DIAMETER")); // NOI18N
        diameterLabel.setName("diameterLabel"); // NOI18N

        obstructionLabel.setText(bundle.getString("OBSTRUCTION")); // NOI18N
        obstructionLabel.setName("obstructionLabel"); // NOI18N

        // Shows dashes until sessionModified replaces the text with the instrument's diameter
        // unit.
        diameterUnitLabel.setText("---"); // NOI18N
        diameterUnitLabel.setName("diameterUnitLabel"); // NOI18N

        obstructionUnitLabel.setText("%"); // NOI18N
        obstructionUnitLabel.setName("obstructionUnitLabel"); // NOI18N

        diameterTextField.setName("diameterTextField"); // NOI18N
        diameterTextField.setNormalForeground(new Color(0, 0, 0));
        // Enter and focus loss both commit the diameter, so a value typed and then left by tabbing
        // away still reaches the session.
        diameterTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                diameterTextFieldActionPerformed(evt);
            }
        });
        diameterTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                diameterTextFieldFocusLost(evt);
            }
        });

        obstructionTextField.setName("obstructionTextField"); // NOI18N
        obstructionTextField.setNormalForeground(new Color(0, 0, 0));
        // Same commit pair as the diameter field, routed to updateObstructionInSession.
        obstructionTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                obstructionTextFieldActionPerformed(evt);
            }
        });
        obstructionTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                obstructionTextFieldFocusLost(evt);
            }
        });

        // Two rows, diameter above obstruction, each laid out as label, field and unit; the labels
        // share a right-aligned column and the fields grow from 336 pixels to fill spare width.
        GroupLayout aperturePanelLayout = new GroupLayout(aperturePanel);
        aperturePanel.setLayout(aperturePanelLayout);
        aperturePanelLayout.setHorizontalGroup(
            aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(aperturePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(obstructionLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(diameterLabel, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(obstructionTextField, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
                    .addComponent(diameterTextField, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(obstructionUnitLabel)
                    .addComponent(diameterUnitLabel))
                .addContainerGap())
        );
        // Baseline alignment keeps each row's label, text and unit on one text line; the trailing
        // flexible gap absorbs any extra height.
        aperturePanelLayout.setVerticalGroup(
            aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(aperturePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(diameterLabel)
                    .addComponent(diameterUnitLabel)
                    .addComponent(diameterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aperturePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(obstructionLabel)
                    .addComponent(obstructionUnitLabel)
                    .addComponent(obstructionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        transmissionPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TRANSMISSION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12))); // NOI18N
        transmissionPanel.setName("transmissionPanel"); // NOI18N

        totaltransmissionLabel.setText(bundle.getString("TOTAL_TRANSMISSION")); // NOI18N
        totaltransmissionLabel.setName("totaltransmissionLabel"); // NOI18N

        totalTransmissionComboBox.setName("totalTransmissionComboBox"); // NOI18N
        // The renderer is set before any model exists; sessionModified later replaces the model
        // but this renderer stays in place.
        totalTransmissionComboBox.setRenderer(new InfoListCellRenderer());
        // Fires on a user selection and also when sessionModified calls setSelectedItem, so it can
        // write the session's own value back and log it.
        totalTransmissionComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                totalTransmissionComboBoxActionPerformed(evt);
            }
        });

        // Both icons must be on the classpath at these paths; getResource returns null otherwise
        // and building the icon then fails during construction.
        plotTotalTransmissionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); // NOI18N
        plotTotalTransmissionButton.setName("plotTotalTransmissionButton"); // NOI18N
        // The layouts below size both buttons at their preferred size, so they stay 28 by 28
        // however the panel is resized.
        plotTotalTransmissionButton.setPreferredSize(new Dimension(28, 28));
        plotTotalTransmissionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plotTotalTransmissionButtonActionPerformed(evt);
            }
        });

        addTotalTransmissionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        addTotalTransmissionButton.setName("addTotalTransmissionButton"); // NOI18N
        addTotalTransmissionButton.setPreferredSize(new Dimension(28, 28));
        addTotalTransmissionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addTotalTransmissionButtonActionPerformed(evt);
            }
        });

        GroupLayout transmissionPanelLayout = new GroupLayout(transmissionPanel);
        transmissionPanel.setLayout(transmissionPanelLayout);
        // The combo box may shrink to zero width and prefers 360 pixels; the add and plot buttons
        // stay at the right edge in that order.
        transmissionPanelLayout.setHorizontalGroup(
            transmissionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(transmissionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(totaltransmissionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalTransmissionComboBox, 0, 360, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addTotalTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plotTotalTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Centre alignment lines the label, combo box and buttons up vertically, whose heights
        // differ.
        transmissionPanelLayout.setVerticalGroup(
            transmissionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(transmissionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(transmissionPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalTransmissionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totaltransmissionLabel)
                    .addComponent(addTotalTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(plotTotalTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("PSF"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(psfProfilePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(psfSizePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The flexible leading gap pushes both PSF panels to the bottom of their group when it is
        // taller than they need.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(psfProfilePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(psfSizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Only jPanel1 gets a leading container gap, so the PSF group sits indented compared with
        // the aperture and transmission panels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(aperturePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(transmissionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom the order is aperture, PSF, transmission, with a bottom gap of at least 12
        // pixels that takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(aperturePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(transmissionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(12, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void plotTotalTransmissionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_plotTotalTransmissionButtonActionPerformed
        // Previews the transmission the session holds, not the combo box selection directly; the
        // selection handler keeps the two in step.
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.TRANSMISSION, getSession().getInstrument().getTransmission(), null);
    }//GEN-LAST:event_plotTotalTransmissionButtonActionPerformed

    private void addTotalTransmissionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addTotalTransmissionButtonActionPerformed
        importDataset(Dataset.Type.TRANSMISSION);
        // Appended after importDataset returns, whether the user finished every dialog or
        // cancelled one of them.
        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }//GEN-LAST:event_addTotalTransmissionButtonActionPerformed

    private void diameterTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_diameterTextFieldActionPerformed
        updateDiameterInSession();
    }//GEN-LAST:event_diameterTextFieldActionPerformed

    /**
     * Focus loss commits too; updateDiameterInSession skips the write when Enter already stored
     * the same value.
     */
    private void diameterTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_diameterTextFieldFocusLost
        updateDiameterInSession();
    }//GEN-LAST:event_diameterTextFieldFocusLost

    private void obstructionTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_obstructionTextFieldActionPerformed
        updateObstructionInSession();
    }//GEN-LAST:event_obstructionTextFieldActionPerformed

    private void obstructionTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_obstructionTextFieldFocusLost
        updateObstructionInSession();
    }//GEN-LAST:event_obstructionTextFieldFocusLost

    private void totalTransmissionComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_totalTransmissionComboBoxActionPerformed
        // The cast relies on the model holding only DatasetInfo items, as built in
        // sessionModified.
        getSession().getInstrument().setTransmission((DatasetInfo) totalTransmissionComboBox.getSelectedItem());
        // Reads the value back from the session, so the log shows what the instrument stored
        // rather than the raw selection.
        addLogLine("set instrument Transmission " + getSession().getInstrument().getTransmission() + "<br/>");
    }//GEN-LAST:event_totalTransmissionComboBoxActionPerformed

    /**
     * Runs three steps in order (choose a file, enter a name and description, pick a data type)
     * and returns silently if any step is cancelled; only when all three are confirmed is the file
     * handed to the dataset listener. Example: approving a file, entering a name, then cancelling
     * the data type dialog imports nothing and leaves the session untouched.
     */
    private void importDataset(Dataset.Type type) {
        int selectedOption = fileChooser.showOpenDialog(this);
        // Cancel and error both return a value other than APPROVE_OPTION, so either ends the
        // import here.
        if (selectedOption != JFileChooser.APPROVE_OPTION) {
            return;
        }

        /* Import file */
        File file = fileChooser.getSelectedFile();

        /* Get name and description for imported file */
        nameDescriptionDialog.setVisible(this, true);
        // Cancelling the name and description dialog stops before the namespace is read or the
        // data type dialog is shown.
        if (!nameDescriptionDialog.isOkSelected()) {
            return;
        }
        String name = nameDescriptionDialog.getSelectedName();
        String description = nameDescriptionDialog.getSelectedDescription();

        /* Get namespace for imported file */
        String namespace = getSession().getInstrument().getInfo().getName();

        /* Get datatype for imported file */
        datasetDataTypeDialog.setVisible(this, true, type);
        if (!datasetDataTypeDialog.isOkSelected()) {
            return;
        }
        // The namespace read above is the instrument's name, the same value sessionModified passes
        // when listing transmission datasets; it goes into the DatasetInfo together with the
        // entered name and description.
        Dataset.DataType dataType = datasetDataTypeDialog.getSelectedDataType();

        /* Now import file */
        DatasetListenerHolder.getDatasetListener().importFromFile(file, type, new DatasetInfo(name, namespace, description), dataType);
    }

    /**
     * Called from both Enter and focus loss. Example: the session holds 8.2, the user types 10 and
     * presses Enter; the values differ, so the session gets 10 and one log line is written. The
     * focus loss that follows finds 10 equal to 10 and returns, so the change is logged once.
     */
    private void updateDiameterInSession() {
        /* Update only if it has really changed */
        if (getSession().getInstrument().getDiameter() == diameterTextField.getValue()) {
            return;
        }

        /* Set new value */
        getSession().getInstrument().setDiameter(diameterTextField.getValue());
        // Logs the field value, which is the value just stored in the instrument.
        addLogLine("set instrument Diameter " + diameterTextField.getValue() + "<br/>");
    }

    /**
     * Same compare, store and log sequence as the diameter, using the obstruction percentage field
     * and the instrument's obstruction.
     */
    private void updateObstructionInSession() {
        /* Update only if it has really changed */
        if (getSession().getInstrument().getObstruction() == obstructionTextField.getValue()) {
            return;
        }

        /* Set new value */
        getSession().getInstrument().setObstruction(obstructionTextField.getValue());
        addLogLine("set instrument Obstruction " + obstructionTextField.getValue() + "<br/>");
    }

    /**
     * Refreshes every control from the session's instrument: the two numeric fields and the
     * diameter unit first, then the transmission list for the instrument's namespace.
     */
    @Override
    protected void sessionModified() {
        // Once the field holds the session value, the next Enter or focus loss finds the two equal
        // and writes nothing back.
        diameterTextField.setValue(getSession().getInstrument().getDiameter());
        diameterUnitLabel.setText(getSession().getInstrument().getDiameterUnit());
        obstructionTextField.setValue(getSession().getInstrument().getObstruction());

        /* List available datasets */
        totalTransmissionComboBox.setModel(new DefaultComboBoxModel(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.TRANSMISSION,
                getSession().getInstrument().getInfo().getName()).toArray()));
        // A new DefaultComboBoxModel starts with its first entry selected; this then selects the
        // instrument's stored transmission, which can fire the combo box listener and log the
        // value again.
        totalTransmissionComboBox.setSelectedItem(getSession().getInstrument().getTransmission());
    }

    @Override
    public void setUserMode(UserMode mode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Only disables controls and never re-enables them, so calling it again with a shorter list
     * leaves earlier disables in place. The plot button is never listed and stays enabled.
     */
    public void handleMode(JSONObject jObject) {
        // getJSONArray throws JSONException when "disabled" is missing or not an array, so the key
        // must be present, even if the array is empty.
        JSONArray elements = jObject.getJSONArray("disabled");

        // Names match ignoring case and unknown names are skipped. Example: ["Diameter", "add
        // transmission"] disables the diameter field and the add button, leaving the obstruction
        // field and the combo box as they were.
        for (int i = 0; i < elements.length(); i++) {
            if (elements.getString(i).equalsIgnoreCase("diameter")) {
                diameterTextField.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("obstruction")) {
                obstructionTextField.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("transmission")) {
                totalTransmissionComboBox.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("add transmission")) {
                addTotalTransmissionButton.setEnabled(false);
            }
        }

        // Both sub-objects are required; getJSONObject throws JSONException when one is absent,
        // after the disables above have already been applied.
        psfSizePanel.handleMode(jObject.getJSONObject("psfSizePanel"));
        psfProfilePanel.handleMode(jObject.getJSONObject("psfProfilePanel"));
    }
}
