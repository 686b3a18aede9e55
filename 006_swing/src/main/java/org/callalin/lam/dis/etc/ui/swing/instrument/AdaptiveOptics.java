/*
 * Edits the two adaptive-optics settings of the session's instrument: the Strehl ratio and the
 * reference wavelength. Data flows in both directions. When the user presses Enter or leaves a
 * field, an update method writes that field's value into getSession().getInstrument() and adds a
 * log line. sessionModified goes the other way, copying the instrument's current values and
 * wavelength unit into the fields. handleMode can disable either field from a JSON object.
 */
package org.callalin.lam.dis.etc.ui.swing.instrument;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.PercentageTextField;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adaptive-optics part of PsfProfilePanel, shown for the AO PSF type: the Strehl ratio the
 * adaptive optics reach (a fraction, shown in %) and the wavelength it is given at.
 */
public class AdaptiveOptics extends EtcPanel {

    /**
     * Each setting is a row of three components: a label, an input field and a unit label,
     * arranged by the layout built in initComponents.
     */
    private JLabel refWavelengthLabel;
    private DoubleTextField refWavelengthTextField;
    private JLabel refWavelengthUnitLabel;
    private JLabel strehlRatioLabel;
    private PercentageTextField strehlRatioTextField;
    private JLabel strehlRatioUnitLabel;

    /**
     * Only builds the components; nothing is read from the session here, so the fields keep their
     * defaults until sessionModified runs.
     */
    public AdaptiveOptics() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        strehlRatioLabel = new JLabel();
        strehlRatioTextField = new PercentageTextField();
        strehlRatioUnitLabel = new JLabel();
        refWavelengthLabel = new JLabel();
        refWavelengthTextField = new DoubleTextField();
        refWavelengthUnitLabel = new JLabel();

        // Label texts come from the shared messages bundle; getString throws
        // MissingResourceException when a key is absent, which would abort construction.
        ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

        strehlRatioLabel.setText(bundle.getString("STREHL_RATIO_DOTS"));
        strehlRatioLabel.setName("strehlRatioLabel");

        strehlRatioTextField.setName("strehlRatioTextField");
        strehlRatioTextField.setNormalForeground(new Color(0, 0, 0));
        // Enter and focus loss both push the value, as in the other instrument panels.
        strehlRatioTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                updateStrehlRatioInSession();
            }
        });
        strehlRatioTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                updateStrehlRatioInSession();
            }
        });

        strehlRatioUnitLabel.setText("%");

        refWavelengthLabel.setText(bundle.getString("REFERENCE_WAVELENGTH_DOTS"));
        refWavelengthLabel.setName("refWavelengthLabel");

        refWavelengthTextField.setName("refWavelengthTextField");
        refWavelengthTextField.setNormalForeground(new Color(0, 0, 0));
        // Same pair of handlers as the Strehl field, so the wavelength is also pushed on either
        // Enter or focus loss.
        refWavelengthTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                updateRefWavelengthInSession();
            }
        });
        refWavelengthTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                updateRefWavelengthInSession();
            }
        });

        // Placeholder text only; sessionModified replaces it with the instrument's unit.
        refWavelengthUnitLabel.setText("---");
        refWavelengthUnitLabel.setName("refWavelengthUnitLabel");

        // The layout has three columns: labels aligned on their trailing edge, fields with a
        // preferred width of 108 pixels that stretch up to Short.MAX_VALUE, and the unit labels.
        // Vertically, each row aligns on the text baseline and keeps the field at its preferred
        // height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(strehlRatioLabel).addComponent(refWavelengthLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(strehlRatioTextField, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE).addComponent(refWavelengthTextField, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(strehlRatioUnitLabel).addComponent(refWavelengthUnitLabel)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(strehlRatioLabel).addComponent(strehlRatioTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(strehlRatioUnitLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(refWavelengthLabel).addComponent(refWavelengthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(refWavelengthUnitLabel)).addContainerGap()));
    }

    /**
     * Called by both handlers of the Strehl field; reads the field's value and compares it with
     * the instrument's before writing anything.
     */
    private void updateStrehlRatioInSession() {
        // Unchanged values return early, so Enter followed by leaving the field logs once.
        if (getSession().getInstrument().getStrehlRatio() == strehlRatioTextField.getValue()) {
            return;
        }
        // The value is stored before the log line is built, so the log reports exactly what the
        // instrument now holds.
        getSession().getInstrument().setStrehlRatio(strehlRatioTextField.getValue());
        addLogLine("set instrument StrehlRatio " + strehlRatioTextField.getValue() + "<br/>");
    }

    /**
     * Mirrors updateStrehlRatioInSession for the wavelength; the value is taken as given, in
     * whatever unit sessionModified last put in refWavelengthUnitLabel.
     */
    private void updateRefWavelengthInSession() {
        if (getSession().getInstrument().getRefWavelength() == refWavelengthTextField.getValue()) {
            return;
        }
        getSession().getInstrument().setRefWavelength(refWavelengthTextField.getValue());
        addLogLine("set instrument RefWavelength " + refWavelengthTextField.getValue() + "<br/>");
    }

    @Override
    protected void sessionModified() {
        // Setting the fields from code does not go through their handlers, so nothing is written
        // back or logged here.
        strehlRatioTextField.setValue(getSession().getInstrument().getStrehlRatio());
        refWavelengthTextField.setValue(getSession().getInstrument().getRefWavelength());
        // The unit label is refreshed from the instrument on every session change, so after the
        // instrument changes, the label shows the unit of the new instrument.
        refWavelengthUnitLabel.setText(getSession().getInstrument().getRefWavelengthUnit());
    }

    @Override
    public void setUserMode(UserMode mode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Expects a "disabled" array (org.json throws when it is missing). The names "strehl ratio"
     * and "reference wavelength" disable their field, ignoring case; other names are skipped.
     */
    public void handleMode(JSONObject jObject) {
        JSONArray elements = jObject.getJSONArray("disabled");
        // Disabling only ever goes one way: nothing here re-enables a field. A field disabled by
        // one call therefore stays disabled through later calls. For example, {"disabled":["Strehl
        // Ratio","foo"]} disables only the Strehl field and skips "foo".
        for (int i = 0; i < elements.length(); i++) {
            if (elements.getString(i).equalsIgnoreCase("strehl ratio")) {
                strehlRatioTextField.setEnabled(false);
            } else if (elements.getString(i).equalsIgnoreCase("reference wavelength")) {
                refWavelengthTextField.setEnabled(false);
            }
        }
    }
}
