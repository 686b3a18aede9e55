/*
 * Shows and edits the observation parameters held in the session's ObsParam: which quantity is
 * fixed, how time sampling is given (a DIT value or an exposure count), and the spectral quantum
 * type. Data moves in two directions. User events on the combo box, radio buttons and text fields
 * go through the private update...InSession methods, which write one setting into
 * getSession().getObsParam() and append a line to the log through addLogLine. In the other
 * direction, sessionModified copies the session values back into the widgets and decides which
 * sub-panels and fields are visible or enabled, while setUserMode turns editing on or off.
 * initComponents must run before any of these, since every handler uses the fields it creates.
 */
package org.callalin.lam.dis.etc.ui.swing.obsparam;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.IntegerTextField;

/**
 * Extends EtcPanel, from which it takes getSession, addLogLine and the sessionModified and
 * setUserMode hooks it overrides.
 */
public class ObsParamPropertiesPanel extends EtcPanel
{
    /**
     * Only builds and wires the child widgets; the values they show are filled in later by
     * sessionModified.
     */
    public ObsParamPropertiesPanel()
    {
        initComponents();
    }

    /**
     * Maps the combo box index to a FixedParameter: index 0 is SNR and 1 is EXPOSURE_TIME. This
     * follows the order of the two strings put into the model in initComponents, and
     * sessionModified applies the same mapping in reverse, so all three places must change
     * together. Any other index does nothing.
     */
    private void fixedParameterComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_fixedParameterComboBoxActionPerformed
    {
        switch (fixedParameterComboBox.getSelectedIndex()) {
            case 0:
                showFixedParameterPanel(ObsParam.FixedParameter.SNR);
                updateFixedParameterInSession(ObsParam.FixedParameter.SNR);
                break;
            case 1:
                showFixedParameterPanel(ObsParam.FixedParameter.EXPOSURE_TIME);
                updateFixedParameterInSession(ObsParam.FixedParameter.EXPOSURE_TIME);
                break;
        }
    }

    /**
     * Selecting the DIT choice enables the DIT field, disables the count field and stores DIT as
     * the time sample type.
     */
    private void ditRadioButtonActionPerformed(ActionEvent evt)
    {
        enableDit(true);
        updateTimeSampleTypeInSession(ObsParam.TimeSampleType.DIT);
    }

    /**
     * Mirror of the DIT handler: it enables the count field, disables the DIT field and stores
     * NO_EXPO.
     */
    private void noExpoRadioButtonActionPerformed(ActionEvent evt)
    {
        enableDit(false);
        updateTimeSampleTypeInSession(ObsParam.TimeSampleType.NO_EXPO);
    }

    /**
     * Pressing Enter and losing focus both push the field value. updateDitInSession skips the
     * write and the log line when the session already holds that value, so pressing Enter and then
     * tabbing away logs only once.
     */
    private void ditTextFieldActionPerformed(ActionEvent evt)
    {
        updateDitInSession();
    }

    /**
     * Focus loss also catches edits that are left without pressing Enter.
     */
    private void ditTextFieldFocusLost(FocusEvent evt)
    {
        updateDitInSession();
    }

    /**
     * Uses the same two triggers and the same duplicate guard as the DIT field, here for the
     * exposure count.
     */
    private void noExpoTextFieldActionPerformed(ActionEvent evt)
    {
        updateNoExpoInSession();
    }

    private void noExpoTextFieldFocusLost(FocusEvent evt)
    {
        updateNoExpoInSession();
    }

    private void spectralPixelRadioButtonActionPerformed(ActionEvent evt)
    {
        updateSpectralQuantumTypeInSession(ObsParam.SpectralQuantumType.SPECTRAL_PIXEL);
    }

    private void spectralResolutionElementRadioButtonActionPerformed(ActionEvent evt)
    {
        updateSpectralQuantumTypeInSession(ObsParam.SpectralQuantumType.SPECTRAL_RESOLUTION_ELEMENT);
    }

    // GEN-BEGIN:variables
    // Variables declaration - do not modify
    private ExposureTimePanel exposureTimePanel;
    private JRadioButton ditRadioButton;
    private DoubleTextField ditTextField;
    private JLabel ditUnitLabel;
    private JLabel fixedParameterLabel;
    private JComboBox fixedParameterComboBox;
    private JRadioButton noExpoRadioButton;
    private IntegerTextField noExpoTextField;
    private JPanel timeSamplePanel;
    /**
     * Holds the DIT and exposure-count radio buttons, so selecting one deselects the other.
     */
    private ButtonGroup timeSampleButtonGroup;
    /**
     * Holds the two spectral quantum radio buttons, which are mutually exclusive in the same way.
     */
    private ButtonGroup spectralQuantumButtonGroup;
    /**
     * snrPanel and exposureTimePanel have separate slots in the layout; showFixedParameterPanel
     * shows one and hides the other.
     */
    private SnrPanel snrPanel;
    /**
     * Visible only when the session's instrument type is SPECTROGRAPH; see sessionModified.
     */
    private JPanel spectralQuantumPanel;
    private JRadioButton spectralPixelRadioButton;
    private JRadioButton spectralResolutionElementRadioButton;
    // End of variables declaration//GEN-END:variables

