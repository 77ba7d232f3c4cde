package edu.cmu.oli.preference.service;

/**
 * Thrown when a given preference already exists in specified preference set
 * or preference existence list.
 *
 */
@SuppressWarnings("serial")
public final class DuplicatePreferenceException
extends PreferenceServiceException
{

	/** Constructor */
	public DuplicatePreferenceException() {
		// Adds no state; callers tell this failure apart from other PreferenceServiceException
		// subclasses only by its type.
		super();
	}

	/** Constructor */
	public DuplicatePreferenceException(String message) {
		super(message);
	}

	/** Constructor */
	public DuplicatePreferenceException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public DuplicatePreferenceException(Throwable cause) {
		super(cause);
	}

}
