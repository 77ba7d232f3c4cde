/*
 * Unit tests of PreferenceSet built with Fixtures: adding and containment, merging, union and
 * intersection, and equivalence by position. Each test builds its sets from three string
 * preferences, each with two possible values.
 */
package edu.cmu.oli.preference.model;

import static org.junit.Assert.*;

import org.junit.Test;

public class PreferenceSetTest {

	private final Preference color = Fixtures.pref("color", "red", "blue");
	private final Preference size = Fixtures.pref("size", "small", "large");
	private final Preference font = Fixtures.pref("font", "serif", "sans");

	@Test
	public void addKeepsOrderAndSkipsAnEqualPreference() {
		PreferenceSet set = Fixtures.set("s1", color, size);

		// An equal preference (same name and same possible values) is not added: addPreference
		// returns false, and the set keeps its two members in their original order.
		assertFalse(set.addPreference(Fixtures.pref("color", "red", "blue")));
		assertEquals(2, set.getNumPreferences());
		assertSame(size, set.getPreference(1));
		assertTrue(set.contains(Fixtures.pref("size", "small", "large")));
		// contains compares whole preferences, so a size with only one possible value counts as
		// absent even though the name matches.
		assertFalse(set.contains(Fixtures.pref("size", "small")));
	}

	@Test(expected = PreferenceMismatchException.class)
	public void addRefusesADifferentPreferenceOfTheSameName() {
		// Same name with different possible values makes the add throw instead of returning false.
		Fixtures.set("s1", color).addPreference(Fixtures.pref("color", "green"));
	}

	@Test
	public void mergeAddsCopiesOfNewNamesOnly() {
		PreferenceSet set = Fixtures.set("s1", color);
		// s2 holds a conflicting color and a new size; merge keeps the existing color instance and
		// adds size as an equal but distinct copy.
		set.merge(Fixtures.set("s2", Fixtures.pref("color", "green"), size));

		assertEquals(2, set.getNumPreferences());
		assertSame(color, set.getPreference("color"));
		assertEquals(size, set.getPreference("size"));
		assertNotSame(size, set.getPreference("size"));
	}

	@Test
	public void unionAndIntersect() {
		PreferenceSet a = Fixtures.set("a", color, size);
		PreferenceSet b = Fixtures.set("b", Fixtures.pref("size", "small"), font);

		PreferenceSet union = PreferenceSet.union(a, b);
		// Union yields a new set with no GUID. It keeps a's color and size, then adds b's font, so
		// b's narrower size neither replaces a's nor raises an error.
		assertNull(union.getGuid());
		assertTrue(union.equivalentTo(Fixtures.set(null, color, size, font)));

		// The result follows a's order, color then size, even though c lists font first.
		PreferenceSet intersection = PreferenceSet.intersect(a, Fixtures.set("c", font, color, size));
		assertTrue(intersection.equivalentTo(Fixtures.set(null, color, size)));
		// b's size differs from a's, so the two sets share nothing.
		assertTrue(PreferenceSet.intersect(a, b).isEmpty());
	}

	@Test
	public void equivalenceIsByPosition() {
		assertTrue(Fixtures.set("a", color, size).equivalentTo(Fixtures.set("b", color, size)));
		// The GUID does not matter, but order and length do.
		assertFalse(Fixtures.set("a", color, size).equivalentTo(Fixtures.set("a", size, color)));
		assertFalse(Fixtures.set("a", color, size).equivalentTo(Fixtures.set("a", color)));
	}
}
