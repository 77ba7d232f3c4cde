/*
 * Checked exception the preference service code throws to report failures, carrying a message, a
 * wrapped cause, or both.
 */
package edu.cmu.oli.preference.service;

public class PreferenceServiceException extends Exception {
    public PreferenceServiceException() {
        super();
    }

    public PreferenceServiceException(String message) {
        super(message);
    }

    public PreferenceServiceException(String message, Throwable cause) {
	super(message, cause);
    }

    public PreferenceServiceException(Throwable cause) {
	super(cause);
    }
}
