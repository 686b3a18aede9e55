/*
 * Plugin window listed under the Data Cube Processing menu; the constructor builds and packs the
 * view, and initialize later creates the model and a presenter that joins view, model and
 * controller.
 */
package org.callalin.lam.dis.etc.plugins.datacubeprocess;

import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.plugins.Plugin;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;
import org.callalin.lam.dis.etc.plugins.PluginFrame;

@Plugin(menuPath="Data Cube Processing")
public class DatacubeProcessFrame extends PluginFrame {
	
	private static final Logger logger = Logger.getLogger(DatacubeProcessFrame.class);
	private DatacubeProcessView view;
	
	public DatacubeProcessFrame() {
		initComponents();
	}
	
	private void initComponents() {
		// Closing disposes only this window.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		DatacubeProcessView view = new DatacubeProcessView();
		add(view);
		pack();
		this.view = view;
	}
	
	protected DatacubeProcessView getView() {
		return view;
	}
	
	@Override
	protected void initialize(PluginCommunicator controller) {
		// The model gets the controller before the presenter receives it.
		DatacubeProcessModel model = new DatacubeProcessModel();
		model.setup(controller);
		
		DatacubeProcessPresenter presenter = new DatacubeProcessPresenter(view, model);
		presenter.setup(this, controller);
	}	
	
}
