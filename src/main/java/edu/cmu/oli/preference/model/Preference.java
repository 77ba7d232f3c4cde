package edu.cmu.oli.preference.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A potential configuration item.
 * <p>
 * A <code>Preference</code> consists of a unique name, a type, a title, a 
 * default value and a set of possible values.
 * </p>
 *
 */
public final class Preference
implements Serializable {

    /**
     * The stream layout is the default fields, then an int count, then each Value. writeObject and
     * readObject must keep to this layout.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * The name of the preference.
	 */
	private final String name;

	/**
	 * The preference type.
	 */
	private PreferenceType prefType;

	/**
	 * The default value.
	 */
	private Value defaultValue;

	/**
	 * The title of the preference.
	 */
	private String title;

	/**
	 * The description of the preference.
	 */
	private String description;

	/**
	 * A list of the possible values of this preference in the same order as 
	 * they were added.
	 */
	private transient List values;

	/**
	 * A map containing the possible values of this preference for quick 
	 * lookup.
	 */
	private transient Map valuesByValue;


	/**
	 * Constructs a <code>Preference</code>.
	 *
	 * @param name
	 *            the name of the preference
	 * @param prefType
	 *            the preference type
	 * @param title
	 *            the title of the preference
	 * @throws	NullPointerException
	 *            if <i>name</i> is <code>null</code>, or if <i>prefType</i> is 
	 *            <code>null</code>, or if <i>title</i> is <code>null</code>
	 */
	public Preference(String name, PreferenceType prefType, String title) {
		// Name, type and title are never null after construction, and equals and hashCode
		// dereference name and prefType without checks. Description and the default value may stay
		// null.
		if (name == null) {
			throw new NullPointerException("'name' cannot be null");
		} else if (prefType == null) {
			throw new NullPointerException("'prefType' cannot be null");
		} else if (title == null) {
			throw new NullPointerException("'title' cannot be null");
		}

		// Constants, set explicitly
		this.name = name;
		this.prefType = prefType;
		this.title = title;

		// Variables, set to default
		this.values = new ArrayList();
		// values and valuesByValue must always hold the same Value objects. The list gives
		// insertion order for index access and equals; the map, keyed by each Value's string form,
		// gives lookups.
		this.valuesByValue = new HashMap();
	}

	/**
	 * Constructs a <code>Preference</code> that is an exact copy of the
	 * specified <code>Preference</code>.
	 *
	 * @param pref
	 *            the <code>Preference</code> to be copied
	 */
	Preference(final Preference pref) {
		// PreferenceSet and PreferenceValues use this package-private copy to hold their own
		// instances. The Value objects are shared with the source, since the same references are
		// added.
		assert(pref != null);

		// Constants, set explicitly
		this.values = new ArrayList(pref.getNumPossibleValues());
		this.valuesByValue = new HashMap(pref.getNumPossibleValues());

		// Constants, set by add method
		Iterator possibleValuesIter = pref.possibleValues();
		while (possibleValuesIter.hasNext()) {
			// Going through addPossibleValue fills the list and the map together, in the source's
			// order.
			addPossibleValue((Value) possibleValuesIter.next());
		}

		// Constants, set explicitly
		this.name = pref.getName();

		// Variables, initialized explicitly
		this.prefType = pref.getPreferenceType();
		// Assigned directly rather than through setDefaultValue, because the source already
		// checked it; a null default is copied as null.
		this.defaultValue = pref.getDefaultValue();
		this.title = pref.getTitle();
		this.description = pref.getDescription();
	}

	/**
	 * Returns the name of this preference.
	 *
	 * @return the name of this preference
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns the type of this preference.
	 *
	 * @return the type of this preference
	 */
	public PreferenceType getPreferenceType() {
		return prefType;
	}

	/**
	 * Sets the type for the preference.
	 *
	 * @param prefType
	 *            the type for the preference
	 * @throws	NullPointerException
	 *            if <i>prefType</i> is <code>null</code>
	 */
	public void setPreferenceType(final PreferenceType prefType) {
		if (prefType == null) {
			throw new NullPointerException("'prefType' cannot be null");
		}
		this.prefType = prefType;
	}

	/**
	 * Returns the title of this preference.
	 *
	 * @return the title of this preference
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Sets the title of this preference.
	 *
	 * @param title
	 *            the title for this preference
	 * @throws	NullPointerException
	 *            if <i>title</i> is <code>null</code>
	 */
	public void setTitle(String title) {
		if (title == null) {
			throw new NullPointerException("'title' cannot be null");
		}
		this.title = title;
	}

	/**
	 * Returns the description of this preference.
	 *
	 * @return the description of this preference
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description of this preference.
	 *
	 * @param description
	 *            the description of this preference
	 * @throws
	 *            NullPointerException if <i>description</i> is
	 * <code>null</code>
	 */
	public void setDescription(String description) {
		if (description == null) {
			throw new NullPointerException("'description' cannot be null");
		}
		this.description = description;
	}

	/**
	 * Returns false whenever no default has been set, whatever the argument, null included.
	 */
	public boolean isDefaultValue(final Value value) {
		boolean isDefaultValue;

		if (defaultValue == null) {
			isDefaultValue = false; // default value has not been set
		} else {
			isDefaultValue = defaultValue.equals(value);
		}

		return isDefaultValue;
	}

	/**
	 * Returns the default value for this preference.
	 *
	 * @return the default value for this preference
	 */
	public Value getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the default value for this preference.
	 *
	 * @param defaultValue
	 *            the default value for this preference
	 * @throws	NullPointerException
	 *            if <i>defaultValue</i> is <code>null</code>
	 * @throws	IllegalValueException
	 *            if the value is not a preference value for this preference
	 */
	public void setDefaultValue(final Value defaultValue) {
		if (defaultValue == null) {
			throw new NullPointerException("'defaultValue' cannot be null");
		} else if (!isPossibleValue(defaultValue)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("illegal preference value: ");
			buffer.append("pref=").append(this.name).append(",");
			buffer.append("value=").append(defaultValue);
			throw new IllegalValueException(buffer.toString());
		}

		// Variables, initialized explicitly
		this.defaultValue = defaultValue;
	}

	/**
	 * Indicates whether the specified value is a possible value of this
	 * preference.
	 *
	 * @param value
	 *            a value
	 * @return <code>true</code> if the specified value is a possible value
	 *             of this preference; <code>false</code> otherwise
	 * @throws	NullPointerException
	 *            if <i>value</i> is <code>null</code>
	 */
	public boolean isPossibleValue(final Value value) {
		if (value == null) {
			throw new NullPointerException("'value' cannot be null");
		}
		// Membership is decided by the string form from getValue(), not by Value.equals. Two Value
		// objects with equal strings count as the same possible value.
		return valuesByValue.containsKey(value.getValue());
	}

	/**
	 * Indicates whether the specified string value is a possible value of this
	 * preference.
	 *
	 * @param value
	 *            a value
	 * @return <code>true</code> if the specified value is a possible value
	 *             of this preference; <code>false</code> otherwise
	 * @throws	NullPointerException
	 *            if <i>value</i> is <code>null</code>
	 */
	public boolean isPossibleValue(final String value) {
		if (value == null) {
			throw new NullPointerException("'value' cannot be null");
		}
		return valuesByValue.containsKey(value);
	}

	/**
	 * Returns this preference's own stored Value for a string form, or null if that form is not
	 * possible.
	 */
	public Value getPossibleValue(final String value) {
		if (value == null) {
			throw new NullPointerException("'value' cannot be null");
		}
		return (Value) valuesByValue.get(value);
	}

	/**
	 * Adds the specified value as a possible value for this preference.
	 *
	 * @param value
	 *            a value of the preferenced
	 * @throws	NullPointerException
	 *            if <i>value</i> is <code>null</code>
	 * @throws	DuplicateValueException
	 *            if the value is already a possible value for this preference
	 */
	public void addPossibleValue(final Value value) {
		if (value == null) {
			throw new NullPointerException("'value' cannot be null");
		}
		// Duplicates are detected by string form, and the check runs before either collection is
		// touched.
		if (valuesByValue.containsKey(value.getValue())) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("value already possible for preference: ");
			buffer.append("pref=").append(this.name).append(",");
			buffer.append("value=").append(value);
			throw new DuplicateValueException(buffer.toString());
		}

		// The list and the map are updated together; if only one changed, index access and string
		// lookup would disagree.
		values.add(value);
		valuesByValue.put(value.getValue(), value);
	}

	/**
	 * Returns the number of possible values of this preference.
	 *
	 * @return the number of possible values of this preference
	 */
	public int getNumPossibleValues() {
		return values.size();
	}

	/**
	 * Returns the possible value of this preference at the specified position.
	 *
	 * @param index
	 *            the index position of the possible value to return
	 * @return the possible value of this preference at the specified position
	 * @throws	ArrayIndexOutOfBoundsException
	 *            if <i>index</i> is out of range 
	 *            <tt>(index &lt; 0 ||index &gt;= this.{@link
	 * #getNumPossibleValues()})</tt>
	 */
	public Value getPossibleValue(final int index) {
		if ((index < 0) || (index >= values.size())) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return (Value) values.get(index);
	}

	/**
	 * Returns an iterator for all possible values of this preference.
	 *
	 * @return an iterator for all possible values of this preference
	 */
	public Iterator possibleValues() {
		// The read-only view makes remove() throw UnsupportedOperationException. Adding a value
		// during iteration makes the next iterator call throw ConcurrentModificationException.
		return Collections.unmodifiableList(values).iterator();
	}

	/**
	 * Returns the string representation of this preference.
	 * <p>
	 * The string representation of a preference is defined to be the name of
	 * the preference.
	 * </p>
	 * @return the string representation of this preference
	 */
	public String toString() {
		return name;
	}

	/**
	 * Compares the specified object with this preference for equality.
	 * <p>
	 * Preferences are considered equal if they have the same name, type, 
	 * default value and set of possible values.
	 * </p>
	 * @param o
	 *            an object
	 * @return <code>true</code> if the specified object is equal to this
	 *             preference; <code>false</code> otherwise
	 */
	public boolean equals(Object o) {
		// Title and description take no part in equality; only the name, type, default and ordered
		// possible values do.
		if (o == this) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof Preference)) {
			return false;
		}

		// Cast to proper type
		Preference pref = (Preference) o;

		// Compare variables
		if (!pref.getName().equals(this.name)) {
			return false;
		} else if (!pref.getPreferenceType().equals(this.prefType)) {
			return false;

			// Compare default values
		} else if ((pref.getDefaultValue() == null) ? (this.defaultValue != null)
				: !pref.getDefaultValue().equals(this.defaultValue)) {
			return false;

			// Compare possible values
		} else if (pref.values.size() != this.values.size()) {
			return false;
		}

		// Compare possible values
		for (int i = 0; i < this.values.size(); i++) {
			// Order counts: the same values added in a different order make two preferences
			// unequal.
			if (!values.get(i).equals(pref.values.get(i))) {
				return false;
			}
		}

		// Success
		return true;
	}

	/** 
	 * Returns a hash code value for this preference. 
	 * @return a hash code value for this preference
	 */
	public int hashCode() {
		// Uses exactly the fields equals compares, in list order, so equal preferences get equal
		// hash codes.
		int result = 17;
		result = 31 * result + name.hashCode();
		result = 31 * result + prefType.hashCode();
		result = 31 * result + (defaultValue == null ? 0 : defaultValue.hashCode());
		for (int i = 0; i < values.size(); i++) {
			result = 31 * result + values.get(i).hashCode();
		}

		return result;
	}

	/**
	 * An inner class whose instances validate this preference, adding Preference
	 * values that were previously deserialized, after deserialization is 
	 * complete.
	 */
	private class PreferenceInputValidation
	implements ObjectInputValidation {

		private final Preference pref;
		private final Value[] values;

		PreferenceInputValidation(final Preference pref, final Value[] values) {
			assert(pref != null);
			assert(values != null);

			this.pref = pref;
			this.values = values;
		}

		/**
		 * Runs after the whole graph is read. Re-adding through addPossibleValue rebuilds the list
		 * and map together, and a repeated string form in the stream raises
		 * DuplicateValueException here.
		 */
		public void validateObject()
		throws InvalidObjectException {
			for (int i = 0; i < values.length; i++) {
				pref.addPossibleValue(values[i]);
			}
		}
	}

	/**
	 * Saves the fixed state of this preference to the specified serialized
	 * stream.
	 *
	 * @param out
	 *            the serialized stream to which to write
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	private void writeObject(final ObjectOutputStream out)
	throws IOException {
		assert(out != null);

		// Save any non-transient, non-static fields
		out.defaultWriteObject();

		// Write the number of values in the set
		out.writeInt(values.size());

		// Write each value
		Iterator valuesIter = values.iterator();
		// Writes the values in list order, after the count, so readObject can rebuild them in the
		// same order.
		while (valuesIter.hasNext()) {
			out.writeObject(valuesIter.next());
		}
	}

	/**
	 * Reads the fixed state of this preference from the specified serialized
	 * stream.
	 *
	 * @param in
	 *            the serialized stream from which to read
	 * @throws IOException
	 *             if an I/O error occurs
	 * @throws ClassNotFoundException
	 *             if the class of a serialized object cannot be found
	 */
	private void readObject(final ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		assert(in != null);

		// Restore any non-transient, non-static fields
		in.defaultReadObject();

		// Read the number of values in the set
		final int numValues = in.readInt();
		// A negative count from the stream fails here with NegativeArraySizeException. A count of
		// zero leaves empty collections and registers no callback.
		final Value[] loadedValues = new Value[numValues];
		for (int i = 0; i < numValues; i++) {
			loadedValues[i] = (Value) in.readObject();
		}

		// Constants, set explicitly
		final int capacity = (int) Math.ceil(numValues / 0.75f);
		// The capacity lets numValues entries fit at load factor 0.75 without rehashing. For
		// example, 10 values give ceil(13.33) = 14, which HashMap rounds up to 16 with a threshold
		// of 12.
		values = new ArrayList(numValues);
		valuesByValue = new HashMap(capacity, 0.75f);

		// Add values
		if (numValues > 0) {
			// ObjectInputStream calls higher priorities first, so priority 1 runs before the 0
			// used by PreferenceSet. Each Preference therefore has its values back before a set
			// re-adds it and compares it with equals. Until then, both collections are empty.
			in.registerValidation(
					new PreferenceInputValidation(this, loadedValues), 1);
		}
	}
}
