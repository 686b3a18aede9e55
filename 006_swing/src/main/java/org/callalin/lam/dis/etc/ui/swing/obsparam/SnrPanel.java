/*
 * Edits the fixed signal-to-noise settings of the session's ObsParam: the SNR value, the
 * wavelength it applies at, and whether it refers to the total or to the central pixel. User edits
 * go from the listeners to the update methods, which write to the session only when the value
 * differs and then log the change through addLogLine. sessionModified works the other way: it
 * reloads the values and units from the session, hides the wavelength row for imaging instruments,
 * and selects the radio button that matches the stored type. The radio buttons write their type
 * straight to the session, with no comparison and no log line. Their appearance is the same in
 * every user mode.
 */
package org.callalin.lam.dis.etc.ui.swing.obsparam;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.WavelengthComboBox;

public class SnrPanel extends EtcPanel {

    // Variables declaration
    private ButtonGroup bandButtonGroup;
    private JRadioButton fixedSnrTypeCentralPixelRadioButton;
    private JRadioButton fixedSnrTypeTotalRadioButton;
    private JLabel jLabel1;
    private JLabel lambdaUnitLabel;
    private JLabel snrValueLabel;
    private DoubleTextField snrValueTextField;
    private JLabel snrValueUnitLabel;
    private ButtonGroup typeButtonGroup;
    private WavelengthComboBox wavelengthComboBox;
    private JLabel wavelengthLabel;

    // End of variables declaration

    /**
     * Creates new form SnrPanel
     */
    public SnrPanel() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bandButtonGroup = new javax.swing.ButtonGroup();
        typeButtonGroup = new javax.swing.ButtonGroup();
        snrValueLabel = new javax.swing.JLabel();
        snrValueUnitLabel = new javax.swing.JLabel();
        snrValueTextField = new org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField();
        wavelengthLabel = new javax.swing.JLabel();
        lambdaUnitLabel = new javax.swing.JLabel();
        wavelengthComboBox = new WavelengthComboBox();
        jLabel1 = new javax.swing.JLabel();
        fixedSnrTypeTotalRadioButton = new javax.swing.JRadioButton();
        fixedSnrTypeCentralPixelRadioButton = new javax.swing.JRadioButton();

        ResourceBundle rb = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

