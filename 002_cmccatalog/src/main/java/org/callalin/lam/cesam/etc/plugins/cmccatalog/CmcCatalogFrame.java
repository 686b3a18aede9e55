package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import nom.tam.fits.FitsException;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.ObsParam;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.callalin.lam.dis.etc.datamodel.SourceImpl;
import org.callalin.lam.dis.etc.plugins.CalculationFailed;
import org.callalin.lam.dis.etc.plugins.Plugin;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;
import org.callalin.lam.dis.etc.plugins.PluginFrame;

/**
 * Runs the ETC on every emission line of every object of a FITS catalog and writes the objects,
 * with the results of their lines, to an output catalog. Each line is simulated as an emission
 * line source (its wavelength, its width and its flux, at the object's redshift; extended with the
 * object's half-light radius when that is not zero, else a point source) with the session's
 * instrument, site and observing parameters, the exposure time fixed. The session's source and
 * observing parameters are given back as they were when the run ends.
 */
@Plugin(menuPath="CMC Catalog Processing")
public class CmcCatalogFrame extends PluginFrame {
	
	private static final Logger logger = Logger.getLogger(CmcCatalogFrame.class);
	private static final ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/cesam/etc/plugins/cmccatalog/messages");
	
	/** The catalog gives the half-light radius in pixels of 0.03 arcsec. */
	private static final double CATALOG_PIXEL_SCALE = 0.03;
	/** FWHM of a Gaussian over its sigma, 2·sqrt(2·ln 2). */
	private static final double FWHM_PER_SIGMA = 2 * Math.sqrt(2 * Math.log(2));
	
	private PluginCommunicator communicator;
	private JFileChooser fileChooser;
	
	// What the last run could not simulate, for the status line.
	private int failedLineCount;
	private String firstFailureMessage;
	
