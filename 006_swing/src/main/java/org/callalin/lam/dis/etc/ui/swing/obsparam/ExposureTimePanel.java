/*
 * Shows and edits the fixed exposure time held in the session's observation parameters, together
 * with its unit. Data flows both ways: sessionModified pushes the session's exposure time and unit
 * into the text field and unit label, and pressing Enter or leaving the field writes the typed
 * value back to the session. A write happens only when the value has changed, and each write adds
 * a log line. setUserMode switches the field between read-only and editable.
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
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;

public class ExposureTimePanel extends EtcPanel {

	private JLabel exposureTimeLabel;
	/**
	 * Holds the exposure time as a double; its value is both shown from and written back to the
	 * session.
	 */
	private DoubleTextField exposureTimeTextField;
	private JLabel exposureTimeUnitLabel;

	/** Creates new form ExposureTimePanel */
	public ExposureTimePanel() {
		initComponents();
	}

	private void initComponents() {

		exposureTimeLabel = new JLabel();
		exposureTimeUnitLabel = new JLabel();
		exposureTimeTextField = new DoubleTextField();

		ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
		setBorder(BorderFactory.createTitledBorder(null, bundle.getString("FIXED_EXPOSURE_TIME"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				new Font("DejaVu Sans", Font.PLAIN, 12)));

		exposureTimeLabel.setLabelFor(exposureTimeTextField);
		exposureTimeLabel.setText(bundle.getString("OBS_PARAM_EXPOSURE_TIME"));
		exposureTimeLabel.setName("exposureTimeLabel");

		// Placeholder text kept until sessionModified replaces it with the session's unit.
		exposureTimeUnitLabel.setText("---");
		exposureTimeUnitLabel.setName("exposureTimeUnitLabel");

		exposureTimeTextField.setName("exposureTimeTextField");
		exposureTimeTextField.setNormalForeground(new Color(0, 0, 0));
		// Enter and focus loss both lead to the same session update, so a value typed and then
		// tabbed away from is saved just as if Enter had been pressed.
		exposureTimeTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				exposureTimeTextFieldActionPerformed(evt);
			}
		});
		exposureTimeTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				exposureTimeTextFieldFocusLost(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(exposureTimeLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(exposureTimeTextField, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(exposureTimeUnitLabel)
								.addContainerGap())
		);

		layout.setVerticalGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(exposureTimeLabel)
										.addComponent(exposureTimeUnitLabel)
										.addComponent(exposureTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	private void exposureTimeTextFieldActionPerformed(ActionEvent evt) {
		updateExposureTimeInSession();
	}

	private void exposureTimeTextFieldFocusLost(FocusEvent evt) {
		updateExposureTimeInSession();
	}

	@Override
	protected void sessionModified() {
		// Copies the exposure time and its unit from the session's observation parameters into the
		// field and unit label.
		exposureTimeTextField.setValue(getSession().getObsParam().getExposureTime());
		exposureTimeUnitLabel.setText(getSession().getObsParam().getExposureTimeUnit());
	}

	private void updateExposureTimeInSession() {
		// Skips the write and the log line when nothing changed. For example, if the field shows
		// 300 and the session already holds 300, a focus loss adds no log entry.
		if (getSession().getObsParam().getExposureTime() != exposureTimeTextField.getValue()) {
			getSession().getObsParam().setExposureTime(exposureTimeTextField.getValue());
			// The log entry ends with an HTML line break.
			addLogLine("set obsparam ExposureTime " + exposureTimeTextField.getValue() + "<br/>");

		}
	}

	@Override
	public void setUserMode(UserMode mode) {
		// Any mode other than BEGINNER or EXPERT leaves the field's editability as it was.
		switch (mode) {
			case BEGINNER:
				exposureTimeTextField.setEditable(false);
				break;
			case EXPERT:
				exposureTimeTextField.setEditable(true);
				break;
		}
	}
}
