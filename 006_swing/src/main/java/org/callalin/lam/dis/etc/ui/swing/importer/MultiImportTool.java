/*
 * Gathers component description files from three sources (a local file chooser, an embedded web
 * browser and an official repository view) and sorts them into four tables by component type. The
 * three sources share one card panel on the left of a split pane, and the tables sit on the right.
 * Each chosen URL goes through processUrlSelection, which resolves one redirect, asks ImportHelper
 * what the file describes and adds it to the matching table. The import button then hands the four
 * tables' lists to a FileImportWorker along with a progress monitor. The tables are static, so the
 * static selection path writes into whichever dialog was built last.
 */
package org.callalin.lam.dis.etc.ui.swing.importer;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.configuration.ConfigFactory;
import org.callalin.lam.dis.etc.datamodel.ComponentType;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;
import org.javatuples.Triplet;

public class MultiImportTool extends JDialog {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(MultiImportTool.class);

	private ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

	/**
	 * Static so the static processUrlSelection can reach them; each new dialog replaces all four,
	 * and calling processUrlSelection before any dialog exists finds them null.
	 */
	private static ComponentTable instrumentTable;
	private static ComponentTable obsParamTable;
	private static ComponentTable siteTable;
	private static ComponentTable sourceTable;
	private JButton cancelButton;
	private JFileChooser fileChooser;
	private JButton importButton;
	private JPanel inputPanel;
	private JLabel instrumentsLabel;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JSplitPane jSplitPane1;
	private JButton locationButton;
	private JButton officialSourceButton;
	private JButton localButton;
	private JLabel obsParamsLabel;
	private JLabel sitesLabel;
	private JLabel sourcesLabel;
	private XmlSelectorWebBrowserPanel webBrowserPanel;
	private OfficialRepositoryTreeView officialRepoPanel;

	public MultiImportTool(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Runs after initComponents so that pack() has already fixed the dialog's size before it
		// is centred; the local file chooser card is then shown first.
		setLocationRelativeTo(parent);
		((CardLayout)inputPanel.getLayout()).show(inputPanel,"LOCAL");
	}

