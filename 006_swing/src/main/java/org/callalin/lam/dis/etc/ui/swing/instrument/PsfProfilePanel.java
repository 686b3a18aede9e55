/*
 * Swing panel that edits how the session's instrument models its point spread function. A type
 * combo chooses automatic, a single FWHM profile, a double Gaussian or adaptive optics, and one
 * matching sub-panel is shown below it. Handlers write each widget's value into the instrument
 * from getSession() and append an HTML log line. sessionModified pushes the instrument's current
 * state back into the widgets and rebuilds the dataset combos from the info provider. Add buttons
 * run a dialog chain that imports a file as a new dataset, plot buttons preview the stored
 * dataset, and handleMode disables widgets named in a JSON mode description.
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

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DatasetDataTypeDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;
import org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.PercentageTextField;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Panel whose four type choices map one-to-one onto Instrument.PsfType, with a sub-panel for each
 * non-automatic choice.
 */
public class PsfProfilePanel extends EtcPanel {

    private JButton addDoubleGaussianFwhmProfile1Button;
    private JButton addDoubleGaussianFwhmProfile2Button;
    private JButton addPsfProfileButton;
    /**
     * Lists FWHM datasets for the first Gaussian of the double-Gaussian model; the list is rebuilt
     * from the info provider on every sessionModified call.
     */
    private JComboBox doubleGaussianFwhmProfile1ComboBox;
    private JLabel doubleGaussianFwhmProfile1Label;
    private JComboBox doubleGaussianFwhmProfile2ComboBox;
    private JLabel doubleGaussianFwhmProfile2Label;
    private JLabel doubleGaussianMultiplierLabel;
    /**
     * Holds the double-Gaussian multiplier as a percentage; both pressing Enter and losing focus
     * commit it to the instrument.
     */
    private PercentageTextField doubleGaussianMultiplierTextField;
    private JLabel doubleGaussianMultiplierUnitLabel;
    /**
     * Holds the two double-Gaussian dataset rows and the multiplier row; visible only while the
     * double-Gaussian type is selected.
     */
    private JPanel doubleGaussianPanel;
    private JFileChooser fileChooser;
    private JLabel gaussianFwhmLabel;
    private NameDescriptionDialog nameDescriptionDialog;
    private JButton plotDoubleGaussianFwhmProfile1Button;
    private JButton plotDoubleGaussianFwhmProfile2Button;
    private JButton plotPsfProfileButton;
    private JComboBox psfProfileComboBox;
    /**
     * Container for the single FWHM profile row (label, combo, add and plot buttons), shown only
     * for the PROFILE type.
     */
    private JPanel psfProfilePanel;
    private JComboBox psfTypeComboBox;
    private JLabel psfTypeLabel;
    /**
     * Third dialog of the import chain; it is built in the constructor after initComponents,
     * unlike the file chooser and name dialog, which are built inside it.
     */
    private DatasetDataTypeDialog datasetDataTypeDialog;
    /**
     * Adaptive-optics sub-panel, shown only for the AO type; it receives the "adaptiveOptics" part
     * of the mode JSON in handleMode.
     */
    private AdaptiveOptics adaptiveOpticsPanel;

