package edu.cmu.oli.preference.model;

/**
 * Base class for preference model exceptions.
 * 
 *
 */
public class PreferenceModelException extends RuntimeException
{
    /**
     * Constructs a <code>PreferenceModelException</code> with no detail
     * message.
     */
    public PreferenceModelException()
    {
        // Extends RuntimeException, so no method here needs a throws clause. Catching this type
        // also catches its four subclasses.
        super();
    }

    /**
     * Constructs a <code>PreferenceModelException</code> with the specified
     * detail message.
     *
     * @param message
     *            the detail message
     */
    public PreferenceModelException(String message)
    {
        // PreferenceValues.union throws this base type directly when two sets hold different
        // values for one preference.
        super(message);
    }

    /**
     * Constructs a <code>PreferenceModelException</code> with the specified
     * detail message and cause.
     *
     * @param message
     *            the detail message
     * @param cause
     *            the cause
     */
    public PreferenceModelException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a <code>PreferenceModelException</code> with the specified
     * cause.
     *
     * @param cause
     *            the cause
     */
    public PreferenceModelException(Throwable cause)
    {
        super(cause);
    }
}