	/**
	 * One chooser serves both Browse buttons, so the FITS filter and the last folder are shared by
	 * the open and the save dialogs.
	 */
	public CmcCatalogFrame() {
		initComponents();
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter(bundle.getString("CMC_FITS_FILES"), "fits", "fit", "fts"));
	}
	
	@Override
	protected void initialize(PluginCommunicator communicator) {
		// processCatalog calls the host through this, so it must be set before a run.
		this.communicator = communicator;
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		inputLabel = new javax.swing.JLabel();
		inputField = new javax.swing.JTextField();
		inputButton = new javax.swing.JButton();
		outputLabel = new javax.swing.JLabel();
		outputField = new javax.swing.JTextField();
		outputButton = new javax.swing.JButton();
		runButton = new javax.swing.JButton();
		statusLabel = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(bundle.getString("CMC_FRAME_TITLE")); // NOI18N

		inputLabel.setText(bundle.getString("CMC_INPUT_LABEL")); // NOI18N

		inputField.setColumns(30);
		inputField.setName("inputField"); // NOI18N

		inputButton.setText(bundle.getString("CMC_BROWSE_BUTTON")); // NOI18N
		inputButton.setName("inputButton"); // NOI18N
		inputButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				inputButtonActionPerformed(evt);
			}
		});

		outputLabel.setText(bundle.getString("CMC_OUTPUT_LABEL")); // NOI18N

		outputField.setColumns(30);
		outputField.setName("outputField"); // NOI18N

		outputButton.setText(bundle.getString("CMC_BROWSE_BUTTON")); // NOI18N
		outputButton.setName("outputButton"); // NOI18N
		outputButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				outputButtonActionPerformed(evt);
			}
		});

		runButton.setText(bundle.getString("CMC_RUN_BUTTON")); // NOI18N
		runButton.setName("runButton"); // NOI18N
		runButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				runButtonActionPerformed(evt);
			}
		});

		statusLabel.setText(bundle.getString("CMC_STATUS_READY")); // NOI18N
		statusLabel.setName("statusLabel"); // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(inputLabel)
							.addComponent(outputLabel))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(inputField, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
							.addComponent(outputField, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(inputButton)
							.addComponent(outputButton)))
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(statusLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(runButton)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(inputLabel)
					.addComponent(inputField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(inputButton))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(outputLabel)
					.addComponent(outputField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(outputButton))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(statusLabel)
					.addComponent(runButton))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void inputButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputButtonActionPerformed
		// On cancel the field keeps its text.
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			inputField.setText(fileChooser.getSelectedFile().getPath());
		}
	}//GEN-LAST:event_inputButtonActionPerformed

	private void outputButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputButtonActionPerformed
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			outputField.setText(fileChooser.getSelectedFile().getPath());
		}
	}//GEN-LAST:event_outputButtonActionPerformed

	private void runButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_runButtonActionPerformed
		// The paths are trimmed here and below, so a field holding only spaces counts as empty.
		if (inputField.getText().trim().isEmpty() || outputField.getText().trim().isEmpty()) {
			statusLabel.setText(bundle.getString("CMC_STATUS_CHOOSE_FILES"));
			return;
		}
		run(new File(inputField.getText().trim()), new File(outputField.getText().trim()));
	}//GEN-LAST:event_runButtonActionPerformed
	
	/**
	 * Processes the catalog as the Run button does: the outcome goes to the status line, and a
	 * catalog that can't be read (a wrong column name, a file that is not a FITS table) or
	 * written to an error message.
	 * 
	 * @return true if the output catalog was written
	 */
	public boolean run(File inputFile, File outputFile) {
		// The simulations run on the event thread, as the host's own runs do, so the window waits.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The finally resets the cursor on every way out. Only FITS and I/O failures are caught;
		// an unknown type code or a non-numeric cell propagates as its own runtime exception.
		try {
			int count = processCatalog(inputFile, outputFile);
			// Counts failed lines, not objects; an object with failed lines is still written.
			if (failedLineCount == 0) {
				statusLabel.setText(MessageFormat.format(bundle.getString("CMC_STATUS_DONE"), count, outputFile.getName()));
			} else {
				statusLabel.setText(MessageFormat.format(bundle.getString("CMC_STATUS_DONE_WITH_FAILURES"), count, outputFile.getName(),
						failedLineCount, firstFailureMessage));
			}
			return true;
		} catch (FitsException | FitsRuntimeException | IOException ex) {
			logger.error("Failed to process the catalog " + inputFile, ex);
			statusLabel.setText(bundle.getString("CMC_STATUS_FAILED"));
			displayError(MessageFormat.format(bundle.getString("CMC_ERROR"), ex.getMessage()));
			return false;
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Simulates each line of each object of the input catalog and writes the objects with the
	 * results of their lines to the output catalog, one row per object in the input order. A line
	 * the simulation refuses (a zero flux, for instance) is written with zero results and counted.
	 * 
	 * @return the number of objects written
	 * @throws FitsException if the input is not a catalog of the expected columns
	 * @throws FitsRuntimeException if a row of the input can't be read
	 */
	public int processCatalog(File inputFile, File outputFile) throws FitsException, IOException {
		// These fields outlive a run, so they are cleared before each one.
		failedLineCount = 0;
		firstFailureMessage = null;
		// Opened before the try, so a file that cannot be opened has nothing to close.
		InputCatalog input = new InputCatalog(inputFile);
		try {
			Session session = communicator.getCurrentSession();
			// Everything the loop changes is saved before the first change and put back in the
			// inner finally, even when a row fails.
			Source savedSource = session.getSource();
			ObsParam obsParam = session.getObsParam();
			ObsParam.FixedParameter savedFixedParameter = obsParam.getFixedParameter();
			double savedSnrLambda = obsParam.getSnrLambda();
			String savedSnrLambdaUnit = obsParam.getSnrLambdaUnit();
			// Created before the fixed parameter is changed, so if the output cannot be opened the
			// session has not been touched yet.
			OutputCatalog output = new OutputCatalog(outputFile, input.getEmissionLineNameList());
			int count = 0;
			try {
				// The session's exposure time is kept; the SNR follows from it.
				obsParam.setFixedParameter(ObsParam.FixedParameter.EXPOSURE_TIME);
				for (CatalogObject object : input) {
					for (CatalogObject.EmissionLine line : object.getEmissionLineList()) {
						simulate(session, savedSource, object, line);
					}
					// Added only after all its lines are simulated, so each row carries its lines'
					// results or the zeros of a failure.
					output.addCatalogObject(object);
					count++;
				}
			} finally {
				session.setSource(savedSource);
				obsParam.setFixedParameter(savedFixedParameter);
				obsParam.setSnrLambda(savedSnrLambda);
				obsParam.setSnrLambdaUnit(savedSnrLambdaUnit);
				output.close();
			}
			return count;
		} finally {
			input.close();
		}
	}
	
	/**
	 * Runs the simulation of one line and sets its results on it.
	 */
	private void simulate(Session session, Source savedSource, CatalogObject object, CatalogObject.EmissionLine line) {
		SourceImpl source = new SourceImpl();
		// The line's source keeps the info of the session's source; only its spectral and spatial
		// parts are set per line.
		source.setInfo(savedSource.getInfo());
		source.setSpectralDistributionType(Source.SpectralDistributionType.EMISSION_LINE);
		source.setEmissionLineWavelength(line.getLambda());
		source.setEmissionLineWavelengthUnit(Units.ANGSTROM);
		// The catalog width is a sigma; a sigma of 3 Å gives a FWHM of about 3 × 2.3548 = 7.06 Å.
		source.setEmissionLineFwhm(line.getDisp() * FWHM_PER_SIGMA);
		source.setEmissionLineFwhmUnit(Units.ANGSTROM);
		source.setEmissionLineFlux(line.getFlux());
		source.setEmissionLineFluxUnit(Units.getErgPerCm2PerSec());
		// The same z sets the wavelength below: Ha at 6563 Å and z = 1.5 gives 6563 × 2.5 =
		// 16407.5 Å.
		source.setRedshift(object.getZ());
		// Exactly zero means a point source; any other value, negative ones included, makes an
		// extended source.
		if (object.getHalfLightRadius() != 0) {
			source.setSpatialDistributionType(Source.SpatialDistributionType.EXTENDED_SOURCE);
			// A radius of 10 catalog pixels gives 10 × 0.03 = 0.3 arcsec.
			source.setExtendedSourceRadius(object.getHalfLightRadius() * CATALOG_PIXEL_SCALE);
			source.setExtendedSourceRadiusUnit(Units.ARCSEC);
			// The profile is the only extended-source setting taken from the session's source.
			source.setExtendedSourceProfile(savedSource.getExtendedSourceProfile());
			// The line flux is the flux of the whole object.
			source.setExtendedMagnitudeType(Source.ExtendedMagnitudeType.TOTAL);
		} else {
			source.setSpatialDistributionType(Source.SpatialDistributionType.POINT_SOURCE);
		}
		// Replaces the session's source for every line; processCatalog puts the saved one back
		// when the run ends.
		session.setSource(source);
		// A spectrograph gives its results at the fixed wavelength: the line's observed one.
		session.getObsParam().setSnrLambda(line.getLambda() * (1 + object.getZ()));
		session.getObsParam().setSnrLambdaUnit(Units.ANGSTROM);
		
		CalculationResults results;
		try {
			results = communicator.runSimulation();
		} catch (CalculationFailed ex) {
			logger.warn("Object " + object.getId() + ", line " + line.getName() + ": " + ex.getMessage());
			// Only the first failure's message reaches the status line; later ones are only logged
			// and counted.
			if (failedLineCount == 0) {
				firstFailureMessage = ex.getMessage();
			}
			failedLineCount++;
			// Leaves this line's results at their defaults and goes on with the next line.
			return;
		}
		// Each result must be a DoubleValueResult, else the cast throws; the double values are
		// narrowed to float.
		line.setSnr((float) value(results, "CALCULATED_SNR"));
		line.setTotalSignal((float) value(results, "CALCULATED_TOTAL_SIGNAL"));
		line.setTotalBackground((float) value(results, "CALCULATED_TOTAL_BACKGROUND"));
		line.setTotalDetector((float) value(results, "CALCULATED_TOTAL_DETECTOR_NOISE"));
		line.setSimBackground((float) value(results, "CALCULATED_SIMULATED_BACKGROUND"));
		line.setExtraBackground((float) value(results, "CALCULATED_EXTRA_BACKGROUND"));
		// The pixel count comes as a double and is rounded to the nearest integer.
		line.setNumberOfPixels((int) Math.round(value(results, "CALCULATED_NUMBER_OF_PIXELS")));
	}
	
	private static double value(CalculationResults results, String name) {
		return ((CalculationResults.DoubleValueResult) results.getResultByName(name)).getValue();
	}
	
	/**
	 * Shows an error message in a dialog.
	 */
	protected void displayError(String message) {
		// The dialog is modal, so this returns only after the user closes it. It is protected, so
		// a subclass can override it.
		JOptionPane.showMessageDialog(this, message, bundle.getString("CMC_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton inputButton;
	private javax.swing.JTextField inputField;
	private javax.swing.JLabel inputLabel;
	private javax.swing.JButton outputButton;
	private javax.swing.JTextField outputField;
	private javax.swing.JLabel outputLabel;
	private javax.swing.JButton runButton;
	private javax.swing.JLabel statusLabel;
	// End of variables declaration//GEN-END:variables

}
