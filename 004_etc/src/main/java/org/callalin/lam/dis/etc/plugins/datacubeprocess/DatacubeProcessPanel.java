/*
 * Builds a Swing form for choosing a datacube file, showing its units and dataset count, entering
 * extraction settings (columns list, central pixel, square size, magnitude and reference
 * wavelength), and picking an ETC site, instrument and parameter set before a run button. The
 * constructor only creates and lays out the widgets with MigLayout; it attaches no listeners and
 * loads no data. Other code reaches each widget through the protected getters to fill the combo
 * models, read the fields and react to the buttons. The four setting rows sit in their own
 * sub-panels, so a caller can hide a whole row at once.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class DatacubeProcessPanel extends JPanel {
	
	/**
	 * Each field is assigned once, in the constructor, and is then handed out by the getters
	 * below.
	 */
	private JTextField txtFilePath;
	private JButton btnSelectFile;
	private JComboBox cmbFileFormat;

	/**
	 * These are display-only labels despite the txt prefix; they show "..." until other code sets
	 * their text.
	 */
	private JLabel txtWavelengthUnit;
	private JLabel txtFluxUnit;
	private JLabel txtDatasetCount;
	
	private JTextField txtColumnsList;
	private JTextField txtXCenter;
	private JTextField txtYCenter;
	private JComboBox cmbXYSize;
	private JTextField txtMagnitude;
	private JTextField txtRefWavelength;
	
	private JComboBox cmbEtcSite;
	private JComboBox cmbEtcInstrument;
	private JComboBox cmbEtcParameter;

	private JButton btnRunETC;
	private JPanel panel_XYCenter;
	private JPanel panel_XYSize;
	private JPanel panel_magnitude;
	private JPanel panel_columns;

	/**
	 * Create the panel.
	 */
	public DatacubeProcessPanel() {
		// "hidemode 3" makes invisible components take no space, so a hidden sub-panel collapses
		// its row. Row 5 is the only growing row, which pushes the ETC selection and run button in
		// row 6 to the bottom.
		setLayout(new MigLayout("hidemode 3", "[left][grow 20,right]", "[top][top][top][top][top][grow,top][bottom]"));
		
		JPanel panel_1 = new JPanel();
		// The title is empty, so the border only draws a frame around the file section.
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(panel_1, "cell 0 0 2 1,growx,aligny top");
		// The five rows hold, in order: path and button, file format, wavelength unit, flux unit
		// and dataset count.
		panel_1.setLayout(new MigLayout("", "[grow,left][right]", "[][][][][]"));
		
		txtFilePath = new JTextField();
		// The path cannot be typed, so it only changes when other code sets it, for example after
		// the select button; until then it shows the placeholder text.
		txtFilePath.setEditable(false);
		txtFilePath.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_1.add(txtFilePath, "cell 0 0,grow");
		txtFilePath.setText("Path to file");
		txtFilePath.setColumns(10);
		
		btnSelectFile = new JButton("Select File");
		btnSelectFile.setAlignmentX(Component.RIGHT_ALIGNMENT);
		// "flowy" would stack any further component added to cell 1 0 under the button; only the
		// button is placed there.
		panel_1.add(btnSelectFile, "flowy,cell 1 0,alignx right,aligny top");
		
		cmbFileFormat = new JComboBox();
		cmbFileFormat.setModel(new DefaultComboBoxModel(new String[] {"File format"}));
		panel_1.add(cmbFileFormat, "cell 0 1,growx,aligny top");
		
		JLabel lblWavelengthUnit = new JLabel("wavelength unit : ");
		// "flowx" lets the next add to the same cell sit to the right of this label, pairing
		// caption and value in one cell; rows 3 and 4 repeat this.
		panel_1.add(lblWavelengthUnit, "flowx,cell 0 2");
		
		txtWavelengthUnit = new JLabel("...");
		panel_1.add(txtWavelengthUnit, "cell 0 2");
		
		JLabel lblFluxUnit = new JLabel("flux unit : ");
		panel_1.add(lblFluxUnit, "flowx,cell 0 3");
		
		txtFluxUnit = new JLabel("...");
		panel_1.add(txtFluxUnit, "cell 0 3");

		JLabel lblDatasetCount = new JLabel("dataset count : ");
		panel_1.add(lblDatasetCount, "flowx,cell 0 4");
		
		txtDatasetCount = new JLabel("...");
		panel_1.add(txtDatasetCount, "cell 0 4");
		
		// "insets 0" removes the inner margin so the wrapped row lines up with the outer grid;
		// wrapping it lets one setVisible call hide label and field together.
		panel_columns = new JPanel();
		add(panel_columns, "cell 0 1,alignx left,aligny top");
		panel_columns.setLayout(new MigLayout("insets 0", "[]", "[top]"));
		
		JLabel lblColumnsList = new JLabel("columns list :");
		panel_columns.add(lblColumnsList, "flowx,cell 0 0,alignx right,aligny center");
		
		txtColumnsList = new JTextField();
		panel_columns.add(txtColumnsList, "cell 0 0,alignx left,aligny center");
		txtColumnsList.setColumns(30);
		
		panel_XYCenter = new JPanel();
		panel_XYCenter.setBorder(null);
		add(panel_XYCenter, "cell 0 2,alignx left,aligny top");
		panel_XYCenter.setLayout(new MigLayout("insets 0", "[][][]", "[top]"));
		
		JLabel lblCentralPixel = new JLabel("central pixel :");
		panel_XYCenter.add(lblCentralPixel, "cell 0 0,alignx left,aligny center");
		
		JLabel lblXcenter = new JLabel("X");
		panel_XYCenter.add(lblXcenter, "flowx,cell 1 0,alignx right,aligny center");
		
		txtXCenter = new JTextField();
		panel_XYCenter.add(txtXCenter, "cell 1 0,alignx left,aligny center");
		txtXCenter.setColumns(3);
		
		JLabel lblYCenter = new JLabel("Y");
		panel_XYCenter.add(lblYCenter, "flowx,cell 2 0,alignx right,aligny center");
		
		txtYCenter = new JTextField();
		panel_XYCenter.add(txtYCenter, "cell 2 0,alignx left,aligny center");
		txtYCenter.setColumns(3);
		
		panel_XYSize = new JPanel();
		panel_XYSize.setBorder(null);
		add(panel_XYSize, "cell 0 3,alignx left,aligny top");
		panel_XYSize.setLayout(new MigLayout("insets 0", "[]", "[top]"));
		
		JLabel lblXYSize = new JLabel("size :");
		panel_XYSize.add(lblXYSize, "flowx,cell 0 0,alignx right,aligny center");
		
		cmbXYSize = new JComboBox();
		panel_XYSize.add(cmbXYSize, "cell 0 0,growx");
		// The item at index i reads "(i+1)x(i+1)", so index 0 is "(1x1)" and index 2 is "(3x3)".
		cmbXYSize.setModel(new DefaultComboBoxModel(new String[] {"(1x1)", "(2x2)", "(3x3)", "(4x4)", "(5x5)", "(6x6)"}));
	
		panel_magnitude = new JPanel();
		panel_magnitude.setBorder(null);
		// Magnitude and reference wavelength share this sub-panel, so hiding it removes both
		// inputs together.
		add(panel_magnitude, "flowx,cell 0 4,alignx left,aligny top");
		panel_magnitude.setLayout(new MigLayout("insets 0", "[]", "[top]"));
		
		JLabel lblMagnitude = new JLabel("magnitude :");
		panel_magnitude.add(lblMagnitude, "flowx,cell 0 0,alignx right,aligny center");
		
		txtMagnitude = new JTextField();
		panel_magnitude.add(txtMagnitude, "cell 0 0,alignx left,aligny center");
		txtMagnitude.setColumns(4);
		
		JLabel lblRefWavelength = new JLabel("ref wavelength :");
		panel_magnitude.add(lblRefWavelength, "flowx,cell 1 0,alignx right,aligny center");
		
		txtRefWavelength = new JTextField();
		panel_magnitude.add(txtRefWavelength, "cell 1 0,alignx left,aligny center");
		txtRefWavelength.setColumns(6);
		
		JPanel panel_void = new JPanel();
		// This empty panel spans both columns of the growing row and acts as a spacer between the
		// settings and the ETC section.
		add(panel_void, "flowx,cell 0 5 2 1,growx,aligny top");
		panel_void.setLayout(new MigLayout("", "[grow][grow][27px][29px][26px][29px]", "[19px,top]"));
		
		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(null, "Selection from ETC", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(panel_2, "cell 0 6,alignx left,aligny bottom");
		panel_2.setLayout(new MigLayout("", "[][left]", "[bottom]"));
		
		JLabel lblSite = new JLabel("Site");
		panel_2.add(lblSite, "cell 0 0,growx,aligny bottom");
		
		cmbEtcSite = new JComboBox();
		// Minimum and maximum widths are both 250, which fixes the combo's width while the height
		// may range from 21 up to 32767.
		cmbEtcSite.setMinimumSize(new Dimension(250, 21));
		cmbEtcSite.setMaximumSize(new Dimension(250, 32767));
		// Each ETC combo starts with one descriptive entry, so its selected item is that string
		// until another model is set.
		cmbEtcSite.setModel(new DefaultComboBoxModel(new String[] {"ETC selected Site"}));
		panel_2.add(cmbEtcSite, "flowy,cell 0 1,growx,aligny top");
		
		JLabel lblInstrum = new JLabel("Instrument");
		panel_2.add(lblInstrum, "cell 0 2,growx,aligny bottom");
		
		cmbEtcInstrument = new JComboBox();
		cmbEtcInstrument.setMinimumSize(new Dimension(250, 21));
		cmbEtcInstrument.setMaximumSize(new Dimension(250, 32767));
		cmbEtcInstrument.setModel(new DefaultComboBoxModel(new String[] {"ETC selected Instrument"}));
		panel_2.add(cmbEtcInstrument, "cell 0 3,growx,aligny top");
		
		JLabel lblObsParam = new JLabel("Parameters");
		panel_2.add(lblObsParam, "cell 0 4,growx,aligny bottom");
		
		cmbEtcParameter = new JComboBox();
		cmbEtcParameter.setMinimumSize(new Dimension(250, 21));
		cmbEtcParameter.setMaximumSize(new Dimension(250, 32767));
		cmbEtcParameter.setModel(new DefaultComboBoxModel(new String[] {"ETC selected Observation parameters"}));
		panel_2.add(cmbEtcParameter, "cell 0 5,growx,aligny top");
		
		JPanel panel_3 = new JPanel();
		// Sharing row 6 with the ETC section, this panel sits in the right column so the run
		// button lands in the bottom right corner.
		add(panel_3, "cell 1 6,alignx right,aligny bottom");
		panel_3.setLayout(new MigLayout("", "[right]", "[bottom]"));
		
		btnRunETC = new JButton("Run ETC-42");
		panel_3.add(btnRunETC, "cell 0 0,alignx right,aligny bottom");

	}

	/**
	 * These getters return the live widgets and not copies, so changes a caller makes to them show
	 * directly in the panel.
	 */
	protected JTextField getTxtFilePath() {
		return txtFilePath;
	}
	protected JButton getBtnSelectFile() {
		return btnSelectFile;
	}
	protected JComboBox getCmbFileFormat() {
		return cmbFileFormat;
	}
	protected JLabel getTxtWavelengthUnit() {
		return txtWavelengthUnit;
	}
	protected JLabel getTxtFluxUnit() {
		return txtFluxUnit;
	}
	protected JComboBox getCmbEtcSite() {
		return cmbEtcSite;
	}
	protected JComboBox getCmbEtcInstrument() {
		return cmbEtcInstrument;
	}
	protected JComboBox getCmbEtcParameter() {
		return cmbEtcParameter;
	}
	protected JButton getBtnRunETC() {
		return btnRunETC;
	}
	protected JTextField getTxtColumnsList() {
		return txtColumnsList;
	}
	protected JTextField getTxtXCenter() {
		return txtXCenter;
	}
	protected JTextField getTxtYCenter() {
		return txtYCenter;
	}
	protected JComboBox getCmbXYSize() {
		return cmbXYSize;
	}
	protected JTextField getTxtMagnitude() {
		return txtMagnitude;
	}
	protected JTextField getTxtRefWavelength() {
		return txtRefWavelength;
	}
	/**
	 * The sub-panel getters exist so callers can show or hide a whole settings row; with hidemode
	 * 3 a hidden row takes no space.
	 */
	protected JPanel getPanelColumns() {
		return panel_columns;
	}
	protected JPanel getPanelXYCenter() {
		return panel_XYCenter;
	}
	protected JPanel getPanelXYSize() {
		return panel_XYSize;
	}
	protected JPanel getPanelMagnitude() {
		return panel_magnitude;
	}
}
