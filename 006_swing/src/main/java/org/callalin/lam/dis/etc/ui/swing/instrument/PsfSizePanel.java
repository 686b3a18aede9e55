/*
 * Swing panel where the user picks how the session instrument's PSF size is set: automatically, as
 * a fixed value, from a PSF size function dataset, or from a flux percentage. The type combo box's
 * index maps to Instrument.PsfSizeType and shows the matching sub-panel, or none for AUTO. Each
 * edit is written straight into the session's instrument and appended to the log as a
 * command-style line. sessionModified works in the other direction, reloading the combo boxes,
 * fields and unit label from the session. Adding a function runs a file chooser, then a
 * name/description dialog, then a data type dialog, and hands the result to the dataset listener;
 * handleMode disables controls listed in a JSON object.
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
import javax.swing.GroupLayout.Alignment;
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
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.callalin.lam.dis.etc.ui.swing.generic.DatasetDataTypeDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.DoubleTextField;
import org.callalin.lam.dis.etc.ui.swing.generic.InfoListCellRenderer;
import org.callalin.lam.dis.etc.ui.swing.generic.NameDescriptionDialog;
import org.callalin.lam.dis.etc.ui.swing.generic.PercentageTextField;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Editor for the PSF size settings; the session, logging and change notification it uses come from
 * EtcPanel.
 */
public class PsfSizePanel extends EtcPanel {

	/**
	 * Modal dialog, created once in initComponents and reused for every import to ask for the new
	 * dataset's name and description.
	 */
	private NameDescriptionDialog nameDescriptionDialog;
	/**
	 * Created in the constructor rather than in initComponents, and reused for every import to ask
	 * for the dataset's data type.
	 */
	private DatasetDataTypeDialog datasetDataTypeDialog;
	/**
	 * A single chooser is kept, so each later import opens in the directory the user last browsed.
	 */
	private JFileChooser fileChooser;
	private JButton addFunctionButton;
	private JButton plotFunctionButton;
	private DoubleTextField fixedSizeTextField;
	private JComboBox functionComboBox;
	private JLabel fixedSizeUnit;
	private JLabel functionLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel fixedValuePanel;
	private JPanel functionPanel;
	private PercentageTextField percentageTextField;
	private JPanel percentagePanel;
	private JComboBox typeComboBox;


