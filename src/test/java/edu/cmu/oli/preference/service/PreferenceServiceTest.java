/*
 * Exercises the preference service's operations on single preferences and on preference sets
 * through one client, fetched once before any test runs. Every test shares that client and its
 * stored data. Each test therefore uses preference names and set guids that no other test in the
 * class touches, so results don't depend on the order JUnit runs them in.
 */
package edu.cmu.oli.preference.service;

import static org.junit.Assert.*;

import edu.cmu.oli.preference.model.Fixtures;
import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Preferences and preference sets, through the client against the container.
 */
public class PreferenceServiceTest {

	/**
	 * Set once in boot and reused by every test, so all of them see the same stored state.
	 */
	private static PreferenceService service;

	@BeforeClass
	public static void boot() throws Exception {
		// Runs once before the first test, so failing to reach the service fails the whole class.
		service = PreferenceServiceFactory.getDefaultInstance().getPreferenceService();
	}

	@Test
	public void storesAndReadsBackPreferences() throws Exception {
		Preference color = Fixtures.pref("color", "red", "blue");
		color.setDescription("Text color");
		// Checks that the name is free first, so the later true result proves creation and not
		// leftover data.
		assertFalse(service.hasPreference("color"));
		service.createPreference(color);

		assertTrue(service.hasPreference("color"));
		Preference read = service.getPreference("color");
		assertEquals(color, read);
		// Besides equality, the title, the description set above and the label of the second
		// possible value (index 1, from "blue") must come back from storage.
		assertEquals("color title", read.getTitle());
		assertEquals("Text color", read.getDescription());
		assertEquals("BLUE", read.getPossibleValue(1).getLabel());
		try {
			// A second create under a stored name must fail even with different values. The fail()
			// after it turns a silent success into a test failure.
			service.createPreference(Fixtures.pref("color", "green"));
			fail();
		} catch (DuplicatePreferenceException expected) {
		}
		try {
			service.getPreference("missing");
			fail();
		} catch (NoSuchPreferenceException expected) {
		}
	}

	@Test
	public void updatesPreferences() throws Exception {
		service.createPreference(Fixtures.pref("width", "narrow"));
		Preference wider = Fixtures.pref("width", "narrow", "wide");
		// Adding a possible value to a stored preference with no dependents counts as compatible.
		assertTrue(service.isCompatiblePreferenceUpdate(wider));
		service.updatePreference(wider);
		assertEquals(wider, service.getPreference("width"));

		Preference height = Fixtures.pref("height", "short", "tall");
		Preference narrowOnly = Fixtures.pref("width", "narrow");
		// The bulk form both changes width back to one value and creates height, which did not
		// exist. The single updatePreference below instead rejects the unknown depth.
		service.updatePreferences(Fixtures.set(null, narrowOnly, height));
		assertEquals(narrowOnly, service.getPreference("width"));
		assertEquals(height, service.getPreference("height"));
		try {
			service.updatePreference(Fixtures.pref("depth", "deep"));
			fail();
		} catch (NoSuchPreferenceException expected) {
		}
	}

	@Test
	public void removesPreferencesWithAndWithoutDependents() throws Exception {
		Preference font = Fixtures.pref("font", "serif", "sans");
		Preference bold = Fixtures.pref("bold", "no", "yes");
		// With a null guid the service chooses one, and the returned guid is the only handle to
		// the set.
		String setGuid = service.createPreferenceSet(Fixtures.set(null, font, bold));
		assertTrue(service.hasDependents("font"));
		try {
			// Removal is refused while the set refers to font, and the catch checks that the
			// refused call left font stored.
			service.removePreference("font");
			fail();
		} catch (PreferenceDependencyException expected) {
			assertTrue(service.hasPreference("font"));
		}

		// The cascading form deletes font and takes it out of the set, which keeps bold.
		service.removePreferenceAndDependents("font");
		assertFalse(service.hasPreference("font"));
		assertTrue(service.getPreferenceSet(setGuid).equivalentTo(Fixtures.set(null, bold)));

		// With the set gone, bold has no dependents, so plain removal works, and a second removal
		// reports it missing.
		service.removePreferenceSet(setGuid);
		assertFalse(service.hasDependents("bold"));
		service.removePreference("bold");
		assertFalse(service.hasPreference("bold"));
		try {
			service.removePreference("bold");
			fail();
		} catch (NoSuchPreferenceException expected) {
		}
	}

	@Test
	public void storesReadsUpdatesAndRemovesASet() throws Exception {
		Preference a = Fixtures.pref("a", "1", "2");
		Preference b = Fixtures.pref("b", "1", "2");
		Preference c = Fixtures.pref("c", "1", "2");
		// A given guid is kept as is, and creating the set also stores its preferences, so b can
		// be read on its own.
		assertEquals("s1", service.createPreferenceSet(Fixtures.set("s1", b, a)));
		assertTrue(service.hasPreferenceSet("s1"));
		assertEquals(b, service.getPreference("b"));
		PreferenceSet read = service.getPreferenceSet("s1");
		assertEquals("s1", read.getGuid());
		assertTrue(read.equivalentTo(Fixtures.set(null, b, a)));

		// The update drops b, adds c and gives a a third value, and must be judged compatible.
		PreferenceSet update = Fixtures.set("s1", c, Fixtures.pref("a", "1", "2", "3"));
		assertTrue(service.isCompatiblePreferenceSetUpdate(update));
		service.updatePreferenceSet(update);
		assertTrue(service.getPreferenceSet("s1").equivalentTo(update));
		// Dropping b from the set only detaches it, and the preference stays stored.
		assertTrue(service.hasPreference("b"));

		service.removePreferenceSet("s1");
		assertFalse(service.hasPreferenceSet("s1"));
		// Removing the set likewise leaves its preferences stored.
		assertTrue(service.hasPreference("a"));
	}

	@Test
	public void refusesDuplicateAndMissingSets() throws Exception {
		String guid = service.createPreferenceSet(Fixtures.set(null, Fixtures.pref("d", "1")));
		assertNotNull(guid);
		try {
			// A set holding only an already used guid, with no preferences, is enough to cause the
			// duplicate error.
			service.createPreferenceSet(Fixtures.set(guid));
			fail();
		} catch (DuplicatePreferenceSetException expected) {
		}
		try {
			service.getPreferenceSet("missing");
			fail();
		} catch (NoSuchPreferenceSetException expected) {
		}
		try {
			// Update and remove report an unknown guid the same way get does.
			service.updatePreferenceSet(Fixtures.set("missing"));
			fail();
		} catch (NoSuchPreferenceSetException expected) {
		}
		try {
			service.removePreferenceSet("missing");
			fail();
		} catch (NoSuchPreferenceSetException expected) {
		}
	}
}
