/*
 * Checks that Preference, PreferenceSet and PreferenceValues survive Java serialization through an
 * in-memory byte stream, keeping their GUIDs, labels, fixed flags and default fallbacks.
 */
package edu.cmu.oli.preference.model;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class SerializationTest {

	private static Object roundTrip(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		// Reads the object back from the written bytes, so the result is a separate object graph
		// and not the argument.
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void modelObjectsSurviveARoundTrip() throws Exception {
		Preference color = Fixtures.pref("color", "red", "blue");
		Preference size = Fixtures.pref("size", "small", "large");

		Preference pref = (Preference) roundTrip(color);
		assertEquals(color, pref);
		// Identity holds because PreferenceType.readResolve replaces a deserialized type with its
		// constant.
		assertSame(PreferenceType.STRING, pref.getPreferenceType());
		assertEquals("BLUE", pref.getPossibleValue("blue").getLabel());

		PreferenceSet set = (PreferenceSet) roundTrip(Fixtures.set("s1", color, size));
		assertEquals("s1", set.getGuid());
		assertTrue(set.equivalentTo(Fixtures.set(null, color, size)));

		PreferenceValues values = new PreferenceValues("v1", Fixtures.set(null, color, size));
		values.setValue(size, "large", true);
		values = (PreferenceValues) roundTrip(values);
		assertEquals("v1", values.getGuid());
		assertEquals("large", values.getValue(size).getValue());
		assertTrue(values.hasFixedValue(size));
		// color was never set explicitly, so after reading back it still falls back to its
		// default.
		assertTrue(values.hasDefaultValue(color));
	}
}
