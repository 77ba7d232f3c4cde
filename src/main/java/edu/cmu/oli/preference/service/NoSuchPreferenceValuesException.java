package edu.cmu.oli.preference.service;

/**
 * Thrown when a given set of preference values does not exist.
 *
 */
@SuppressWarnings("serial")
public final class NoSuchPreferenceValuesException
extends PreferenceServiceException
{

	/** Constructor */
	public NoSuchPreferenceValuesException() {
		// No state of its own; message and optional cause are passed unchanged to the superclass.
		super();
	}

	/** Constructor */
	public NoSuchPreferenceValuesException(String message) {
		super(message);
	}

	/** Constructor */
	public NoSuchPreferenceValuesException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public NoSuchPreferenceValuesException(Throwable cause) {
		super(cause);
	}

}
