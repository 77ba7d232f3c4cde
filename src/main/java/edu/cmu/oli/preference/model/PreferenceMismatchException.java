package edu.cmu.oli.preference.model;

/**
 * Exception thrown when a {@link Preference} does not match another preference
 * with the same name.
 * 
 *
 */
public class PreferenceMismatchException
    extends PreferenceModelException {

    /**
     * Constructs a <code>PreferenceMismatchException</code> with no detail
     * message.
     */
    public PreferenceMismatchException() {
        // Unlike its sibling exceptions, this class is not final.
        super();
    }

    /**
     * Constructs a <code>PreferenceMismatchException</code> with the
     * specified detail message.
     *
     * @param message
     *            the detail message
     */
    public PreferenceMismatchException(String message) {
        // In the shown throws, the message is just the preference name.
        // PreferenceSet.addPreference throws it on a same-named but unequal preference, and
        // PreferenceValues throws it when the held preference differs.
        super(message);
    }

    /**
     * Constructs a <code>PreferenceMismatchException</code> with the
     * specified detail message and cause.
     *
     * @param message
     *            the detail message
     * @param cause
     *            the cause
     */
    public PreferenceMismatchException(String message, Throwable cause) {
        super(message, cause);
    }


    /**
     * Constructs a <code>PreferenceMismatchException</code> with the
     * specified cause.
     *
     * @param cause
     *            the cause
     */
    public PreferenceMismatchException(Throwable cause) {
        super(cause);
    }
}
