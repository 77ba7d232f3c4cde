package edu.cmu.oli.preference.model.manifest;

/**
 * One &lt;preference_value&gt; element: the name of a preference, the string 
 * form of its value and whether that value is fixed.
 * <p>
 * Nothing is checked: absent attributes arrive as <code>null</code> and are 
 * kept as they are.
 * </p>
 *
 */
public final class PreferenceValue {

	/**
	 * The name of the preference.
	 */
	private final String preferenceName;

	/**
	 * The string form of the value.
	 */
	private final String value;

	/**
	 * Whether the value is fixed.
	 */
	private boolean fixed;


	/**
	 * Constructs a <code>PreferenceValue</code> that is not fixed.
	 *
	 * @param preferenceName
	 *            the name of the preference, possibly <code>null</code>
	 * @param value
	 *            the string form of the value, possibly <code>null</code>
	 */
	public PreferenceValue(String preferenceName, String value) {
		this.preferenceName = preferenceName;
		this.value = value;
	}

	/**
	 * Returns the name of the preference.
	 *
	 * @return the name of the preference
	 */
	public String getPreferenceName() {
		return preferenceName;
	}

	/**
	 * Returns the string form of the value.
	 *
	 * @return the string form of the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Indicates whether the value is fixed.
	 *
	 * @return <code>true</code> if the value is fixed; <code>false</code> 
	 *             otherwise
	 */
	public boolean isFixed() {
		return fixed;
	}

	/**
	 * Sets whether the value is fixed.
	 *
	 * @param fixed
	 *            <code>true</code> if the value is fixed
	 */
	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}
}
