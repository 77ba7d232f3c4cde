package edu.cmu.oli.preference.service;

/**
 * Thrown when a given preference set or values update is not compatible with
 * the existing values.
 *
 */
@SuppressWarnings("serial")
public final class IncompatibleUpdateException
extends PreferenceServiceException
{

	/** Constructor */
	public IncompatibleUpdateException() {
		// Pure delegation to the superclass; callers distinguish this failure only by catching
		// this final type.
		super();
	}

	/** Constructor */
	public IncompatibleUpdateException(String message) {
		super(message);
	}

	/** Constructor */
	public IncompatibleUpdateException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public IncompatibleUpdateException(Throwable cause) {
		super(cause);
	}

}