        setBorder(BorderFactory.createTitledBorder(null,
                rb.getString("FIXED_SNR"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.TOP,
                new Font("DejaVu Sans", 0, 12)));

        snrValueLabel.setText(rb.getString("SNR_VALUE"));
        snrValueLabel.setName("snrValueLabel");

        // "---" stays only until sessionModified replaces it with the unit taken from the session;
        // the same applies to lambdaUnitLabel.
        snrValueUnitLabel.setText("---");
        snrValueUnitLabel.setName("snrValueUnitLabel");

        snrValueTextField.setName("snrValueTextField");
        snrValueTextField.setNormalForeground(new java.awt.Color(0, 0, 0));
        // Pressing Enter and leaving the field both commit the value. Because
        // updateSnrValueInSession compares with the session first, pressing Enter and then tabbing
        // away writes and logs the value only once.
        snrValueTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                snrValueTextFieldActionPerformed(evt);
            }
        });
        snrValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                snrValueTextFieldFocusLost(evt);
            }
        });

        wavelengthLabel.setText(rb.getString("WAVELENGTH"));
        wavelengthLabel.setName("wavelengthLabel");

        lambdaUnitLabel.setText("---");
        lambdaUnitLabel.setName("lambdaUnitLabel");

        // Being editable lets the user type a wavelength as well as pick one from the list; every
        // action event runs through updateLambdaInSession.
        wavelengthComboBox.setEditable(true);
        wavelengthComboBox.setName("wavelengthComboBox");
        wavelengthComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wavelengthComboBoxActionPerformed(e);
            }
        });

        jLabel1.setText(rb.getString("FIXED_SNR_TYPE"));

        // Adding both radio buttons to bandButtonGroup makes them mutually exclusive, so only one
        // fixed-SNR type can be selected at a time.
        bandButtonGroup.add(fixedSnrTypeTotalRadioButton);
        fixedSnrTypeTotalRadioButton.setText(rb.getString("TOTAL"));
        fixedSnrTypeTotalRadioButton.setName("fixedSnrTypeTotalRadioButton");
        fixedSnrTypeTotalRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fixedSnrTypeTotalRadioButtonActionPerformed(evt);
            }
        });

        bandButtonGroup.add(fixedSnrTypeCentralPixelRadioButton);
        fixedSnrTypeCentralPixelRadioButton.setText(rb.getString("CENTRAL_PIXEL"));
        fixedSnrTypeCentralPixelRadioButton.setName("fixedSnrTypeCentralPixelRadioButton");
        fixedSnrTypeCentralPixelRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fixedSnrTypeCentralPixelRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form a trailing-aligned column, and the combo box and text field fill the middle
        // up to Short.MAX_VALUE, followed by their unit labels. The radio row ends in a gap that
        // can grow from 0 to Short.MAX_VALUE, which keeps both buttons on the left.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1)
                                .addComponent(wavelengthLabel)
                                .addComponent(snrValueLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(wavelengthComboBox, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                                                .addComponent(snrValueTextField, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lambdaUnitLabel)
                                                .addComponent(snrValueUnitLabel)))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(fixedSnrTypeTotalRadioButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(fixedSnrTypeCentralPixelRadioButton)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Three rows, each aligned on its baseline: value, wavelength, and type; the growable
        // bottom gap takes any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(snrValueLabel)
                                .addComponent(snrValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(snrValueUnitLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(wavelengthLabel)
                                .addComponent(lambdaUnitLabel)
                                .addComponent(wavelengthComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(fixedSnrTypeTotalRadioButton)
                                .addComponent(fixedSnrTypeCentralPixelRadioButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void snrValueTextFieldActionPerformed(ActionEvent evt) {
        updateSnrValueInSession();
    }

    private void snrValueTextFieldFocusLost(FocusEvent evt) {
        updateSnrValueInSession();
    }

    private void wavelengthComboBoxActionPerformed(ActionEvent evt) {
        updateLambdaInSession();
    }

    private void fixedSnrTypeTotalRadioButtonActionPerformed(ActionEvent evt) {
        // Unlike the SNR value and the wavelength, the type is written on every click, with no
        // comparison and no log line.
        getSession().getObsParam().setFixedSnrType(ObsParam.FixedSnrType.TOTAL);
    }

    private void fixedSnrTypeCentralPixelRadioButtonActionPerformed(ActionEvent evt) {
        getSession().getObsParam().setFixedSnrType(ObsParam.FixedSnrType.CENTRAL_PIXEL);
    }

    private void updateLambdaInSession() {
        double lambda = wavelengthComboBox.getWavelength();
        // An exact double comparison: with 0.5 in the session and 0.5 in the combo box, the method
        // returns without writing or logging. Any action events fired while sessionModified
        // reloads the same value therefore change nothing.
        if (getSession().getObsParam().getSnrLambda() == lambda) {
            return;
        }
        getSession().getObsParam().setSnrLambda(lambda);
        // The log line ends in an HTML break, so each change appears on its own line in the log.
        addLogLine("set obsparam SnrLambda " + lambda + "<br/>");
    }

    private void updateSnrValueInSession() {
        // The field's value is read again for the write and for the log, rather than kept in a
        // variable; it is compared exactly with the stored SNR, and an equal value causes neither
        // a write nor a log.
        if (getSession().getObsParam().getSnr() == snrValueTextField.getValue()) {
            return;
        }
        getSession().getObsParam().setSnr(snrValueTextField.getValue());
        addLogLine("set obsparam Snr " + snrValueTextField.getValue() + "<br/>");
    }

    /**
     * Fills the widgets from the session: values and units first, then wavelength visibility, then
     * the radio selection.
     */
    @Override
    protected void sessionModified() {
        wavelengthComboBox.setWavelength(getSession().getObsParam().getSnrLambda());
        lambdaUnitLabel.setText(getSession().getObsParam().getSnrLambdaUnit());

        snrValueTextField.setValue(getSession().getObsParam().getSnr());
        snrValueUnitLabel.setText(getSession().getObsParam().getSnrUnit());

        // Imaging instruments hide the wavelength row and spectrographs show it; any other
        // instrument type leaves the visibility as it was.
        switch (getSession().getInstrument().getInstrumentType()) {
            case IMAGING:
                showWavelength(false);
                break;
            case SPECTROGRAPH:
                showWavelength(true);
        }

        // setSelected fires no ActionEvent, so selecting the button here does not call the
        // handlers that write the type back. If the type is neither TOTAL nor CENTRAL_PIXEL, the
        // previous selection remains.
        switch (getSession().getObsParam().getFixedSnrType()) {
            case TOTAL:
                fixedSnrTypeTotalRadioButton.setSelected(true);
                break;
            case CENTRAL_PIXEL:
                fixedSnrTypeCentralPixelRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * The label, combo box and unit label are always switched together. A GroupLayout by default
     * leaves no space for invisible components, so hiding them removes the whole wavelength row
     * from the layout.
     */
    private void showWavelength(boolean b) {
        wavelengthLabel.setVisible(b);
        wavelengthComboBox.setVisible(b);
        lambdaUnitLabel.setVisible(b);
    }

    /**
     * Nothing in this panel depends on the user mode, so the call has no effect.
     */
    @Override
    public void setUserMode(UserMode mode) {
    }

}
