/*
 * Builds a collapsible Swing panel for editing the spectrograph settings of the session's
 * instrument: the filter transmission and spectral resolution datasets, the wavelength range, the
 * spectrograph type and the slit, slicer or fiber geometry. initComponents creates every widget
 * and wires each listener to a small handler. Text fields call an update...InSession method on
 * both Enter and focus loss, and each such method writes to getSession().getInstrument() and adds
 * a log line only when the typed value differs from the stored one. sessionModified works the
 * other way, reloading the dataset lists, values, unit labels and visible sub-panels from the
 * session. handleMode disables widgets named in a JSON list.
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.CollapsiblePanel;
import org.callalin.lam.dis.etc.ui.swing.generic.DatasetDataTypeDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;
import org.callalin.lam.dis.etc.ui.swing.generic.IntegerTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides sessionModified and setUserMode from CollapsiblePanel. It calls
 * getSession().getInstrument() again at every read or write and never keeps the instrument in a
 * field, so each handler acts on whatever session is current at that moment.
 */
public class SpectrographPanel extends CollapsiblePanel
{

    /**
     * Created in the constructor after initComponents rather than with the other dialogs.
     * importDataset shows it as the third and last step, to ask for the data type of the file
     * being imported.
     */
    private DatasetDataTypeDialog datasetDataTypeDialog;
    private JPanel filterPanel;
    private JButton addFilterTransmissionButton;
    private JComboBox filterTransmissionComboBox;
    private JLabel filterTransmissionLabel;
    private JButton plotFilterTransmissionButton;
    private JButton addResolutionButton;
    private JRadioButton deltaLambdaRadioButton;
    private DoubleTextField deltaLambdaTextField;
    private JLabel deltaLambdaUnitLabel;
    private JLabel fiberDiameterLabel;
    private DoubleTextField fiberDiameterTextField;
    private JLabel fiberDiameterUnitLabel;
    private JPanel fiberPanel;
    /**
     * One chooser serves both the filter and the resolution imports, so the directory browsed last
     * carries over from one import to the other.
     */
    private JFileChooser fileChooser;
    private JRadioButton functionRadioButton;
    private JLabel maxLabel;
    private DoubleTextField maxTextField;
    private JLabel maxUnitLabel;
    private JLabel minLabel;
    private DoubleTextField minTextField;
    private JLabel minUnitLabel;
    /**
     * Made modal in initComponents. importDataset reads isOkSelected as soon as setVisible
     * returns, so it depends on that call blocking until the user closes the dialog.
     */
    private NameDescriptionDialog nameDescriptionDialog;
    private JButton plotResolutionButton;
    private JPanel rangePanel;
    private JComboBox resolutionComboBox;
    private JLabel slicesNoLabel;
    private IntegerTextField slicesNoTextField;
    private JLabel slitLengthLabel;
    private DoubleTextField slitLengthTextField;
    private JLabel slitLengthUnitLabel;
    /**
     * Shared by the SLIT and SLICER types. showTypePanel retitles its border and shows the slices
     * row only for SLICER.
     */
    private JPanel slitSlicerPanel;
    private JLabel slitWidthLabel;
    private DoubleTextField slitWidthTextField;
    private JLabel slitWidthUnitLabel;
    private JPanel spectralResolutionPanel;
    /**
     * Holds the two resolution radio buttons, so selecting one clears the other. The session's
     * SpectralResolutionType decides which one sessionModified selects.
     */
    private ButtonGroup spectralResolutionTypeButtonGroup;
    /**
     * The only control here that changes the session's SpectrographType. Its index, not its text,
     * is what the handlers use.
     */
    private JComboBox typeComboBox;
    private JLabel typeLabel;

    public SpectrographPanel()
    {
        // Builds every widget and listener but loads no session values. The unit labels therefore
        // read '---' until sessionModified runs for the first time.
        initComponents();
        datasetDataTypeDialog = new DatasetDataTypeDialog();
    }

