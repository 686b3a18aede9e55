/*
 * Swing panel that lets the user pick, create, reload and save the session's observing-parameter
 * set, and set up an optional extra signal and extra background noise on top of the calculated
 * ones. User actions flow one way: each handler either writes the chosen value into the session's
 * ObsParam or calls the listener from ObsParamListenerHolder or DatasetListenerHolder, then
 * appends an HTML log line through addLogLine. The other way, sessionModified rebuilds all three
 * combo models and the widget states from the session, and uses setChoiseSelectedItem so that this
 * refresh does not trigger another load. Each extra quantity has three possible types, which
 * updateGuiForExtraSignalType and updateGuiForExtraBackgroundNoiseType map onto two check boxes.
 * updateGuiForInstrumentType decides whether a dataset combo or a single numeric field is shown.
 */
package org.callalin.lam.dis.etc.ui.swing.obsparam;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DatasetDataTypeDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;

/**
 * Inherits getSession, addLogLine and the sessionModified hook from EtcPanel. Its fields are only
 * widgets and dialogs, so the session's ObsParam holds the state and the widgets mirror it.
 */
public class ObsParamPanel extends EtcPanel {

    /**
     * Modal dialog opened by the New button. It is built once in the constructor and reused for
     * every click.
     */
    private NewObsParamDialog newDialog;
    /**
     * Modal dialog opened by the Save As button. It is built once and reused, like newDialog.
     */
    private SaveAsObsParamDialog saveAsDialog;
    /**
     * Third step of importDataset, which asks for the data type of the file being imported. It is
     * shared by imports of both extra dataset types.
     */
    private DatasetDataTypeDialog datasetDataTypeDialog;

