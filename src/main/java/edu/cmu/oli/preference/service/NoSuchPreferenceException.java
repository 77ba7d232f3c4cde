package edu.cmu.oli.preference.service;

/**
 * Thrown when a given preference does not exist.
 *
 */
@SuppressWarnings("serial")
public final class NoSuchPreferenceException
extends PreferenceServiceException
{

	/** Constructor */
	public NoSuchPreferenceException() {
		// Adds nothing beyond its type; message and cause go straight to
		// PreferenceServiceException.
		super();
	}

	/** Constructor */
	public NoSuchPreferenceException(String message) {
		super(message);
	}

	/** Constructor */
	public NoSuchPreferenceException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public NoSuchPreferenceException(Throwable cause) {
		super(cause);
	}

}
