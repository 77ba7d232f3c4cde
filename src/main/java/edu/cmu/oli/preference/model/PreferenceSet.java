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
 * A set of related preferences.
 * <p>
 * A <code>PreferenceSet</code> consists of a unique identifier (GUID) and a 
 * set of preferences.
 * </p>
 *
 */
public final class PreferenceSet 
implements Serializable {

    /**
     * The stream layout is the default fields (guid), then an int count, then each Preference.
     */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The global unique identifier.
	 */
	private String guid;
	
 	/**
     * A list of the preferences in this set in the same order as they were
     * added.
     */
	private transient List prefs;
	
	/**
	 * A map containing the preferences in this preference set for quick lookup.
	 */
	private transient Map prefsByName;

	
	/**
	 * Constructs an empty <code>PreferenceSet</code>.
	 */
	public PreferenceSet() {
		// Variables, set to default
		this.prefs = new ArrayList();
		// prefs and prefsByName always hold the same Preference instances, and names are unique
		// within a set.
		this.prefsByName = new HashMap();
	}
	
	/**
     * Constructs a <code>PreferenceSet</code> with the specified global unique
     * identifier.
     *
     * @param guid
     *            the global unique identifier of the preference set, or 
     *            <code>null</code> if no global unique identifier is to be 
     *            assigned
     */
	public PreferenceSet(final String guid) {
		// Constants, set explicitly
		this.guid = guid;
		
		// Variables, set to default
		this.prefs = new ArrayList();
		// guid may be null; toString then yields the empty string.
		this.prefsByName = new HashMap();
	}
	
	/**
     * Constructs a <code>PreferenceSet</code> that is an exact copy of the
     * specified <code>PreferenceSet</code>, but with the specified globally
     * unique identifier.
     *
     * @param guid
     *            the GUID of this preference set, possibly <code>null</code>
     * @param prefSet
     *            a <code>PreferenceSet</code>
     * @throws	NullPointerException
     *            if <i>prefSet</i> is <code>null</code>
     */
	public PreferenceSet(final String guid, 
	                     final PreferenceSet prefSet) {
		
		// Each preference is copied, so later changes to the source's preferences do not reach
		// this set, though the Value objects stay shared. The guid comes from the argument, not
		// from prefSet.
		if (prefSet == null) {
			throw new NullPointerException("'prefSet' cannot be null");
		}
		
		// Variables, set to default
		this.prefs = new ArrayList(prefSet.getNumPreferences());
		this.prefsByName = new HashMap(prefSet.getNumPreferences());
		
		// Constants, set by add method
		Iterator preferencesIter = prefSet.preferences();
		while (preferencesIter.hasNext()) {
			Preference pref = (Preference) preferencesIter.next();
			Preference prefCopy = new Preference(pref);
			
			// The copies arrive in the source's order with unique names, so no name clash occurs
			// here.
			addPreference(prefCopy);
		}
		
		// Constants, set explicitly
		this.guid = guid;
	}

	/**
     * Returns the global unique identifier of this preference set.
     *
     * @return the global unique identifier of this preference set, or 
     * <code>null</code> if no global unique identifier is assigned
     */
	public String getGuid() {
		return this.guid;
	}

	/**
     * Sets the global unique identifier of this preference set.
     *
     * @param guid
     *            the global unique identifier for this preference set, or 
     *            <code>null</code> if no global unique identifier is to be 
     *            assigned
     */
	public void setGuid(String guid) {
		this.guid = guid;
	}


	/**
     * Tests whether the specified <code>Preference</code> is contained in this
     * preference set.
     *
     * @param pref
     *            the specified preference
     * @return <code>true</code> if this preference set contains the specified
     *             preference; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>
     */
	public boolean contains(final Preference pref) {
		if (pref == null) {
			// Invalid argument
			throw new NullPointerException("'pref' cannot be null");
		}
		
		final String prefName = pref.getName();
		final Preference containedPref = (Preference) prefsByName.get(prefName);
		// Returns true only for a held preference of that name that is also equal. A same-named
		// but different preference gives false, not an exception.
		if ((containedPref == null) || !pref.equals(containedPref)) {
			// Not contained, or preference is a different preference but with 
			// the same name
			return false;
		}
		
		return true;
	}
		                                               

	/**
     * Tests whether a <code>Preference</code> with the specified name is 
     * contained in this preference set.
     *
     * @param name
     *            the name of the preference to search for
     * @return <code>true</code> if this preference set contains a preference 
     *             with the specified name; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>name</i> is <code>null</code>
     */
	public boolean contains(final String name) {
		if (name == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Compares names only; content is not compared.
		return prefsByName.containsKey(name);
	}

	/**
     * Returns the <code>Preference</code> with the specified name contained in 
     * this preference set.
     *
     * @param name
     *            the name of a preference
     * @return the preference associated with the specified name, or 
     *         <code>null</code> if this preference set does not contain the 
     *         named preference
     * @throws	NullPointerException
     *            if <i>name</i> is <code>null</code>
     */
	public Preference getPreference(final String name) {
		if (name == null) {
			throw new NullPointerException("'name' cannot be null");
		}
		
		// Returns the held instance, not a copy, so changing it changes this set.
		return (Preference) prefsByName.get(name);
	}


	/**
     * Adds a <code>Preference</code> to this preference set.
     *
     * @param pref
     *            a preference
     * @return <code>true</code> if the specified preference was added to this 
     *             preference set, and <code>false</code> if the specified 
     *             preference was already contained in this preference set
     * @throws	NullPointerException
     *            if <i>pref</i> is <code>null</code>
	 * @throws	PreferenceMismatchException
	 *            if a different preference with the same name already exists 
	 *            in this set
     */
	public boolean addPreference(final Preference pref) {
		if (pref == null) {
			// Invalid argument
			throw new NullPointerException("'pref' cannot be null");
		}
		
		final String prefName = pref.getName();
		// contains() scans the list with equals, so an equal but distinct instance counts as
		// present and the held one is kept. A name clash with unequal content throws
		// PreferenceMismatchException.
		if (prefs.contains(pref)) {
			// Preference already contained in the set
			return false;
		} else if (prefsByName.containsKey(prefName)) {
			// A different preference with the same name already exists
			throw new PreferenceMismatchException(prefName);
		}
		
		// Both collections are updated only after all checks pass, so a throw leaves the set
		// unchanged.
		prefs.add(pref);
		prefsByName.put(prefName, pref);
		
		return true;
	}

	/**
     * Returns <code>true</code> if this preference set contains no preferences.
     *
     * @return <code>true</code> if this preference set contains no preferences;
     *             <code>false</code> otherwise.
     */
	public boolean isEmpty() {
		return prefs.isEmpty();
	}

	/**
	 * Returns the number of preferences in this preference set.
	 * 
	 * @return the number of preferences in this preference set
	 */
	public int getNumPreferences() {
		return prefs.size();
	}

	/**
	 * Returns the preference in this preference set at the specified position.
	 * 
	 * @param index
	 *            the index position of the preference to return
	 * @return the preference in this preference set at the specified position
	 * @throws	ArrayIndexOutOfBoundsException
	 *            if <i>index</i> is out of range (<tt>index &lt; 0 ||
	 *            index &gt;= this.{@link #getNumPreferences()}</tt>)
	 */
	public Preference getPreference(final int index) {
		if ((index < 0) || (index >= prefs.size())) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return (Preference) prefs.get(index);
	}

	/**
     * Returns an iterator for the preferences contained in this preference set.
     *
     * @return an iterator for the preferences contained in this preference set
     */
	public Iterator preferences() {
		// The read-only view makes remove() throw UnsupportedOperationException. Adding during
		// iteration makes the next call fail fast.
		return Collections.unmodifiableList(prefs).iterator();
	}

	/**
	 * Adds to this preference set each preference in the specified preference 
	 * set which has a unique name.
	 * @param other
	 *            a preference set
	 * @throws	NullPointerException
	 *            if <i>other</i> is <code>null</code>
	 */
	public void merge(final PreferenceSet other) {
		if (other == null) {
			throw new NullPointerException("'other' cannot be null");
		}
		
		// For each preference
		Iterator otherPrefsIter = other.preferences();
		while (otherPrefsIter.hasNext()) {
			final Preference otherPref = (Preference) otherPrefsIter.next();
			
			final String prefName = otherPref.getName();
			// Matching is by name only: a preference of other whose name is already held is
			// skipped silently, even if its content differs.
			if (!this.contains(prefName)) {
				// Add a new preference, based on the specified preference
				final Preference pref = new Preference(otherPref);
				this.addPreference(pref);
			}
		}
	}
	
	/**
     * Indicates whether this preference set is equivalent to the specified 
     * preference set.
     * <p>
     * Two preference sets are considered equivalent if for each preference 
     * there is an equivalent preference in the other preference set (at the 
     * same position). Object identity is not required in the same, but each 
     * equivalent preference must have the same name (per the 
     * <code>equals()</code> method).
     * </p>
     * 
     * @param other
     *            a preference set
     * @return <code>true</code> if this preference set is equivalent to the 
     *             specified preference set; <code>false</code> otherwise
     * @throws	NullPointerException
     *            if <i>other</i> is <code>null</code>
     */
	public boolean equivalentTo(final PreferenceSet other) {
		if (other == null) {
			throw new NullPointerException("'other' cannot be null");
		}
		// Counts are compared first so otherIter cannot run out inside the loop.
		if (this.getNumPreferences() != other.getNumPreferences()) {
			return false;
		}
		
		Iterator prefIter = this.preferences();
		Iterator otherIter = other.preferences();
		while (prefIter.hasNext()) {
			Preference pref1 = (Preference) prefIter.next();
			Preference pref2 = (Preference) otherIter.next();
			
			// Comparison is by position, so the same preferences in a different order are not
			// equivalent. GUIDs are ignored.
			if (!pref1.equals(pref2)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the string representation of this preference set.
	 * <p>
	 * The string representation of a preference set consists of the global
	 * unique identifier.
	 * </p>
	 * @return the string representation of this preference set
	 */
	public String toString() {
		String result;
		
		if (guid == null) {
			// Unlike PreferenceValues.toString, a missing guid gives the empty string here, not
			// null.
			result = "";
		} else {
			result = guid;
		}
		
		return result;
	}

	/**
	 * Creates a new preference set which is the union of the specified 
	 * preference sets. The union will contain each distinct preference from 
	 * each of the specified preference sets. A new copy of each preference will  
	 * be created with the same possible values as the originals. The new 
	 * preference set will not have a GUID.
	 * 
	 * @param a
	 *            a preference set
	 * @param b
	 *            a preference set
	 * @return the new preference set
	 * @throws	NullPointerException
	 *            if <i>a</i> is <code>null</code>, or if <i>b</i> is
	 *            <code>null</code>
	 */
	public static PreferenceSet union(final PreferenceSet a,
			final PreferenceSet b) {
		
		if (a == null) {
			throw new NullPointerException("'a' cannot be null");
		} else if (b == null) {
			throw new NullPointerException("'b' cannot be null");
		}

		// Create a new preference set that is a copy of the first 
		// preference set:
		// - The new set has no GUID explicitly assigned to it
		PreferenceSet unionPrefSet = new PreferenceSet(null, a);
		
		// For each preference in the second preference set:
		Iterator bPrefsIter = b.preferences();
		while (bPrefsIter.hasNext()) {
			Preference bPref = (Preference) bPrefsIter.next();
			
			final String bPrefName = bPref.getName();
			// As in merge, b's preferences are dropped by name alone, and a's version wins on a
			// shared name. The result holds a's preferences first, then b's new ones in b's order.
			if (!unionPrefSet.contains(bPrefName)) {
				// Create a new preference that is a copy of the specified preference
				final Preference newPref = new Preference(bPref);
				unionPrefSet.addPreference(newPref);
			}
		}
		
		return unionPrefSet;
	}
	
	/**
     * Creates a new preference set which is the intersection of the specified 
     * preference sets. The intersection will contain each preference in the 
     * first preference set that is also in the second preference set. A new 
     * copy of each preference will be created with the same possible values as 
     * the originals. The new preference set will not have a GUID.
	 * 
	 * @param a
	 *            a preference set
	 * @param b
	 *            a preference set
	 * @return the new preference set
	 * @throws	NullPointerException
	 *            if <i>a</i> is <code>null</code>, or if <i>b</i> is
	 *            <code>null</code>
     */
	public static PreferenceSet intersect(final PreferenceSet a,
	                                        final PreferenceSet b) {
		
		if (a == null) {
			throw new NullPointerException("'a' cannot be null");
		} else if (b == null) {
			throw new NullPointerException("'b' cannot be null");
		}
		
		PreferenceSet intersectionPrefSet = new PreferenceSet();
		
		Iterator aPrefsIter = a.preferences();
		while (aPrefsIter.hasNext()) {
			Preference aPref = (Preference) aPrefsIter.next();
			
			// b.contains needs an equal preference, not just the same name. The result follows a's
			// order and copies a's instances.
			if (b.contains(aPref)) {
				final Preference copyPref = new Preference(aPref);
				intersectionPrefSet.addPreference(copyPref);
			}
		}

		return intersectionPrefSet;
	}

	/**
	 * An inner class whose instances validate this preference set, adding 
	 * Preferences that were previously deserialized, after deserialization is 
	 * complete.
	 */
	private class PreferenceSetInputValidation
	implements ObjectInputValidation {
		
		private final PreferenceSet prefSet;
		private final Preference[] prefs;
		
		PreferenceSetInputValidation(final PreferenceSet prefSet, 
		                             final Preference[] prefs) {
			assert(prefSet != null);
			assert(prefs != null);
			
			this.prefSet = prefSet;
			this.prefs = prefs;
		}
		
		public void validateObject()
		throws InvalidObjectException {
			for (int i = 0; i < prefs.length; i++) {
				// Re-adding through addPreference rebuilds the list and map together. Each
				// Preference's values are already restored by this point.
				prefSet.addPreference(prefs[i]);
			}
		}
	}
	
	/**
	 * Saves the fixed state of this preference set to the specified serialized 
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
        
        // Write the number of preferences in the set
        out.writeInt(prefs.size());
        
        // Write each preference
        Iterator prefsIter = prefs.iterator();
        // Writes the preferences in list order, after the count.
        while (prefsIter.hasNext()) {
        	out.writeObject(prefsIter.next());
        }
	}
	
	/**
	 * Reads the fixed state of this preference set from the specified 
	 * serialized stream.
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
        
        // Read the number of preferences in the set
        final int numPrefs = in.readInt();
        // A negative count fails here with NegativeArraySizeException; zero leaves empty
        // collections.
        final Preference[] loadedPrefs = new Preference[numPrefs];
        for (int i = 0; i < numPrefs; i++) {
        	loadedPrefs[i] = (Preference) in.readObject();
        }
		
        // Variables, initialized explicitly
		final int capacity = (int) Math.ceil(numPrefs / 0.75f);
        // The capacity rule is the same as in Preference: 5 preferences give ceil(6.67) = 7, which
        // HashMap rounds to 8 with a threshold of 6.
        this.prefs = new ArrayList(numPrefs);
        this.prefsByName = new HashMap(capacity, 0.75f);
		
		// Add preferences
		if (numPrefs > 0) {
			// Priority 0 is below Preference's 1, so this runs after every Preference in the
			// stream has its possible values again. addPreference depends on that, because equals
			// compares those values.
			in.registerValidation(
					new PreferenceSetInputValidation(this, loadedPrefs), 0); 
		}
	}
}
