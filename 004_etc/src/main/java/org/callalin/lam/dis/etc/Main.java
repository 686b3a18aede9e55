package org.callalin.lam.dis.etc;

import java.io.File;

import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.Loader;
import org.callalin.lam.dis.etc.controller.EtcController;
import org.callalin.lam.dis.etc.ui.generic.DatasetListenerHolder;
import org.callalin.lam.dis.etc.ui.generic.InfoProviderHolder;
import org.callalin.lam.dis.etc.ui.generic.ObsParamListenerHolder;
import org.callalin.lam.dis.etc.ui.swing.EtcFrame;
import org.callalin.lam.dis.etc.ui.swing.EtcPanel;
import org.callalin.lam.dis.etc.ui.swing.MessengerHolder;

/**
 * Starts the program: the controller on the data folder (system property {@code etc.data},
 * default {@code ~/.etc}), the holders the panels read, and the main window.
 */
public final class Main
{
	private static final Logger logger = Logger.getLogger(Main.class);

	private Main()
	{
	}

	/**
	 * The controller and the holders are set up on the main thread before the window exists, and
	 * only the window is built on the event thread.
	 */
	public static void main(String[] args)
	{
		// log4j reads a log4j.properties of the class path by itself; without one, log to the console
		if (Loader.getResource("log4j.properties") == null)
		{
			BasicConfigurator.configure();
		}

		// The same default as ConfigFactory uses, so config.properties and the controller's files
		// share one folder.
		File dataFolder = new File(System.getProperty("etc.data", System.getProperty("user.home") + File.separator + ".etc"));
		logger.info("Data folder: " + dataFolder.getAbsolutePath());
		final EtcController controller = new EtcController(dataFolder);

		// The holders are filled before any panel is built, since the panels read them.
		InfoProviderHolder.setInfoProvider(controller);
		DatasetListenerHolder.setDatasetListener(controller);
		ObsParamListenerHolder.setObsParamListener(controller);
		MessengerHolder.setDefaultHandler();
		// The controller's constructor has already filled the session with the components used
		// last, or with new ones.
		EtcPanel.setSession(controller.getCurrentSession());

		// Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				EtcFrame frame = new EtcFrame(controller);
				// The frame is handed to the controller first. Until then the controller's
				// sessionModified does nothing.
				controller.setFrame(frame);
				// A first refresh, so the window shows the session read at start.
				frame.sessionModified();
				frame.setVisible(true);
			}
		});
	}
}