    public PsfProfilePanel() {
        initComponents();
        // Nothing inside initComponents uses this dialog, so creating it afterwards is safe;
        // importDataset needs it before any add button is pressed.
        datasetDataTypeDialog = new DatasetDataTypeDialog();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        fileChooser = new JFileChooser();
        nameDescriptionDialog = new NameDescriptionDialog();
        psfTypeLabel = new JLabel();
        psfTypeComboBox = new JComboBox();
        psfProfilePanel = new JPanel();
        psfProfileComboBox = new JComboBox();
        plotPsfProfileButton = new JButton();
        addPsfProfileButton = new JButton();
        gaussianFwhmLabel = new JLabel();
        adaptiveOpticsPanel = new AdaptiveOptics();
        doubleGaussianPanel = new JPanel();
        doubleGaussianFwhmProfile1Label = new JLabel();
        doubleGaussianFwhmProfile2Label = new JLabel();
        doubleGaussianFwhmProfile1ComboBox = new JComboBox();
        doubleGaussianFwhmProfile2ComboBox = new JComboBox();
        plotDoubleGaussianFwhmProfile1Button = new JButton();
        plotDoubleGaussianFwhmProfile2Button = new JButton();
        addDoubleGaussianFwhmProfile1Button = new JButton();
        addDoubleGaussianFwhmProfile2Button = new JButton();
        doubleGaussianMultiplierTextField = new PercentageTextField();
        doubleGaussianMultiplierUnitLabel = new JLabel();
        doubleGaussianMultiplierLabel = new JLabel();

        fileChooser.setName("fileChooser");

        // Modal, so setVisible blocks until the user closes it, and importDataset can read
        // isOkSelected straight afterwards.
        nameDescriptionDialog.setModal(true);
        nameDescriptionDialog.setName("nameDescriptionDialog");

        // Every visible label and choice text comes from this bundle, so a key missing from the
        // messages file throws MissingResourceException while the panel is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        this.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("PSF_PROFILE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));

        psfTypeLabel.setText(bundle.getString("PSF_TYPE"));
        psfTypeLabel.setName("psfTypeLabel");

        // The order of these four entries is the contract for both switch statements below: index
        // 0 AUTO, 1 PROFILE (labelled GAUSSIAN), 2 DOUBLE_GAUSSIAN, 3 AO. Reordering or inserting
        // entries silently maps the choices onto the wrong PsfType.
        psfTypeComboBox.setModel(new DefaultComboBoxModel(new String[]{
                bundle.getString("AUTO"),
                bundle.getString("GAUSSIAN"),
                bundle.getString("DOUBLE_GAUSSIAN"),
                bundle.getString("AO")}));
        psfTypeComboBox.setName("psfTypeComboBox");
        psfTypeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                psfTypeComboBoxActionPerformed(evt);
            }
        });

        psfProfilePanel.setName("psfProfilePanel");

        psfProfileComboBox.setName("psfProfileComboBox");
        // The info renderer draws DatasetInfo entries, which are what sessionModified loads into
        // this combo.
        psfProfileComboBox.setRenderer(new InfoListCellRenderer());
        psfProfileComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                psfProfileComboBoxActionPerformed(evt);
            }
        });

        // Icons load from the classpath; if the image is absent, getResource returns null and the
        // ImageIcon constructor fails while the panel is built.
        plotPsfProfileButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png")));
        plotPsfProfileButton.setName("plotPsfProfileButton");
        // Square 28 by 28 buttons; the layouts add them with PREFERRED_SIZE limits, so they keep
        // this size while the combo beside them absorbs extra width.
        plotPsfProfileButton.setPreferredSize(new Dimension(28, 28));
        plotPsfProfileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                plotPsfProfileButtonActionPerformed(evt);
            }
        });

        addPsfProfileButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png")));
        addPsfProfileButton.setName("addPsfProfileButton");
        addPsfProfileButton.setPreferredSize(new Dimension(28, 28));
        addPsfProfileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addPsfProfileButtonActionPerformed(evt);
            }
        });

        gaussianFwhmLabel.setText(bundle.getString("GAUSSIAN_FWHM_PROFILE_DOTS"));

        GroupLayout psfProfilePanelLayout = new GroupLayout(psfProfilePanel);
        psfProfilePanel.setLayout(psfProfilePanelLayout);
        // A single row: label, then the combo stretching up to Short.MAX_VALUE, then the add and
        // plot buttons at fixed size.
        psfProfilePanelLayout.setHorizontalGroup(psfProfilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, psfProfilePanelLayout.createSequentialGroup().addContainerGap().addComponent(gaussianFwhmLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(psfProfileComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addPsfProfileButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plotPsfProfileButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        psfProfilePanelLayout.setVerticalGroup(psfProfilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(psfProfilePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(addPsfProfileButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(psfProfileComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(plotPsfProfileButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(gaussianFwhmLabel)));

        doubleGaussianPanel.setName("doubleGaussian");

        doubleGaussianFwhmProfile1Label.setText(bundle.getString("DOUBLE_GAUSSIAN_FWHM_PROFILE_1_DOTS"));
        doubleGaussianFwhmProfile1Label.setName("doubleGaussianFwhmProfile1Label");

        doubleGaussianFwhmProfile2Label.setText(bundle.getString("DOUBLE_GAUSSIAN_FWHM_PROFILE_2_DOTS"));
        doubleGaussianFwhmProfile2Label.setName("doubleGaussianFwhmProfile2Label");

        doubleGaussianFwhmProfile1ComboBox.setName("doubleGaussianFwhmProfile1ComboBox");
        doubleGaussianFwhmProfile1ComboBox.setRenderer(new InfoListCellRenderer());
        doubleGaussianFwhmProfile1ComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doubleGaussianFwhmProfile1ComboBoxActionPerformed(evt);
            }
        });

        doubleGaussianFwhmProfile2ComboBox.setName("doubleGaussianFwhmProfile2ComboBox");
        doubleGaussianFwhmProfile2ComboBox.setRenderer(new InfoListCellRenderer());
        doubleGaussianFwhmProfile2ComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doubleGaussianFwhmProfile2ComboBoxActionPerformed(evt);
            }
        });

        plotDoubleGaussianFwhmProfile1Button.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png")));
        plotDoubleGaussianFwhmProfile1Button.setName("plotDoubleGaussianFwhmProfile1Button");
        plotDoubleGaussianFwhmProfile1Button.setPreferredSize(new Dimension(28, 28));
        plotDoubleGaussianFwhmProfile1Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                plotDoubleGaussianFwhmProfile1ButtonActionPerformed(evt);
            }
        });

        plotDoubleGaussianFwhmProfile2Button.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png")));
        plotDoubleGaussianFwhmProfile2Button.setName("plotDoubleGaussianFwhmProfile2Button");
        plotDoubleGaussianFwhmProfile2Button.setPreferredSize(new Dimension(28, 28));
        plotDoubleGaussianFwhmProfile2Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                plotDoubleGaussianFwhmProfile2ButtonActionPerformed(evt);
            }
        });

        addDoubleGaussianFwhmProfile1Button.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png")));
        addDoubleGaussianFwhmProfile1Button.setName("addDoubleGaussianFwhmProfile1Button");
        addDoubleGaussianFwhmProfile1Button.setPreferredSize(new Dimension(28, 28));
        addDoubleGaussianFwhmProfile1Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addDoubleGaussianFwhmProfile1ButtonActionPerformed(evt);
            }
        });

        addDoubleGaussianFwhmProfile2Button.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png")));
        addDoubleGaussianFwhmProfile2Button.setName("addDoubleGaussianFwhmProfile2Button");
        addDoubleGaussianFwhmProfile2Button.setPreferredSize(new Dimension(28, 28));
        addDoubleGaussianFwhmProfile2Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addDoubleGaussianFwhmProfile2ButtonActionPerformed(evt);
            }
        });

        doubleGaussianMultiplierTextField.setName("doubleGaussianMultiplierTextField");
        doubleGaussianMultiplierTextField.setNormalForeground(new Color(0, 0, 0));
        // The action event fires on Enter; the focus listener below covers tabbing or clicking
        // away, so both routes reach the same update method.
        doubleGaussianMultiplierTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doubleGaussianMultiplierTextFieldActionPerformed(evt);
            }
        });
        doubleGaussianMultiplierTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                doubleGaussianMultiplierTextFieldFocusLost(evt);
            }
        });

        doubleGaussianMultiplierUnitLabel.setText("%");

        doubleGaussianMultiplierLabel.setText(bundle.getString("DOUBLE_GAUSSIAN_MULTIPLIER_DOTS"));
        doubleGaussianMultiplierLabel.setName("doubleGaussianMultiplierLabel");

        GroupLayout doubleGaussianPanelLayout = new GroupLayout(doubleGaussianPanel);
        doubleGaussianPanel.setLayout(doubleGaussianPanelLayout);
        // Three columns: labels right-aligned, a stretchable field column where the first combo
        // has a minimum width of 108, and a column holding the add/plot button pairs and the %
        // unit label.
        doubleGaussianPanelLayout.setHorizontalGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(doubleGaussianPanelLayout.createSequentialGroup().addContainerGap().addGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(doubleGaussianFwhmProfile2Label).addComponent(doubleGaussianFwhmProfile1Label).addComponent(doubleGaussianMultiplierLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(doubleGaussianMultiplierTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(doubleGaussianFwhmProfile1ComboBox, 0, 108, Short.MAX_VALUE).addComponent(doubleGaussianFwhmProfile2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, doubleGaussianPanelLayout.createSequentialGroup().addComponent(addDoubleGaussianFwhmProfile1Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plotDoubleGaussianFwhmProfile1Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(GroupLayout.Alignment.TRAILING, doubleGaussianPanelLayout.createSequentialGroup().addComponent(addDoubleGaussianFwhmProfile2Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plotDoubleGaussianFwhmProfile2Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(doubleGaussianMultiplierUnitLabel))));
        // Rows are stacked as profile 1, profile 2, multiplier, and the trailing gap takes any
        // spare height so the rows stay at the top.
        doubleGaussianPanelLayout.setVerticalGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(doubleGaussianPanelLayout.createSequentialGroup().addContainerGap().addGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(doubleGaussianFwhmProfile1Label).addComponent(doubleGaussianFwhmProfile1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(addDoubleGaussianFwhmProfile1Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(plotDoubleGaussianFwhmProfile1Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(doubleGaussianFwhmProfile2Label).addComponent(doubleGaussianFwhmProfile2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(addDoubleGaussianFwhmProfile2Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(plotDoubleGaussianFwhmProfile2Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(doubleGaussianPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(doubleGaussianMultiplierTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(doubleGaussianMultiplierUnitLabel).addComponent(doubleGaussianMultiplierLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All four rows share one full-width column. GroupLayout skips invisible components by
        // default, so the hidden sub-panels take no space and only the selected one appears under
        // the type row.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(adaptiveOpticsPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(doubleGaussianPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(psfProfilePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(psfTypeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(psfTypeComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(psfTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(psfTypeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(psfProfilePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(doubleGaussianPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(adaptiveOpticsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(7, Short.MAX_VALUE)));
    }

    /**
     * Shows the sub-panel for the selected type and stores the matching PsfType. With index 1, for
     * example, only psfProfilePanel becomes visible and the type becomes PROFILE. If the index is
     * -1 (nothing selected), no case runs, but the current type is still logged and the change is
     * still broadcast.
     */
    private void psfTypeComboBoxActionPerformed(ActionEvent evt) {
        switch (psfTypeComboBox.getSelectedIndex()) {
            case 0:
                psfProfilePanel.setVisible(false);
                doubleGaussianPanel.setVisible(false);
                adaptiveOpticsPanel.setVisible(false);
                getSession().getInstrument().setPsfType(Instrument.PsfType.AUTO);
                break;
            case 1:
                psfProfilePanel.setVisible(true);
                doubleGaussianPanel.setVisible(false);
                adaptiveOpticsPanel.setVisible(false);
                getSession().getInstrument().setPsfType(Instrument.PsfType.PROFILE);
                break;
            case 2:
                psfProfilePanel.setVisible(false);
                doubleGaussianPanel.setVisible(true);
                adaptiveOpticsPanel.setVisible(false);
                getSession().getInstrument().setPsfType(Instrument.PsfType.DOUBLE_GAUSSIAN);
                break;
            case 3:
                psfProfilePanel.setVisible(false);
                doubleGaussianPanel.setVisible(false);
                adaptiveOpticsPanel.setVisible(true);
                getSession().getInstrument().setPsfType(Instrument.PsfType.AO);
                break;
        }
        // The log line reads the type back from the instrument, so it records the value actually
        // stored and not the combo text.
        addLogLine("set instrument PsfType " + getSession().getInstrument().getPsfType().name() + "<br/>");
        // Only a type change is broadcast; the dataset and multiplier handlers update the
        // instrument and log, without any notification.
        notifyAllForSessionModified();
    }

    private void psfProfileComboBoxActionPerformed(ActionEvent evt) {
        // The cast relies on the combo model holding only DatasetInfo objects, which
        // sessionModified ensures by filling it from the provider's dataset list.
        getSession().getInstrument().setFwhm((DatasetInfo) psfProfileComboBox.getSelectedItem());
        addLogLine("set instrument Fwhm " + getSession().getInstrument().getFwhm() + "<br/>");
    }

    private void plotPsfProfileButtonActionPerformed(ActionEvent evt) {
        // Previews the FWHM dataset stored on the instrument, which the combo handler keeps equal
        // to the current selection.
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.FWHM, getSession().getInstrument().getFwhm(), null);
    }

    /**
     * The log message is appended after importDataset returns, whether or not the user completed
     * or cancelled the dialogs.
     */
    private void addPsfProfileButtonActionPerformed(ActionEvent evt) {
        importDataset(Dataset.Type.FWHM);
        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    private void doubleGaussianFwhmProfile1ComboBoxActionPerformed(ActionEvent evt) {
        // Same pattern as the single profile: store the chosen DatasetInfo, then log the value
        // read back from the instrument.
        getSession().getInstrument().setPsfDoubleGaussianFwhm1((DatasetInfo) doubleGaussianFwhmProfile1ComboBox.getSelectedItem());
        addLogLine("set instrument PsfDoubleGaussianFwhm1 " + getSession().getInstrument().getPsfDoubleGaussianFwhm1() + "<br/>");
    }

    private void doubleGaussianFwhmProfile2ComboBoxActionPerformed(ActionEvent evt) {
        getSession().getInstrument().setPsfDoubleGaussianFwhm2((DatasetInfo) doubleGaussianFwhmProfile2ComboBox.getSelectedItem());
        addLogLine("set instrument PsfDoubleGaussianFwhm2 " + getSession().getInstrument().getPsfDoubleGaussianFwhm2() + "<br/>");
    }

    private void plotDoubleGaussianFwhmProfile1ButtonActionPerformed(ActionEvent evt) {
        // Each plot button previews the dataset stored for its own Gaussian, using that Gaussian's
        // dataset type.
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1, getSession().getInstrument().getPsfDoubleGaussianFwhm1(), null);
    }

    private void plotDoubleGaussianFwhmProfile2ButtonActionPerformed(ActionEvent evt) {
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2, getSession().getInstrument().getPsfDoubleGaussianFwhm2(), null);
    }

    private void addDoubleGaussianFwhmProfile1ButtonActionPerformed(ActionEvent evt) {
        // The dataset type passed here decides what kind of dataset the import creates and is also
        // handed to the data-type dialog.
        importDataset(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1);
        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    private void addDoubleGaussianFwhmProfile2ButtonActionPerformed(ActionEvent evt) {
        importDataset(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2);
        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    private void doubleGaussianMultiplierTextFieldActionPerformed(ActionEvent evt) {
        updatedoubleGaussianMultiplierInSession();
    }

    private void doubleGaussianMultiplierTextFieldFocusLost(FocusEvent evt) {
        updatedoubleGaussianMultiplierInSession();
    }

    /**
     * Runs three dialogs in a fixed order (file, name and description, data type) and stops
     * without importing if any of them is cancelled. The namespace is the instrument's info name,
     * the same key sessionModified uses to list available datasets, so an imported dataset is
     * listed under the instrument it was added for.
     */
    private void importDataset(Dataset.Type type) {
        int selectedOption = fileChooser.showOpenDialog(this);
        if (selectedOption != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        // This step runs only after a file is approved, so a cancelled file chooser never opens
        // the name dialog.
        nameDescriptionDialog.setVisible(this, true);
        if (!nameDescriptionDialog.isOkSelected()) {
            return;
        }
        String name = nameDescriptionDialog.getSelectedName();
        String description = nameDescriptionDialog.getSelectedDescription();
        String namespace = getSession().getInstrument().getInfo().getName();
        // The dataset type is passed in so the dialog can offer choices for the kind of dataset
        // being imported.
        datasetDataTypeDialog.setVisible(this, true, type);
        if (!datasetDataTypeDialog.isOkSelected()) {
            return;
        }
        Dataset.DataType dataType = datasetDataTypeDialog.getSelectedDataType();
        // Builds the new dataset's info from the name, namespace and description collected above,
        // and hands the file to the dataset listener with its type and chosen data type.
        DatasetListenerHolder.getDatasetListener().importFromFile(file, type, new DatasetInfo(name, namespace, description), dataType);
    }

    /**
     * Shared by the Enter and focus-lost handlers. The early return skips the write and the log
     * line when the comparison reports no change.
     */
    private void updatedoubleGaussianMultiplierInSession() {
        if (getSession().getInstrument().getPsfDoubleGaussianMultiplier() == doubleGaussianMultiplierTextField.getValue()) {
            return;
        }
        getSession().getInstrument().setPsfDoubleGaussianMultiplier(doubleGaussianMultiplierTextField.getValue());
        addLogLine("set instrument PsfDoubleGaussianMultiplier " + doubleGaussianMultiplierTextField.getValue() + "<br/>");
    }

    /**
     * Reverse of the type handler: reads PsfType from the instrument and sets the combo index and
     * sub-panel visibility to match. It then rebuilds the three dataset combos from the provider's
     * list for each dataset type in the instrument's namespace, reselects the stored values, and
     * loads the stored multiplier into its field.
     */
    protected void sessionModified() {
        switch (getSession().getInstrument().getPsfType()) {
            case AUTO:
                psfTypeComboBox.setSelectedIndex(0);
                psfProfilePanel.setVisible(false);
                doubleGaussianPanel.setVisible(false);
                adaptiveOpticsPanel.setVisible(false);
                break;
            case PROFILE:
                psfTypeComboBox.setSelectedIndex(1);
                psfProfilePanel.setVisible(true);
                doubleGaussianPanel.setVisible(false);
                adaptiveOpticsPanel.setVisible(false);
                break;
            case DOUBLE_GAUSSIAN:
                psfTypeComboBox.setSelectedIndex(2);
                psfProfilePanel.setVisible(false);
                doubleGaussianPanel.setVisible(true);
                adaptiveOpticsPanel.setVisible(false);
                break;
            case AO:
                psfTypeComboBox.setSelectedIndex(3);
                psfProfilePanel.setVisible(false);
                doubleGaussianPanel.setVisible(false);
                adaptiveOpticsPanel.setVisible(true);
                break;
        }
        // A new model is built on each call, so datasets imported since the last refresh appear.
        // The list is filtered by the instrument's info name, which importDataset also uses as its
        // namespace.
        psfProfileComboBox.setModel(new DefaultComboBoxModel(
                InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.FWHM, getSession().getInstrument().getInfo().getName()).toArray()));
        // The selection is set after the model is replaced, because setting a new model discards
        // the previous selection.
        psfProfileComboBox.setSelectedItem(getSession().getInstrument().getFwhm());
        doubleGaussianFwhmProfile1ComboBox.setModel(new DefaultComboBoxModel(
                InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1, getSession().getInstrument().getInfo().getName()).toArray()));
        doubleGaussianFwhmProfile1ComboBox.setSelectedItem(getSession().getInstrument().getPsfDoubleGaussianFwhm1());
        doubleGaussianFwhmProfile2ComboBox.setModel(new DefaultComboBoxModel(
                InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2, getSession().getInstrument().getInfo().getName()).toArray()));
        doubleGaussianFwhmProfile2ComboBox.setSelectedItem(getSession().getInstrument().getPsfDoubleGaussianFwhm2());
        doubleGaussianMultiplierTextField.setValue(getSession().getInstrument().getPsfDoubleGaussianMultiplier());
    }

    @Override
    public void setUserMode(UserMode mode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reads the "disabled" array and disables each widget whose key matches, compared
     * case-insensitively. For example, ["Type","gaussian 1"] disables the type combo and the first
     * Gaussian combo. Unknown keys are ignored, plot buttons have no key, and nothing is ever
     * re-enabled here. org.json throws JSONException if "disabled" or "adaptiveOptics" is absent.
     */
    public void handleMode(JSONObject jObject) {
        JSONArray elements = jObject.getJSONArray("disabled");
        for (int i = 0; i < elements.length(); i++) {
            if (elements.getString(i).equalsIgnoreCase("type")) {
                psfTypeComboBox.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("profile")) {
                psfProfileComboBox.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("add profile")) {
                addPsfProfileButton.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("gaussian 1")) {
                doubleGaussianFwhmProfile1ComboBox.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("add gaussian 1")) {
                addDoubleGaussianFwhmProfile1Button.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("gaussian 2")) {
                doubleGaussianFwhmProfile2ComboBox.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("add gaussian 2")) {
                addDoubleGaussianFwhmProfile2Button.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("first contribution")) {
                doubleGaussianMultiplierTextField.setEnabled(false);
            }
        }
        // Passes the nested "adaptiveOptics" object to the AO sub-panel so it applies its own
        // disabled list.
        adaptiveOpticsPanel.handleMode(jObject.getJSONObject("adaptiveOptics"));
    }
}
