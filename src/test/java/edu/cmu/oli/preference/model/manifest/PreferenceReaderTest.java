/*
 * Unit tests of PreferenceReader: XML text is parsed with JDOM, and the root element becomes a
 * PreferenceSet or an array of PreferenceValue.
 */
package edu.cmu.oli.preference.model.manifest;

import static org.junit.Assert.*;

import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceType;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class PreferenceReaderTest {

	/**
	 * Builds a JDOM document from the string and returns its root element.
	 */
	static Element parse(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement();
	}

	@Test
	public void readsAPreferenceSet() throws Exception {
		// The root element carries a namespace, which the reader accepts. Type ids map to the
		// PreferenceType constants, each value element's text becomes its label, and the default
		// attribute names one of the listed values.
		PreferenceSet set = PreferenceReader.elementToPreferenceSet(parse(
				"<preferences xmlns='urn:p' guid='s1'>"
				+ "<preference name='color' type='string' default='blue'>"
				+ "<title>Color</title><description>Text color</description>"
				+ "<value value='red'>Red</value><value value='blue'>Blue</value></preference>"
				+ "<preference name='bold' type='boolean' default='false'><title>Bold</title>"
				+ "<value value='true'>Yes</value><value value='false'>No</value></preference>"
				+ "</preferences>"));

		assertEquals("s1", set.getGuid());
		assertEquals(2, set.getNumPreferences());
		Preference color = set.getPreference(0);
		assertEquals("color", color.getName());
		assertSame(PreferenceType.STRING, color.getPreferenceType());
		assertEquals("Color", color.getTitle());
		assertEquals("Text color", color.getDescription());
		assertEquals("Red", color.getPossibleValue(0).getLabel());
		assertEquals("blue", color.getDefaultValue().getValue());
		Preference bold = set.getPreference("bold");
		assertSame(PreferenceType.BOOLEAN, bold.getPreferenceType());
		// A missing description element reads as null.
		assertNull(bold.getDescription());
	}

	@Test
	public void readsPreferenceValues() throws Exception {
		// The upper-case 'TRUE' is read as not fixed, and a missing value attribute reads as null;
		// the elements come back in document order.
		PreferenceValue[] values = PreferenceReader.elementToValues(parse(
				"<preference_values guid='v1'>"
				+ "<preference_value preference='color' value='red' fixed='true'/>"
				+ "<preference_value preference='bold' value='true' fixed='TRUE'/>"
				+ "<preference_value preference='size'/>"
				+ "</preference_values>"));

		assertEquals(3, values.length);
		assertEquals("color", values[0].getPreferenceName());
		assertEquals("red", values[0].getValue());
		assertTrue(values[0].isFixed());
		assertFalse(values[1].isFixed());
		assertNull(values[2].getValue());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAnotherElement() throws Exception {
		// A root element of another name is refused with IllegalArgumentException.
		PreferenceReader.elementToPreferenceSet(parse("<preference_values/>"));
	}
}
