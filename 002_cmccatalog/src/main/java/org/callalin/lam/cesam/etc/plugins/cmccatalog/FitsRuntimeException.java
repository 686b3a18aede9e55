package org.callalin.lam.cesam.etc.plugins.cmccatalog;

import nom.tam.fits.FitsException;

/**
 * Carries a FitsException out of methods that cannot throw checked exceptions, such as
 * Iterator.next when a catalog row cannot be read.
 */
public class FitsRuntimeException extends RuntimeException {

	public FitsRuntimeException(FitsException cause) {
		// Keeps the FITS message as its own, so the error dialog shows it, and the cause for the
		// log.
		super(cause.getMessage(), cause);
	}

}
