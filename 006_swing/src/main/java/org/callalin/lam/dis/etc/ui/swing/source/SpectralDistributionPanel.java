/*
 * Lets the user choose how the source's spectral distribution is modelled and edit the parameters
 * of that model, writing each change into the session's source. The type combo box picks one of
 * five types, and its index decides which of three sub-panels (emission line, template, black
 * body) is visible; the two flat types show none. The value fields push their number into the
 * source on Enter or on focus loss, and log a command line only when the value actually changed.
 * sessionModified works the other way: it reloads the type selection, the visible sub-panel, the
 * values, the units and the template list from the session. The template sub-panel can also import
 * a new template dataset from a file through a chain of dialogs, and can preview the selected
 * template.
 */
package org.callalin.lam.dis.etc.ui.swing.source;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.CollapsiblePanel;
import org.callalin.lam.dis.etc.ui.swing.generic.DatasetDataTypeDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;
import org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog;

/**
 * Panel for selection and editing of spectral distribution of the source.
 * It depends on the selected spectral distribution type.
 *
 */
public class SpectralDistributionPanel extends CollapsiblePanel {

    /**
     * The dialog for selection of data type of a dataset.
     */
    private DatasetDataTypeDialog datasetDataTypeDialog;

    /**
     * The dialog for entering the name and description of a dataset.
     */
    private NameDescriptionDialog nameDescriptionDialog;

    /**
     * The sub-panel fields below are built and wired only in initComponents; their values are
     * filled in by sessionModified.
     */
    private JLabel blackBodyTemperatureLabel;
    private JLabel emissionLineFluxLabel;
    private DoubleTextField emissionLineFluxTextField;
    private JLabel emissionLineFluxUnitLabel;
    private JLabel emissionLineFwhmLabel;
    private DoubleTextField emissionLineFwhmTextField;
    private JLabel emissionLineFwhmUnitLabel;
    /**
     * At most one of emissionLinePanel, templatePanel and blackBodyPanel is visible at a time,
     * because each show* method sets all three together.
     */
    private JPanel emissionLinePanel;
    private JLabel emissionLineWavelengthLabel;
    private DoubleTextField emissionLineWavelengthTextField;
    private JLabel emissionLineWavelengthUnitLabel;
    /**
     * One chooser is kept for the panel's whole life, so a JFileChooser reopened by importDataset
     * starts in the directory the user last browsed.
     */
    private JFileChooser fileChooser;
    private JPanel blackBodyPanel;
    /**
     * Its item order is tied to the index switches in
     * spectralDistributionTypeComboBoxActionPerformed and sessionModified.
     */
    private JComboBox spectralDistributionTypeComboBox;
    private JLabel spectralDistributionTypeLabel;
    private DoubleTextField temperatureTextField;
    private JLabel temperatureUnitLabel;
    private JButton addTemplateButton;
    /**
     * Holds DatasetInfo items: sessionModified builds its model from the available dataset list,
     * and updateTemplateInSession casts the selection back to DatasetInfo.
     */
    private JComboBox templateComboBox;
    private JPanel templatePanel;
    private JButton plotTemplateButton;

    /**
     * Builds the widgets first and the data type dialog second. This order is harmless because
     * only importDataset reads datasetDataTypeDialog, and that runs only after a user click on the
     * add button.
     */
    public SpectralDistributionPanel() {
        super();
        initComponents();
        this.datasetDataTypeDialog = new DatasetDataTypeDialog();
    }

