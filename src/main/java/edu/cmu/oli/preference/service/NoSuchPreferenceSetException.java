package edu.cmu.oli.preference.service;

/**
 * Thrown when a given preference set does not exist.
 *
 */
@SuppressWarnings("serial")
public final class NoSuchPreferenceSetException
extends PreferenceServiceException
{

	/** Constructor */
	public NoSuchPreferenceSetException() {
		// Constructors only delegate; the final class exists so callers can catch this case by
		// type.
		super();
	}

	/** Constructor */
	public NoSuchPreferenceSetException(String message) {
		super(message);
	}

	/** Constructor */
	public NoSuchPreferenceSetException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public NoSuchPreferenceSetException(Throwable cause) {
		super(cause);
	}

}
