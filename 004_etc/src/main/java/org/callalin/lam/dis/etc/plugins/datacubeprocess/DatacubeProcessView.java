package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.awt.Window;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel as the presenter sees it: fills the combos, shows and hides the optional groups,
 * reports messages, and passes the user's choices to the presenter's {@link
 * DatacubeProcessPresenter.EventCallback}. The file is chosen here with a file chooser; choosing
 * another file while a format is selected reads that file's metadata again. Filling or clearing a
 * combo from code does not reach the callback.
 */
public class DatacubeProcessView extends DatacubeProcessPanel {

	/**
	 * The callback is null until setEventCallback is called. Every handler checks for null, so
	 * events before then are dropped.
	 */
	private DatacubeProcessPresenter.EventCallback callback;
	/** The chosen file, empty until one is chosen. */
	private String filepath = "";
	/** True while the combos are changed from code, so their listeners stay quiet. */
	private boolean adjusting = false;

	public DatacubeProcessView() {
		initComponents();
	}

	private void initComponents() {
		getBtnSelectFile().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSelectFileActionPerformed(evt);
			}
		});
		getCmbFileFormat().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbFileFormatActionPerformed(evt);
			}
		});
		getCmbEtcSite().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbEtcSiteActionPerformed(evt);
			}
		});
		getCmbEtcInstrument().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbEtcInstrumentActionPerformed(evt);
			}
		});
		getCmbEtcParameter().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbEtcParameterActionPerformed(evt);
			}
		});
		getBtnRunETC().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRunETCActionPerformed(evt);
			}
		});
	}

	private void btnSelectFileActionPerformed(java.awt.event.ActionEvent evt) {
		// With no path yet, the chooser gets null and opens in its default directory. Otherwise it
		// starts from the last chosen path.
		JFileChooser chooser = new JFileChooser(filepath.isEmpty() ? null : filepath);
		chooser.setDialogTitle("Select File");
		// Cancelling or a dialog error leaves the previous path and the text field unchanged.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		filepath = chooser.getSelectedFile().getAbsolutePath();
		getTxtFilePath().setText(filepath);
		// The file's metadata is read again only when a format is already chosen. With no format
		// chosen, the path is just stored until a format is picked. There is no adjusting check
		// because only the user opens the chooser.
		if (callback != null && getFileFormatIndex() >= 0) {
			callback.onSelectFileformat();
		}
	}

	private void cmbFileFormatActionPerformed(java.awt.event.ActionEvent evt) {
		// An index of -1 happens after unselectFileFormat or a new model. It is skipped so that
		// choosing "no format" never triggers a read.
		if (!adjusting && callback != null && getFileFormatIndex() >= 0) {
			callback.onSelectFileformat();
		}
	}

	private void cmbEtcSiteActionPerformed(java.awt.event.ActionEvent evt) {
		if (!adjusting && callback != null) {
			callback.onSelectSite();
		}
	}

	private void cmbEtcInstrumentActionPerformed(java.awt.event.ActionEvent evt) {
		if (!adjusting && callback != null) {
			callback.onSelectInstrument();
		}
	}

	private void cmbEtcParameterActionPerformed(java.awt.event.ActionEvent evt) {
		if (!adjusting && callback != null) {
			callback.onSelectObsParam();
		}
	}

	private void btnRunETCActionPerformed(java.awt.event.ActionEvent evt) {
		// The run button is never pressed from code, so it needs no adjusting check.
		if (callback != null) {
			callback.onRunETC();
		}
	}

	void setEventCallback(DatacubeProcessPresenter.EventCallback callback) {
		this.callback = callback;
	}

	/**
	 * Replaces the combo's items without reaching the callback, leaving the given item selected
	 * (-1 for none).
	 */
	private void updateCombo(JComboBox combo, String[] names, int selectedIndex) {
		// Replacing the model and setting the selection can both fire the combo's action listener.
		// The flag keeps those events from reaching the callback.
		adjusting = true;
		try {
			combo.setModel(new DefaultComboBoxModel(names));
			combo.setSelectedIndex(selectedIndex);
		} finally {
			// The flag is reset in finally, so that if setSelectedIndex throws, later user choices
			// still reach the callback.
			adjusting = false;
		}
	}

	void updateFileFormats(String[] formatNames) {
		// The formats start unselected, so no file is read until the user picks a format.
		updateCombo(getCmbFileFormat(), formatNames, -1);
	}

	void updateRegionSizes(String[] sizeNames) {
		// This preselects the first size, so sizeNames must not be empty. setSelectedIndex(0) on
		// an empty model throws IllegalArgumentException.
		updateCombo(getCmbXYSize(), sizeNames, 0);
	}

	void unselectFileFormat() {
		adjusting = true;
		try {
			// No callback fires here, so clearing the format does not start a read. The user has
			// to pick a format again.
			getCmbFileFormat().setSelectedIndex(-1);
		} finally {
			adjusting = false;
		}
	}

	/**
	 * Shows or hides a group; the window is packed again so it fits what is shown.
	 */
	void changeVisibility(JPanel panel, boolean visible) {
		panel.setVisible(visible);
		revalidate();
		Window window = SwingUtilities.getWindowAncestor(this);
		// There is no window before the panel is placed in one. In that case only the layout is
		// revalidated.
		if (window != null) {
			window.pack();
		}
	}

	/**
	 * The component combos start with nothing selected, so nothing is loaded into the session
	 * until the user picks an item.
	 */
	void updateEtcSites(String[] names) {
		updateCombo(getCmbEtcSite(), names, -1);
	}

	void updateEtcInstruments(String[] names) {
		updateCombo(getCmbEtcInstrument(), names, -1);
	}

	void updateEtcParameters(String[] names) {
		updateCombo(getCmbEtcParameter(), names, -1);
	}

	/**
	 * Each index getter returns -1 when nothing is selected.
	 */
	int getFileFormatIndex() {
		return getCmbFileFormat().getSelectedIndex();
	}

	int getRegionSizeIndex() {
		return getCmbXYSize().getSelectedIndex();
	}

	int getEtcSiteIndex() {
		return getCmbEtcSite().getSelectedIndex();
	}

	int getEtcInstrumentIndex() {
		return getCmbEtcInstrument().getSelectedIndex();
	}

	int getEtcParameterIndex() {
		return getCmbEtcParameter().getSelectedIndex();
	}

	/**
	 * The absolute path of the chosen file, or an empty string before a file is chosen.
	 */
	String getFilepath() {
		return filepath;
	}

	void displayWarning(String message) {
		// The message dialogs are modal and block the calling thread until the user closes them.
		JOptionPane.showMessageDialog(this, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	void displayInformation(String message) {
		JOptionPane.showMessageDialog(this, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	void displayError(String message) {
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	void updateWavelengthUnit(String unit) {
		getTxtWavelengthUnit().setText(unit);
	}

	void updateFluxUnit(String unit) {
		getTxtFluxUnit().setText(unit);
	}

}