    /**
     * Creates every component, sets its text from the message bundle, wires each listener to its
     * handler below, and lays out the three sub-panels and then the panel itself with GroupLayout.
     * Raw JComboBox and DefaultComboBoxModel types are why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        nameDescriptionDialog = new NameDescriptionDialog();
        fileChooser = new JFileChooser();
        spectralDistributionTypeLabel = new javax.swing.JLabel();
        spectralDistributionTypeComboBox = new javax.swing.JComboBox();
        emissionLinePanel = new javax.swing.JPanel();
        emissionLineWavelengthLabel = new javax.swing.JLabel();
        emissionLineWavelengthUnitLabel = new javax.swing.JLabel();
        emissionLineWavelengthTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();
        emissionLineFwhmLabel = new javax.swing.JLabel();
        emissionLineFwhmTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();
        emissionLineFwhmUnitLabel = new javax.swing.JLabel();
        emissionLineFluxLabel = new javax.swing.JLabel();
        emissionLineFluxUnitLabel = new javax.swing.JLabel();
        emissionLineFluxTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();
        templatePanel = new javax.swing.JPanel();
        plotTemplateButton = new javax.swing.JButton();
        addTemplateButton = new javax.swing.JButton();
        templateComboBox = new javax.swing.JComboBox();
        blackBodyPanel = new javax.swing.JPanel();
        blackBodyTemperatureLabel = new javax.swing.JLabel();
        temperatureUnitLabel = new javax.swing.JLabel();
        temperatureTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();

        // importDataset reads the OK flag and the entered name right after showing this dialog,
        // which needs the dialog to be closed by then.
        nameDescriptionDialog.setModal(true);
        nameDescriptionDialog.setName("nameDescriptionDialog"); // NOI18N

        fileChooser.setName("fileChooser"); // NOI18N

        // All visible texts come from this bundle, so a missing key makes getString throw while
        // the panel is being built.
        final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        // The font style argument 0 is Font.PLAIN. The same titled-border style is repeated for
        // each of the three sub-panels.
        setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("SPECTRAL_DISTRIBUTION"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("DejaVu Sans", 0, 12))); // NOI18N

        spectralDistributionTypeLabel.setText(bundle.getString("TYPE")); // NOI18N
        spectralDistributionTypeLabel.setName("typeLabel"); // NOI18N

        // The item order is a contract: index 0 is FLAT, 1 FLAT_ENERGY, 2 EMISSION_LINE, 3
        // TEMPLATE and 4 BLACK_BODY in both switches. Adding or reordering an item means changing
        // this array and both switches together.
        spectralDistributionTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { bundle.getString("FLAT"), bundle.getString("FLAT_ENERGY"), bundle.getString("EMISSION_LINE"), bundle.getString("TEMPLATE"), bundle.getString("BLACK_BODY") }));
        spectralDistributionTypeComboBox.setName("spectralDistributionTypeComboBox"); // NOI18N
        spectralDistributionTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                spectralDistributionTypeComboBoxActionPerformed(evt);
            }
        });

        emissionLinePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("EMISSION_LINE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("DejaVu Sans", 0, 12))); // NOI18N
        emissionLinePanel.setName("emissionLinePanel"); // NOI18N

        emissionLineWavelengthLabel.setText(bundle.getString("WAVELENGTH")); // NOI18N
        emissionLineWavelengthLabel.setName("emissionLineWavelengthLabel"); // NOI18N

        // Shown only until sessionModified replaces it with the unit reported by the source. The
        // other unit labels work the same way.
        emissionLineWavelengthUnitLabel.setText("---"); // NOI18N
        emissionLineWavelengthUnitLabel.setName("emissionLineWavelengthUnitLabel"); // NOI18N

        emissionLineWavelengthTextField.setName("emissionLineWavelengthTextField"); // NOI18N
        emissionLineWavelengthTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        // Enter and focus loss both call updateWavelengthInSession. Its equality check keeps this
        // pair from writing and logging twice when the user presses Enter and then leaves the
        // field.
        emissionLineWavelengthTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                emissionLineWavelengthTextFieldActionPerformed(evt);
            }
        });
        emissionLineWavelengthTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(final java.awt.event.FocusEvent evt) {
                emissionLineWavelengthTextFieldFocusLost(evt);
            }
        });

        emissionLineFwhmLabel.setText(bundle.getString("EMISSION_LINE_FWHM")); // NOI18N
        emissionLineFwhmLabel.setName("emissionLineFwhmLabel"); // NOI18N

        emissionLineFwhmTextField.setName("emissionLineFwhmTextField"); // NOI18N
        emissionLineFwhmTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        emissionLineFwhmTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                emissionLineFwhmTextFieldActionPerformed(evt);
            }
        });
        emissionLineFwhmTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(final java.awt.event.FocusEvent evt) {
                emissionLineFwhmTextFieldFocusLost(evt);
            }
        });

        emissionLineFwhmUnitLabel.setText("---"); // NOI18N
        emissionLineFwhmUnitLabel.setName("emissionLineFwhmUnitLabel"); // NOI18N

        emissionLineFluxLabel.setText(bundle.getString("TOTAL_FLUX")); // NOI18N
        emissionLineFluxLabel.setName("emissionLineFluxLabel"); // NOI18N

        emissionLineFluxUnitLabel.setText("---"); // NOI18N
        emissionLineFluxUnitLabel.setName("emissionLineFluxUnitLabel"); // NOI18N

        emissionLineFluxTextField.setName("emissionLineFluxTextField"); // NOI18N
        emissionLineFluxTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        emissionLineFluxTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                emissionLineFluxTextFieldActionPerformed(evt);
            }
        });
        emissionLineFluxTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(final java.awt.event.FocusEvent evt) {
                emissionLineFluxTextFieldFocusLost(evt);
            }
        });

        // Three columns: labels aligned right, text fields with a preferred width of 280 that
        // stretch with the panel, and unit labels aligned left.
        final GroupLayout emissionLinePanelLayout = new GroupLayout(emissionLinePanel);
        emissionLinePanel.setLayout(emissionLinePanelLayout);
        emissionLinePanelLayout.setHorizontalGroup(
            emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(emissionLinePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(emissionLineFluxLabel)
                    .addComponent(emissionLineFwhmLabel)
                    .addComponent(emissionLineWavelengthLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(emissionLineFluxTextField, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(emissionLineFwhmTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(emissionLineWavelengthTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(emissionLineWavelengthUnitLabel)
                    .addComponent(emissionLineFwhmUnitLabel)
                    .addComponent(emissionLineFluxUnitLabel))
                .addContainerGap())
        );
        // Each row aligns label, field and unit on their text baseline. The trailing container gap
        // takes up any extra height.
        emissionLinePanelLayout.setVerticalGroup(
            emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(emissionLinePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emissionLineWavelengthLabel)
                    .addComponent(emissionLineWavelengthUnitLabel)
                    .addComponent(emissionLineWavelengthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emissionLineFwhmLabel)
                    .addComponent(emissionLineFwhmTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emissionLineFwhmUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(emissionLinePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emissionLineFluxLabel)
                    .addComponent(emissionLineFluxUnitLabel)
                    .addComponent(emissionLineFluxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        templatePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("TEMPLATE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("DejaVu Sans", 0, 12))); // NOI18N
        templatePanel.setName("templatePanel"); // NOI18N

        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // fails with a NullPointerException while the panel is being built.
        plotTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); // NOI18N
        plotTemplateButton.setName("plotTemplateButton"); // NOI18N
        // The square preferred size stays fixed because the template layout adds both buttons with
        // PREFERRED_SIZE as their minimum and maximum.
        plotTemplateButton.setPreferredSize(new java.awt.Dimension(28, 28));
        plotTemplateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                plotTemplateButtonActionPerformed(evt);
            }
        });

        addTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        addTemplateButton.setName("addTemplateButton"); // NOI18N
        addTemplateButton.setPreferredSize(new java.awt.Dimension(28, 28));
        addTemplateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                addTemplateButtonActionPerformed(evt);
            }
        });

        templateComboBox.setName("templateComboBox"); // NOI18N
        // Each item in this combo box is a DatasetInfo, drawn by InfoListCellRenderer instead of
        // by its toString.
        templateComboBox.setRenderer(new InfoListCellRenderer());
        templateComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                templateComboBoxActionPerformed(evt);
            }
        });

        // The template combo box has a minimum width of 0 and stretches to fill the row, while the
        // add and plot buttons keep their 28-pixel size on the right.
        final GroupLayout templatePanelLayout = new GroupLayout(templatePanel);
        templatePanel.setLayout(templatePanelLayout);
        templatePanelLayout.setHorizontalGroup(
            templatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, templatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(templateComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addTemplateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plotTemplateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Centre alignment keeps the taller square buttons and the combo box on one horizontal
        // line.
        templatePanelLayout.setVerticalGroup(
            templatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(templatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(templatePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(templateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addTemplateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(plotTemplateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        blackBodyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("BLACK_BODY"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("DejaVu Sans", 0, 12))); // NOI18N
        blackBodyPanel.setName("blackBodyPanel"); // NOI18N

        blackBodyTemperatureLabel.setText(bundle.getString("TEMPERATURE")); // NOI18N
        blackBodyTemperatureLabel.setName("blackBodyTemperatureLabel"); // NOI18N

        temperatureUnitLabel.setText("---"); // NOI18N
        temperatureUnitLabel.setName("temperatureUnitLabel"); // NOI18N

        temperatureTextField.setName("temperatureTextField"); // NOI18N
        temperatureTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        temperatureTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                temperatureTextFieldActionPerformed(evt);
            }
        });
        temperatureTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(final java.awt.event.FocusEvent evt) {
                temperatureTextFieldFocusLost(evt);
            }
        });

        // One row holding label, temperature field (preferred width 276, stretchable) and unit
        // label.
        final GroupLayout blackBodyPanelLayout = new GroupLayout(blackBodyPanel);
        blackBodyPanel.setLayout(blackBodyPanelLayout);
        blackBodyPanelLayout.setHorizontalGroup(
            blackBodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(blackBodyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(blackBodyTemperatureLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(temperatureTextField, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(temperatureUnitLabel)
                .addContainerGap())
        );
        blackBodyPanelLayout.setVerticalGroup(
            blackBodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(blackBodyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(blackBodyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(blackBodyTemperatureLabel)
                    .addComponent(temperatureUnitLabel)
                    .addComponent(temperatureTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The type row and all three sub-panels share one column of equal width. The type combo
        // box prefers a width of 382 but may shrink to 0.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(emissionLinePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(spectralDistributionTypeLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spectralDistributionTypeComboBox, 0, 382, Short.MAX_VALUE))
                    .addComponent(templatePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(blackBodyPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the type row, then the emission line, template and black body
        // sub-panels. GroupLayout skips invisible components by default, so hidden sub-panels take
        // no space. The top gap stretches, and a fixed 42-pixel gap sits at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(spectralDistributionTypeLabel)
                    .addComponent(spectralDistributionTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(emissionLinePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(templatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(blackBodyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(42, 42, 42))
        );
    }

    /**
     * Maps the selected index to a type, shows the matching sub-panel and stores the type. For
     * example, index 4 shows the black body panel and sets BLACK_BODY. An unexpected index changes
     * nothing, but the method still logs and notifies.
     */
    private void spectralDistributionTypeComboBoxActionPerformed(final java.awt.event.ActionEvent evt) {
        switch (this.spectralDistributionTypeComboBox.getSelectedIndex()) {
        case 0:
            this.showFlatPanel();
            this.updateSpectralDistributionTypeInSession(Source.SpectralDistributionType.FLAT);
            break;
        case 1:
            this.showFlatPanel();
            this.updateSpectralDistributionTypeInSession(Source.SpectralDistributionType.FLAT_ENERGY);
            break;
        case 2:
            this.showEmissionLinePanel();
            this.updateSpectralDistributionTypeInSession(Source.SpectralDistributionType.EMISSION_LINE);
            break;
        case 3:
            this.showTemplatePanel();
            this.updateSpectralDistributionTypeInSession(Source.SpectralDistributionType.TEMPLATE);
            break;
        case 4:
            this.showBlackBodyPanel();
            this.updateSpectralDistributionTypeInSession(Source.SpectralDistributionType.BLACK_BODY);
            break;
        default:
            break;
        }
        // The logged name is read back from the session, not from the switch. Choosing index 2
        // logs "set source SpectralDistributionType EMISSION_LINE<br/>", and the default case logs
        // the type that was already stored.
        this.addLogLine("set source SpectralDistributionType " + getSession().getSource().getSpectralDistributionType().name() + "<br/>");
        // Among the handlers in this panel, only a type change notifies listeners. The value and
        // template handlers only write to the source and log.
        this.notifyAllForSessionModified();
    }