	/**
	 * initComponents runs first so every component exists before the data type dialog is created;
	 * the fields are filled later by sessionModified.
	 */
	public PsfSizePanel() {
		initComponents();
		this.datasetDataTypeDialog = new DatasetDataTypeDialog();
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		fileChooser = new JFileChooser();
		nameDescriptionDialog = new NameDescriptionDialog();
		jLabel1 = new JLabel();
		typeComboBox = new JComboBox();
		fixedValuePanel = new JPanel();
		jLabel2 = new JLabel();
		fixedSizeUnit = new JLabel();
		fixedSizeTextField = new DoubleTextField();
		functionPanel = new JPanel();
		functionLabel = new JLabel();
		functionComboBox = new JComboBox();
		addFunctionButton = new JButton();
		plotFunctionButton = new JButton();
		percentagePanel = new JPanel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		percentageTextField = new PercentageTextField();

		fileChooser.setName("fileChooser"); 

		nameDescriptionDialog.setModal(true);
		nameDescriptionDialog.setName("nameDescriptionDialog"); 

		// All visible text comes from this bundle, except the literal "---" unit placeholder and
		// the "%" label.
		ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");
		setBorder(BorderFactory.createTitledBorder(null, bundle.getString("PSF_SIZE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("DejaVu Sans", 0, 12)));

		jLabel1.setText(bundle.getString("TYPE"));

		// The order of these four items matters, because typeComboBoxActionPerformed and
		// sessionModified both map indexes 0 to 3 to AUTO, FIXED, FUNCTION and PERCENTAGE. Adding
		// or reordering items means changing both switches.
		typeComboBox.setModel(new DefaultComboBoxModel(new String[] { bundle.getString("AUTO"), bundle.getString("FIXED_PSF_SIZE"), bundle.getString("PSF_SIZE_FUNCTION"), bundle.getString("FLUX_PERCENTAGE") }));
		typeComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				typeComboBoxActionPerformed(evt);
			}
		});

		jLabel2.setText(bundle.getString("PSF_SIZE_DOTS"));

		// Placeholder only; sessionModified replaces it with the instrument's fixed PSF size unit.
		fixedSizeUnit.setText("---");

		fixedSizeTextField.setNormalForeground(new Color(0, 0, 0));
		// Both Enter and focus loss commit the value. updateFixedPsfSizeInSession skips unchanged
		// values, so pressing Enter and then leaving the field writes and logs only once.
		fixedSizeTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				fixedSizeTextFieldActionPerformed(evt);
			}
		});
		fixedSizeTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				fixedSizeTextFieldFocusLost(evt);
			}
		});

		GroupLayout fixedValuePanelLayout = new GroupLayout(fixedValuePanel);
		fixedValuePanel.setLayout(fixedValuePanelLayout);
		fixedValuePanelLayout.setHorizontalGroup(
			fixedValuePanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(fixedValuePanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel2)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(fixedSizeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(fixedSizeUnit)
					.addContainerGap())
		);
		fixedValuePanelLayout.setVerticalGroup(
			fixedValuePanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(fixedValuePanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(fixedValuePanelLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jLabel2)
						.addComponent(fixedSizeUnit)
						.addComponent(fixedSizeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		functionLabel.setText(bundle.getString("PSF_SIZE_DOTS"));
		functionLabel.setName("functionLabel"); 

		functionComboBox.setName("functionComboBox"); 
		// The items are DatasetInfo objects supplied by sessionModified, so a dedicated renderer
		// displays them.
		functionComboBox.setRenderer(new InfoListCellRenderer());
		functionComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				functionComboBoxActionPerformed(evt);
			}
		});

		// The icon is loaded from the classpath; getResource returns null if the image is not
		// there.
		addFunctionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Add.png"))); 
		addFunctionButton.setName("addFunctionButton"); 
		addFunctionButton.setPreferredSize(new Dimension(28, 28));
		addFunctionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addFunctionButtonActionPerformed(evt);
            }
        });

		plotFunctionButton.setIcon(new ImageIcon(getClass().getResource("/org/callalin/lam/dis/etc/ui/swing/images/Plot.png"))); 
		plotFunctionButton.setName("plotFunctionButton"); 
		plotFunctionButton.setPreferredSize(new Dimension(28, 28));
		plotFunctionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                plotFunctionButtonActionPerformed(evt);
            }
        });

		GroupLayout functionPanelLayout = new GroupLayout(functionPanel);
		functionPanel.setLayout(functionPanelLayout);
		functionPanelLayout.setHorizontalGroup(
			functionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(functionPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(functionLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(functionComboBox, 0, 148, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(addFunctionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(plotFunctionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		functionPanelLayout.setVerticalGroup(
			functionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(functionPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(functionPanelLayout.createParallelGroup(Alignment.CENTER)
						.addComponent(functionLabel)
						.addComponent(functionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(addFunctionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(plotFunctionButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		jLabel3.setText(bundle.getString("FLUX_DOTS"));

		jLabel4.setText("%");

		percentageTextField.setNormalForeground(new Color(0, 0, 0));
		percentageTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				percentageTextFieldActionPerformed(evt);
			}
		});
		// As with the fixed size field, Enter and focus loss both go through one update method
		// that ignores unchanged values.
		percentageTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				percentageTextFieldFocusLost(evt);
			}
		});

		GroupLayout percentagePanelLayout = new GroupLayout(percentagePanel);
		percentagePanel.setLayout(percentagePanelLayout);
		percentagePanelLayout.setHorizontalGroup(
			percentagePanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(percentagePanelLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel3)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(percentageTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jLabel4)
					.addContainerGap())
		);
		percentagePanelLayout.setVerticalGroup(
			percentagePanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(percentagePanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(percentagePanelLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jLabel3)
						.addComponent(jLabel4)
						.addComponent(percentageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The type row sits above the three sub-panels. GroupLayout ignores invisible components
		// by default, so only the sub-panel for the chosen type takes up space.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(percentagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(fixedValuePanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(Alignment.LEADING, layout.createSequentialGroup()
							.addComponent(jLabel1)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(typeComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(functionPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jLabel1)
						.addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(fixedValuePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(functionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(percentagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents


	//Function Component actions
	private void functionComboBoxActionPerformed(ActionEvent evt) {
		// The selected item is cast to DatasetInfo, which holds because the model is built only
		// from the info provider's dataset list in sessionModified.
		getSession().getInstrument().setPsfSizeFunction((DatasetInfo) functionComboBox.getSelectedItem());
		// The logged value is read back from the instrument, not from the combo box.
		addLogLine("set instrument PsfSizeFunction " + getSession().getInstrument().getPsfSizeFunction() + "<br/>");
	}
	private void addFunctionButtonActionPerformed(ActionEvent evt) {
		// importDataset returns early if any of its dialogs is cancelled, but the log line below
		// is added whether or not an import took place.
		importDataset(Dataset.Type.PSF_SIZE_FUNCTION);
		addLogLine("<b>--- Importing datasets is not yet supported in command line mode ---</b><br/>");
	}
	private void plotFunctionButtonActionPerformed(ActionEvent evt) {
		// Previews the function stored in the instrument, not the combo box's current item; the
		// two match only after functionComboBoxActionPerformed has run.
		DatasetListenerHolder.getDatasetListener().previewDataset(Dataset.Type.PSF_SIZE_FUNCTION, getSession().getInstrument().getPsfSizeFunction(), null);
	}

	// Type Component actions
	private void typeComboBoxActionPerformed(ActionEvent evt) {
		// The index maps to the PSF size type and shows only the matching sub-panel, or none for
		// AUTO. An index of -1, meaning no selection, falls to the default branch: the type is
		// left unchanged, but the log line and notification below still run.
		switch (typeComboBox.getSelectedIndex()) {
			case 0:
				fixedValuePanel.setVisible(false);
				functionPanel.setVisible(false);
				percentagePanel.setVisible(false);
				this.getSession().getInstrument().setPsfSizeType(Instrument.PsfSizeType.AUTO);
				break;
			case 1:
				fixedValuePanel.setVisible(true);
				functionPanel.setVisible(false);
				percentagePanel.setVisible(false);
				this.getSession().getInstrument().setPsfSizeType(Instrument.PsfSizeType.FIXED);
				break;
			case 2:
				fixedValuePanel.setVisible(false);
				functionPanel.setVisible(true);
				percentagePanel.setVisible(false);
				this.getSession().getInstrument().setPsfSizeType(Instrument.PsfSizeType.FUNCTION);
				break;
			case 3:
				fixedValuePanel.setVisible(false);
				functionPanel.setVisible(false);
				percentagePanel.setVisible(true);
				this.getSession().getInstrument().setPsfSizeType(Instrument.PsfSizeType.PERCENTAGE);
				break;
			default:
				break;
		}
		// Logs the enum name, for example "set instrument PsfSizeType FIXED<br/>" for index 1.
		addLogLine("set instrument PsfSizeType " + getSession().getInstrument().getPsfSizeType().name() + "<br/>");

		// Unlike the text field and function updates, a type change notifies listeners, because it
		// changes which settings apply.
		this.notifyAllForSessionModified();
	}

	// Fixed PSF Size Component actions
	private void fixedSizeTextFieldActionPerformed(ActionEvent evt) {
		updateFixedPsfSizeInSession();
	}
	private void fixedSizeTextFieldFocusLost(FocusEvent evt) {
		updateFixedPsfSizeInSession();
	}

	// Percentage Component actions
	private void percentageTextFieldActionPerformed(ActionEvent evt) {
		updatePercentageInSession();
	}
	private void percentageTextFieldFocusLost(FocusEvent evt) {
		updatePercentageInSession();
	}

	// private methods
	private void importDataset(Dataset.Type type) {

		// choose file
		int selectedOption = this.fileChooser.showOpenDialog(this);
		// Cancel, or a chooser error, ends the import before any other dialog appears.
		if (selectedOption != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = this.fileChooser.getSelectedFile();

		// name and description
		this.nameDescriptionDialog.setVisible(this, true);
		if (!this.nameDescriptionDialog.isOkSelected()) {
			return;
		}
		String name = this.nameDescriptionDialog.getSelectedName();
		String description = this.nameDescriptionDialog.getSelectedDescription();
		// The instrument's name serves as the namespace. sessionModified lists available functions
		// under this same name, so an imported dataset can appear there.
		String namespace = this.getSession().getInstrument().getInfo().getName();

		// dataset data type
		this.datasetDataTypeDialog.setVisible(this, true, type);
		if (!this.datasetDataTypeDialog.isOkSelected()) {
			return;
		}
		Dataset.DataType dataType = this.datasetDataTypeDialog.getSelectedDataType();

		// The import goes to the dataset listener. This panel does not rebuild functionComboBox
		// here; its list is rebuilt only in sessionModified.
		DatasetListenerHolder.getDatasetListener().importFromFile(file, type, new DatasetInfo(name, namespace, description), dataType);
	}
	private void updateFixedPsfSizeInSession() {
		// Skips the write and the log line when the field already holds the stored value. For
		// example, if 2.5 is stored and the field reads 2.5, nothing happens; this is what lets
		// Enter and focus loss share the method.
		if (this.getSession().getInstrument().getFixedPsfSize() == this.fixedSizeTextField.getValue()) {
			return;
		}

		this.getSession().getInstrument().setFixedPsfSize(this.fixedSizeTextField.getValue());
		addLogLine("set instrument FixedPsfSize " + this.fixedSizeTextField.getValue() + "<br/>");
	}
	/**
	 * Same pattern as the fixed size: write and log only when the percentage field's value differs
	 * from the one stored in the instrument.
	 */
	private void updatePercentageInSession() {
		if (this.getSession().getInstrument().getPsfSizePercentage() == this.percentageTextField.getValue()) {
			return;
		}

		this.getSession().getInstrument().setPsfSizePercentage(this.percentageTextField.getValue());
		addLogLine("set instrument PsfSizePercentage " + this.percentageTextField.getValue() + "<br/>");
	}


	// Overriden methods
	@Override
	protected void sessionModified() {

		// The reverse of typeComboBoxActionPerformed: the session's type selects the combo index
		// and the visible sub-panel, using the same index order as the combo box model.
		switch (this.getSession().getInstrument().getPsfSizeType()) {
			case AUTO:
				typeComboBox.setSelectedIndex(0);
				fixedValuePanel.setVisible(false);
				functionPanel.setVisible(false);
				percentagePanel.setVisible(false);
				break;
			case FIXED:
				typeComboBox.setSelectedIndex(1);
				fixedValuePanel.setVisible(true);
				functionPanel.setVisible(false);
				percentagePanel.setVisible(false);
				break;
			case FUNCTION:
				typeComboBox.setSelectedIndex(2);
				fixedValuePanel.setVisible(false);
				functionPanel.setVisible(true);
				percentagePanel.setVisible(false);
				break;
			case PERCENTAGE:
				typeComboBox.setSelectedIndex(3);
				fixedValuePanel.setVisible(false);
				functionPanel.setVisible(false);
				percentagePanel.setVisible(true);
				break;
			default:
				break;
		}

		// The function list is rebuilt on each refresh from the info provider. It is filtered to
		// PSF_SIZE_FUNCTION datasets in the instrument-name namespace, so datasets imported
		// through importDataset show up after the next refresh.
		functionComboBox.setModel(new DefaultComboBoxModel(InfoProviderHolder.getInfoProvider().getAvailableDatasetList(Dataset.Type.PSF_SIZE_FUNCTION, this.getSession().getInstrument().getInfo().getName()).toArray()));
		// Restores the instrument's stored function as the selection once the new model is in
		// place; setting the model first ensures the selection is made against the current list.
		functionComboBox.setSelectedItem(this.getSession().getInstrument().getPsfSizeFunction());

		// The fixed size, its unit and the percentage are always reloaded, even for sub-panels
		// that are hidden, so switching type later shows current values.
		fixedSizeTextField.setValue(this.getSession().getInstrument().getFixedPsfSize());
		fixedSizeUnit.setText(this.getSession().getInstrument().getFixedPsfSizeUnit());

		percentageTextField.setValue(this.getSession().getInstrument().getPsfSizePercentage());
	}
	@Override
	public void setUserMode(UserMode mode) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	/**
	 * Reads the "disabled" array from the given object and disables each control it names;
	 * org.json throws a JSONException if the key is missing. Controls are only ever disabled here,
	 * never re-enabled.
	 */
	public void handleMode(JSONObject jObject) {

		JSONArray elements = jObject.getJSONArray("disabled");
        for (int i = 0; i < elements.length(); i++) {
            // Names are matched case-insensitively and unknown names are ignored. For example,
            // ["Type", "flux"] disables the type combo box and the percentage field and leaves
            // everything else enabled.
            if (elements.getString(i).equalsIgnoreCase("type"))
            	typeComboBox.setEnabled(false);
            else if (elements.getString(i).equalsIgnoreCase("fixed size"))
            	fixedSizeTextField.setEnabled(false);
            else if (elements.getString(i).equalsIgnoreCase("function"))
            	functionComboBox.setEnabled(false);
            else if (elements.getString(i).equalsIgnoreCase("add function"))
            	addFunctionButton.setEnabled(false);
            else if (elements.getString(i).equalsIgnoreCase("flux"))
            	percentageTextField.setEnabled(false);

        }
		
	}

}
