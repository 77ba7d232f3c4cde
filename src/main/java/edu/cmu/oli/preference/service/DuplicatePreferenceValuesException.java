package edu.cmu.oli.preference.service;

/**
 * Thrown when a given set of preference values already exists.
 *
 */
@SuppressWarnings("serial")
public final class DuplicatePreferenceValuesException
extends PreferenceServiceException
{

	/** Constructor */
	public DuplicatePreferenceValuesException() {
		// Adds no fields; the message and cause, when given, are kept by
		// PreferenceServiceException unchanged.
		super();
	}

	/** Constructor */
	public DuplicatePreferenceValuesException(String message) {
		super(message);
	}

	/** Constructor */
	public DuplicatePreferenceValuesException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public DuplicatePreferenceValuesException(Throwable cause) {
		super(cause);
	}

}
