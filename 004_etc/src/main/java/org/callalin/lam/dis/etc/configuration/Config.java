package org.callalin.lam.dis.etc.configuration;

import java.util.List;

/**
 * The user's settings. Every setter stores the value at once, so that it survives a restart.
 * Result orders are lists of result codes (the names results are recorded under).
 */
public interface Config
{
	/**
	 * @return the addresses of the web pages the import tool offers; never null
	 */
	List<String> getImportUrlList();

	/**
	 * @param urls the addresses; none may contain a comma
	 */
	void setImportUrlList(List<String> urls);

	/**
	 * @return the address of the index of the official component repository; empty when none is
	 *         configured
	 */
	String getOfficialRepositoryUrl();

	/**
	 * @return the name of the most detailed CalculationResults.Level shown
	 */
	String getResultLevel();

	/**
	 * The level is stored by its name. The configuration does not check it against the Level
	 * values.
	 */
	void setResultLevel(String level);

	/**
	 * One order per results level: final, intermediate important, intermediate unimportant and
	 * debug.
	 */
	List<String> getResultOrderFinal();

	void setResultOrderFinal(List<String> order);

	List<String> getResultOrderIntermediateImportant();

	void setResultOrderIntermediateImportant(List<String> order);

	List<String> getResultOrderIntermediateUnimportant();

	void setResultOrderIntermediateUnimportant(List<String> order);

	List<String> getResultOrderDebug();

	void setResultOrderDebug(List<String> order);
}