    /**
     * Each pair of Enter and focus-loss handlers below calls the same update method, so both ways
     * of finishing an edit behave the same.
     */
    private void emissionLineWavelengthTextFieldActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateWavelengthInSession();
    }

    private void emissionLineWavelengthTextFieldFocusLost(final java.awt.event.FocusEvent evt) {
        this.updateWavelengthInSession();
    }

    private void templateComboBoxActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateTemplateInSession();
    }

    /**
     * Starts the file import for a spectral distribution template.
     */
    private void addTemplateButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        this.importDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE);
        // This line is logged after importDataset returns, whether the import went ahead or any
        // dialog was cancelled.
        this.addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    private void plotTemplateButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        // Previews the template stored in the session's source, not the combo box item directly.
        // The last argument is passed as null.
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE,
                getSession().getSource().getSpectralDistributionTemplate(), null);
    }

    private void temperatureTextFieldActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateTemperatureInSession();
    }

    private void temperatureTextFieldFocusLost(final java.awt.event.FocusEvent evt) {
        this.updateTemperatureInSession();
    }

    private void emissionLineFwhmTextFieldActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateFwhmInSession();
    }

    private void emissionLineFwhmTextFieldFocusLost(final java.awt.event.FocusEvent evt) {
        this.updateFwhmInSession();
    }

    private void emissionLineFluxTextFieldActionPerformed(final java.awt.event.ActionEvent evt) {
        this.updateEmissionFluxInSession();
    }

    private void emissionLineFluxTextFieldFocusLost(final java.awt.event.FocusEvent evt) {
        this.updateEmissionFluxInSession();
    }

    /**
     * Runs three dialogs in order: file chooser, then name and description, then data type.
     * Cancelling any of them returns before anything is imported. Only when all three are
     * confirmed is the import requested from the dataset listener.
     */
    private void importDataset(final Dataset.Type type) {

        //choose the file
        final int selectedOption = this.fileChooser.showOpenDialog(this);
        // Cancel or an error in the chooser both end the import here.
        if (selectedOption != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final File file = this.fileChooser.getSelectedFile();

        //set name and description
        this.nameDescriptionDialog.setVisible(this, true);
        if (!this.nameDescriptionDialog.isOkSelected()) {
            //name description selection canceled
            return;
        }
        // Name and description are read only after OK was confirmed on the dialog.
        final String name = this.nameDescriptionDialog.getSelectedName();
        final String description = this.nameDescriptionDialog.getSelectedDescription();
        // The source's own name becomes the namespace of the new dataset. sessionModified passes
        // the same name when it lists the templates to offer.
        final String namespace = getSession().getSource().getInfo().getName();

        //get data type of the dataset
        this.datasetDataTypeDialog.setVisible(this, true, type);
        if (!this.datasetDataTypeDialog.isOkSelected()) {
            //data type selection canceled
            return;
        }
        // The chosen file, the type, the DatasetInfo built from name, namespace and description,
        // and this data type are then passed to importFromFile.
        final Dataset.DataType dataType = this.datasetDataTypeDialog.getSelectedDataType();

        //ask importing the dataset
        DatasetListenerHolder.getDatasetListener().importFromFile(file, type,
                new DatasetInfo(name, namespace, description), dataType);
    }

    /**
     * Used for both FLAT and FLAT_ENERGY, which have no parameters in this panel, so all three
     * sub-panels are hidden.
     */
    private void showFlatPanel() {
        this.emissionLinePanel.setVisible(false);
        this.templatePanel.setVisible(false);
        this.blackBodyPanel.setVisible(false);
    }

    /**
     * Writes only the type. The caller does the logging and notification.
     */
    private void updateSpectralDistributionTypeInSession(final Source.SpectralDistributionType spectralDistributionType) {
        getSession().getSource().setSpectralDistributionType(spectralDistributionType);
    }

    /**
     * Each show method sets all three sub-panels, so switching between any two types never leaves
     * a stale sub-panel visible.
     */
    private void showEmissionLinePanel() {
        this.emissionLinePanel.setVisible(true);
        this.templatePanel.setVisible(false);
        this.blackBodyPanel.setVisible(false);
    }

    private void showTemplatePanel() {
        this.emissionLinePanel.setVisible(false);
        this.templatePanel.setVisible(true);
        this.blackBodyPanel.setVisible(false);
    }

    private void showBlackBodyPanel() {
        this.emissionLinePanel.setVisible(false);
        this.templatePanel.setVisible(false);
        this.blackBodyPanel.setVisible(true);
    }

    /**
     * Returns early when the field already holds the source's value, so that Enter followed by
     * focus loss writes and logs once. For example, with 500 in the source and 656.3 typed, the
     * value is set and "set source EmissionLineWavelength 656.3<br/>" is logged; typing 500 does
     * nothing.
     */
    private void updateWavelengthInSession() {
        if (getSession().getSource().getEmissionLineWavelength() == this.emissionLineWavelengthTextField.getValue()) {
            return;
        }
        getSession().getSource().setEmissionLineWavelength(this.emissionLineWavelengthTextField.getValue());
        this.addLogLine("set source EmissionLineWavelength " + this.emissionLineWavelengthTextField.getValue() + "<br/>");
    }

    /**
     * Follows the same equality check, write and log pattern as updateWavelengthInSession, here
     * for the line's total flux.
     */
    private void updateEmissionFluxInSession() {
        if (getSession().getSource().getEmissionLineFlux() == this.emissionLineFluxTextField.getValue()) {
            return;
        }
        getSession().getSource().setEmissionLineFlux(this.emissionLineFluxTextField.getValue());
        this.addLogLine("set source EmissionLineFlux " + this.emissionLineFluxTextField.getValue() + "<br/>");
    }

    /**
     * Follows the same equality check, write and log pattern, here for the line width (FWHM).
     */
    private void updateFwhmInSession() {
        if (getSession().getSource().getEmissionLineFwhm() == this.emissionLineFwhmTextField.getValue()) {
            return;
        }
        getSession().getSource().setEmissionLineFwhm(this.emissionLineFwhmTextField.getValue());
        this.addLogLine("set source EmissionLineFwhm " + this.emissionLineFwhmTextField.getValue() + "<br/>");
    }

    /**
     * Unlike the numeric updates, there is no equality check, so every action event from the
     * template combo box writes the selection and logs it. A null selection is stored as null.
     */
    private void updateTemplateInSession() {
        getSession().getSource().setSpectralDistributionTemplate((DatasetInfo) this.templateComboBox.getSelectedItem());
        this.addLogLine("set source SpectralDistributionTemplate "
                + getSession().getSource().getSpectralDistributionTemplate() + "<br/>");
    }

    /**
     * Copies the session into the widgets: the type index and visible sub-panel first, then each
     * value and unit, then a fresh template list with the stored template selected.
     */
    @Override
    protected void sessionModified() {
        // Same index mapping as spectralDistributionTypeComboBoxActionPerformed, run in the
        // opposite direction.
        switch (getSession().getSource().getSpectralDistributionType()) {
        case FLAT:
            this.spectralDistributionTypeComboBox.setSelectedIndex(0);
            this.showFlatPanel();
            break;
        case FLAT_ENERGY:
            this.spectralDistributionTypeComboBox.setSelectedIndex(1);
            this.showFlatPanel();
            break;
        case EMISSION_LINE:
            this.spectralDistributionTypeComboBox.setSelectedIndex(2);
            this.showEmissionLinePanel();
            break;
        case TEMPLATE:
            this.spectralDistributionTypeComboBox.setSelectedIndex(3);
            this.showTemplatePanel();
            break;
        case BLACK_BODY:
            this.spectralDistributionTypeComboBox.setSelectedIndex(4);
            this.showBlackBodyPanel();
            break;
        default:
            break;
        }
        // Values and units are refreshed for every type, including those whose sub-panel is
        // hidden, so switching types later shows the current numbers.
        this.emissionLineWavelengthTextField.setValue(getSession().getSource().getEmissionLineWavelength());
        this.emissionLineWavelengthUnitLabel.setText(getSession().getSource().getEmissionLineWavelengthUnit());
        this.emissionLineFwhmTextField.setValue(getSession().getSource().getEmissionLineFwhm());
        this.emissionLineFwhmUnitLabel.setText(getSession().getSource().getEmissionLineFwhmUnit());
        // The template list is rebuilt on every refresh from the datasets available under the
        // source's name as namespace, the same namespace importDataset gives new templates.
        this.templateComboBox.setModel(new DefaultComboBoxModel(InfoProviderHolder.getInfoProvider()
                .getAvailableDatasetList(Dataset.Type.SPECTRAL_DIST_TEMPLATE,
                        getSession().getSource().getInfo().getName()).toArray()));
        // A non-editable JComboBox selects only an item equal to the stored DatasetInfo. If none
        // matches, the first item, which the new model selected by default, stays selected.
        this.templateComboBox.setSelectedItem(getSession().getSource().getSpectralDistributionTemplate());
        this.temperatureTextField.setValue(getSession().getSource().getTemperature());
        this.temperatureUnitLabel.setText(getSession().getSource().getTemperatureUnit());
        this.emissionLineFluxTextField.setValue(getSession().getSource().getEmissionLineFlux());
        this.emissionLineFluxUnitLabel.setText(getSession().getSource().getEmissionLineFluxUnit());
    }

    /**
     * Has an empty body, so this panel shows the same controls in every user mode.
     */
    @Override
    public void setUserMode(final UserMode mode) {
    }

    /**
     * Follows the same equality check, write and log pattern as the emission line updates, here
     * for the black body temperature.
     */
    private void updateTemperatureInSession() {
        if (getSession().getSource().getTemperature() == this.temperatureTextField.getValue()) {
            return;
        }
        getSession().getSource().setTemperature(this.temperatureTextField.getValue());
        this.addLogLine("set source Temperature " + this.temperatureTextField.getValue() + "<br/>");
    }

}
