package edu.cmu.oli.preference.model;

import java.io.Serializable;

/**
 * A possible value of a preference.
 * <p>
 * A <code>Value</code> consists of the string form of the value and a label 
 * that describes it.
 * </p>
 *
 */
public final class Value
implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The string form of the value.
	 */
	private final String value;

	/**
	 * The label of the value.
	 */
	private final String label;


	/**
	 * Constructs a <code>Value</code>.
	 *
	 * @param value
	 *            the string form of the value
	 * @param label
	 *            the label of the value
	 * @throws	NullPointerException
	 *            if <i>value</i> is <code>null</code>, or if <i>label</i> is 
	 *            <code>null</code>
	 */
	public Value(final String value, final String label) {
		// Neither is null after construction, so equals and hashCode dereference both without
		// checks.
		if (value == null) {
			throw new NullPointerException("'value' cannot be null");
		} else if (label == null) {
			throw new NullPointerException("'label' cannot be null");
		}

		// Constants, set explicitly
		this.value = value;
		this.label = label;
	}

	/**
	 * Returns the string form of this value.
	 *
	 * @return the string form of this value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Returns the label of this value.
	 *
	 * @return the label of this value
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Returns the string representation of this value.
	 * <p>
	 * The string representation of a value is defined to be its string form.
	 * </p>
	 * @return the string representation of this value
	 */
	public String toString() {
		return value;
	}

	/**
	 * Compares the specified object with this value for equality.
	 * <p>
	 * Values are considered equal if they have the same string form and the 
	 * same label.
	 * </p>
	 * @param o
	 *            an object
	 * @return <code>true</code> if the specified object is equal to this
	 *             value; <code>false</code> otherwise
	 */
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof Value)) {
			return false;
		}

		// Cast to proper type
		Value other = (Value) o;

		return value.equals(other.value) && label.equals(other.label);
	}

	/** 
	 * Returns a hash code value for this value. 
	 * @return a hash code value for this value
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + value.hashCode();
		result = 31 * result + label.hashCode();

		return result;
	}
}
