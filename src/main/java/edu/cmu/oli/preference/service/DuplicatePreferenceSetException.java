package edu.cmu.oli.preference.service;

/**
 * Thrown when a given preference set already exists.
 *
 */
@SuppressWarnings("serial")
public final class DuplicatePreferenceSetException
extends PreferenceServiceException
{

	/** Constructor */
	public DuplicatePreferenceSetException() {
		// All constructors only delegate to the superclass. Being final, this class cannot be
		// specialised further.
		super();
	}

	/** Constructor */
	public DuplicatePreferenceSetException(String message) {
		super(message);
	}

	/** Constructor */
	public DuplicatePreferenceSetException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public DuplicatePreferenceSetException(Throwable cause) {
		super(cause);
	}

}