    /**
     * initComponents must run first because it creates every widget field. The three dialogs are
     * then created once. Because they are modal, setVisible(true) blocks the calling handler until
     * the dialog closes.
     */
    public ObsParamPanel() {
        initComponents();

        newDialog = new NewObsParamDialog();

        newDialog.setName("newDialog");
        newDialog.setModal(true);
        // A null argument centres the dialog on the screen. The button handlers re-centre it on
        // this panel before each showing.
        newDialog.setLocationRelativeTo(null);

        saveAsDialog = new SaveAsObsParamDialog();

        saveAsDialog.setName("saveAsDialog");
        saveAsDialog.setModal(true);
        saveAsDialog.setLocationRelativeTo(null);

        datasetDataTypeDialog = new DatasetDataTypeDialog();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every widget is created before any is configured, because the GroupLayout code below
        // refers to all of them together.
        nameDescriptionDialog = new org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog();
        fileChooser = new javax.swing.JFileChooser();
        obsParamLabel = new javax.swing.JLabel();
        choiceLabel = new javax.swing.JLabel();
        descriptionLabel = new javax.swing.JLabel();
        choiceComboBox = new javax.swing.JComboBox();
        descriptionTextField = new javax.swing.JTextField();
        newButton = new javax.swing.JButton();
        obsParamPropertiesPanel = new ObsParamPropertiesPanel();
        reloadButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        saveAsButton = new javax.swing.JButton();
        extraSignalPanel = new javax.swing.JPanel();
        extraSignalEnabledCheckBox = new javax.swing.JCheckBox();
        plotExtraSignalButton = new javax.swing.JButton();
        addExtraSignalButton = new javax.swing.JButton();
        extraSignalComboBox = new javax.swing.JComboBox();
        extraSignalOnlyCheckBox = new javax.swing.JCheckBox();
        extraSignalValueLabel = new javax.swing.JLabel();
        extraSignalValueTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();
        extraSignalValueUnitLabel = new javax.swing.JLabel();
        extraBackgroundNoisePanel = new javax.swing.JPanel();
        extraBackgroundNoiseEnabledCheckBox = new javax.swing.JCheckBox();
        extraBackgroundNoiseComboBox = new javax.swing.JComboBox();
        extraBackgroundNoiseOnlyCheckBox = new javax.swing.JCheckBox();
        addExtraBackgroundNoiseButton = new javax.swing.JButton();
        plotExtraBackgroundNoiseButton = new javax.swing.JButton();
        extraBackgroundNoiseValueLabel = new javax.swing.JLabel();
        extraBackgroundNoiseValueTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();
        extraBackgroundNoiseValueUnitLabel = new javax.swing.JLabel();

        // Modal, so importDataset can read isOkSelected right after setVisible returns.
        nameDescriptionDialog.setModal(true);
        nameDescriptionDialog.setName("nameDescriptionDialog"); // NOI18N

        fileChooser.setName("fileChooser"); // NOI18N

        // Style 1 is Font.BOLD and 18 is the point size. This makes the title larger than the
        // 12-point plain titles of the two bordered sub-panels.
        obsParamLabel.setFont(new java.awt.Font("DejaVu Sans", 1, 18)); // NOI18N
        // getResource returns null when an image is missing from the classpath, and ImageIcon then
        // fails while being built, so every icon path in this method must exist as a resource.
        obsParamLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/ObsParam.png"))); // NOI18N
        // If a key is missing from this bundle, getString throws MissingResourceException, which
        // aborts construction of the whole panel.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        obsParamLabel.setText(bundle.getString("OBS_PARAM")); // NOI18N
        obsParamLabel.setName("obsParamLabel"); // NOI18N

        choiceLabel.setText(bundle.getString("OBS_PARAM_CHOICE")); // NOI18N
        choiceLabel.setName("choiceLabel"); // NOI18N

        descriptionLabel.setText(bundle.getString("DESCRIPTION")); // NOI18N
        descriptionLabel.setName("descriptionLabel"); // NOI18N

        choiceComboBox.setName("choiceComboBox"); // NOI18N
        // The same renderer class is also set on the two dataset combos, whose entries are
        // DatasetInfo objects rather than obs param entries.
        choiceComboBox.setRenderer(new InfoListCellRenderer());
        // An ItemListener is used here, not an ActionListener. setChoiseSelectedItem depends on
        // this, because it detaches only item listeners before selecting programmatically.
        choiceComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                choiceComboBoxItemStateChanged(evt);
            }
        });

        // Read-only. It mirrors the description of the session's obs param, which sessionModified
        // fills in.
        descriptionTextField.setEditable(false);
        descriptionTextField.setName("descriptionTextField"); // NOI18N

        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        newButton.setText(bundle.getString("NEW_BUTTON")); // NOI18N
        newButton.setName("newButton"); // NOI18N
        newButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });

        obsParamPropertiesPanel.setName("obsParamPropertiesPanel"); // NOI18N

        reloadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Reload.png"))); // NOI18N
        reloadButton.setText(bundle.getString("RELOAD_BUTTON")); // NOI18N
        reloadButton.setName("reloadButton"); // NOI18N
        reloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Save.png"))); // NOI18N
        saveButton.setText(bundle.getString("SAVE_BUTTON")); // NOI18N
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        saveAsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/SaveAs.png"))); // NOI18N
        saveAsButton.setText(bundle.getString("SAVE_AS_BUTTON")); // NOI18N
        saveAsButton.setName("saveAsButton"); // NOI18N
        saveAsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsButtonActionPerformed(evt);
            }
        });

        extraSignalPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("EXTRA_SIGNAL"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("DejaVu Sans", 0, 12))); // NOI18N
        extraSignalPanel.setName("extraSignalPanel"); // NOI18N

        extraSignalEnabledCheckBox.setText(bundle.getString("ENABLE_EXTRA_SIGNAL")); // NOI18N
        extraSignalEnabledCheckBox.setName("extraSignalEnabledCheckBox"); // NOI18N
        // The check boxes use ActionListeners, which fire on user clicks but not on setSelected.
        // This lets the updateGuiFor methods tick and untick them without re-entering these
        // handlers.
        extraSignalEnabledCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraSignalEnabledCheckBoxActionPerformed(evt);
            }
        });

        plotExtraSignalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); // NOI18N
        plotExtraSignalButton.setName("plotExtraSignalButton"); // NOI18N
        // A 28 by 28 size keeps the icon-only buttons square, and the layouts pin them at their
        // preferred size.
        plotExtraSignalButton.setPreferredSize(new java.awt.Dimension(28, 28));
        plotExtraSignalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotExtraSignalButtonActionPerformed(evt);
            }
        });

        addExtraSignalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        addExtraSignalButton.setName("addExtraSignalButton"); // NOI18N
        addExtraSignalButton.setPreferredSize(new java.awt.Dimension(28, 28));
        addExtraSignalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addExtraSignalButtonActionPerformed(evt);
            }
        });

        extraSignalComboBox.setName("extraSignalComboBox"); // NOI18N
        extraSignalComboBox.setRenderer(new InfoListCellRenderer());
        // A combo's ActionListener fires on user selection and also on programmatic
        // setSelectedItem, which sessionModified performs on every refresh.
        extraSignalComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraSignalComboBoxActionPerformed(evt);
            }
        });

        extraSignalOnlyCheckBox.setText(bundle.getString("EXTRA_SIGNAL_ONLY")); // NOI18N
        extraSignalOnlyCheckBox.setName("extraSignalOnlyCheckBox"); // NOI18N
        extraSignalOnlyCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraSignalOnlyCheckBoxActionPerformed(evt);
            }
        });

        extraSignalValueLabel.setText(bundle.getString("VALUE")); // NOI18N

        extraSignalValueTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        // Enter and focus loss both lead to updateExtraSignalValueInSession, so typing a number
        // and then tabbing away is enough to commit it.
        extraSignalValueTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraSignalValueTextFieldActionPerformed(evt);
            }
        });
        extraSignalValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                extraSignalValueTextFieldFocusLost(evt);
            }
        });

        // Placeholder until sessionModified writes in the unit string from the session's obs
        // param.
        extraSignalValueUnitLabel.setText("---"); // NOI18N

        GroupLayout extraSignalPanelLayout = new GroupLayout(extraSignalPanel);
        extraSignalPanel.setLayout(extraSignalPanelLayout);
        // The enable check box spans the full width. Every other control sits behind a fixed
        // 22-pixel gap, so it reads as subordinate to that box.
        extraSignalPanelLayout.setHorizontalGroup(
                extraSignalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraSignalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(extraSignalEnabledCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(extraSignalPanelLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(extraSignalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraSignalPanelLayout.createSequentialGroup()
                .addComponent(extraSignalOnlyCheckBox)
                .addGap(0, 106, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, extraSignalPanelLayout.createSequentialGroup()
                .addComponent(extraSignalValueLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraSignalValueTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraSignalValueUnitLabel))
                .addGroup(extraSignalPanelLayout.createSequentialGroup()
                .addComponent(extraSignalComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addExtraSignalButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plotExtraSignalButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // From top to bottom: enable box, dataset row (combo, add, plot), value row, only box. The
        // two stretchable gaps take up any extra height.
        extraSignalPanelLayout.setVerticalGroup(
                extraSignalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraSignalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(extraSignalEnabledCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraSignalPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(extraSignalComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(addExtraSignalButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(plotExtraSignalButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(extraSignalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(extraSignalValueLabel)
                .addComponent(extraSignalValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(extraSignalValueUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(extraSignalOnlyCheckBox)
                .addContainerGap())
                );

        // Same construction as the extra signal panel, with its own widgets and handlers.
        extraBackgroundNoisePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("EXTRA_BACKGROUND_NOISE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new java.awt.Font("DejaVu Sans", 0, 12))); // NOI18N
        extraBackgroundNoisePanel.setName("extraBackgroundNoisePanel"); // NOI18N

        extraBackgroundNoiseEnabledCheckBox.setText(bundle.getString("ENABLE_EXTRA_BACKGROUND_NOISE")); // NOI18N
        extraBackgroundNoiseEnabledCheckBox.setName("extraBackgroundNoiseEnabledCheckBox"); // NOI18N
        // Like the signal check boxes, these fire only on clicks, so
        // updateGuiForExtraBackgroundNoiseType can set them freely.
        extraBackgroundNoiseEnabledCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraBackgroundNoiseEnabledCheckBoxActionPerformed(evt);
            }
        });

        extraBackgroundNoiseComboBox.setName("extraBackgroundNoiseComboBox"); // NOI18N
        extraBackgroundNoiseComboBox.setRenderer(new InfoListCellRenderer());
        extraBackgroundNoiseComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraBackgroundNoiseComboBoxActionPerformed(evt);
            }
        });

        extraBackgroundNoiseOnlyCheckBox.setText(bundle.getString("EXTRA_SIGNAL_ONLY")); // NOI18N
        extraBackgroundNoiseOnlyCheckBox.setName("extraBackgroundNoiseOnlyCheckBox"); // NOI18N
        extraBackgroundNoiseOnlyCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraBackgroundNoiseOnlyCheckBoxActionPerformed(evt);
            }
        });

        addExtraBackgroundNoiseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        addExtraBackgroundNoiseButton.setName("addExtraBackgroundNoiseButton"); // NOI18N
        addExtraBackgroundNoiseButton.setPreferredSize(new java.awt.Dimension(28, 28));
        addExtraBackgroundNoiseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addExtraBackgroundNoiseButtonActionPerformed(evt);
            }
        });

        plotExtraBackgroundNoiseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); // NOI18N
        plotExtraBackgroundNoiseButton.setName("plotExtraBackgroundNoiseButton"); // NOI18N
        plotExtraBackgroundNoiseButton.setPreferredSize(new java.awt.Dimension(28, 28));
        plotExtraBackgroundNoiseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotExtraBackgroundNoiseButtonActionPerformed(evt);
            }
        });

        extraBackgroundNoiseValueLabel.setText(bundle.getString("VALUE")); // NOI18N

        extraBackgroundNoiseValueTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        // Enter and focus loss both lead to updateExtraBackgroundNoiseValueInSession.
        extraBackgroundNoiseValueTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraBackgroundNoiseValueTextFieldActionPerformed(evt);
            }
        });
        extraBackgroundNoiseValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                extraBackgroundNoiseValueTextFieldFocusLost(evt);
            }
        });

        extraBackgroundNoiseValueUnitLabel.setText("---"); // NOI18N

        GroupLayout extraBackgroundNoisePanelLayout = new GroupLayout(extraBackgroundNoisePanel);
        extraBackgroundNoisePanel.setLayout(extraBackgroundNoisePanelLayout);
        // Same structure as the signal panel, except that the only box gets a fixed preferred
        // width of 300 and the filler beside it starts at 102.
        extraBackgroundNoisePanelLayout.setHorizontalGroup(
                extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addGroup(extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(extraBackgroundNoiseEnabledCheckBox))
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addComponent(extraBackgroundNoiseOnlyCheckBox, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 102, Short.MAX_VALUE))
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addComponent(extraBackgroundNoiseComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addExtraBackgroundNoiseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plotExtraBackgroundNoiseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(GroupLayout.Alignment.TRAILING, extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addComponent(extraBackgroundNoiseValueLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraBackgroundNoiseValueTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraBackgroundNoiseValueUnitLabel)))))
                .addContainerGap())
                );
        // Here the button pair and the combo-plus-value column share one centred group, followed
        // by the only box and a stretchable bottom gap.
        extraBackgroundNoisePanelLayout.setVerticalGroup(
                extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(extraBackgroundNoiseEnabledCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addGroup(extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(plotExtraBackgroundNoiseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(addExtraBackgroundNoiseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(extraBackgroundNoisePanelLayout.createSequentialGroup()
                .addComponent(extraBackgroundNoiseComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(extraBackgroundNoisePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(extraBackgroundNoiseValueLabel)
                .addComponent(extraBackgroundNoiseValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(extraBackgroundNoiseValueUnitLabel))))
                .addComponent(extraBackgroundNoiseOnlyCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The properties panel spans the full width, with a preferred width of 470. The other rows
        // sit inside container gaps. The first three buttons prefer a width of 110 each, and all
        // four may grow to share extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(obsParamPropertiesPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(obsParamLabel)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(choiceLabel)
                .addComponent(descriptionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(descriptionTextField)
                .addComponent(choiceComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(newButton, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reloadButton, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveAsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(extraBackgroundNoisePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(extraSignalPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())))
                );
        // Title, choice row, description row, button row, properties panel, extra signal panel, a
        // fixed 18-pixel gap, then the background noise panel. The bottom gap is at least 36 and
        // stretches.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(obsParamLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(choiceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(choiceLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(descriptionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(descriptionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(newButton)
                .addComponent(reloadButton)
                .addComponent(saveButton)
                .addComponent(saveAsButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(obsParamPropertiesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraSignalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(extraBackgroundNoisePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(36, Short.MAX_VALUE))
                );
    }

    /**
     * Because the dialog is modal, the log notice is appended only after it closes, whatever the
     * user chose in it.
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        newDialog.setLocationRelativeTo(this);
        newDialog.setVisible(true);
        addLogLine("<b>--- Command new obsparam is not yet supported in command line mode ---</b><br/>");
    }

    /**
     * Asks the obs param listener to reload the session's current obs param. The widgets here
     * change only when sessionModified is next called.
     */
    private void reloadButtonActionPerformed(ActionEvent evt) {
        ObsParamListenerHolder.getObsParamListener().reloadCurrentObsParam();
        addLogLine("<b>--- Command reload obsparam is not yet supported in command line mode ---</b><br/>");
    }

    /**
     * The log text uses the combo's selected item. setChoiseSelectedItem keeps that item equal to
     * the session's obs param after each load and refresh.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        ObsParamListenerHolder.getObsParamListener().saveCurrentObsParam();
        addLogLine("save obsparam " + choiceComboBox.getSelectedItem() + "<br/>");
    }

    /**
     * Modal like the New dialog, so the notice is logged only once the dialog is closed.
     */
    private void saveAsButtonActionPerformed(ActionEvent evt) {
        saveAsDialog.setLocationRelativeTo(this);
        saveAsDialog.setVisible(true);
        addLogLine("<b>--- Command saveas obsparam is not yet supported in command line mode ---</b><br/>");
    }

    /**
     * A selection change sends both a DESELECTED and a SELECTED event here; only SELECTED loads.
     */
    private void choiceComboBoxItemStateChanged(ItemEvent evt) {
        // One user selection produces a DESELECTED and a SELECTED event. Returning on anything but
        // SELECTED makes that selection load exactly once.
        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // The selected item is cast to ComponentInfo, so every entry that updateObsParamList puts
        // into the model must be a ComponentInfo.
        ObsParamListenerHolder.getObsParamListener().loadObsParam((ComponentInfo) choiceComboBox.getSelectedItem());
        addLogLine("load obsparam " + choiceComboBox.getSelectedItem() + "<br/>");    
        
        // After the load returns, the combo is re-selected to whatever obs param the session now
        // holds, with item listeners detached. The combo then agrees with the session, and this
        // re-selection cannot start a second load.
        setChoiseSelectedItem();
    }

    /**
     * Runs the interactive import chain. importDataset returns nothing, so the notice is logged
     * whether the import went through or was cancelled at any step.
     */
    private void addExtraBackgroundNoiseButtonActionPerformed(ActionEvent evt) {
         importDataset(Dataset.Type.EXTRA_BACKGROUND_NOISE);
         addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    private void plotExtraBackgroundNoiseButtonActionPerformed(ActionEvent evt) {
        // Previews the dataset stored in the session, which
        // extraBackgroundNoiseComboBoxActionPerformed updates on every selection. The third
        // argument is passed as null.
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.EXTRA_BACKGROUND_NOISE, getSession().getObsParam().getExtraBackgroundNoiseDataset(), null);
    }

    private void extraBackgroundNoiseComboBoxActionPerformed(ActionEvent evt) {
        // Writes the selection into the session, then logs the value read back from the session.
        // The cast needs every entry that sessionModified loads from getAvailableDatasetList to be
        // a DatasetInfo.
        getSession().getObsParam().setExtraBackgroundNoiseDataset((DatasetInfo)extraBackgroundNoiseComboBox.getSelectedItem());
        addLogLine("set obsparam ExtraBackgroundNoiseDataset " +
                        getSession().getObsParam().getExtraBackgroundNoiseDataset() + "<br/>"); 
    }

    /**
     * The enable box chooses between two of the three types: ticked means calculated plus extra,
     * and unticked means calculated only. Updating the GUI first also unticks the only box and
     * disables the sub-controls when the box is turned off.
     */
    private void extraBackgroundNoiseEnabledCheckBoxActionPerformed(ActionEvent evt) {
        if (extraBackgroundNoiseEnabledCheckBox.isSelected()) {
            updateGuiForExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.CALCULATED_AND_EXTRA_BACKGROUND_NOISE);
            getSession().getObsParam().setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.CALCULATED_AND_EXTRA_BACKGROUND_NOISE);
        } else {
            updateGuiForExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.ONLY_CALCULATED_BACKGROUND_NOISE);
            getSession().getObsParam().setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.ONLY_CALCULATED_BACKGROUND_NOISE);
        }
        addLogLine("set obsparam ExtraBackgroundNoiseType " +
                        getSession().getObsParam().getExtraBackgroundNoiseType().name() + "<br/>"); 
    }

    /**
     * The only box toggles between extra-only and calculated-plus-extra.
     * updateGuiForExtraBackgroundNoiseType disables it in the calculated-only state, so this
     * handler cannot produce ONLY_CALCULATED_BACKGROUND_NOISE. For example, enable ticked and then
     * only ticked gives ONLY_EXTRA_BACKGROUND_NOISE, and unticking only returns to
     * CALCULATED_AND_EXTRA_BACKGROUND_NOISE.
     */
    private void extraBackgroundNoiseOnlyCheckBoxActionPerformed(ActionEvent evt) {
        if (extraBackgroundNoiseOnlyCheckBox.isSelected()) {
            updateGuiForExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.ONLY_EXTRA_BACKGROUND_NOISE);
            getSession().getObsParam().setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.ONLY_EXTRA_BACKGROUND_NOISE);
        } else {
            updateGuiForExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.CALCULATED_AND_EXTRA_BACKGROUND_NOISE);
            getSession().getObsParam().setExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType.CALCULATED_AND_EXTRA_BACKGROUND_NOISE);
        }
        addLogLine("set obsparam ExtraBackgroundNoiseType " +
                        getSession().getObsParam().getExtraBackgroundNoiseType().name() + "<br/>"); 
    }

    /**
     * Pressing Enter commits the typed value through the same path as focus loss.
     */
    private void extraBackgroundNoiseValueTextFieldActionPerformed(ActionEvent evt) {
        updateExtraBackgroundNoiseValueInSession();
    }

    /**
     * Leaving the field commits the value, so the user does not have to press Enter.
     */
    private void extraBackgroundNoiseValueTextFieldFocusLost(FocusEvent evt) {
        updateExtraBackgroundNoiseValueInSession();
    }

    /**
     * Leaving the field commits the value, so the user does not have to press Enter.
     */
    private void extraSignalValueTextFieldFocusLost(FocusEvent evt) {
        updateExtraSignalValueInSession();
    }

    /**
     * Pressing Enter commits the typed value through the same path as focus loss.
     */
    private void extraSignalValueTextFieldActionPerformed(ActionEvent evt) {

       updateExtraSignalValueInSession();
    }

    /**
     * Mirrors extraBackgroundNoiseOnlyCheckBoxActionPerformed for the signal. Ticked gives
     * ONLY_EXTRA_SIGNAL and unticked gives CALCULATED_AND_EXTRA_SIGNAL, and the box is disabled
     * when the type is ONLY_CALCULATED_SIGNAL.
     */
    private void extraSignalOnlyCheckBoxActionPerformed(ActionEvent evt) {
        if (extraSignalOnlyCheckBox.isSelected()) {
            updateGuiForExtraSignalType(ObsParam.ExtraSignalType.ONLY_EXTRA_SIGNAL);
            getSession().getObsParam().setExtraSignalType(ObsParam.ExtraSignalType.ONLY_EXTRA_SIGNAL);
        } else {
            updateGuiForExtraSignalType(ObsParam.ExtraSignalType.CALCULATED_AND_EXTRA_SIGNAL);
            getSession().getObsParam().setExtraSignalType(ObsParam.ExtraSignalType.CALCULATED_AND_EXTRA_SIGNAL);
        }
        addLogLine("set obsparam ExtraSignalType " +
                        getSession().getObsParam().getExtraSignalType().name() + "<br/>");       
    }

    /**
     * Stores the chosen signal dataset in the session and logs what the session holds afterwards.
     * This also runs during each sessionModified, because setSelectedItem notifies action
     * listeners.
     */
    private void extraSignalComboBoxActionPerformed(ActionEvent evt) {
        getSession().getObsParam().setExtraSignalDataset((DatasetInfo)extraSignalComboBox.getSelectedItem());
        addLogLine("set obsparam ExtraSignalDataset " +
                        getSession().getObsParam().getExtraSignalDataset() + "<br/>");         
    }

    /**
     * Same import chain as for background noise, with the EXTRA_SIGNAL type passed to both the
     * data type dialog and the import.
     */
    private void addExtraSignalButtonActionPerformed(ActionEvent evt) {
        importDataset(Dataset.Type.EXTRA_SIGNAL);
        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    /**
     * Previews the signal dataset held by the session, with a null third argument.
     */
    private void plotExtraSignalButtonActionPerformed(ActionEvent evt) {
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.EXTRA_SIGNAL, getSession().getObsParam().getExtraSignalDataset(), null);
    }

    /**
     * Ticked means calculated plus extra signal, and unticked means calculated signal only. The
     * GUI is updated before the session, and the type logged is the one read back from the
     * session.
     */
    private void extraSignalEnabledCheckBoxActionPerformed(ActionEvent evt) {
        if (extraSignalEnabledCheckBox.isSelected()) {
            updateGuiForExtraSignalType(ObsParam.ExtraSignalType.CALCULATED_AND_EXTRA_SIGNAL);
            getSession().getObsParam().setExtraSignalType(ObsParam.ExtraSignalType.CALCULATED_AND_EXTRA_SIGNAL);
        } else {
            updateGuiForExtraSignalType(ObsParam.ExtraSignalType.ONLY_CALCULATED_SIGNAL);
            getSession().getObsParam().setExtraSignalType(ObsParam.ExtraSignalType.ONLY_CALCULATED_SIGNAL);
        }
        addLogLine("set obsparam ExtraSignalType " +
                        getSession().getObsParam().getExtraSignalType().name() + "<br/>");           
    }

    /**
     * Copies the listener array before removing the listeners. This lets exactly the same
     * listeners be re-added afterwards, in the order getItemListeners returned them.
     */
    private void setChoiseSelectedItem()
    {
        // detach the item listeners so that selecting programmatically does not reload the obs param
        ItemListener[] listeners = choiceComboBox.getItemListeners();
        for (ItemListener listener : listeners) {
            choiceComboBox.removeItemListener(listener);
        }      
        // For a non-editable combo, an item that is not in the model leaves the current selection
        // unchanged, according to JComboBox.setSelectedItem.
        choiceComboBox.setSelectedItem(getSession().getObsParam().getInfo());
        for (ItemListener listener : listeners) {
            choiceComboBox.addItemListener(listener);
        }        
    }
    
    /**
     * Replaces the model with a fresh snapshot of the available list, so the list is only as
     * current as the last sessionModified call. A DefaultComboBoxModel built from a non-empty
     * array starts with its first element selected, which setChoiseSelectedItem then corrects.
     */
    private void updateObsParamList() {
        choiceComboBox.setModel(new DefaultComboBoxModel(
                InfoProviderHolder.getInfoProvider().getAvailableObsParamList().toArray()));
    }

    @Override
    protected void sessionModified() {
        // Nothing is refreshed without both a session and an obs param. Further down, the
        // instrument is dereferenced without a check, so it must be non-null whenever the obs
        // param is.
        if (getSession() == null || getSession().getObsParam() == null) {
            return;
        }
        // The list is rebuilt before the selection so that the session's obs param can be found in
        // the new model.
        updateObsParamList();
        
        setChoiseSelectedItem();

        descriptionTextField.setText(getSession().getObsParam().getInfo().getDescription());

        // Visibility depends on the instrument type and is set first. Enabled and ticked states
        // are then set by the type methods. The two are independent properties of the same
        // widgets.
        updateGuiForInstrumentType(getSession().getInstrument().getInstrumentType());

        updateGuiForExtraSignalType(getSession().getObsParam().getExtraSignalType());
        
        // Datasets are listed in the namespace named after the current obs param. importDataset
        // gives new datasets the same namespace, so an imported dataset appears here on the next
        // refresh.
        extraSignalComboBox.setModel(new DefaultComboBoxModel(
                InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.EXTRA_SIGNAL, getSession().getObsParam().getInfo().getName()).toArray()));
        
        // setSelectedItem notifies this combo's ActionListener. As a result,
        // extraSignalComboBoxActionPerformed writes the combo's selection back into the session
        // and adds a log line during every refresh.
        extraSignalComboBox.setSelectedItem(getSession().getObsParam().getExtraSignalDataset());

        updateGuiForExtraBackgroundNoiseType(getSession().getObsParam().getExtraBackgroundNoiseType());
        extraBackgroundNoiseComboBox.setModel(new DefaultComboBoxModel(
                InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.EXTRA_BACKGROUND_NOISE, getSession().getObsParam().getInfo().getName()).toArray()));
        // As with the signal combo, this triggers extraBackgroundNoiseComboBoxActionPerformed,
        // which writes the selection into the session and logs it.
        extraBackgroundNoiseComboBox.setSelectedItem(getSession().getObsParam().getExtraBackgroundNoiseDataset());

        
        // Values and units are filled in for every instrument type, although
        // updateGuiForInstrumentType shows them only for imaging.
        extraSignalValueTextField.setValue(getSession().getObsParam().getExtraSignal());
        extraSignalValueUnitLabel.setText(getSession().getObsParam().getExtraSignalUnit());

        extraBackgroundNoiseValueTextField.setValue(getSession().getObsParam().getExtraBackgroundNoise());
        extraBackgroundNoiseValueUnitLabel.setText(getSession().getObsParam().getExtraBackgroundNoiseUnit());
    }

    @Override
    public void setUserMode(UserMode mode) {
        // Every call throws UnsupportedOperationException, so this panel does not take part in
        // user mode switching.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * ONLY_CALCULATED_SIGNAL means neither box is ticked and every sub-control is disabled.
     * CALCULATED_AND_EXTRA_SIGNAL means only the enable box is ticked. ONLY_EXTRA_SIGNAL means
     * both boxes are ticked. The enable box itself is never disabled here, so the user can always
     * switch back. A null type makes the switch throw NullPointerException.
     */
    private void updateGuiForExtraSignalType(ObsParam.ExtraSignalType extraSignalType) {
        switch (extraSignalType) {
            case ONLY_CALCULATED_SIGNAL:
                extraSignalEnabledCheckBox.setSelected(false);
                extraSignalOnlyCheckBox.setSelected(false);
                
                extraSignalOnlyCheckBox.setEnabled(false);
                extraSignalComboBox.setEnabled(false);
                addExtraSignalButton.setEnabled(false);
                plotExtraSignalButton.setEnabled(false);
                extraSignalValueTextField.setEnabled(false);
                break;
            case ONLY_EXTRA_SIGNAL:
                extraSignalEnabledCheckBox.setSelected(true);
                extraSignalOnlyCheckBox.setSelected(true);
                
                extraSignalOnlyCheckBox.setEnabled(true);
                extraSignalComboBox.setEnabled(true);
                addExtraSignalButton.setEnabled(true);
                plotExtraSignalButton.setEnabled(true);
                extraSignalValueTextField.setEnabled(true);
                break;
            case CALCULATED_AND_EXTRA_SIGNAL:
                extraSignalEnabledCheckBox.setSelected(true);
                extraSignalOnlyCheckBox.setSelected(false);
                
                extraSignalOnlyCheckBox.setEnabled(true);
                extraSignalComboBox.setEnabled(true);
                addExtraSignalButton.setEnabled(true);
                plotExtraSignalButton.setEnabled(true);
                extraSignalValueTextField.setEnabled(true);
                break;
        }
    }

    /**
     * Same mapping as updateGuiForExtraSignalType, for background noise. Neither box ticked means
     * calculated only, enable alone means calculated plus extra, and both boxes ticked means extra
     * only. A null argument makes the switch throw NullPointerException.
     */
    private void updateGuiForExtraBackgroundNoiseType(ObsParam.ExtraBackgroundNoiseType extraBackgroundNoise) {
        switch (extraBackgroundNoise) {
            case ONLY_CALCULATED_BACKGROUND_NOISE:
                extraBackgroundNoiseEnabledCheckBox.setSelected(false);
                extraBackgroundNoiseOnlyCheckBox.setSelected(false);
                
                extraBackgroundNoiseOnlyCheckBox.setEnabled(false);
                extraBackgroundNoiseComboBox.setEnabled(false);
                addExtraBackgroundNoiseButton.setEnabled(false);
                plotExtraBackgroundNoiseButton.setEnabled(false);
                extraBackgroundNoiseValueTextField.setEnabled(false);
                break;
            case ONLY_EXTRA_BACKGROUND_NOISE:
                extraBackgroundNoiseEnabledCheckBox.setSelected(true);
                extraBackgroundNoiseOnlyCheckBox.setSelected(true);
                
                extraBackgroundNoiseOnlyCheckBox.setEnabled(true);
                extraBackgroundNoiseComboBox.setEnabled(true);
                addExtraBackgroundNoiseButton.setEnabled(true);
                plotExtraBackgroundNoiseButton.setEnabled(true);
                extraBackgroundNoiseValueTextField.setEnabled(true);
                break;
            case CALCULATED_AND_EXTRA_BACKGROUND_NOISE:
                extraBackgroundNoiseEnabledCheckBox.setSelected(true);
                extraBackgroundNoiseOnlyCheckBox.setSelected(false);
                
                extraBackgroundNoiseOnlyCheckBox.setEnabled(true);
                extraBackgroundNoiseComboBox.setEnabled(true);
                addExtraBackgroundNoiseButton.setEnabled(true);
                plotExtraBackgroundNoiseButton.setEnabled(true);
                extraBackgroundNoiseValueTextField.setEnabled(true);
                break;
        }
    }

    /**
     * Three modal steps run in order: file, then name and description, then data type. A cancel at
     * any step returns before anything is imported. importFromFile is called only after all three
     * steps succeed.
     */
    private void importDataset(Dataset.Type type) {
        // select the file
        int selectedOption = fileChooser.showOpenDialog(this);
        // Cancel and error both end the import here.
        if (selectedOption != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();

        // get name & description
        nameDescriptionDialog.setVisible(this, true);
        // The dialog is modal, so isOkSelected already reflects how the user closed it.
        if (!nameDescriptionDialog.isOkSelected()) {
            return;
        }
        String name = nameDescriptionDialog.getSelectedName();
        String description = nameDescriptionDialog.getSelectedDescription();
        // The namespace is the current obs param's name, which ties the dataset to that obs param.
        // sessionModified lists datasets by the same name.
        String namespace = getSession().getObsParam().getInfo().getName();

        // get data type
        datasetDataTypeDialog.setVisible(this, true, type);
        if (!datasetDataTypeDialog.isOkSelected()) {
            return;
        }
        Dataset.DataType dataType = datasetDataTypeDialog.getSelectedDataType();

        // The new DatasetInfo combines the user's name and description with the obs param
        // namespace. What happens to the file is up to the dataset listener.
        DatasetListenerHolder.getDatasetListener().importFromFile(file, type, new DatasetInfo(name, namespace, description), dataType);
    }

    /**
     * Imaging shows a single numeric value with its unit. Any other instrument type shows the
     * dataset combo with its add and plot buttons. The two sets of widgets are always
     * complementary for both the signal and the background noise.
     */
    private void updateGuiForInstrumentType(Instrument.InstrumentType instrumentType) {
        boolean imaging = instrumentType == Instrument.InstrumentType.IMAGING;
        extraSignalComboBox.setVisible(!imaging);
        addExtraSignalButton.setVisible(!imaging);
        plotExtraSignalButton.setVisible(!imaging);
        extraSignalValueLabel.setVisible(imaging);
        extraSignalValueTextField.setVisible(imaging);
        extraSignalValueUnitLabel.setVisible(imaging);

        extraBackgroundNoiseComboBox.setVisible(!imaging);
        addExtraBackgroundNoiseButton.setVisible(!imaging);
        plotExtraBackgroundNoiseButton.setVisible(!imaging);
        extraBackgroundNoiseValueLabel.setVisible(imaging);
        extraBackgroundNoiseValueTextField.setVisible(imaging);
        extraBackgroundNoiseValueUnitLabel.setVisible(imaging);
    }
    
    /**
     * Returns early when the session value and the field value compare equal with ==. Otherwise it
     * stores the field's value in the session and logs it.
     */
    private void updateExtraSignalValueInSession()
    {
        if (getSession().getObsParam().getExtraSignal() == extraSignalValueTextField.getValue()) {
            return;
        }
        getSession().getObsParam().setExtraSignal(extraSignalValueTextField.getValue()); 
        
        addLogLine("set obsparam ExtraSignal " +
                        extraSignalValueTextField.getValue() + "<br/>");     
    } 
    
    /**
     * Same check as updateExtraSignalValueInSession: equal by ==, and nothing is stored or logged.
     */
    private void updateExtraBackgroundNoiseValueInSession()
    {
        if (getSession().getObsParam().getExtraBackgroundNoise() == extraBackgroundNoiseValueTextField.getValue()) {
            return;
        }
        getSession().getObsParam().setExtraBackgroundNoise(extraBackgroundNoiseValueTextField.getValue());
        
        addLogLine("set obsparam ExtraBackgroundNoise " +
                        extraBackgroundNoiseValueTextField.getValue() + "<br/>");        
    }    

    private javax.swing.JButton addExtraBackgroundNoiseButton;
    private javax.swing.JButton addExtraSignalButton;
    /**
     * Filled by updateObsParamList with the available obs params. Its single ItemListener loads
     * the selected entry.
     */
    private javax.swing.JComboBox choiceComboBox;
    private javax.swing.JLabel choiceLabel;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JTextField descriptionTextField;
    /**
     * Filled in sessionModified with the background noise datasets in the current obs param's
     * namespace.
     */
    private javax.swing.JComboBox extraBackgroundNoiseComboBox;
    private javax.swing.JCheckBox extraBackgroundNoiseEnabledCheckBox;
    private javax.swing.JCheckBox extraBackgroundNoiseOnlyCheckBox;
    private javax.swing.JPanel extraBackgroundNoisePanel;
    private javax.swing.JLabel extraBackgroundNoiseValueLabel;
    /**
     * Used only for imaging instruments. Enter and focus loss both commit it to the session.
     */
    private org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField extraBackgroundNoiseValueTextField;
    private javax.swing.JLabel extraBackgroundNoiseValueUnitLabel;
    /**
     * Filled in sessionModified with the extra signal datasets in the current obs param's
     * namespace.
     */
    private javax.swing.JComboBox extraSignalComboBox;
    private javax.swing.JCheckBox extraSignalEnabledCheckBox;
    private javax.swing.JCheckBox extraSignalOnlyCheckBox;
    private javax.swing.JPanel extraSignalPanel;
    private javax.swing.JLabel extraSignalValueLabel;
    /**
     * Used only for imaging instruments. Enter and focus loss both commit it to the session.
     */
    private org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField extraSignalValueTextField;
    private javax.swing.JLabel extraSignalValueUnitLabel;
    /**
     * A single chooser is kept as a field, so it keeps its current directory from one import to
     * the next.
     */
    private javax.swing.JFileChooser fileChooser;
    /**
     * First dialog in importDataset, after the file choice. It asks for the dataset's name and
     * description.
     */
    private org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog nameDescriptionDialog;
    private javax.swing.JButton newButton;
    private javax.swing.JLabel obsParamLabel;
    private org.callalin.lam.dis.etc.ui.swing.obsparam.ObsParamPropertiesPanel obsParamPropertiesPanel;
    private javax.swing.JButton plotExtraBackgroundNoiseButton;
    private javax.swing.JButton plotExtraSignalButton;
    private javax.swing.JButton reloadButton;
    private javax.swing.JButton saveAsButton;
    private javax.swing.JButton saveButton;
}
