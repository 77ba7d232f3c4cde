package edu.cmu.oli.preference.service;

/**
 * Thrown when a given preference removal operation cannot be completed
 * because it would leave value sets with invalid values.
 *
 */
@SuppressWarnings("serial")
public final class PreferenceDependencyException
extends PreferenceServiceException
{

	/** Constructor */
	public PreferenceDependencyException() {
		// Adds no fields. Being final, it is caught by this exact type, apart from other
		// PreferenceServiceException subclasses.
		super();
	}

	/** Constructor */
	public PreferenceDependencyException(String message) {
		super(message);
	}

	/** Constructor */
	public PreferenceDependencyException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructor */
	public PreferenceDependencyException(Throwable cause) {
		super(cause);
	}

}
