package org.callalin.lam.dis.etc.ui.swing.importer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.callalin.lam.dis.etc.datamodel.ComponentType;
import org.javatuples.Triplet;

/**
 * Table of the components of one type chosen for import: name, description and URL.
 */
public class ComponentTable extends javax.swing.JTable {

	private static final long serialVersionUID = 1L;

	private ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

	private ComponentType type;
	private DefaultTableModel model;

	public ComponentTable() {
		// The columns are name, description and URL at indices 0, 1 and 2, as getComponentList
		// reads them. The table starts with no rows.
		model = new DefaultTableModel(new Object[] {bundle.getString("TABLE_NAME"), bundle.getString("TABLE_DESCRIPTION"), bundle.getString("TABLE_URL")}, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// No cell can be edited, so rows come only from addComponent and keep the types
				// the casts below expect.
				return false;
			}
		};
		setModel(model);
	}

	public ComponentType getType() {
		return type;
	}

	public void setType(ComponentType type) {
		this.type = type;
	}

	/**
	 * May be called from another thread (the web browser calls back on the JavaFX thread), so the
	 * row is added on the event dispatch thread.
	 */
	public void addComponent(final String name, final String description, final URL url) {
		// Off the event dispatch thread the row is added later. A getComponentList call made
		// straight after may not see it yet.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					addComponent(name, description, url);
				}
			});
			return;
		}
		model.addRow(new Object[] {name, description, url});
	}

	/**
	 * @return one (name, description, URL) triplet per row, in table order
	 */
	public List<Triplet<String, String, URL>> getComponentList() {
		List<Triplet<String, String, URL>> list = new ArrayList<Triplet<String, String, URL>>();
		for (int i = 0; i < model.getRowCount(); i++) {
			list.add(new Triplet<String, String, URL>((String) model.getValueAt(i, 0),
					(String) model.getValueAt(i, 1), (URL) model.getValueAt(i, 2)));
		}
		return list;
	}

}
