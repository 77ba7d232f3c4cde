package edu.cmu.oli.preference.model;

/**
 * Exception thrown when an attempt is made to add a preference value to a 
 * preference for which a value already exists.
 * 
 *
 */
public final class DuplicateValueException extends PreferenceModelException {

	/**
	 * Constructs a <code>DuplicateValueException</code> with no
	 * detail message.
	 */
	public DuplicateValueException() {
		// Unchecked, like every PreferenceModelException, so callers need not declare it.
		super();
	}

	/**
	 * Constructs a <code>DuplicateValueException</code> with the specified 
	 * detail message.
	 *
	 * @param message
	 *            the detail message
	 */
	public DuplicateValueException(String message) {
		// Preference.addPossibleValue throws it when a value with the same string form is already
		// possible, and neither of its collections is changed.
		super(message);
	}

	/**
	 * Constructs a <code>DuplicateValueException</code> with the specified 
	 * detail message and cause.
	 *
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public DuplicateValueException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs a <code>DuplicateValueException</code> with the specified 
	 * cause.
	 *
	 * @param cause
	 *            the cause
	 */
	public DuplicateValueException(Throwable cause) {
		super(cause);
	}
}
