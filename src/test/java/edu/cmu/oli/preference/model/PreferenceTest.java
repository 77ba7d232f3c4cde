/*
 * Unit tests of Preference and PreferenceType: possible values and the default, refusal of an
 * illegal default or a duplicate value, equality and hashing with and without a default, and
 * lookup of type ids.
 */
package edu.cmu.oli.preference.model;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class PreferenceTest {

	@Test
	public void definesPossibleValuesAndDefault() {
		Preference pref = new Preference("color", PreferenceType.valueOf("string"), "Color");
		pref.addPossibleValue(new Value("red", "Red"));
		pref.addPossibleValue(new Value("blue", "Blue"));
		// The default is a new Value that is equal to the possible one, so it is matched by
		// equality, not identity.
		pref.setDefaultValue(new Value("blue", "Blue"));

		assertEquals(2, pref.getNumPossibleValues());
		// isPossibleValue accepts either the string form or a whole Value.
		assertTrue(pref.isPossibleValue("red"));
		assertFalse(pref.isPossibleValue(new Value("green", "Green")));
		assertEquals("Blue", pref.getPossibleValue("blue").getLabel());
		assertEquals("red", pref.getPossibleValue(0).getValue());
		assertTrue(pref.isDefaultValue(new Value("blue", "Blue")));
		Iterator values = pref.possibleValues();
		assertEquals(new Value("red", "Red"), values.next());
	}

	@Test(expected = IllegalValueException.class)
	public void defaultMustBeAPossibleValue() {
		Fixtures.pref("color", "red").setDefaultValue(new Value("green", "Green"));
	}

	@Test
	public void duplicateValueIsRefusedByItsStringForm() {
		Preference pref = Fixtures.pref("color", "red");
		try {
			// Duplicates are judged by string form alone: a different label does not make the
			// value new, and the refused add leaves the count at one.
			pref.addPossibleValue(new Value("red", "another label"));
			fail();
		} catch (DuplicateValueException expected) {
			assertEquals(1, pref.getNumPossibleValues());
		}
	}

	@Test
	public void equalityNeedsSameValuesInSameOrder() {
		assertEquals(Fixtures.pref("color", "red", "blue"), Fixtures.pref("color", "red", "blue"));
		assertEquals(Fixtures.pref("color", "red", "blue").hashCode(),
				Fixtures.pref("color", "red", "blue").hashCode());
		Preference reordered = Fixtures.pref("color", "blue", "red");
		// After this reset both preferences have red as their default; only the order of the
		// possible values differs, and that alone makes them unequal.
		reordered.setDefaultValue(reordered.getPossibleValue("red"));
		assertFalse(Fixtures.pref("color", "red", "blue").equals(reordered));
	}

	@Test
	public void preferenceWithoutDefaultComparesAndHashes() {
		Preference bare = new Preference("color", PreferenceType.STRING, "Color");
		// A preference with no default still compares and hashes: it is unequal to one with values
		// and a default, and equal to another bare one.
		assertFalse(Fixtures.pref("color", "red").equals(bare));
		assertEquals(new Preference("color", PreferenceType.STRING, "Color"), bare);
		assertEquals(new Preference("color", PreferenceType.STRING, "Color").hashCode(),
				bare.hashCode());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownTypeIdIsRefused() {
		PreferenceType.valueOf("float");
	}
}
