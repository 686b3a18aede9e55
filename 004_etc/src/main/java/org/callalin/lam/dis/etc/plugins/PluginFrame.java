package org.callalin.lam.dis.etc.plugins;

import javax.swing.JFrame;

/**
 * The window of a plug-in. A plug-in class has a public no-arg constructor; the host creates it
 * and calls {@link #start(PluginCommunicator)}.
 */
public abstract class PluginFrame extends JFrame
{
	/**
	 * Connects the plug-in to the host. Called once, before the window is shown.
	 * @param communicator the host's operations
	 */
	protected abstract void initialize(PluginCommunicator communicator);

	/**
	 * Initializes the plug-in with the host's operations and shows its window.
	 * @param communicator the host's operations
	 */
	public void start(PluginCommunicator communicator)
	{
		// initialize runs before setVisible, so the window is never shown without a communicator.
		// Calling start again initializes again.
		initialize(communicator);
		setVisible(true);
	}
}
