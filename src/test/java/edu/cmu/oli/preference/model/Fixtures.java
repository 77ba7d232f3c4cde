package edu.cmu.oli.preference.model;

/**
 * Builds the preferences that the tests share.
 */
public final class Fixtures {

	private Fixtures() {
	}

	/**
	 * A string preference with the given possible values, labelled in upper 
	 * case; the first is the default.
	 */
	public static Preference pref(String name, String... values) {
		Preference pref = new Preference(name, PreferenceType.STRING, name + " title");
		for (int i = 0; i < values.length; i++) {
			pref.addPossibleValue(new Value(values[i], values[i].toUpperCase()));
		}
		pref.setDefaultValue(pref.getPossibleValue(values[0]));
		return pref;
	}

	/** A preference set holding the given preferences, in order. */
	public static PreferenceSet set(String guid, Preference... prefs) {
		PreferenceSet set = new PreferenceSet(guid);
		for (int i = 0; i < prefs.length; i++) {
			set.addPreference(prefs[i]);
		}
		return set;
	}
}