    private void updateDitInSession()
    {
        // Returns early when the session already holds the field value, so repeated Enter or
        // focus-loss events neither rewrite the value nor log it again.
        if (getSession().getObsParam().getDit() == ditTextField.getValue())
            return;

        // Each log line this panel writes ends with an HTML line break tag.
        getSession().getObsParam().setDit(ditTextField.getValue());
        // --- log the action in the LogPanel ---
        addLogLine("set obsparam Dit " + ditTextField.getValue() + "<br/>");
    }

    private void updateNoExpoInSession()
    {
        // Uses the same equality guard as updateDitInSession, for the exposure count.
        if (getSession().getObsParam().getNoExpo() == noExpoTextField.getValue())
            return;

        getSession().getObsParam().setNoExpo(noExpoTextField.getValue());
        // --- log the action in the LogPanel ---
        addLogLine("set obsparam NoExpo " + noExpoTextField.getValue() + "<br/>");
    }

    /**
     * Unlike the DIT and count updates, this and the other enum setters have no equality check, so
     * every call writes to the session and logs, even when the value is unchanged.
     */
    private void updateFixedParameterInSession(ObsParam.FixedParameter fixedParameter)
    {
        getSession().getObsParam().setFixedParameter(fixedParameter);
        // --- log the action in the LogPanel ---
        addLogLine("set obsparam FixedParameter " + fixedParameter.name() + "<br/>");
    }

    private void updateTimeSampleTypeInSession(ObsParam.TimeSampleType timeSampleType)
    {
        getSession().getObsParam().setTimeSampleType(timeSampleType);
        // --- log the action in the LogPanel ---
        addLogLine("set obsparam TimeSampleType " + timeSampleType.name() + "<br/>");
    }

    /**
     * Swaps the sub-panel and the meaning of the second time-sample choice to fit the fixed
     * parameter. With SNR fixed, the exposure-time panel is hidden, the SNR panel is shown, the
     * second radio button gets the SINGLE_EXPO text and its count field is hidden. With
     * EXPOSURE_TIME fixed it is the reverse, using the NO_EXPO text. Neither the radio selection
     * nor the session's time sample type is changed here.
     */
    private void showFixedParameterPanel(ObsParam.FixedParameter fixedParameter)
    {
        String text;
        switch (fixedParameter) {
            case SNR:
                exposureTimePanel.setVisible(false);
                snrPanel.setVisible(true);
                text = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages").getString("SINGLE_EXPO");
                noExpoRadioButton.setText(text);
                noExpoTextField.setVisible(false);
                break;
            case EXPOSURE_TIME:
                exposureTimePanel.setVisible(true);
                snrPanel.setVisible(false);
                text = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages").getString("NO_EXPO");
                noExpoRadioButton.setText(text);
                noExpoTextField.setVisible(true);
                break;
        }
    }

    /**
     * Keeps the two time-sample fields mutually exclusive: enableDit(true) enables the DIT field
     * and disables the count field, and enableDit(false) does the opposite. Only the enabled state
     * changes; whether a field is editable is set separately by setUserMode.
     */
    private void enableDit(boolean enable)
    {
        ditTextField.setEnabled(enable);
        noExpoTextField.setEnabled(!enable);
    }

    /**
     * Runs when the session changes and pulls each ObsParam value into the widgets.
     */
    @Override
    protected void sessionModified()
    {
        // set ObsParam data in the panel
        ditTextField.setValue(getSession().getObsParam().getDit());
        // The unit text comes from the session and replaces the "---" placeholder set in
        // initComponents.
        ditUnitLabel.setText(getSession().getObsParam().getDitUnit());
        noExpoTextField.setValue(getSession().getObsParam().getNoExpo());

        // Calling setSelected on a radio button does not fire its action listener, so enableDit is
        // called explicitly to match the enabled fields to the stored type.
        switch (getSession().getObsParam().getTimeSampleType()) {
            case DIT:
                ditRadioButton.setSelected(true);
                enableDit(true);
                break;
            case NO_EXPO:
                noExpoRadioButton.setSelected(true);
                enableDit(false);
                break;
        }

        // JComboBox fires its action listeners on setSelectedIndex, even when the index does not
        // change. So this step also runs fixedParameterComboBoxActionPerformed, which stores the
        // same value back in the session and adds a log line.
        switch (getSession().getObsParam().getFixedParameter()) {
            case SNR:
                fixedParameterComboBox.setSelectedIndex(0);
                break;
            case EXPOSURE_TIME:
                fixedParameterComboBox.setSelectedIndex(1);
                break;
        }
        showFixedParameterPanel(getSession().getObsParam().getFixedParameter());

        switch (getSession().getObsParam().getSpectralQuantumType()) {
            case SPECTRAL_PIXEL:
                spectralPixelRadioButton.setSelected(true);
                break;
            case SPECTRAL_RESOLUTION_ELEMENT:
                spectralResolutionElementRadioButton.setSelected(true);
                break;
        }
        // Any instrument type other than SPECTROGRAPH hides the spectral quantum panel. Its radio
        // selection above is still set from the session.
        switch (getSession().getInstrument().getInstrumentType()) {
            case SPECTROGRAPH:
                spectralQuantumPanel.setVisible(true);
                break;
            default:
                spectralQuantumPanel.setVisible(false);
                break;
        }
    }

