package org.callalin.lam.dis.etc.plugins;

/**
 * A dataset could not be created or stored; the message tells why.
 */
public class DatasetCreationException extends Exception
{
	/**
	 * This is a checked exception. The second constructor keeps the underlying failure as its
	 * cause.
	 */
	public DatasetCreationException(String message)
	{
		super(message);
	}

	public DatasetCreationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
