package org.callalin.lam.dis.etc.dataimportexport;

/**
 * Purpose: to wrap different specific errors and treat as one error type
 */
public class WrongFormatException extends Exception
{
    /**
     * Used to report any format error as this single checked type.
     */
    public WrongFormatException()
    {
    }

    public WrongFormatException(String msg)
    {
	super(msg);
    }

    /**
     * Wraps a lower-level parsing exception so that its cause is kept.
     */
    public WrongFormatException(Throwable exc)
    {
	super(exc);
    }
}
