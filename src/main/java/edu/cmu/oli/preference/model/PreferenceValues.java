package edu.cmu.oli.preference.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A set of preferences, some of which have explicit values assigned to them.
 * <p>
 * A <code>PreferenceValues</code> consists of a set of preferences and zero or 
 * more of its preferences have explicit values and fixed flags. A preference 
 * that contains an explicit value is not required to have a value for each 
 * preference. Any preference that does not contain an explicit value can 
 * assume its value from its default value. 
 * </p>
 *
 */
public final class PreferenceValues 
implements Serializable {

    /**
     * All three fields use default serialization; the nested PreferenceSet writes its own layout.
     */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The global unique identifier.
	 */
	private String guid;
	
	/**
	 * A set of preferences.
	 */
	private final PreferenceSet prefSet; 
		
	/**
	 * A map containing the explicit values of the preferences for quick lookup.
	 */
	private final Map valuesByPrefName;
	
	/**
	 * A set containing name of the preferences whose values are fixed.
	 */
	private final Set fixedValues;
	
	
	/**
	 * Constructs an empty <code>PreferenceValues</code>.
	 */
	public PreferenceValues() {
		// Constants, set explicitly
		this.prefSet = new PreferenceSet();
		
		// Variables, set to default
		this.valuesByPrefName = new HashMap();
		// Every name in valuesByPrefName and fixedValues belongs to a preference in prefSet. Every
		// fixed name also has an explicit value, because only setValue adds to either collection.
		this.fixedValues = new HashSet();
	}
	
	/**
     * Constructs a <code>PreferenceValues</code> with the specified globally 
     * unique identifier. This preference values will have no preferences or 
     * values.
     *
     * @param guid
     *            the global unique identifier of this object, possibly 
     *            <code>null</code> 
     */
	public PreferenceValues(final String guid) {
		// Constants, set explicitly
		this.prefSet = new PreferenceSet();
		
		// Variables, set to default
		this.valuesByPrefName = new HashMap();
		// guid may be null, and toString then returns null.
		this.fixedValues = new HashSet();
		
		// Constants, set explicitly
		this.guid = guid;
	}
	
	/**
     * Constructs a <code>PreferenceValues</code> with the specified globally 
     * unique identifier and the specified preferences. In the initial state of 
     * this preference values, each preference will have no value.
     *
     * @param guid
     *            the global unique identifier of this object, possibly 
     *            <code>null</code> 
     * @param prefSet
     *            a set of preferences
     * @throws	NullPointerException
     *            if <i>prefSet</i> is <code>null</code>
     */
	public PreferenceValues(final String guid, 
	                        final PreferenceSet prefSet) {
		
		// The set is deep-copied, so later changes to the argument or its preferences do not reach
		// this object. No explicit values exist yet.
		if (prefSet == null) {
		    throw new NullPointerException("'prefSet' cannot be null");
		}
		
		// Constants, set explicitly
		this.prefSet = new PreferenceSet(null, prefSet);
		
		// Variables, set to default
		this.valuesByPrefName = new HashMap();
		this.fixedValues = new HashSet();
		
		// Constants, set explicitly
		this.guid = guid;
	}
	
	/**
     * Constructs a <code>PreferenceValues</code> with the specified globally 
     * unique identifier and a deep copy of the specified preferences and 
     * their values. 
     *
     * @param guid
     *            the global unique identifier of this object 
     * @param prefValues
     *            a preference values object, the preferences of which and their
     *            values are copied into this object
     * @throws	NullPointerException
     *            if <i>prefValues</i> is <code>null</code>
     */
	public PreferenceValues(final String guid,
		                         final PreferenceValues prefValues) {
		if (prefValues == null) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		
		// Constants, set explicitly
		this.prefSet = new PreferenceSet();

		// Variables, set to default
		this.valuesByPrefName = new HashMap();
		this.fixedValues = new HashSet();
		
		// For each preference
		final Iterator prefsIter = prefValues.preferences();
		// The source's order is kept. A preference with an explicit value enters through setValue,
		// which also adds the copy to prefSet and carries the fixed flag. The others are added
		// bare and fall back to their default.
		while (prefsIter.hasNext()) {
		    // Copy the preference
			final Preference pref = (Preference) prefsIter.next();
			final Preference prefCopy = new Preference(pref);
			
			final String prefName = prefCopy.getName();
			if (prefValues.hasExplicitValue(prefName)) {
				// Preference has an explicit value, so set it
				final Value value = prefValues.getValue(prefName);
				final boolean fixedValue = prefValues.hasFixedValue(prefName);
				// The copy is new to this object, so setValue meets neither a fixed flag nor a
				// mismatch here.
				this.setValue(prefCopy, value, fixedValue);
			} else {
				// Preference does not have an explicit value
				prefSet.addPreference(prefCopy);
			}
		}
		
		// Constants, set explicitly
		this.guid = guid;
	}

	/**
     * Returns the global unique identifier of this preference values object.
     *
     * @return the global unique identifier of this object, or 
     *         <code>null</code> if no global unique identifier is assigned
     */
	public String getGuid() {
		return this.guid;
	}

	/**
	 * Sets the global unique identifier of this preference values object.
	 *
	 * @param guid
	 *            the global unique identifier for this object, or 
	 *            <code>null</code> if no global unique identifier is to be 
	 *            assigned
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
     * Returns the <code>Preference</code> with the specified name contained in 
     * this preference values object.
     *
     * @param prefName
     *            the name of a preference
     * @return the preference associated with the specified name, or 
     *         <code>null</code> if this preference values object does not 
     *         contain the named preference
     * @throws	NullPointerException
     *            if <i>prefName</i> is <code>null</code>
     */
	public Preference getPreference(final String prefName) {
		if (prefName == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Returns the held instance, not a copy.
		return prefSet.getPreference(prefName);
	}

	/**
	 * Returns the number of preferences in this preference set.
	 * 
	 * @return the number of preferences in this preference set
	 */
	public int getNumPreferences() {
		return prefSet.getNumPreferences();
	}

	/**
     * Returns an iterator for the preferences contained in this preference 
     * values object.
     *
     * @return an iterator for the preferences contained in this preference 
     *         values object
     */
	public Iterator preferences() {
		return prefSet.preferences();
	}

	/**
	 * Returns the set of preferences contained in this preference values 
	 * object. The preference set of the specified preference values is a 
	 * <i>copy</i> of the one stored internally, that is, modifications to the 
	 * returned preference set will not affect the preference values object.
	 * 
	 * @return the set of preferences
	 */
	public PreferenceSet getPreferenceSet() {
		// Makes a fresh deep copy on every call; preferences() iterates without copying.
		return new PreferenceSet(null, prefSet);
	}

	/**
     * Tests whether a value exists for the specified preference in this 
     * preference values object. A value (explicit or default) exists if this 
     * preference values object contains the specified preference.
     *
     * @param pref
     *            a preference
     * @return <code>true</code> if this preference values object has a value
     *             for the specified preference; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>
     */
	public boolean hasValue(final Preference pref) {
		if (pref == null) {
			throw new NullPointerException("'pref' cannot be null");
		}
		
		// Returns true only if the held preference of that name equals pref; a same-named but
		// different preference gives false.
		return prefSet.contains(pref);
	}
	
	/**
     * Tests whether a value exists for the specified preference in this 
     * preference values object. A value (explicit or default) exists if the 
     * named preference is contained in this preference values object.
     *
     * @param prefName
     *            the name of a preference
     * @return <code>true</code> if this preference values object has a value
     *             for the specified preference; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>prefName</i> is <code>null</code>
     */
	public boolean hasValue(final String prefName) {
		if (prefName == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Compares names only.
		return prefSet.contains(prefName);
	}
	
	/**
     * Tests whether this preference values object has an explicit value for the 
     * specified preference.
     * <p>
     * Note: Each preference has a default value, but that does not constitute 
     * an explicit value.
     * </p>
     *
     * @param pref
     *            a preference
     * @return <code>true</code> if this preference values object has an 
     *             explicit value for the specified preference; 
     *             <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>
     */
	public boolean hasExplicitValue(final Preference pref) {
		if (pref == null) {
			throw new NullPointerException("'pref' cannot be null");
		}
		
		final String prefName = pref.getName();
		// Unknown names also throw here, since equals(null) is false. The String overload just
		// returns false instead.
		if (!pref.equals(prefSet.getPreference(prefName))) {
			// This preference values object does not contain the specified 
			// preference, or the specified preference is different from that 
			// contained by this preference values object
			throw new PreferenceMismatchException(prefName);
		}
		
		return valuesByPrefName.containsKey(prefName);
	}

	/**
     * Tests whether this preference values object has an explicit value for the 
     * specified preference.
     * <p>
     * Note: Each preference has a default value, but that does not constitute 
     * an explicit value.
     * </p>
     *
     * @param prefName
     *            a preference
     * @return <code>true</code> if this preference values object has an 
     *             explicit value for the specified preference; 
     *             <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>prefName</i> is <code>null</code>
     */
	public boolean hasExplicitValue(final String prefName) {
		if (prefName == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Returns false for unknown names.
		return valuesByPrefName.containsKey(prefName);
	}
	
	/**
     * Tests whether this preference values object has a default value for the 
     * specified preference. Returns <code>true</code> if the matching 
     * preference has no value set in this preference values object.
     * <p>
     * Note: Each preference has a default value, but that does not constitute 
     * an explicit value.
     * </p>
     *
     * @param pref
     *            a preference
     * @return <code>true</code> if this preference values object has no value 
     *             for the specified preference; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>
     */
	public boolean hasDefaultValue(final Preference pref) {
		if (pref == null) {
			throw new NullPointerException("'pref' cannot be null");
		}
		
		final String prefName = pref.getName();
		if (!pref.equals(prefSet.getPreference(prefName))) {
			// This preference values object does not contain the specified 
			// preference, or the specified preference is different from that 
			// contained by this preference values object
			throw new PreferenceMismatchException(prefName);
		}
		
		return !valuesByPrefName.containsKey(prefName);
	}

	/**
     * Tests whether this preference values object has a default value for the 
     * specified preference. Returns <code>true</code> if the matching 
     * preference has no value set in this preference values object.
     * <p>
     * Note: Each preference has a default value, but that does not constitute 
     * an explicit value.
     * </p>
     *
     * @param prefName
     *            a preference
     * @return <code>true</code> if this preference values object has no value 
     *             for the specified preference; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>prefName</i> is <code>null</code>
     */
	public boolean hasDefaultValue(final String prefName) {
		if (prefName == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Checks only for a missing explicit value, so an unknown name also yields true.
		return !valuesByPrefName.containsKey(prefName);
	}
	
	/**
	 * Throws PreferenceMismatchException when pref is unknown or differs from the held one.
	 * Otherwise returns true only if some setValue call fixed its value.
	 */
	public boolean hasFixedValue(final Preference pref) {
		if (pref == null) {
			throw new NullPointerException("'pref' cannot be null");
		}
		
		final String prefName = pref.getName();
		if (!pref.equals(prefSet.getPreference(prefName))) {
			// This preference values object does not contain the specified 
			// preference, or the specified preference is different from that 
			// contained by this preference values object
			throw new PreferenceMismatchException(prefName);
		}
		
		return fixedValues.contains(prefName);
	}
	
	public boolean hasFixedValue(final String prefName) {
		if (prefName == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Returns false for unknown names; a name, once fixed, stays fixed.
		return fixedValues.contains(prefName);
	}

	/**
     * Returns the effective value of the specified preference in this 
     * preference values object. The effective value of a preference is the 
     * explicit value that has been assigned to it, or if none, then the 
     * default value of the preference.
     *
     * @param pref
     *            a preference
     * @return the effective value of the specified preference, or 
     *         <code>null</code> if a value does not exists; that is, if this 
     *         preference values object does not contain the specified 
     *         preference
     * @throws	NullPointerException
     *            if <i>preference</i> is <code>null</code>
     * @see #getValue(String)
     */
	public Value getValue(final Preference pref) {
		if (pref == null) {
			throw new NullPointerException("'pref' cannot be null");
		}
		
		final String prefName = pref.getName();
		final Preference prefCopy = prefSet.getPreference(prefName);
		// A held preference must equal pref; an unknown name yields null.
		if ((prefCopy != null) && !pref.equals(prefCopy)) {
			// The specified preference is different from that contained by 
			// this preference values object
			throw new PreferenceMismatchException(prefName);
		}
		
		Value value;
		if (prefCopy == null) {
			// Preference does not exist in this preference values
			value = null;
		} else if (valuesByPrefName.containsKey(prefName)) {
			// Explicit preference value set
			value = (Value) valuesByPrefName.get(prefName);
		} else {
			// Use the default value
			value = prefCopy.getDefaultValue();
		}
		
		return value;
	}
	
	/**
     * Returns the effective value of a preference with the specified name in 
     * this preference values object. The effective value of a preference is the 
     * explicit value that has been assigned to it, or if none, then the 
     * default value of the named preference.
     *
     * @param prefName
     *            the name of a preference to be searched for
     * @return the effective value of the named preference, or <code>null</code> 
     *         if a value does not exist; that is, if this preference values 
     *         object does not contain the specified preference
     * @throws	NullPointerException
     *            if <i>prefName</i> is <code>null</code>
     * @see #getValue(Preference)
     */
	public Value getValue(final String prefName) {
		if (prefName == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		Value value;
		// The explicit value wins, then the preference's default, which is null if none was set.
		// An unknown name also yields null.
		if (valuesByPrefName.containsKey(prefName)) {
			// Explicit value does exist
			value = (Value) valuesByPrefName.get(prefName);
		} else {
			// Explicit value does not exist, so get the default value
			Preference pref = prefSet.getPreference(prefName);
			if (pref == null) {
				// Preference does not exist in this preference values object
				value = null;
			} else {
				// Retrieve the default value
				value = pref.getDefaultValue();
			}
		}
		
		return value;
	}

	/**
     * Sets the value of the specified preference in this preference values 
     * object.
     * <p>
     * If a value has previously been set for this preference, it will be 
     * overwritten with the specified value.
     * </p>
     *
     * @param pref
     *            the specified preference
     * @param value
     *            the value to associate with the specified preference
     * @return the previous value associated with specified preference, or 
     *         <code>null</code> if there was no mapping for the preference. 
     *         (A <code>null</code> return can also indicate that there 
     *         previously was a mapping for the preference with value 
     *         <code>null</code>)
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>, or if <i>value</i> is
     *            <code>null</code>
     * @throws	FixedValueException
     *            if the value of the preference has been fixed
     */
	public Value setValue(final Preference pref, final Value value) {
		// This overload never fixes the value, and it still fails with FixedValueException if the
		// value is already fixed.
		return setValue(pref, value, false);
	}
	
	/**
     * Sets the value of the specified preference in this preference values 
     * object.
     * <p>
     * If a value has previously been set for this preference, it will be 
     * overwritten with the specified value.
     * </p>
     *
     * @param pref
     *            the specified preference
     * @param value
     *            the value to associate with the specified preference
     * @param fixedValue
     *            <code>true</code> if the preference's value cannot be subsequently 
     *            modified; <code>false</code> if the preference's value can be 
     *            subsequently modified
     * @return the previous value associated with specified preference, or 
     *         <code>null</code> if there was no mapping for the preference. 
     *         (A <code>null</code> return can also indicate that there 
     *         previously was a mapping for the preference with value 
     *         <code>null</code>)
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>, or if <i>value</i> is
     *            <code>null</code>
     * @throws	FixedValueException
     *            if the value of the preference has been fixed
     */
	public Value setValue(final Preference pref, 
	                      final Value value, 
	                      final boolean fixedValue) {
		// Delegates by string form, so what gets stored is the preference's own Value for that
		// string, not this argument. A null value fails here when getValue() is called.
		return setValue(pref, value.getValue(), fixedValue);
	}
	
	/**
     * Sets the value of the specified preference in this preference values 
     * object.
     * <p>
     * If a value has previously been set for this preference, it will be 
     * overwritten with the specified value.
     * </p>
     *
     * @param pref
     *            the specified preference
     * @param value
     *            the string form of the value to associate with the specified 
     *            preference
     * @return the previous value associated with specified preference, or 
     *         <code>null</code> if there was no mapping for the preference. 
     *         (A <code>null</code> return can also indicate that there 
     *         previously was a mapping for the preference with value 
     *         <code>null</code>)
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>, or if <i>value</i> is
     *            <code>null</code>
     * @throws	FixedValueException
     *            if the value of the preference has been fixed
     */
	public Value setValue(final Preference pref, final String value) {
		return setValue(pref, value, false);
	}
	
	/**
     * Sets the value of the specified preference in this preference values 
     * object.
     * <p>
     * If a value has previously been set for this preference, it will be 
     * overwritten with the specified value.
     * </p>
     *
     * @param pref
     *            the specified preference
     * @param value
     *            the string form of the value to associate with the specified 
     *            preference
     * @param fixedValue
     *            <code>true</code> if the preference's value cannot be subsequently 
     *            modified; <code>false</code> if the preference's value can be 
     *            subsequently modified
     * @return the previous value associated with specified preference, or 
     *         <code>null</code> if there was no mapping for the preference. 
     *         (A <code>null</code> return can also indicate that there 
     *         previously was a mapping for the preference with value 
     *         <code>null</code>)
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>, or if <i>value</i> is
     *            <code>null</code>
     * @throws	IllegalValueException
     *            if the value is not a preference value for the preference
     * @throws	FixedValueException
     *            if the value of the preference has been fixed
     */
	public Value setValue(final Preference pref, 
	                      final String value,
	                      final boolean fixedValue) {
		if (pref == null) {
			// Invalid arguments
			throw new NullPointerException("'pref' cannot be null");
		} else if (value == null) {
			// Invalid arguments
			throw new NullPointerException("'value' cannot be null");
		}
		
		final String prefName = pref.getName();
		// Legality is checked against pref's own possible values before any fixed check, so an
		// illegal value reports IllegalValueException even on a fixed preference.
		if (!pref.isPossibleValue(value)) {
			// Preference value cannot be a possible value for the specified 
			// preference
			StringBuffer buffer = new StringBuffer();
			buffer.append("illegal preference value: ");
			buffer.append("pref=").append(prefName).append(",");
			buffer.append("value=").append(value);
			throw new IllegalValueException(buffer.toString());
		}
		
		final Preference prefCopy = prefSet.getPreference(prefName);
		// An unknown preference is stored as the caller's instance, not a copy. merge, union and
		// the copy constructor pass copies so their sources stay independent.
		if (prefCopy == null) {
			// Preference does not exist, so add it
			prefSet.addPreference(pref);
		} else {
			// A mismatch or a fixed value throws before any state changes.
			if (!prefCopy.equals(pref)) {
				// The preference is not equivalent to the specified preference
				throw new PreferenceMismatchException(prefName);
			} else if (fixedValues.contains(prefName)) {
				// The preference's value has been fixed
				StringBuffer buffer = new StringBuffer();
				buffer.append("value of preference is fixed: ");
				buffer.append("pref=").append(prefName);
				throw new FixedValueException(buffer.toString());
			}
		}
		
		// Returns null when only the default applied before this call.
		final Value previousValue = (Value) valuesByPrefName.get(prefName);
		// pref equals the held preference here, so this lookup always finds one of its possible
		// values.
		valuesByPrefName.put(prefName, pref.getPossibleValue(value));

		// Passing false never clears an existing mark. A preference with no prior value can be set
		// and fixed in one call.
		if (fixedValue) {
			// Record that the preference's value cannot be modified in the 
			// future
			fixedValues.add(prefName);
		}
		
		return previousValue;
	}
	
	/**
	 * Ensures the preferences contained in the specified preference set have 
	 * a value in this preference values object. Preferences that are added 
	 * retain their default value. Preferences whose name is already contained 
	 * are ignored.
	 * 
	 * @param other
	 *            a preference set
	 * @throws	NullPointerException
	 *            if <i>other</i> is <code>null</code>
	 */
	public void ensureValue(final PreferenceSet other) {
		if (other == null) {
			throw new NullPointerException("'other' cannot be null");
		}
		
		// For each preference
		Iterator otherPrefsIter = other.preferences();
		while (otherPrefsIter.hasNext()) {
			final Preference otherPref = (Preference) otherPrefsIter.next();
			final String otherPrefName = otherPref.getName();
			// Matches by name only. Held preferences keep their content and explicit values, and
			// added ones get no explicit value.
			if (!this.hasValue(otherPrefName)) {
				// Add a new preference, based on the specified preference
				final Preference newPref = new Preference(otherPref);
				prefSet.addPreference(newPref);
			}
		}
	}
	
	/**
	 * Adds to this preference values object any preferences specified in 
	 * the specified preference values object which are not contained in this 
	 * preference values object. Any preferences that are specified, including 
	 * their value, are copied. That is, any modifications to a preference after 
	 * the preference is merged will not propagate to their original source.
	 * 
	 * @param other
	 *            a preference values object
	 * @throws	NullPointerException
	 *            if <i>other</i> is <code>null</code>
	 */
	public void merge(final PreferenceValues other) {
		if (other == null) {
			throw new NullPointerException("'other' cannot be null");
		}
		
		// Get the preference set of the specified preference values
		final PreferenceSet otherPrefSet = other.getPreferenceSet();
		
		// For each preference
		Iterator otherPrefsIter = otherPrefSet.preferences();
		while (otherPrefsIter.hasNext()) {
			final Preference otherPref = (Preference) otherPrefsIter.next();
			final String otherPrefName = otherPref.getName();
			
			// Only missing explicit values are filled in; an explicit value already here wins over
			// other's, together with its fixed flag.
			if (other.hasExplicitValue(otherPrefName) && 
			    !this.hasExplicitValue(otherPrefName)) {
				// The current preference has an explicit value in the other but not in 
				// this preference values object
				final boolean fixedValue = other.hasFixedValue(otherPrefName);
				final Preference pref = new Preference(otherPref);// Get a copy of the preference
				// If a differently built preference of that name is held, setValue throws
				// PreferenceMismatchException, and preferences merged before it stay merged.
				this.setValue(pref, other.getValue(otherPrefName), fixedValue); 
			} else if (!this.hasValue(otherPrefName)) {
				// The current preference is new, so copy the preference to this set, but do not 
				// set its explicit value
				final Preference otherPrefCopy = new Preference(otherPref);
				// Matches by name only: a held preference with different content is kept as it is,
				// without error.
				this.prefSet.addPreference(otherPrefCopy);
			}
		}
	}
	
	/**
	 * Returns the <code>Properties</code> form of this object.
	 * <p>
	 * The <code>Properties</code> form of a preference/value is defined to be 
	 * the effective value of the preference, which is the explicit value of the 
	 * preference, or if none, then the default value of the preference. The 
	 * resulting <code>Properties</code> object will contain a preference/value
	 * pair for each of its preferences in this object.
	 * </p>
	 * @return the <code>Properties</code> form of this object
	 */
	public Properties toProperties() {
		final Properties props = new Properties();
		
		/*
		 * Add each preference to the properties
		 */
		Iterator prefsIter = prefSet.preferences();
		while (prefsIter.hasNext()) {
			final String name = ((Preference) prefsIter.next()).getName();
			final Value value = this.getValue(name);
			
			// Properties is hash-based, so the preference order is not kept in the result. A
			// preference with neither an explicit nor a default value is left out.
			if (value != null) {
				props.setProperty(name, value.getValue());
			}
		}
		
		return props;
	}
	
	/**
	 * Returns the string representation of this object.
	 * <p>
	 * The string representation of a <code>PreferenceValues</code> consists of 
	 * its global unique identifier.
	 * </p>
	 * @return the string representation of this object
	 */
	public String toString() {
		return guid;
	}
	
	/**
	 * Creates a new preference values object which is the union of the 
	 * preferences in the specified preference values objects. The union will 
	 * contain each distinct preference from each specified preference values 
	 * object, along with any explicit values assigned to each preferences. If 
	 * a preference is a member of both preference values objects, then the 
	 * explicit values of each preference must be the same. (However, a 
	 * preference need not contain an explicit value, and in which case, the 
	 * preference's default value will be used as its value.) 
	 * 
	 * @param a
	 *            a preference values object
	 * @param b
	 *            a preference values object
	 * @return the new preference values object
	 * @throws	NullPointerException
	 *            if <i>a</i> is <code>null</code>, or if <i>b</i> is
	 *            <code>null</code>
	 * @throws	PreferenceModelException
	 *            if the values contained by the preference values 
	 *            object <i>a</i> and the values contained in the 
	 *            preference values object <i>b</i> are not equivalent
	 */
	public static PreferenceValues union(final PreferenceValues a,
	                                             final PreferenceValues b) {
		
		if (a == null) {
			throw new NullPointerException("'a' cannot be null");
		} else if (b == null) {
			throw new NullPointerException("'b' cannot be null");
		}
		
		// Create a new preference values object that is a copy of the first 
		// preference values object:
		// - The new preference values object has no GUID explicitly set
		PreferenceValues unionPrefValues = new PreferenceValues(null, a);
		
		// For each preference in the second preference values object:
		Iterator bPrefsIter = b.getPreferenceSet().preferences();
		// The result starts as a copy of a, with its explicit values and fixed flags; b's
		// preferences are then checked in b's order.
		while (bPrefsIter.hasNext()) {
			final Preference bPref = (Preference) bPrefsIter.next();
			final String bPrefName = bPref.getName();
			// Effective values are compared (explicit, else default), so an explicit value in b
			// that equals a's default is accepted.
			final Value bValue = b.getValue(bPrefName);
			
			// hasValue needs an equal preference. A same-named but different one falls to the else
			// branch, where setValue or addPreference throws PreferenceMismatchException.
			if (unionPrefValues.hasValue(bPref)) {
				// Preference exists in the union set
				final Value value = unionPrefValues.getValue(bPrefName);
				// For a preference both hold, b's fixed flag is not applied; only a's flag
				// remains.
				if ((bValue == null) ? (value != null) : !bValue.equals(value)) {
					// Values are different
					StringBuffer buffer = new StringBuffer();
					buffer.append("sets contain different values for ");
					buffer.append("preference: ");
					buffer.append("preference=").append(bPref);
					throw new PreferenceModelException(buffer.toString());
				}
			} else {
				// Preference does not exist in the union set. Make a copy of 
				// the preference and add it.
				final Preference newPref = new Preference(bPref);
				if (b.hasExplicitValue(bPrefName)) {
					// Preference has an explicit value, so set it
					final Value value = b.getValue(bPrefName);
					final boolean fixedValue = b.hasFixedValue(bPrefName);
					// Carries b's explicit value and fixed flag onto the new copy.
					unionPrefValues.setValue(newPref, value, fixedValue);
				} else {
					unionPrefValues.prefSet.addPreference(newPref);
				}
			}
		}
		
		return unionPrefValues;
	}
}
