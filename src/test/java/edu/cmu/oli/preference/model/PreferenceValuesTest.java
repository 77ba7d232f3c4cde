/*
 * Unit tests of PreferenceValues, which hold the values of a set of preferences: each value is
 * explicit, possibly fixed, or falls back to the preference default. The tests cover lookups,
 * setValue errors, ensureValue, merge, union and conversion to Properties.
 */
package edu.cmu.oli.preference.model;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

public class PreferenceValuesTest {

	private final Preference color = Fixtures.pref("color", "red", "blue");
	private final Preference size = Fixtures.pref("size", "small", "large");
	/**
	 * font has no possible values and no default, so it never has an effective value.
	 */
	private final Preference font = new Preference("font", PreferenceType.STRING, "Font");

	@Test
	public void explicitDefaultAndFixedValues() {
		PreferenceValues values = new PreferenceValues("v1", Fixtures.set(null, color, size));
		// The first explicit value of color yields null; the third argument marks it fixed.
		assertNull(values.setValue(color, "blue", true));

		assertTrue(values.hasExplicitValue(color));
		assertTrue(values.hasFixedValue("color"));
		assertEquals("blue", values.getValue(color).getValue());
		assertTrue(values.hasDefaultValue(size));
		assertFalse(values.hasFixedValue(size));
		assertEquals("small", values.getValue("size").getValue());
		// A name outside the set gives null rather than an exception.
		assertNull(values.getValue("font"));
	}

	@Test
	public void setValueErrors() {
		// No set is given, so setValue adds color itself; the lookup by name at the end depends on
		// that.
		PreferenceValues values = new PreferenceValues("v1");
		values.setValue(color, "blue", true);
		try {
			// color was fixed first, so even a legal value is refused. Next, green is not a
			// possible value, and a preference of the same name with other possible values is a
			// mismatch. None of these failures changes the stored blue.
			values.setValue(color, "red");
			fail();
		} catch (FixedValueException expected) {
		}
		try {
			values.setValue(color, "green");
			fail();
		} catch (IllegalValueException expected) {
		}
		try {
			values.setValue(Fixtures.pref("color", "red"), "red");
			fail();
		} catch (PreferenceMismatchException expected) {
		}
		assertEquals("blue", values.getValue("color").getValue());
	}

	@Test
	public void ensureValueAddsMissingPreferencesWithTheirDefault() {
		PreferenceValues values = new PreferenceValues("v1");
		values.setValue(color, "blue");
		// The incoming color differs from the one held, yet nothing is thrown: ensureValue keeps
		// the existing preference and its explicit blue, and adds only size with its default.
		values.ensureValue(Fixtures.set(null, Fixtures.pref("color", "red"), size));

		assertEquals(2, values.getNumPreferences());
		assertEquals(color, values.getPreference("color"));
		assertEquals("blue", values.getValue("color").getValue());
		assertTrue(values.hasDefaultValue("size"));
	}

	@Test
	public void mergeFillsOnlyMissingExplicitValues() {
		PreferenceValues values = new PreferenceValues("v1", Fixtures.set(null, color));
		values.setValue(size, "large");
		PreferenceValues other = new PreferenceValues("v2");
		other.setValue(color, "blue", true);
		other.setValue(size, "small");

		// merge copies other's values only where this object lacks an explicit one. color, which
		// has only its default here, takes blue and its fixed flag; size keeps its own large.
		values.merge(other);
		assertEquals("blue", values.getValue("color").getValue());
		assertTrue(values.hasFixedValue("color"));
		assertEquals("large", values.getValue("size").getValue());
	}

	@Test
	public void unionCarriesValuesAndRefusesConflicts() {
		PreferenceValues a = new PreferenceValues("a");
		a.setValue(color, "blue");
		PreferenceValues b = new PreferenceValues("b", Fixtures.set(null, color));
		b.setValue(color, "blue");
		b.setValue(size, "large", true);

		// a and b agree on color, so the union has no GUID and carries b's fixed large size.
		PreferenceValues union = PreferenceValues.union(a, b);
		assertNull(union.getGuid());
		assertEquals("large", union.getValue("size").getValue());
		assertTrue(union.hasFixedValue("size"));

		b = new PreferenceValues("b", Fixtures.set(null, color));
		try {
			// The rebuilt b leaves color at its default red, which clashes with a's explicit blue,
			// so the union is refused.
			PreferenceValues.union(a, b);
			fail();
		} catch (PreferenceModelException expected) {
		}

		a = new PreferenceValues("a", Fixtures.set(null, font));
		// A preference without a default still has no value after a set is united with itself.
		assertNull(PreferenceValues.union(a, a).getValue("font"));
	}

	@Test
	public void toPropertiesGivesEffectiveValues() {
		PreferenceValues values = new PreferenceValues("v1", Fixtures.set(null, color, size));
		values.setValue(size, "large");

		// Each entry holds the effective value: the default red for color and the explicit large
		// for size.
		Properties props = values.toProperties();
		assertEquals(2, props.size());
		assertEquals("red", props.getProperty("color"));
		assertEquals("large", props.getProperty("size"));
	}

	@Test
	public void toPropertiesLeavesOutAPreferenceWithoutValue() {
		// font has neither an explicit value nor a default, so it is left out rather than stored
		// as null.
		Properties props = new PreferenceValues("v1", Fixtures.set(null, color, font)).toProperties();
		assertEquals(1, props.size());
		assertEquals("red", props.getProperty("color"));
	}
}