    /**
     * EXPERT makes both numeric fields editable and enables the combo box; BEGINNER makes the
     * fields read-only and disables the combo box. The radio buttons stay active in both modes.
     * The mode is then passed on to both sub-panels, whether visible or not, so each is ready when
     * it is swapped in.
     */
    @Override
    public void setUserMode(UserMode mode)
    {
        switch (mode) {
            case EXPERT:
                ditTextField.setEditable(true);
                noExpoTextField.setEditable(true);
                fixedParameterComboBox.setEnabled(true);
                break;
            case BEGINNER:
                ditTextField.setEditable(false);
                noExpoTextField.setEditable(false);
                fixedParameterComboBox.setEnabled(false);
                break;
        }
        snrPanel.setUserMode(mode);
        exposureTimePanel.setUserMode(mode);
    }

    /**
     * Follows the same write-then-log pattern, without an equality check, as the other enum
     * setters.
     */
    private void updateSpectralQuantumTypeInSession(ObsParam.SpectralQuantumType spectralQuantumType)
    {
        getSession().getObsParam().setSpectralQuantumType(spectralQuantumType);
        // --- log the action in the LogPanel ---
        addLogLine("set obsparam SpectralQuantumType " + spectralQuantumType.name() + "<br/>");
    }

    /**
     * Creates every widget first, then loads the message bundle once for all labels. It then wires
     * each control's listeners to the handlers above and lays the panel out with GroupLayout.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        timeSampleButtonGroup = new ButtonGroup();
        spectralQuantumButtonGroup = new ButtonGroup();
        timeSamplePanel = new JPanel();
        ditRadioButton = new JRadioButton();
        noExpoRadioButton = new JRadioButton();
        noExpoTextField = new IntegerTextField();
        ditTextField = new DoubleTextField();
        ditUnitLabel = new JLabel();
        fixedParameterLabel = new JLabel();
        fixedParameterComboBox = new JComboBox<>();
        snrPanel = new SnrPanel();
        exposureTimePanel = new ExposureTimePanel();
        spectralQuantumPanel = new JPanel();
        spectralPixelRadioButton = new JRadioButton();
        spectralResolutionElementRadioButton = new JRadioButton();

        // get the bundle
        ResourceBundle bundle = ResourceBundle.getBundle(
                "org/callalin/lam/dis/etc/ui/swing/messages");

        // The title comes from the bundle key TIME_SAMPLE; a missing key makes getString throw
        // MissingResourceException.
        timeSamplePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TIME_SAMPLE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        timeSamplePanel.setName("timeSamplePanel"); // NOI18N

        // Adding the button to the group is what makes the DIT and count choices exclusive.
        timeSampleButtonGroup.add(ditRadioButton);
        ditRadioButton.setText(bundle.getString("DIT"));
        ditRadioButton.setName("ditRadioButton"); // NOI18N
        ditRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                ditRadioButtonActionPerformed(evt);
            }
        });

        timeSampleButtonGroup.add(noExpoRadioButton);
        // This is the initial label only; showFixedParameterPanel later replaces it according to
        // the fixed parameter.
        noExpoRadioButton.setText(bundle.getString("NO_EXPO"));
        noExpoRadioButton.setName("noExpoRadioButton"); // NOI18N
        noExpoRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                noExpoRadioButtonActionPerformed(evt);
            }
        });

        noExpoTextField.setName("noExpoTextField"); // NOI18N
        noExpoTextField.setNormalForeground(new Color(0, 0, 0));
        // An action listener for Enter and a focus listener for focus loss both route to the same
        // session update.
        noExpoTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                noExpoTextFieldActionPerformed(evt);
            }
        });
        noExpoTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                noExpoTextFieldFocusLost(evt);
            }
        });

        ditTextField.setName("ditTextField"); // NOI18N
        ditTextField.setNormalForeground(new Color(0, 0, 0));
        ditTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                ditTextFieldActionPerformed(evt);
            }
        });
        ditTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt)
            {
                ditTextFieldFocusLost(evt);
            }
        });

        // This placeholder is shown until sessionModified sets the session's DIT unit.
        ditUnitLabel.setText("---");
        ditUnitLabel.setName("ditUnitLabel"); // NOI18N

        GroupLayout timeSamplePanelLayout = new GroupLayout(timeSamplePanel);
        timeSamplePanel.setLayout(timeSamplePanelLayout);
        // The two radio buttons share one column and the two text fields share the next. The text
        // fields stretch from a preferred width of 268 up to Short.MAX_VALUE, and the unit label
        // follows at the end.
        timeSamplePanelLayout.setHorizontalGroup(
                timeSamplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(timeSamplePanelLayout.createSequentialGroup().addContainerGap().addGroup(timeSamplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(noExpoRadioButton).addComponent(ditRadioButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(timeSamplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(noExpoTextField, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE).addComponent(ditTextField, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ditUnitLabel).addContainerGap())
        );
        // The DIT row aligns its radio button, field and unit label on one baseline, and the count
        // row sits below it.
        timeSamplePanelLayout.setVerticalGroup(
                timeSamplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(timeSamplePanelLayout.createSequentialGroup().addGroup(timeSamplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ditRadioButton).addComponent(ditTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(ditUnitLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(timeSamplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(noExpoRadioButton).addComponent(noExpoTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        fixedParameterLabel.setText(bundle.getString("FIXED_PARAMETER"));
        fixedParameterLabel.setName("fixedParameterLabel"); // NOI18N

        // The order of these entries sets the index mapping used by
        // fixedParameterComboBoxActionPerformed and sessionModified.
        fixedParameterComboBox.setModel(new DefaultComboBoxModel<>(new String[]{bundle.getString("FIXED_SNR"), bundle.getString("FIXED_EXPOSURE_TIME")}));
        fixedParameterComboBox.setName("fixedParameterComboBox"); // NOI18N
        fixedParameterComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                fixedParameterComboBoxActionPerformed(evt);
            }
        });

        snrPanel.setName("snrPanel"); // NOI18N

        exposureTimePanel.setName("exposureTimePanel"); // NOI18N

        // The title comes from the bundle key SPECTRAL_QUANTUM, in the same font as the time
        // sample border.
        spectralQuantumPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("SPECTRAL_QUANTUM"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));
        spectralQuantumPanel.setName("spectralQuantumPanel"); // NOI18N

        spectralQuantumButtonGroup.add(spectralPixelRadioButton);
        spectralPixelRadioButton.setText(bundle.getString("SPECTRAL_PIXEL"));
        spectralPixelRadioButton.setName("spectralPixelRadioButton"); // NOI18N
        spectralPixelRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                spectralPixelRadioButtonActionPerformed(evt);
            }
        });

        spectralQuantumButtonGroup.add(spectralResolutionElementRadioButton);
        spectralResolutionElementRadioButton.setText(bundle.getString("SPECTRAL_RESOLUTION_ELEMENT"));
        spectralResolutionElementRadioButton.setName("spectralResolutionElementRadioButton"); // NOI18N
        spectralResolutionElementRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                spectralResolutionElementRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout spectralQuantumPanelLayout = new GroupLayout(spectralQuantumPanel);
        spectralQuantumPanel.setLayout(spectralQuantumPanelLayout);
        spectralQuantumPanelLayout.setHorizontalGroup(
                spectralQuantumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(spectralQuantumPanelLayout.createSequentialGroup().addContainerGap().addGroup(spectralQuantumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(spectralPixelRadioButton).addComponent(spectralResolutionElementRadioButton)).addContainerGap(172, Short.MAX_VALUE))
        );
        spectralQuantumPanelLayout.setVerticalGroup(
                spectralQuantumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(spectralQuantumPanelLayout.createSequentialGroup().addContainerGap().addComponent(spectralPixelRadioButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(spectralResolutionElementRadioButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Each child gets its own row, inset by container gaps and stretching to the panel width.
        // The SNR and exposure-time panels both have slots, but GroupLayout by default gives an
        // invisible component no space, so the hidden one takes no room of its own.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(fixedParameterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fixedParameterComboBox, 0, 293, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(snrPanel, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(exposureTimePanel, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(timeSamplePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(spectralQuantumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap())
        );
        // From top to bottom: the fixed parameter label and combo box on one baseline, then the
        // SNR panel, exposure-time panel, time sample panel and spectral quantum panel. The rows
        // are separated by unrelated gaps and padded at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fixedParameterLabel).addComponent(fixedParameterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(snrPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(exposureTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(timeSamplePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(spectralQuantumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

}
