/*
 * Dialog that asks for a name and a description for a new observation parameter set. Create hands
 * both texts, wrapped in a ComponentInfo, to the listener held by ObsParamListenerHolder. Cancel
 * and the window close button clear the fields and hide the dialog rather than disposing it, so
 * one instance can be shown again empty. main shows the dialog on its own and exits the JVM when
 * it is closed.
 */
package org.callalin.lam.dis.etc.ui.swing.obsparam;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.callalin.lam.dis.etc.datamodel.ComponentInfo;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;

public class NewObsParamDialog extends JDialog {

	private static final long serialVersionUID = 5748279202769301054L;
	private JButton cancelButton;
	private JButton createButton;
	private JLabel descriptionLabel;
	private JTextField descriptionTextField;
	private JLabel nameLabel;
	private JTextField nameTextField;
	private JPanel obsParamPanel;

	/**
	 * Creates new form NewObsParamDialog
	 */
	public NewObsParamDialog() {
		initComponents();
		// Passing null centres the dialog on the screen. This call runs after initComponents has
		// called pack, so the final size is used for centring.
		setLocationRelativeTo(null);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		obsParamPanel = new JPanel();
		nameLabel = new JLabel();
		descriptionLabel = new JLabel();
		nameTextField = new JTextField();
		descriptionTextField = new JTextField();
		cancelButton = new JButton();
		createButton = new JButton();

		// Stops the default close action so that closing the window goes only through the
		// windowClosing listener added at the end of initComponents, which clears and hides the
		// dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
		setTitle(bundle.getString("NEW_OBS_PARAM_DIALOG_TITLE"));

		obsParamPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("NEW_OBS_PARAM_DIALOG_PANEL"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP,
				new Font("DejaVu Sans", Font.PLAIN, 12)));
		obsParamPanel.setName("obsParamPanel");

		nameLabel.setText(bundle.getString("NAME"));
		nameLabel.setName("nameLabel");

		descriptionLabel.setText(bundle.getString("DESCRIPTION"));
		descriptionLabel.setName("descriptionLabel");

		nameTextField.setName("nameTextField");

		descriptionTextField.setName("descriptionTextField");

		GroupLayout obsParamPanelLayout = new GroupLayout(obsParamPanel);
		obsParamPanel.setLayout(obsParamPanelLayout);
		// Both labels share one right-aligned column, and both text fields share a column that
		// starts at 411 pixels wide and stretches with the dialog.
		obsParamPanelLayout.setHorizontalGroup(
			obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(obsParamPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(descriptionLabel, GroupLayout.Alignment.TRAILING)
					.addComponent(nameLabel, GroupLayout.Alignment.TRAILING))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(descriptionTextField, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
					.addComponent(nameTextField, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE))
				.addContainerGap())
		);
		obsParamPanelLayout.setVerticalGroup(
			obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(obsParamPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(nameLabel)
					.addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(obsParamPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(descriptionLabel)
					.addComponent(descriptionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		cancelButton.setText(bundle.getString("CANCEL_BUTTON"));
		cancelButton.setName("cancelButton");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		createButton.setText(bundle.getString("CREATE_BUTTON"));
		createButton.setName("createButton");
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				createButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(obsParamPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(createButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)))
				.addContainerGap())
		);

		// Gives Create and Cancel the same width, whichever label text is longer.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, createButton});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(obsParamPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(cancelButton)
					.addComponent(createButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Sizes the dialog to the preferred sizes of the layout above before the constructor
		// centres it.
		pack();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				clean();
			}
		});
	}

	/**
	 * Resets both fields and hides the dialog without disposing it, so the next showing starts
	 * blank.
	 */
	private void clean() {
		nameTextField.setText("");
		descriptionTextField.setText("");
		setVisible(false);
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		clean();
	}

	private void createButtonActionPerformed(ActionEvent evt) {
		// A blank or whitespace-only name does nothing and leaves the dialog open. For example, "
		// " trims to length 0. The description may be empty.
		if (nameTextField.getText().trim().length() > 0) {
			// The name is passed untrimmed: " A " keeps its spaces.
			String name = nameTextField.getText();
			String description = descriptionTextField.getText();

			// The listener is looked up from the holder at the moment of each click, not stored in
			// the dialog.
			ObsParamListenerHolder.getObsParamListener().createNewObsParam(new ComponentInfo(name, description));
			// Applies the same reset and hide as clean, but only after the new set has been handed
			// off.
			nameTextField.setText("");
			descriptionTextField.setText("");
			setVisible(false);
		}
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Builds and shows the dialog on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				NewObsParamDialog dialog = new NewObsParamDialog();
				// This second close listener exits the JVM, in addition to the clean listener the
				// dialog already has.
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
}