	@SuppressWarnings("serial")
	private void initComponents() {

		jSplitPane1 = new JSplitPane();
		inputPanel = new JPanel();

		webBrowserPanel = new XmlSelectorWebBrowserPanel();
		officialRepoPanel = new OfficialRepositoryTreeView();
		fileChooser = new JFileChooser();
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		instrumentTable = new ComponentTable();
		instrumentsLabel = new JLabel();
		sitesLabel = new JLabel();
		jScrollPane2 = new JScrollPane();
		siteTable = new ComponentTable();
		sourcesLabel = new JLabel();
		jScrollPane3 = new JScrollPane();
		sourceTable = new ComponentTable();
		obsParamsLabel = new JLabel();
		jScrollPane4 = new JScrollPane();
		obsParamTable = new ComponentTable();
		cancelButton = new JButton();
		importButton = new JButton();
		locationButton = new JButton();
		officialSourceButton = new JButton();
		localButton = new JButton();

		// Closing the window releases the dialog like the cancel button does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The left input panel gets 600 pixels before the divider; the tables take the rest.
		jSplitPane1.setDividerLocation(600);

		inputPanel.setName("inputPanel");
		// The card names used when adding below ("REMOTE", "OFFICIAL_REPO", "LOCAL") are the keys
		// the button handlers pass to show(), so they must match exactly.
		inputPanel.setLayout(new CardLayout());

		webBrowserPanel.setName("webBrowserPanel");
		// Clicking an .xml link in the browser sends its URL down the same selection path as a
		// chosen local file.
		webBrowserPanel.addXmlClickListener(new XmlClickListener() {
			@Override
			public void xmlClicked(XmlClickEvent evt) {
				MultiImportTool.this.webBrowserPanelXmlClicked(evt);
			}
		});
		inputPanel.add(webBrowserPanel, "REMOTE");

		officialRepoPanel.setName("officialRepositoryPanel");

		inputPanel.add(officialRepoPanel, "OFFICIAL_REPO");

		
		// With its buttons hidden, the chooser still fires its action event when a file is
		// approved, for example by a double-click, so selection happens straight away.
		fileChooser.setControlButtonsAreShown(false);
		fileChooser.setName("fileChooser");
		fileChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fileChooserActionPerformed(evt);
			}
		});
		inputPanel.add(fileChooser, "LOCAL");

		// put inputPanel (web browser, official repository or file chooser) as the left component in the split panel
		jSplitPane1.setLeftComponent(inputPanel);

		instrumentTable.setName("instrumentTable");
		// Each table is tagged with the type that processUrlSelection routes into it.
		instrumentTable.setType(ComponentType.INSTRUMENT);
		jScrollPane1.setViewportView(instrumentTable);

		instrumentsLabel.setText(bundle.getString("INSTRUMENT"));
		instrumentsLabel.setName("instrumentsLabel");

		sitesLabel.setText(bundle.getString("SITE"));
		sitesLabel.setName("sitesLabel");

		siteTable.setName("siteTable");
		siteTable.setType(ComponentType.SITE);
		jScrollPane2.setViewportView(siteTable);

		sourcesLabel.setText(bundle.getString("SOURCE"));
		sourcesLabel.setName("sourcesLabel");

		sourceTable.setName("sourceTable");
		sourceTable.setType(ComponentType.SOURCE);
		jScrollPane3.setViewportView(sourceTable);

		obsParamsLabel.setText(bundle.getString("OBS_PARAM"));
		obsParamsLabel.setName("obsParamsLabel");

		obsParamTable.setName("obsParamTable");
		obsParamTable.setType(ComponentType.OBS_PARAM);
		jScrollPane4.setViewportView(obsParamTable);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Label and table pairs are stacked vertically; each scroll pane prefers 571 by 128 pixels
		// and can stretch without limit.
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
								.addComponent(instrumentsLabel)
								.addComponent(sitesLabel)
								.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
								.addComponent(sourcesLabel)
								.addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
								.addComponent(obsParamsLabel)
								.addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE))
								.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(instrumentsLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(sitesLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(sourcesLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(obsParamsLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
						.addContainerGap())
		);

		jSplitPane1.setRightComponent(jPanel1);

		cancelButton.setText(bundle.getString("CANCEL_BUTTON"));
		cancelButton.setName("cancelButton");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MultiImportTool.this.cancelButtonActionPerformed(evt);
			}
		});

		importButton.setText(bundle.getString("IMPORT_BUTTON"));
		importButton.setName("importButton");
		importButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MultiImportTool.this.importButtonActionPerformed(evt);
			}
		});

		locationButton.setText(bundle.getString("REMOTE_BUTTON"));
		locationButton.setName("locationButton");
		locationButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MultiImportTool.this.locationButtonActionPerformed(evt);
			}
		});
		
		officialSourceButton.setText(bundle.getString("OFFICIAL_SOURCE_BUTTON"));
		officialSourceButton.setName("officialSourceButton");
		officialSourceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MultiImportTool.this.officialSourceButtonActionPerformed(evt);
			}
		});

		localButton.setText(bundle.getString("LOCAL_BUTTON"));
		localButton.setName("localButton");
		localButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MultiImportTool.this.localButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The three source buttons sit on the left, and import and cancel are pushed to the right
		// by a gap that starts at 538 pixels and can grow.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(jSplitPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1030, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(localButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(officialSourceButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(locationButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 538, Short.MAX_VALUE)
										.addComponent(importButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cancelButton)))
										.addContainerGap())
		);
		// Gives cancel, import and the remote button the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, importButton, locationButton});
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(cancelButton)
								.addComponent(importButton)
								.addComponent(localButton)
								.addComponent(officialSourceButton)
								.addComponent(locationButton))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
						.addContainerGap())
		);

		// Sizes the dialog from the preferred sizes above; the split pane alone asks for 1030 by
		// 646 pixels.
		pack();
	}

	private void webBrowserPanelXmlClicked(XmlClickEvent evt) {
		processUrlSelection(evt.getUrl());
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		// Closes without importing; whatever is in the tables is dropped with the dialog.
		this.dispose();
	}

	private void importButtonActionPerformed(ActionEvent evt) {

		// ask for confirmation
		int option = JOptionPane.showConfirmDialog(this,bundle.getString("MULTI_IMPORT_CONFIRM") ,null,JOptionPane.YES_NO_OPTION);
		// Any answer other than Yes, including closing the confirmation box, aborts the import.
		if (option!=JOptionPane.YES_OPTION) {
			return;
		}

		// make the progress monitor appear immediately
		ProgressMonitor progressMonitor = new ProgressMonitor(this,bundle.getString("MULTI_IMPORT_MESSAGE"),	" ",0, 100);
		// Zero delays make the monitor pop up at once instead of waiting to judge how long the
		// task will take.
		progressMonitor.setMillisToDecideToPopup(0);
		progressMonitor.setMillisToPopup(0);
		progressMonitor.setProgress(0);

		// create worker that will do the import
		FileImportWorker worker = new FileImportWorker(this,progressMonitor,instrumentTable.getComponentList(),siteTable.getComponentList(),sourceTable.getComponentList(),obsParamTable.getComponentList());
		// The four lists are read when the button is clicked, in the order instrument, site,
		// source, observation parameter.
		worker.execute();
	}

	private void fileChooserActionPerformed(ActionEvent evt) {	
		// get the selected file
		URL url=null;
		try {
			// With no file selected, getSelectedFile gives null and the resulting exception is
			// swallowed, so url stays null and the event is ignored.
			url = fileChooser.getSelectedFile().toURI().toURL();
		} catch (Exception e) {
		}
		if (url!=null) {
			processUrlSelection(url);
		}
	}

	private void locationButtonActionPerformed(ActionEvent evt) {	

		// ask for URL
		String url = MessengerHolder.getMessenger(null).requestInput(bundle.getString("ASK_URL"),ConfigFactory.getConfig().getImportUrlList());
		// A null answer means no URL was given; the view and history are left as they were.
		if (url==null) {
			return;
		}

		// load the URL in the web browser
		try {
			// A malformed URL throws here, and the handler returns before switching cards, so the
			// current view stays in place.
			webBrowserPanel.resetUrl(new URL(url));
		} catch (Exception ex) {
			return;
		}

		// switch to web browser
		((CardLayout)inputPanel.getLayout()).show(inputPanel,"REMOTE");
	}

	private void officialSourceButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// switch to official repo
		((CardLayout)inputPanel.getLayout()).show(inputPanel,"OFFICIAL_REPO");
	}

	/**
	 * Besides showing the chooser card, this resets the remote button's label.
	 */
	private void localButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// switch to the local file chooser
		((CardLayout)inputPanel.getLayout()).show(inputPanel,"LOCAL");
		//change the text of locationButton
		locationButton.setText(bundle.getString("REMOTE_BUTTON"));
	}

	/**
	 * Shared by the browser click and file chooser handlers. ImportHelper returns the component
	 * type plus two strings, which go to the matching table together with the resolved URL. A null
	 * result means the file is not a recognised component, and it is only logged. The static
	 * tables must already have been built by a dialog.
	 */
	public static void processUrlSelection(URL url) {

		// check if URL doesn't point elsewhere
		url=checkURLRediction(url);
		// Prints the URL after redirect handling to standard output.
		System.out.println(url);

		// get information from file
		Triplet<ComponentType,String,String> infoFromUrl=ImportHelper.getInfoFromUrl(url);
		if (infoFromUrl==null) {
			logger.info("Ignoring URL "+url+" because it does not contain a valid component");
			return;
		}
		// add info to the correct list
		switch (infoFromUrl.getValue0()) {
		case INSTRUMENT:
			// instruments are not added when the etc.fixtures property is set
			if (System.getProperty("etc.fixtures")==null) {
				instrumentTable.addComponent(infoFromUrl.getValue1(),infoFromUrl.getValue2(),url);
			}
			break;
		case SITE:
			// sites are not added when the etc.fixtures property is set
			if (System.getProperty("etc.fixtures")==null) {
				siteTable.addComponent(infoFromUrl.getValue1(),infoFromUrl.getValue2(),url);
			}
			break;
		case SOURCE:
			sourceTable.addComponent(infoFromUrl.getValue1(),infoFromUrl.getValue2(), url);
			break;
		case OBS_PARAM:
			obsParamTable.addComponent(infoFromUrl.getValue1(),infoFromUrl.getValue2(),url);
			break;
		}

	}

	/**
	 * Returns the URL from the response's Location header if there is one, otherwise the URL it
	 * was given. Only one lookup is made, so a Location that itself redirects is not followed
	 * further.
	 */
	public static URL checkURLRediction(URL url) {
		try {
			// For a non-HTTP URL such as a file: URL from the chooser this cast fails; the
			// exception is logged below and the original URL is returned.
			HttpURLConnection huc = ( HttpURLConnection ) url.openConnection ();
			// Reading a header opens the connection, so a network failure also lands in the catch
			// and leaves the URL unchanged.
			String newUrl=huc.getHeaderField("Location");
			if(newUrl!=null){
				url=new URL(newUrl);
			}
		} catch (Exception ex) {
			logger.error("Failed to handle url",ex);
		}
		return url;
	}



}
