/*
 * Lists the repository's component files in a tree and hands a picked file's URL to the import
 * tool. The constructor reads the index address from the configuration and, when one is set,
 * loadIndex fetches and parses the index on a SwingWorker thread. fillTree then rebuilds the tree
 * on the event dispatch thread. Each index line becomes a RepositoryFile whose URL is resolved
 * against the index's URL. fillTree splits that file's path on "/" into folder nodes, reusing a
 * folder of the same name, and adds a leaf under the last one. If the index cannot be read, the
 * tree keeps only its root and the status label shows the unreachable message.
 */
package org.callalin.lam.dis.etc.ui.swing.importer;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.configuration.ConfigFactory;

/**
 * Tree of the component files of the official repository. The repository is described by an
 * index file, whose address is set in the configuration: a plain text file with one path per
 * line, relative to the index (for example "instruments/imager.xml"), # starting a comment; "/"
 * separates folders. A file picked in the tree (double-click or Enter) goes to
 * MultiImportTool.processUrlSelection.
 */
public class OfficialRepositoryTreeView extends JPanel {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(OfficialRepositoryTreeView.class);

	private ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

	private JTree tree;
	private JLabel statusLabel;
	/**
	 * Its root carries the repository label; fillTree replaces the root's children and keeps the
	 * root itself.
	 */
	private DefaultTreeModel treeModel;

	/**
	 * One file of the repository, a leaf of the tree.
	 */
	static class RepositoryFile {
		/**
		 * readIndex stores the full path from the index here, and fillTree stores only its last
		 * segment. JTree shows this name because toString returns it.
		 */
		private final String name;
		private final URL url;

		RepositoryFile(String name, URL url) {
			this.name = name;
			this.url = url;
		}

		URL getUrl() {
			return url;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public OfficialRepositoryTreeView() {
		initComponents();
		String indexUrl = ConfigFactory.getConfig().getOfficialRepositoryUrl();
		// An empty address means no repository is configured, and nothing is loaded.
		if (indexUrl.isEmpty()) {
			statusLabel.setText(bundle.getString("OFFICIAL_REPOSITORY_NOT_CONFIGURED"));
		} else {
			loadIndex(indexUrl);
		}
	}

	private void initComponents() {
		setLayout(new BorderLayout());

		treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(bundle.getString("OFFICIAL_REPOSITORY")));
		tree = new JTree(treeModel);
		tree.setName("repositoryTree");
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Only double-clicks count. getPathForLocation returns null when the click is
				// below the last row, and such clicks are ignored.
				if (evt.getClickCount() == 2) {
					TreePath path = tree.getPathForLocation(evt.getX(), evt.getY());
					if (path != null) {
						pick(path);
					}
				}
			}
		});
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				// Enter acts on the current selection, whether it is a folder or a file; pick
				// ignores folders.
				if (evt.getKeyCode() == KeyEvent.VK_ENTER && tree.getSelectionPath() != null) {
					pick(tree.getSelectionPath());
				}
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);

		// A single space rather than empty text keeps the label's height, so the layout does not
		// shift when a message is set later.
		statusLabel = new JLabel(" ");
		statusLabel.setName("statusLabel");
		add(statusLabel, BorderLayout.PAGE_END);
	}

	/**
	 * Reads the index in the background and fills the tree with it.
	 */
	void loadIndex(final String indexUrl) {
		// The address stays shown once loading succeeds, because fillTree does not change the
		// label.
		statusLabel.setText(indexUrl);
		new SwingWorker<List<RepositoryFile>, Void>() {
			@Override
			protected List<RepositoryFile> doInBackground() throws Exception {
				// The index is read off the event dispatch thread, so a slow or unreachable server
				// does not freeze the window.
				return readIndex(new URL(indexUrl));
			}

			@Override
			protected void done() {
				try {
					// done runs on the event dispatch thread. get rethrows a failure of
					// doInBackground wrapped in an ExecutionException, which is why the cause is
					// unwrapped below.
					fillTree(get());
				} catch (Exception e) {
					Throwable cause = e.getCause() != null ? e.getCause() : e;
					logger.warn("Can't read the repository index " + indexUrl + ": " + cause);
					statusLabel.setText(bundle.getString("OFFICIAL_REPOSITORY_UNREACHABLE") + " " + indexUrl);
				}
			}
		}.execute();
	}

	/**
	 * @return one entry per non-empty line of the index, named by its path; lines starting with #
	 *         are comments
	 */
	static List<RepositoryFile> readIndex(URL indexUrl) throws Exception {
		List<RepositoryFile> files = new ArrayList<RepositoryFile>();
		// The index is decoded as UTF-8 whatever the server declares.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(indexUrl.openStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming first means indented comments and lines holding only spaces are skipped
				// as well.
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#")) {
					// The line is resolved against the index's URL. For example, an index at
					// .../repo/index.txt with the line instruments/imager.xml gives
					// .../repo/instruments/imager.xml, and a line that is a full URL is used as it
					// stands.
					files.add(new RepositoryFile(line, new URL(indexUrl, line)));
				}
			}
		}
		return files;
	}

	private void fillTree(List<RepositoryFile> files) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
		// Clearing first keeps a second loadIndex call from adding the same files twice.
		root.removeAllChildren();
		for (RepositoryFile file : files) {
			// For "instruments/imager.xml" this gives ["instruments", "imager.xml"], so the loop
			// below runs once for the folder; a path without "/" puts the file directly under the
			// root.
			String[] names = file.toString().split("/");
			DefaultMutableTreeNode parent = root;
			for (int i = 0; i < names.length - 1; i++) {
				parent = getOrCreateFolder(parent, names[i]);
			}
			// The leaf is created with allowsChildren false, so getOrCreateFolder never takes it
			// for a folder of the same name.
			parent.add(new DefaultMutableTreeNode(new RepositoryFile(names[names.length - 1], file.getUrl()), false));
		}
		// The nodes were changed directly, so reload is needed before the JTree shows them.
		treeModel.reload();
		// Expanding a row adds rows below it, and getRowCount is checked again on each pass, so
		// nested folders are opened too.
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	private static DefaultMutableTreeNode getOrCreateFolder(DefaultMutableTreeNode parent, String name) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
			// Only folder nodes match, so a file and a folder may share a name at the same level.
			if (child.getAllowsChildren() && name.equals(child.getUserObject())) {
				return child;
			}
		}
		DefaultMutableTreeNode folder = new DefaultMutableTreeNode(name, true);
		parent.add(folder);
		return folder;
	}

	private void pick(TreePath path) {
		// Folders and the root hold plain strings, so only a leaf passes the check below.
		Object userObject = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (userObject instanceof RepositoryFile) {
			MultiImportTool.processUrlSelection(((RepositoryFile) userObject).getUrl());
		}
	}
}
