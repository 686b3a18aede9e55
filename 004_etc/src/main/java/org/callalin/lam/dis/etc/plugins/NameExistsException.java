package org.callalin.lam.dis.etc.plugins;

/**
 * A dataset or component of that name already exists.
 */
public class NameExistsException extends Exception
{
	/**
	 * This is a checked exception, so a clash of names must be handled by the caller.
	 */
	public NameExistsException(String message)
	{
		super(message);
	}

	public NameExistsException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
