/*
 * Keeps the user's settings in a Properties object loaded from one file when the object is built.
 * Each getter reads that in-memory copy, falling back to a default when the key is absent. Each
 * setter changes the copy and then writes the whole set back, creating the parent folder first if
 * needed. Lists are stored as comma-joined strings, and getList and setList are the only
 * conversion between List values and stored text. Read and write failures are logged, not thrown.
 */
package org.callalin.lam.dis.etc.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A {@link Config} kept in a properties file. Lists are stored as their items joined by commas.
 * The file is read once, when the object is created, and written again by every setter.
 */
class PropertiesConfig implements Config
{
	private static final Logger logger = Logger.getLogger(PropertiesConfig.class);

	private static final String IMPORT_URL_LIST = "importUrlList";
	private static final String OFFICIAL_REPOSITORY_URL = "officialRepositoryUrl";
	private static final String RESULT_LEVEL = "resultLevel";
	private static final String RESULT_ORDER_FINAL = "resultOrderFinal";
	private static final String RESULT_ORDER_INTERMEDIATE_IMPORTANT = "resultOrderIntermediateImportant";
	private static final String RESULT_ORDER_INTERMEDIATE_UNIMPORTANT = "resultOrderIntermediateUnimportant";
	private static final String RESULT_ORDER_DEBUG = "resultOrderDebug";

	/** The stand-in repository of stubs/official-repository, served on this machine (see the README). */
	private static final String DEFAULT_REPOSITORY_SERVER = "http://localhost:8765/";

	/** Shows the final results only. */
	private static final String DEFAULT_RESULT_LEVEL = "FINAL";

	/**
	 * The file the constructor reads and every save rewrites.
	 */
	private final File file;
	private final Properties properties = new Properties();

	PropertiesConfig(File file)
	{
		this.file = file;
		// A missing file is no error: the properties stay empty, so every getter returns its
		// default.
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				properties.load(in);
			}
			catch (IOException e)
			{
				logger.error("Failed to read the configuration " + file + ", using the defaults", e);
			}
		}
	}

	@Override
	public List<String> getImportUrlList()
	{
		// Without a stored value, the list holds one address: the default server followed by
		// page.html.
		return getList(IMPORT_URL_LIST, DEFAULT_REPOSITORY_SERVER + "page.html");
	}

	@Override
	public void setImportUrlList(List<String> urls)
	{
		setList(IMPORT_URL_LIST, urls);
	}

	@Override
	public String getOfficialRepositoryUrl()
	{
		return properties.getProperty(OFFICIAL_REPOSITORY_URL, DEFAULT_REPOSITORY_SERVER + "index.txt");
	}

	@Override
	public String getResultLevel()
	{
		return properties.getProperty(RESULT_LEVEL, DEFAULT_RESULT_LEVEL);
	}

	@Override
	public void setResultLevel(String level)
	{
		properties.setProperty(RESULT_LEVEL, level);
		save();
	}

	@Override
	public List<String> getResultOrderFinal()
	{
		return getList(RESULT_ORDER_FINAL);
	}

	@Override
	public void setResultOrderFinal(List<String> order)
	{
		setList(RESULT_ORDER_FINAL, order);
	}

	@Override
	public List<String> getResultOrderIntermediateImportant()
	{
		return getList(RESULT_ORDER_INTERMEDIATE_IMPORTANT);
	}

	@Override
	public void setResultOrderIntermediateImportant(List<String> order)
	{
		setList(RESULT_ORDER_INTERMEDIATE_IMPORTANT, order);
	}

	@Override
	public List<String> getResultOrderIntermediateUnimportant()
	{
		return getList(RESULT_ORDER_INTERMEDIATE_UNIMPORTANT);
	}

	@Override
	public void setResultOrderIntermediateUnimportant(List<String> order)
	{
		setList(RESULT_ORDER_INTERMEDIATE_UNIMPORTANT, order);
	}

	@Override
	public List<String> getResultOrderDebug()
	{
		return getList(RESULT_ORDER_DEBUG);
	}

	@Override
	public void setResultOrderDebug(List<String> order)
	{
		setList(RESULT_ORDER_DEBUG, order);
	}

	/**
	 * @return a new list of the stored items (of the default when the key is absent), empty when
	 *         there are none
	 */
	private List<String> getList(String key)
	{
		// An absent key gives "", so the result is an empty list.
		return getList(key, "");
	}

	private List<String> getList(String key, String defaultValue)
	{
		String value = properties.getProperty(key, defaultValue);
		// "".split(",") would give one empty item, so an empty value is checked first and yields
		// an empty list.
		if (value.isEmpty())
		{
			return new ArrayList<String>();
		}
		// For example, "a,b" becomes [a, b], and so does "a,b," because split drops trailing empty
		// strings. The ArrayList wrapper lets callers add or remove items.
		return new ArrayList<String>(Arrays.asList(value.split(",")));
	}

	private void setList(String key, List<String> list)
	{
		// [a, b] is stored as "a,b" with no escaping, so items must not contain commas or they
		// come back split.
		properties.setProperty(key, String.join(",", list));
		save();
	}

	private void save()
	{
		File folder = file.getParentFile();
		// A null parent means a bare file name in the working directory, with no folder to create;
		// an existing folder is left alone.
		if (folder != null && !folder.isDirectory() && !folder.mkdirs())
		{
			logger.error("Failed to create the folder " + folder + "; the configuration is not saved");
			// The new value stays in memory, so later getters still see it even though the file
			// was not updated.
			return;
		}
		// FileOutputStream truncates the file, so the whole set is rewritten on each save.
		try (OutputStream out = new FileOutputStream(file))
		{
			properties.store(out, "Exposure time calculator configuration");
		}
		catch (IOException e)
		{
			logger.error("Failed to save the configuration to " + file, e);
		}
	}
}
