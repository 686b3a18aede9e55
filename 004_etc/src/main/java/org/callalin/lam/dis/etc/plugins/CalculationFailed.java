package org.callalin.lam.dis.etc.plugins;

/**
 * A simulation run failed; the message tells why.
 */
public class CalculationFailed extends Exception
{
	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public CalculationFailed(String message)
	{
		super(message);
	}

	public CalculationFailed(String message, Throwable cause)
	{
		super(message, cause);
	}
}
