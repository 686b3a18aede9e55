package org.callalin.lam.dis.etc.configuration;

import java.io.File;

/**
 * Gives the program's single {@link Config}. Its values are kept in the file config.properties of
 * the data folder, which the system property etc.data names (~/.etc by default).
 */
public class ConfigFactory
{
	private static Config config;

	private ConfigFactory()
	{
	}

	/**
	 * Synchronized, so two threads asking at once still share one Config over one file.
	 */
	public static synchronized Config getConfig()
	{
		if (config == null)
		{
			// The same default as Main, so the configuration is kept with the controller's data.
			String dataFolder = System.getProperty("etc.data", System.getProperty("user.home") + File.separator + ".etc");
			config = new PropertiesConfig(new File(dataFolder, "config.properties"));
		}
		return config;
	}
}
