/*
 * Tests storing, reading, updating and removing preference values kept under a guid, plus parsing
 * them from JDOM elements, through one shared service client. Before any test, boot stores a set
 * under guid "set" holding color, size and font, and several tests read values against that set.
 * Each test uses its own values guid (v1 to v7) and its own extra preference names, so tests don't
 * disturb each other. The checks cover how explicit, fixed and default values come back, and which
 * changes the service refuses while values depend on a preference.
 */
package edu.cmu.oli.preference.service;

import static org.junit.Assert.*;

import edu.cmu.oli.preference.model.Fixtures;
import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceValues;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Stored preference values, through the client against the container.
 */
public class PreferenceValuesServiceTest {

	/**
	 * Set once in boot and shared by every test, together with everything stored through it.
	 */
	private static PreferenceService service;

	/**
	 * Shared by boot, the values helper and the tests, which expect the first listed value of
	 * color (red) and of font (serif) as its default.
	 */
	private static final Preference color = Fixtures.pref("color", "red", "blue", "green");
	private static final Preference size = Fixtures.pref("size", "small", "large");
	private static final Preference font = Fixtures.pref("font", "serif", "sans");

	@BeforeClass
	public static void boot() throws Exception {
		service = PreferenceServiceFactory.getDefaultInstance().getPreferenceService();
		// Storing the set also stores its three preferences, so later tests can set values on them
		// and parse against them.
		service.createPreferenceSet(Fixtures.set("set", color, size, font));
	}

	/** Values of color, size and font: blue fixed and size large */
	private static PreferenceValues values(String guid) {
		// Font is in the set but gets no value. A null guid lets the service choose one on create.
		PreferenceValues values = new PreferenceValues(guid, Fixtures.set(null, color, size, font));
		values.setValue(color, "blue", true);
		values.setValue(size, "large");
		return values;
	}

	@Test
	public void parsesValuesOnStoredPreferences() throws Exception {
		// Builds a namespaced element by hand, with prefix v bound to urn:v, a fixed value for
		// color and an unfixed one for size.
		Element elmnt = new SAXBuilder().build(new StringReader(
				"<v:preference_values xmlns:v='urn:v' guid='p1'>"
				+ "<v:preference_value preference='color' value='green' fixed='true'/>"
				+ "<v:preference_value preference='size' value='small'/>"
				+ "</v:preference_values>")).getRootElement();

		// Parsing matches each name to a stored preference, so color comes back equal to the
		// stored one. Parsing alone stores nothing, as hasPreferenceValues shows.
		PreferenceValues parsed = service.parsePreferenceValues(elmnt);
		assertEquals("p1", parsed.getGuid());
		assertEquals(color, parsed.getPreference("color"));
		assertEquals("green", parsed.getValue("color").getValue());
		assertTrue(parsed.hasFixedValue("color"));
		assertFalse(parsed.hasFixedValue("size"));
		assertFalse(service.hasPreferenceValues("p1"));
		// With no namespace given, the children in urn:v don't match, so the parse yields zero
		// preferences.
		assertEquals(0, service.parsePreferenceValues(elmnt, Namespace.NO_NAMESPACE).getNumPreferences());

		// Pointing the first child at an unknown name makes parsing fail rather than skip it.
		elmnt.getChild("preference_value", elmnt.getNamespace()).setAttribute("preference", "missing");
		try {
			service.parsePreferenceValues(elmnt);
			fail();
		} catch (NoSuchPreferenceException expected) {
		}
	}

	@Test
	public void storesExplicitOrAllValues() throws Exception {
		// The one-argument create stores only the two values set explicitly.
		assertEquals("v1", service.createPreferenceValues(values("v1")));
		PreferenceValues read = service.getPreferenceValues("v1");
		assertEquals(2, read.getNumPreferences());
		assertEquals("blue", read.getValue(color).getValue());
		assertTrue(read.hasFixedValue(color));
		assertFalse(read.hasFixedValue(size));

		// With false as the second argument all three preferences are stored, font with its
		// default serif, which then reads as explicit.
		String guid = service.createPreferenceValues(values(null), false);
		read = service.getPreferenceValues(guid);
		assertEquals(3, read.getNumPreferences());
		assertTrue(read.hasExplicitValue("font"));
		assertEquals("serif", read.getValue("font").getValue());
		try {
			service.createPreferenceValues(values("v1"));
			fail();
		} catch (DuplicatePreferenceValuesException expected) {
		}
		try {
			service.getPreferenceValues("missing");
			fail();
		} catch (NoSuchPreferenceValuesException expected) {
		}
	}

	@Test
	public void createStoresPreferencesTheRegistryLacks() throws Exception {
		// The values carry a shape preference the service has never seen, and creating them stores
		// that preference too.
		PreferenceValues values = new PreferenceValues("v2");
		values.setValue(Fixtures.pref("shape", "round", "square"), "square");
		service.createPreferenceValues(values);

		assertEquals(Fixtures.pref("shape", "round", "square"), service.getPreference("shape"));
		assertEquals("square", service.getValueForPreference("v2", "shape").getValue());
	}

