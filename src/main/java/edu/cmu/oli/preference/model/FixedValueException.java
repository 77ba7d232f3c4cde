package edu.cmu.oli.preference.model;

/**
 * Exception thrown when an attempt is made to set the value of a preference for 
 * which a fixed value has been previously set.
 * 
 *
 */
public final class FixedValueException extends PreferenceModelException {

	/**
	 * Constructs a <code>FixedValueException</code> with no
	 * detail message.
	 */
	public FixedValueException() {
		// Unchecked, so setValue callers need not declare it.
		super();
	}

	/**
	 * Constructs a <code>FixedValueException</code> with the specified
	 * detail message.
	 *
	 * @param message
	 *            the detail message
	 */
	public FixedValueException(String message) {
		// PreferenceValues.setValue throws it when the preference's name is in the fixed set;
		// nothing in these classes ever removes a name from that set.
		super(message);
	}

	/**
	 * Constructs a <code>FixedValueException</code> with the specified
	 * detail message and cause.
	 *
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public FixedValueException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs a <code>FixedValueException</code> with the specified cause.
	 *
	 * @param cause
	 *            the cause
	 */
	public FixedValueException(Throwable cause) {
		super(cause);
	}
}