    /**
     * Creates all widgets first, then sets texts from the messages bundle, attaches listeners, and
     * finally builds one GroupLayout per titled sub-panel plus one for the panel itself. The
     * listeners are in place before any session data is loaded, so the selections that
     * sessionModified makes later also reach the handlers.
     */
    private void initComponents()
    {
        // fileChooser and nameDescriptionDialog are created together with the widgets but are
        // never added to a layout. importDataset shows them on demand.
        fileChooser = new JFileChooser();
        nameDescriptionDialog = new NameDescriptionDialog();
        spectralResolutionTypeButtonGroup = new ButtonGroup();
        filterPanel = new JPanel();
        filterTransmissionLabel = new JLabel();
        filterTransmissionComboBox = new JComboBox<DatasetInfo>();
        plotFilterTransmissionButton = new JButton();
        addFilterTransmissionButton = new JButton();
        rangePanel = new JPanel();
        minLabel = new JLabel();
        maxLabel = new JLabel();
        minUnitLabel = new JLabel();
        maxUnitLabel = new JLabel();
        minTextField = new DoubleTextField();
        maxTextField = new DoubleTextField();
        typeLabel = new JLabel();
        typeComboBox = new JComboBox<String>();
        slitSlicerPanel = new JPanel();
        slitLengthLabel = new JLabel();
        slitWidthLabel = new JLabel();
        slitWidthUnitLabel = new JLabel();
        slitLengthUnitLabel = new JLabel();
        slicesNoLabel = new JLabel();
        slitLengthTextField = new DoubleTextField();
        slitWidthTextField = new DoubleTextField();
        // The slice count is the one integer input; every other numeric input is a
        // DoubleTextField.
        slicesNoTextField = new IntegerTextField();
        fiberPanel = new JPanel();
        fiberDiameterLabel = new JLabel();
        fiberDiameterUnitLabel = new JLabel();
        fiberDiameterTextField = new DoubleTextField();
        spectralResolutionPanel = new JPanel();
        deltaLambdaRadioButton = new JRadioButton();
        functionRadioButton = new JRadioButton();
        resolutionComboBox = new JComboBox<DatasetInfo>();
        addResolutionButton = new JButton();
        plotResolutionButton = new JButton();
        deltaLambdaTextField = new DoubleTextField();
        deltaLambdaUnitLabel = new JLabel();

        // Every visible label and border title comes from this bundle. getString throws
        // MissingResourceException for a key the bundle lacks, which would abort construction of
        // the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
        filterTransmissionLabel.setText(bundle.getString("FILTER_TRANSMISSION"));
        filterTransmissionLabel.setName("filterTransmissionLabel"); // NOI18N

        filterTransmissionComboBox.setName("filterTransmissionComboBox"); // NOI18N
        // InfoListCellRenderer draws the DatasetInfo items. The items themselves are filled in
        // only by sessionModified, so the combo starts out empty.
        filterTransmissionComboBox.setRenderer(new InfoListCellRenderer());

        // Any selection, whether made by the user or programmatically, is written straight to the
        // session's instrument through the handler.
        filterTransmissionComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                filterTransmissionComboBoxActionPerformed(evt);
            }
        });

        // The plot and add icons are loaded from the classpath at construction. The buttons are
        // fixed at 28 by 28 pixels so that the layout keeps them square beside the combo box.
        plotFilterTransmissionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); // NOI18N
        plotFilterTransmissionButton.setName("plotFilterTransmissionButton"); // NOI18N
        plotFilterTransmissionButton.setPreferredSize(new Dimension(28, 28));
        plotFilterTransmissionButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                plotFilterTransmissionButtonActionPerformed(evt);
            }
        });

        addFilterTransmissionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        addFilterTransmissionButton.setName("addFilterTransmissionButton"); // NOI18N
        addFilterTransmissionButton.setPreferredSize(new Dimension(28, 28));
        addFilterTransmissionButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addFilterTransmissionButtonActionPerformed(evt);
            }
        });

        fileChooser.setName("fileChooser");

        nameDescriptionDialog.setModal(true);
        nameDescriptionDialog.setName("nameDescriptionDialog");

        // Font style 0 is Font.PLAIN. Each sub-panel below gets the same kind of titled border,
        // differing only in the bundle key used for its title.
        this.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("SPECTROGRAPH"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));

        filterPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("FILTER_TRANSMISSION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        filterPanel.setName("filterPanel"); // NOI18N

        rangePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("RANGE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        rangePanel.setName("rangePanel"); // NOI18N

        minLabel.setText(bundle.getString("MIN"));
        minLabel.setName("minLabel"); // NOI18N

        maxLabel.setText(bundle.getString("MAX"));
        maxLabel.setName("maxLabel"); // NOI18N

        // Placeholder unit text. sessionModified replaces it with the unit string the instrument
        // reports.
        minUnitLabel.setText("---");
        minUnitLabel.setName("minUnitLabel"); // NOI18N

        maxUnitLabel.setText("---");
        maxUnitLabel.setName("maxUnitLabel"); // NOI18N

        minTextField.setName("minTextField"); // NOI18N
        minTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        // Enter and focus loss both lead to updateMinRangeInSession. A value typed, confirmed with
        // Enter and then tabbed away from is therefore handled twice, and the second call returns
        // early because the session already holds that value.
        minTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                minTextFieldActionPerformed(evt);
            }
        });
        minTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                minTextFieldFocusLost(evt);
            }
        });

        maxTextField.setName("maxTextField"); // NOI18N
        maxTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        maxTextField.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                maxTextFieldActionPerformed(evt);
            }
        });
        maxTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost(FocusEvent evt)
            {
                maxTextFieldFocusLost(evt);
            }
        });

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        // The combo box may shrink to 0, prefers 292 and grows without limit. The two buttons stay
        // at their preferred size.
        filterPanelLayout.setHorizontalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterPanelLayout.createSequentialGroup().addContainerGap().addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(filterTransmissionLabel).addGroup(GroupLayout.Alignment.TRAILING, filterPanelLayout.createSequentialGroup().addComponent(filterTransmissionComboBox, 0, 292, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addFilterTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plotFilterTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The label sits above a row in which the combo and both buttons are centered on one
        // another. The trailing container gap may stretch, so any extra height collects below the
        // row.
        filterPanelLayout.setVerticalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(filterPanelLayout.createSequentialGroup().addContainerGap().addComponent(filterTransmissionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(filterTransmissionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(addFilterTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(plotFilterTransmissionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Two rows, min above max. The labels share a column aligned on their trailing edge, the
        // text fields share a stretchable middle column and the unit labels sit at the right.
        // Vertically each row aligns on the baseline, and spare height goes below the max row.
        GroupLayout rangePanelLayout = new GroupLayout(rangePanel);
        rangePanel.setLayout(rangePanelLayout);
        rangePanelLayout.setHorizontalGroup(
                rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(rangePanelLayout.createSequentialGroup().addContainerGap().addGroup(rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(maxLabel, GroupLayout.Alignment.TRAILING).addComponent(minLabel, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(maxTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(minTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(maxUnitLabel).addComponent(minUnitLabel)).addContainerGap()));
        rangePanelLayout.setVerticalGroup(
                rangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(rangePanelLayout.createSequentialGroup().addContainerGap().addGroup(rangePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(minLabel).addComponent(minUnitLabel).addComponent(minTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(rangePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(maxLabel).addComponent(maxUnitLabel).addComponent(maxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        typeLabel.setText(bundle.getString("SPECTROGRAPH_TYPE"));
        typeLabel.setName("typeLabel"); // NOI18N

        // The order of these four names fixes the meaning of indices 0 to 3 in
        // typeComboBoxActionPerformed and in sessionModified: SLIT, FIBER, SLITLESS, SLICER.
        // Inserting or reordering entries means changing both switches to match.
        typeComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
                {
                        bundle.getString("SLIT"),
                        bundle.getString("FIBER"),
                        bundle.getString("SLITLESS"),
                        bundle.getString("SLICER")
                }));
        typeComboBox.setName("typeComboBox"); // NOI18N
        // Every selection, including those made by sessionModified, runs
        // typeComboBoxActionPerformed. That handler both swaps the visible sub-panel and writes
        // the type to the session.
        typeComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                typeComboBoxActionPerformed(evt);
            }
        });

        // The initial title is the slit one. showTypePanel switches it between the slit and slicer
        // titles, which relies on this border staying a TitledBorder.
        slitSlicerPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("SLIT"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        slitSlicerPanel.setName("slitSlicerPanel"); // NOI18N

        slitLengthLabel.setText(bundle.getString("SLIT_LENGTH"));
        slitLengthLabel.setName("slitLengthLabel"); // NOI18N

        slitWidthLabel.setText(bundle.getString("SLIT_WIDTH"));
        slitWidthLabel.setName("slitWidthLabel"); // NOI18N

        slitWidthUnitLabel.setText("---");
        slitWidthUnitLabel.setName("slitWidthUnitLabel"); // NOI18N

        slitLengthUnitLabel.setText("---");
        slitLengthUnitLabel.setName("slitLengthUnitLabel"); // NOI18N

        // The slices row has no unit label and is shown only for the SLICER type.
        slicesNoLabel.setText(bundle.getString("NUMBER_OF_SLICES"));
        slicesNoLabel.setName("slicesNoLabel"); // NOI18N

        slitLengthTextField.setName("slitLengthTextField"); // NOI18N
        slitLengthTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        slitLengthTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                slitLengthTextFieldActionPerformed(evt);
            }
        });
        slitLengthTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost(FocusEvent evt)
            {
                slitLengthTextFieldFocusLost(evt);
            }
        });

        slitWidthTextField.setName("slitWidthTextField"); // NOI18N
        slitWidthTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        slitWidthTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                slitWidthTextFieldActionPerformed(evt);
            }
        });
        slitWidthTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost(FocusEvent evt)
            {
                slitWidthTextFieldFocusLost(evt);
            }
        });

        slicesNoTextField.setName("slicesNoTextField"); // NOI18N
        slicesNoTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        slicesNoTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                slicesNoTextFieldActionPerformed(evt);
            }
        });
        slicesNoTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost(FocusEvent evt)
            {
                slicesNoTextFieldFocusLost(evt);
            }
        });

        // Three rows, from the top: length, width and number of slices. Labels align on their
        // trailing edge and the fields stretch; only length and width have a unit column.
        // GroupLayout honours visibility by default, so when showTypePanel hides the slices row it
        // takes no space.
        GroupLayout slitSlicerPanelLayout = new GroupLayout(slitSlicerPanel);
        slitSlicerPanel.setLayout(slitSlicerPanelLayout);
        slitSlicerPanelLayout.setHorizontalGroup(
                slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(slitSlicerPanelLayout.createSequentialGroup().addContainerGap().addGroup(slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(slicesNoLabel).addComponent(slitLengthLabel).addComponent(slitWidthLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(slicesNoTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(slitWidthTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(slitLengthTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(slitWidthUnitLabel).addComponent(slitLengthUnitLabel)).addContainerGap()));
        slitSlicerPanelLayout.setVerticalGroup(
                slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(slitSlicerPanelLayout.createSequentialGroup().addContainerGap().addGroup(slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(slitLengthLabel).addComponent(slitLengthUnitLabel).addComponent(slitLengthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(slitWidthLabel).addComponent(slitWidthUnitLabel).addComponent(slitWidthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(slitSlicerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(slicesNoLabel).addComponent(slicesNoTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        fiberPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("FIBER"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        fiberPanel.setName("fiberPanel"); // NOI18N

        fiberDiameterLabel.setText(bundle.getString("FIBER_DIAMETER"));
        fiberDiameterLabel.setName("fiberDiameterLabel"); // NOI18N

        fiberDiameterUnitLabel.setText("---");
        fiberDiameterUnitLabel.setName("fiberDiameterUnitLabel"); // NOI18N

        fiberDiameterTextField.setName("fiberDiameterTextField"); // NOI18N
        fiberDiameterTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        fiberDiameterTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                fiberDiameterTextFieldActionPerformed(evt);
            }
        });
        fiberDiameterTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost(FocusEvent evt)
            {
                fiberDiameterTextFieldFocusLost(evt);
            }
        });

        // A single row of label, stretchable field and unit label, aligned on the baseline.
        GroupLayout fiberPanelLayout = new GroupLayout(fiberPanel);
        fiberPanel.setLayout(fiberPanelLayout);
        fiberPanelLayout.setHorizontalGroup(
                fiberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(fiberPanelLayout.createSequentialGroup().addContainerGap().addComponent(fiberDiameterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fiberDiameterTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fiberDiameterUnitLabel).addContainerGap()));
        fiberPanelLayout.setVerticalGroup(
                fiberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(fiberPanelLayout.createSequentialGroup().addContainerGap().addGroup(fiberPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fiberDiameterLabel).addComponent(fiberDiameterUnitLabel).addComponent(fiberDiameterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        spectralResolutionPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("SPECTRAL_RESOLUTION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        spectralResolutionPanel.setName("spectralResolutionPanel"); // NOI18N

        // Putting both radio buttons in one group makes them exclusive. setSelected in
        // showSpectralResolutionPanel fires no action event, so only a user click reaches
        // deltaLambdaRadioButtonActionPerformed or functionRadioButtonActionPerformed.
        spectralResolutionTypeButtonGroup.add(deltaLambdaRadioButton);
        deltaLambdaRadioButton.setText(bundle.getString("FIXED_DELTA_LAMBDA"));
        deltaLambdaRadioButton.setName("deltaLambdaRadioButton"); // NOI18N
        deltaLambdaRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deltaLambdaRadioButtonActionPerformed(evt);
            }
        });

        spectralResolutionTypeButtonGroup.add(functionRadioButton);
        functionRadioButton.setText(bundle.getString("RESOLVING_POWER_DOTS"));
        functionRadioButton.setName("functionRadioButton"); // NOI18N
        functionRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                functionRadioButtonActionPerformed(evt);
            }
        });

        // As with the filter combo, every selection change is written to the session. Its
        // DatasetInfo items are supplied by sessionModified.
        resolutionComboBox.setName("resolutionComboBox"); // NOI18N
        resolutionComboBox.setRenderer(new InfoListCellRenderer());
        resolutionComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                resolutionComboBoxActionPerformed(evt);
            }
        });

        addResolutionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); // NOI18N
        addResolutionButton.setName("addResolutionButton"); // NOI18N
        addResolutionButton.setPreferredSize(new Dimension(28, 28));
        addResolutionButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addResolutionButtonActionPerformed(evt);
            }
        });

        plotResolutionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); // NOI18N
        plotResolutionButton.setName("plotResolutionButton"); // NOI18N
        plotResolutionButton.setPreferredSize(new Dimension(28, 28));
        plotResolutionButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                plotResolutionButtonActionPerformed(evt);
            }
        });

        deltaLambdaTextField.setName("deltaLambdaTextField"); // NOI18N
        deltaLambdaTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        deltaLambdaTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deltaLambdaTextFieldActionPerformed(evt);
            }
        });
        deltaLambdaTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost(FocusEvent evt)
            {
                deltaLambdaTextFieldFocusLost(evt);
            }
        });

        deltaLambdaUnitLabel.setText("---");
        deltaLambdaUnitLabel.setName("deltaLambdaUnitLabel"); // NOI18N

        // Two rows. The first holds the delta lambda radio button with its field and unit label.
        // The second holds the function radio button, the combo (minimum 0, preferred 153,
        // unbounded) and the add and plot buttons. Vertically the two buttons sit in a
        // trailing-aligned group beside both rows, so they line up with the bottom of the second
        // row.
        GroupLayout spectralResolutionPanelLayout = new GroupLayout(spectralResolutionPanel);
        spectralResolutionPanel.setLayout(spectralResolutionPanelLayout);
        spectralResolutionPanelLayout.setHorizontalGroup(
                spectralResolutionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(spectralResolutionPanelLayout.createSequentialGroup().addContainerGap().addGroup(spectralResolutionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(spectralResolutionPanelLayout.createSequentialGroup().addComponent(deltaLambdaRadioButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deltaLambdaTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deltaLambdaUnitLabel)).addGroup(GroupLayout.Alignment.TRAILING, spectralResolutionPanelLayout.createSequentialGroup().addComponent(functionRadioButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(resolutionComboBox, 0, 153, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addResolutionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plotResolutionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap()));

        spectralResolutionPanelLayout.setVerticalGroup(
                spectralResolutionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(spectralResolutionPanelLayout.createSequentialGroup().addContainerGap().addGroup(spectralResolutionPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(addResolutionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(plotResolutionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(spectralResolutionPanelLayout.createSequentialGroup().addGroup(spectralResolutionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(deltaLambdaRadioButton).addComponent(deltaLambdaTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(deltaLambdaUnitLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(spectralResolutionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(functionRadioButton).addComponent(resolutionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Every sub-panel and the type row share one stretchable column. From top to bottom come
        // the filter, range and spectral resolution panels, the type label and combo on a shared
        // baseline, then the slit or slicer panel and the fiber panel. After showTypePanel at most
        // one of the last two is visible, and hidden panels take no space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(slitSlicerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(spectralResolutionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(filterPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(rangePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(typeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(typeComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(fiberPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(rangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(spectralResolutionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(typeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(slitSlicerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fiberPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

    }

    /**
     * Previews the filter transmission stored in the session, not the combo's selection; the two
     * match as long as the combo handler has written each selection through. The third argument is
     * passed as null.
     */
    private void plotFilterTransmissionButtonActionPerformed(ActionEvent evt)
    {
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.FILTER_TRANSMISSION, getSession().getInstrument().getFilterTransmission(), null);
    }

    /**
     * Runs the file, name and data type dialogs through importDataset, then adds the log line
     * whether the import went ahead or was cancelled at any step.
     */
    private void addFilterTransmissionButtonActionPerformed(ActionEvent evt)
    {
        importDataset(Dataset.Type.FILTER_TRANSMISSION);

        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    /**
     * Casts the selection to DatasetInfo. The model holds the array returned by
     * getAvailableDatasetList, so the cast holds only while that list contains DatasetInfo
     * entries. The log line reads the value back from the session, so it shows what the instrument
     * stored.
     */
    private void filterTransmissionComboBoxActionPerformed(ActionEvent evt)
    {
        getSession().getInstrument().setFilterTransmission((DatasetInfo) filterTransmissionComboBox.getSelectedItem());
        addLogLine("set instrument FilterTransmission " + getSession().getInstrument().getFilterTransmission() + "<br/>");
    }

    /**
     * Same as the filter preview, but for the session's SpectralResolution dataset. Outside
     * fixture mode the button is enabled only while the function mode is active.
     */
    private void plotResolutionButtonActionPerformed(ActionEvent evt)
    {
        DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.SPECTRAL_RESOLUTION, getSession().getInstrument().getSpectralResolution(), null);
    }

    /**
     * Follows the same import path as the filter button, with SPECTRAL_RESOLUTION as the dataset
     * type, and adds the same log line whatever the outcome.
     */
    private void addResolutionButtonActionPerformed(ActionEvent evt)
    {
        importDataset(Dataset.Type.SPECTRAL_RESOLUTION);

        addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
    }

    private void minTextFieldActionPerformed(ActionEvent evt)
    {
        updateMinRangeInSession();
    }

    private void minTextFieldFocusLost(FocusEvent evt)
    {
        updateMinRangeInSession();
    }

    private void maxTextFieldActionPerformed(ActionEvent evt)
    {
        updateMaxRangeInSession();
    }

    private void maxTextFieldFocusLost(FocusEvent evt)
    {
        updateMaxRangeInSession();
    }

    /**
     * Writes the selection through and logs the value read back from the session. sessionModified
     * triggers this handler too when it reselects the stored resolution.
     */
    private void resolutionComboBoxActionPerformed(ActionEvent evt)
    {
        getSession().getInstrument().setSpectralResolution((DatasetInfo) resolutionComboBox.getSelectedItem());
        addLogLine("set instrument SpectralResolution " + getSession().getInstrument().getSpectralResolution() + "<br/>");
    }

    /**
     * Indices 0 to 3 follow the order of the names in the type model built in initComponents. When
     * nothing is selected (index -1), no case matches and nothing is written. The log line then
     * reports the type already stored in the session.
     */
    private void typeComboBoxActionPerformed(ActionEvent evt)
    {
        switch (typeComboBox.getSelectedIndex())
        {
            case 0:
                showTypePanel(Instrument.SpectrographType.SLIT);
                getSession().getInstrument().setSpectrographType(Instrument.SpectrographType.SLIT);
                break;
            case 1:
                showTypePanel(Instrument.SpectrographType.FIBER);
                getSession().getInstrument().setSpectrographType(Instrument.SpectrographType.FIBER);
                break;
            case 2:
                showTypePanel(Instrument.SpectrographType.SLITLESS);
                getSession().getInstrument().setSpectrographType(Instrument.SpectrographType.SLITLESS);
                break;
            case 3:
                showTypePanel(Instrument.SpectrographType.SLICER);
                getSession().getInstrument().setSpectrographType(Instrument.SpectrographType.SLICER);
                break;
        }
        addLogLine("set instrument SpectrographType " + getSession().getInstrument().getSpectrographType().name() + "<br/>");
    }

    /**
     * Each geometry field below has the same pair of Enter and focus-loss handlers forwarding to
     * one update method. Because of the equality check in that method, a value is stored and
     * logged at most once.
     */
    private void slitLengthTextFieldActionPerformed(ActionEvent evt)
    {
        updateSlitLengthInSession();
    }

    private void slitLengthTextFieldFocusLost(FocusEvent evt)
    {
        updateSlitLengthInSession();
    }

    private void slitWidthTextFieldActionPerformed(ActionEvent evt)
    {
        updateSlitWidthInSession();
    }

    private void slitWidthTextFieldFocusLost(FocusEvent evt)
    {
        updateSlitWidthInSession();
    }

    private void slicesNoTextFieldActionPerformed(ActionEvent evt)
    {
        updateSlicesNoInSession();
    }

    private void slicesNoTextFieldFocusLost(FocusEvent evt)
    {
        updateSlicesNoInSession();
    }

    private void fiberDiameterTextFieldActionPerformed(ActionEvent evt)
    {
        updateFiberDiameterInSession();
    }

    private void fiberDiameterTextFieldFocusLost(FocusEvent evt)
    {
        updateFiberDiameterInSession();
    }

    /**
     * Writes the mode first, then updates the widgets. Clicking the button that is already
     * selected reaches the update method, which returns early without a log line, while the widget
     * states are set again.
     */
    private void deltaLambdaRadioButtonActionPerformed(ActionEvent evt)
    {
        updateSpectralResolutionTypeInSession(Instrument.SpectralResolutionType.CONSTANT_DELTA_LAMBDA);
        showSpectralResolutionPanel(Instrument.SpectralResolutionType.CONSTANT_DELTA_LAMBDA);
    }

    private void functionRadioButtonActionPerformed(ActionEvent evt)
    {
        updateSpectralResolutionTypeInSession(Instrument.SpectralResolutionType.SPECTRAL_RESOLUTION_FUNCTION);
        showSpectralResolutionPanel(Instrument.SpectralResolutionType.SPECTRAL_RESOLUTION_FUNCTION);
    }

    private void deltaLambdaTextFieldActionPerformed(ActionEvent evt)
    {
        updateDeltaLambdaInSession();
    }

    private void deltaLambdaTextFieldFocusLost(FocusEvent evt)
    {
        updateDeltaLambdaInSession();
    }

    /**
     * Public, unlike the slit and fiber updaters, so it can be called from outside the panel. The
     * exact == test skips writes that change nothing. With 400 stored and 400 in the field it
     * returns at once; with 450 in the field it stores 450 and adds a log line carrying that
     * value.
     */
    public void updateMinRangeInSession()
    {
        if (getSession().getInstrument().getRangeMin() == minTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setRangeMin(minTextField.getValue());
        addLogLine("set instrument RangeMin " + minTextField.getValue() + "<br/>");
    }


    /**
     * Walks three modal steps in order: file choice, then name and description, then data type.
     * Cancelling at any step returns without importing and without telling the caller. The
     * namespace is the instrument's info name, the same name sessionModified passes when listing
     * datasets. The listener from DatasetListenerHolder performs the import itself.
     */
    private void importDataset(Dataset.Type type)
    {
        // Any result other than APPROVE_OPTION, including CANCEL_OPTION and ERROR_OPTION, ends the
        // import.
        int selectedOption = fileChooser.showOpenDialog(this);
        if (selectedOption != JFileChooser.APPROVE_OPTION)
        {
            return;
        }

        File file = fileChooser.getSelectedFile();

        // The owner is passed so the dialog opens over this panel. Name and description are read
        // only after OK is confirmed.
        nameDescriptionDialog.setVisible(this, true);
        if (!nameDescriptionDialog.isOkSelected())
        {
            return;
        }

        String name = nameDescriptionDialog.getSelectedName();
        String description = nameDescriptionDialog.getSelectedDescription();
        String namespace = getSession().getInstrument().getInfo().getName();

        // The dataset type is handed to the dialog together with the owner. The chosen data type
        // is read only once OK has been confirmed.
        datasetDataTypeDialog.setVisible(this, true, type);
        if (!datasetDataTypeDialog.isOkSelected())
        {
            return;
        }

        Dataset.DataType dataType = datasetDataTypeDialog.getSelectedDataType();

        DatasetListenerHolder.getDatasetListener().importFromFile(file, type, new DatasetInfo(name, namespace, description), dataType);
    }

    /**
     * Mirrors updateMinRangeInSession for the upper bound, with the same exact-equality early
     * return and the same public access.
     */
    public void updateMaxRangeInSession()
    {
        if (getSession().getInstrument().getRangeMax() == maxTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setRangeMax(maxTextField.getValue());
        addLogLine("set instrument RangeMax " + maxTextField.getValue() + "<br/>");
    }

    /**
     * Changes only visibility and the shared panel's title; it never writes the session. SLIT and
     * SLICER both use slitSlicerPanel and differ in its title and the slices row. FIBER shows the
     * fiber panel and SLITLESS hides both. FIBER and SLITLESS leave the slices row's visibility as
     * it was, which has no effect while its panel is hidden.
     */
    private void showTypePanel(Instrument.SpectrographType spectrographType)
    {
        switch (spectrographType)
        {
            // The title is fetched from the bundle again here. The cast holds because
            // initComponents gave slitSlicerPanel a TitledBorder.
            case SLIT:
                ((TitledBorder) slitSlicerPanel.getBorder()).setTitle(ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages").getString("SLIT"));
                slicesNoLabel.setVisible(false);
                slicesNoTextField.setVisible(false);
                slitSlicerPanel.setVisible(true);
                fiberPanel.setVisible(false);
                break;
            case FIBER:
                slitSlicerPanel.setVisible(false);
                fiberPanel.setVisible(true);
                break;
            case SLITLESS:
                slitSlicerPanel.setVisible(false);
                fiberPanel.setVisible(false);
                break;
            case SLICER:
                ((TitledBorder) slitSlicerPanel.getBorder()).setTitle(ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages").getString("SLICER"));
                slicesNoLabel.setVisible(true);
                slicesNoTextField.setVisible(true);
                slitSlicerPanel.setVisible(true);
                fiberPanel.setVisible(false);
                break;
        }
    }


    /**
     * Sets which radio button is selected and which of the two resolution inputs can be used,
     * without touching the session. It is called both after a user click and from sessionModified.
     * setSelected fires no action event, so it cannot loop back into the radio handlers.
     */
    private void showSpectralResolutionPanel(Instrument.SpectralResolutionType type)
    {
        switch (type)
        {
            case CONSTANT_DELTA_LAMBDA:
                deltaLambdaRadioButton.setSelected(true);

                //only outside fixture mode are the text field and buttons toggled
                if (System.getProperty("etc.fixtures") == null)
                {
                    deltaLambdaTextField.setEnabled(true);
                    deltaLambdaUnitLabel.setEnabled(true);
                }
                // resolutionComboBox is switched in both modes, whether or not the fixture
                // property is set.
                resolutionComboBox.setEnabled(false);

                if (System.getProperty("etc.fixtures") == null)
                {
                    addResolutionButton.setEnabled(false);
                    plotResolutionButton.setEnabled(false);
                }
                break;
            case SPECTRAL_RESOLUTION_FUNCTION:
                functionRadioButton.setSelected(true);

                //only outside fixture mode are the text field and buttons toggled
                if (System.getProperty("etc.fixtures") == null)
                {
                    deltaLambdaTextField.setEnabled(false);
                    deltaLambdaUnitLabel.setEnabled(false);
                }
                resolutionComboBox.setEnabled(true);
                if (System.getProperty("etc.fixtures") == null)
                {
                    addResolutionButton.setEnabled(true);
                    plotResolutionButton.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Same pattern as the range updaters: an exact comparison with the stored value, then a write
     * and a log line only when they differ.
     */
    private void updateSlitLengthInSession()
    {
        if (getSession().getInstrument().getSlitLength() == slitLengthTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setSlitLength(slitLengthTextField.getValue());
        addLogLine("set instrument SlitLength " + slitLengthTextField.getValue() + "<br/>");
    }

    private void updateSlitWidthInSession()
    {
        if (getSession().getInstrument().getSlitWidth() == slitWidthTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setSlitWidth(slitWidthTextField.getValue());
        addLogLine("set instrument SlitWidth " + slitWidthTextField.getValue() + "<br/>");
    }

    /**
     * Compares the integer field with getNSlit. With 3 stored and 3 typed nothing is written;
     * typing 4 stores 4 and logs 'set instrument NSlit 4<br/>'.
     */
    private void updateSlicesNoInSession()
    {
        if (getSession().getInstrument().getNSlit() == slicesNoTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setNSlit(slicesNoTextField.getValue());
        addLogLine("set instrument NSlit " + slicesNoTextField.getValue() + "<br/>");
    }

    /**
     * Same pattern for the fiber diameter. The field is only reachable while showTypePanel shows
     * the fiber panel.
     */
    private void updateFiberDiameterInSession()
    {
        if (getSession().getInstrument().getFiberDiameter() == fiberDiameterTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setFiberDiameter(fiberDiameterTextField.getValue());
        addLogLine("set instrument FiberDiameter " + fiberDiameterTextField.getValue() + "<br/>");
    }

    /**
     * Reloads the whole panel from the session's instrument in dependency order: dataset lists
     * before their selections, the type index before showTypePanel, values before units, and the
     * resolution mode last. It can run any number of times; each call replaces both combo models
     * with fresh lists for the current instrument name.
     */
    @Override
    protected void sessionModified()
    {
        // A new model is built before selecting, so the selection targets the current instrument's
        // list. If the stored dataset is in that list, setSelectedItem fires the action listener,
        // whose handler writes the same value back and adds a log line. If it is not, no event
        // fires and the new model's first entry, if any, stays selected.
        filterTransmissionComboBox.setModel(new DefaultComboBoxModel<>(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.FILTER_TRANSMISSION, getSession().getInstrument().getInfo().getName()).toArray()));
        filterTransmissionComboBox.setSelectedItem(getSession().getInstrument().getFilterTransmission());
        minTextField.setValue(getSession().getInstrument().getRangeMin());
        minUnitLabel.setText(getSession().getInstrument().getRangeMinUnit());
        maxTextField.setValue(getSession().getInstrument().getRangeMax());
        maxUnitLabel.setText(getSession().getInstrument().getRangeMaxUnit());

        resolutionComboBox.setModel(new DefaultComboBoxModel<>(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.SPECTRAL_RESOLUTION, getSession().getInstrument().getInfo().getName()).toArray()));
        resolutionComboBox.setSelectedItem(getSession().getInstrument().getSpectralResolution());

        // The index order matches the typeComboBox model. setSelectedIndex fires the combo's
        // action listener, so typeComboBoxActionPerformed also writes the type back and logs it.
        switch (getSession().getInstrument().getSpectrographType())
        {
            case SLIT:
                typeComboBox.setSelectedIndex(0);
                break;
            case FIBER:
                typeComboBox.setSelectedIndex(1);
                break;
            case SLITLESS:
                typeComboBox.setSelectedIndex(2);
                break;
            case SLICER:
                typeComboBox.setSelectedIndex(3);
                break;
        }
        
        // Called directly as well, so the sub-panels match the session type even when no listener
        // runs.
        showTypePanel(getSession().getInstrument().getSpectrographType());
        
        slitLengthTextField.setValue(getSession().getInstrument().getSlitLength());
        slitLengthUnitLabel.setText(getSession().getInstrument().getSlitLengthUnit());
        slitWidthTextField.setValue(getSession().getInstrument().getSlitWidth());
        slitWidthUnitLabel.setText(getSession().getInstrument().getSlitWidthUnit());
        slicesNoTextField.setValue(getSession().getInstrument().getNSlit());
        fiberDiameterTextField.setValue(getSession().getInstrument().getFiberDiameter());
        fiberDiameterUnitLabel.setText(getSession().getInstrument().getFiberDiameterUnit());

        // The delta lambda value and unit are loaded before showSpectralResolutionPanel decides
        // whether the field is enabled.
        deltaLambdaTextField.setValue(getSession().getInstrument().getDeltaLambdaPerPixel());
        deltaLambdaUnitLabel.setText(getSession().getInstrument().getDeltaLambdaPerPixelUnit());

        showSpectralResolutionPanel(getSession().getInstrument().getSpectralResolutionType());

    }

    @Override
    public void setUserMode(UserMode mode)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Disables each widget whose name appears in the 'disabled' array, compared without regard to
     * case; entries with no match are ignored. Nothing here enables a widget again, and the two
     * plot buttons have no entry. getJSONArray throws JSONException when the object has no
     * 'disabled' array.
     */
    public void handleMode(JSONObject jObject)
    {
        JSONArray elements = jObject.getJSONArray("disabled");
        for (int i = 0; i < elements.length(); i++)
        {
            if (elements.getString(i).equalsIgnoreCase("filter Transmission"))
            {
                filterTransmissionComboBox.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("add filter Transmission"))
            {
                addFilterTransmissionButton.setEnabled(false);
            }

            // A new if starts here, so every entry is checked against the two filter names and
            // then against this second chain. Since all names differ, each entry still matches at
            // most one branch.
            if (elements.getString(i).equalsIgnoreCase("min"))
            {
                minTextField.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("max"))
            {
                maxTextField.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("spectral resolution"))
            {
                // Disables both radio buttons, so the resolution mode can no longer be switched.
                // The delta lambda field and the resolution combo have entries of their own.
                deltaLambdaRadioButton.setEnabled(false);
                functionRadioButton.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("delta lambda"))
            {
                deltaLambdaTextField.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("resolution power"))
            {
                resolutionComboBox.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("add resolution power"))
            {
                addResolutionButton.setEnabled(false);
            }


            else if (elements.getString(i).equalsIgnoreCase("type"))
            {
                typeComboBox.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("length"))
            {
                slitLengthTextField.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("width"))
            {
                slitWidthTextField.setEnabled(false);
            }
            else if (elements.getString(i).equalsIgnoreCase("slices"))
            {
                slicesNoTextField.setEnabled(false);
            }

            else if (elements.getString(i).equalsIgnoreCase("diameter"))
            {
                fiberDiameterTextField.setEnabled(false);
            }
        }
    }

    /**
     * An enum identity check: a click on the mode that is already active changes nothing and logs
     * nothing.
     */
    private void updateSpectralResolutionTypeInSession(Instrument.SpectralResolutionType spectralResolutionType)
    {
        if (getSession().getInstrument().getSpectralResolutionType() == spectralResolutionType)
        {
            return;
        }

        getSession().getInstrument().setSpectralResolutionType(spectralResolutionType);
        addLogLine("set instrument SpectralResolutionType " + spectralResolutionType.name() + "<br/>");
    }

    /**
     * Same exact-equality pattern for the delta lambda per pixel value, called from both Enter and
     * focus loss on deltaLambdaTextField.
     */
    private void updateDeltaLambdaInSession()
    {
        if (getSession().getInstrument().getDeltaLambdaPerPixel() == deltaLambdaTextField.getValue())
        {
            return;
        }

        getSession().getInstrument().setDeltaLambdaPerPixel(deltaLambdaTextField.getValue());
        addLogLine("set instrument DeltaLambdaPerPixel " + deltaLambdaTextField.getValue() + "<br/>");
    }
}