	@Test
	public void valuesForASetInThreeForms() throws Exception {
		// Stores size as fixed, plus a value for extra, which belongs to no set.
		PreferenceValues stored = new PreferenceValues("v3");
		stored.setValue(size, "large", true);
		stored.setValue(Fixtures.pref("extra", "x"), "x");
		service.createPreferenceValues(stored);

		// Against a given set the result holds the set's color and size plus the stored extra,
		// three in all, with color filled from its default red.
		PreferenceValues bySet = service.getPreferenceValues("v3", Fixtures.set(null, color, size));
		assertEquals(3, bySet.getNumPreferences());
		assertEquals("red", bySet.getValue("color").getValue());
		assertTrue(bySet.hasDefaultValue("color"));

		// Against the stored set's guid the same merge gives color, size, font and extra, four in
		// all.
		PreferenceValues byGuid = service.getPreferenceValues("v3", "set");
		assertEquals(4, byGuid.getNumPreferences());
		assertEquals("large", byGuid.getValue("size").getValue());

		// Takes the set guid first and the values guid second, the reverse of getPreferenceValues,
		// and carries the stored set as its preference set.
		PreferenceValues forSet = service.getValuesForPreferenceSet("set", "v3");
		assertEquals("v3", forSet.getGuid());
		assertTrue(forSet.getPreferenceSet().equivalentTo(Fixtures.set(null, color, size, font)));
		assertEquals("large", forSet.getValue("size").getValue());
		assertTrue(forSet.hasFixedValue("size"));
		assertTrue(forSet.hasDefaultValue("font"));
		try {
			service.getValuesForPreferenceSet("missing", "v3");
			fail();
		} catch (NoSuchPreferenceSetException expected) {
		}
		try {
			service.getPreferenceValues("missing", "set");
			fail();
		} catch (NoSuchPreferenceValuesException expected) {
		}
	}

	@Test
	public void singleValueOrItsDefault() throws Exception {
		service.createPreferenceValues(values("v4"));

		// Only a stored value counts, so font (never set) and an unknown guid both give false,
		// without an exception.
		assertTrue(service.hasValueForPreference("v4", "size"));
		assertFalse(service.hasValueForPreference("v4", "font"));
		assertFalse(service.hasValueForPreference("missing", "size"));
		assertEquals("large", service.getValueForPreference("v4", "size").getValue());
		// Reading still falls back to font's default, labelled SERIF, but throws for an unknown
		// guid or preference.
		assertEquals("SERIF", service.getValueForPreference("v4", "font").getLabel());
		try {
			service.getValueForPreference("missing", "size");
			fail();
		} catch (NoSuchPreferenceValuesException expected) {
		}
		try {
			service.getValueForPreference("v4", "missing");
			fail();
		} catch (NoSuchPreferenceException expected) {
		}
	}

	@Test
	public void updateMustKeepFixedValues() throws Exception {
		// v5 starts with color fixed at blue and size at large.
		service.createPreferenceValues(values("v5"));
		PreferenceValues changed = new PreferenceValues("v5");
		changed.setValue(color, "green");
		// Changing the fixed color to green is incompatible, and the refused update leaves the
		// stored size intact.
		assertFalse(service.isCompatiblePreferenceSetUpdate(changed));
		try {
			service.updatePreferenceValues(changed);
			fail();
		} catch (IncompatibleUpdateException expected) {
			assertEquals("large", service.getValueForPreference("v5", "size").getValue());
		}

		// Keeping color at blue while dropping size and adding font is compatible. The update
		// replaces the whole stored values, so size is gone afterwards.
		PreferenceValues kept = new PreferenceValues("v5");
		kept.setValue(color, "blue");
		kept.setValue(font, "sans");
		assertTrue(service.isCompatiblePreferenceSetUpdate(kept));
		service.updatePreferenceValues(kept);
		PreferenceValues read = service.getPreferenceValues("v5");
		assertEquals(2, read.getNumPreferences());
		assertFalse(read.hasValue("size"));
		assertEquals("sans", read.getValue("font").getValue());
		try {
			service.updatePreferenceValues(new PreferenceValues("missing"));
			fail();
		} catch (NoSuchPreferenceValuesException expected) {
		}
	}

	@Test
	public void removesValues() throws Exception {
		service.createPreferenceValues(values("v6"));
		// After removal the guid is unknown to every check, and a second remove fails.
		service.removePreferenceValues("v6");

		assertFalse(service.hasPreferenceValues("v6"));
		assertFalse(service.hasValueForPreference("v6", "color"));
		try {
			service.removePreferenceValues("v6");
			fail();
		} catch (NoSuchPreferenceValuesException expected) {
		}
	}

	@Test
	public void storedValuesGuardTheirPreference() throws Exception {
		// Once values for mode are stored, they count as dependents of mode.
		Preference mode = Fixtures.pref("mode", "on", "off");
		PreferenceValues values = new PreferenceValues("v7");
		values.setValue(mode, "off");
		service.createPreferenceValues(values);

		assertTrue(service.hasDependents("mode"));
		// Dropping off, the stored value, is incompatible, and the refused update keeps mode as it
		// was.
		assertFalse(service.isCompatiblePreferenceUpdate(Fixtures.pref("mode", "on")));
		try {
			service.updatePreference(Fixtures.pref("mode", "on"));
			fail();
		} catch (IncompatibleUpdateException expected) {
			assertEquals(mode, service.getPreference("mode"));
		}
		try {
			// The bulk update is refused as a whole: new, listed before the bad mode, is not
			// created either.
			service.updatePreferences(Fixtures.set(null, Fixtures.pref("new", "n"), Fixtures.pref("mode", "on")));
			fail();
		} catch (IncompatibleUpdateException expected) {
			assertFalse(service.hasPreference("new"));
		}
		try {
			service.removePreference("mode");
			fail();
		} catch (PreferenceDependencyException expected) {
		}

		// The cascade removes mode and its value but keeps the values guid v7, now holding no
		// preferences.
		service.removePreferenceAndDependents("mode");
		assertFalse(service.hasPreference("mode"));
		assertTrue(service.hasPreferenceValues("v7"));
		assertEquals(0, service.getPreferenceValues("v7").getNumPreferences());
	}
}
