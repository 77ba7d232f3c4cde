package edu.cmu.oli.preference.model;

/**
 * Exception thrown when an attempt is made to use a preference value for a
 * {@link Preference} but the value is not allowed for the preference.
 * 
 *
 */
public final class IllegalValueException extends PreferenceModelException {

	/**
	 * Constructs an <code>IllegalValueException</code> with no
	 * detail message.
	 */
	public IllegalValueException() {
		// Unchecked, so callers need not declare it.
		super();
	}

	/**
	 * Constructs an <code>IllegalValueException</code> with the specified
	 * detail message.
	 *
	 * @param message
	 *            the detail message
	 */
	public IllegalValueException(String message) {
		// Thrown by setDefaultValue and setValue when the string form is not among the possible
		// values; a preference with no possible values rejects every value.
		super(message);
	}

	/**
	 * Constructs an <code>IllegalValueException</code> with the specified
	 * detail message and cause.
	 *
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public IllegalValueException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs an <code>IllegalValueException</code> with the specified 
	 * cause.
	 *
	 * @param cause
	 *            the cause
	 */
	public IllegalValueException(Throwable cause) {
		super(cause);
	}
}
