/*
 * Round-trip tests of PreferenceWriter: a set or a group of values is written to a file, a stream
 * or an element, then read back with PreferenceReader. They check the DOCTYPE header, the choice
 * between explicit values and all values, and the array form.
 */
package edu.cmu.oli.preference.model.manifest;

import static org.junit.Assert.*;

import edu.cmu.oli.preference.model.Fixtures;
import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceType;
import edu.cmu.oli.preference.model.PreferenceValues;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferenceWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so the preference that one test adds does not
	 * reach the others.
	 */
	private final PreferenceSet set = Fixtures.set("s1",
			Fixtures.pref("color", "red", "blue"), Fixtures.pref("size", "small", "large"));

	private static Element read(File file) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		// the DOCTYPE names a DTD that is not fetched
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder.build(file).getRootElement();
	}

	@Test
	public void writesAPreferenceSetThatReadsBack() throws Exception {
		File file = folder.newFile();
		// Written to a file and read back, the set is equivalent by position and keeps its GUID,
		// titles and labels.
		PreferenceWriter.preferenceSetToFile(set, file);
		PreferenceSet read = PreferenceReader.elementToPreferenceSet(read(file));

		assertEquals("s1", read.getGuid());
		assertTrue(read.equivalentTo(set));
		assertEquals("color title", read.getPreference(0).getTitle());
		assertEquals("RED", read.getPreference(0).getPossibleValue("red").getLabel());

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		PreferenceWriter.preferenceSetToStream(set, stream);
		// The stream output, decoded as UTF-8, carries a public DOCTYPE for the preferences root.
		assertTrue(stream.toString("UTF-8").contains("<!DOCTYPE preferences PUBLIC"));
	}

	@Test
	public void writesExplicitOrAllValues() throws Exception {
		PreferenceValues values = new PreferenceValues("v1", set);
		values.setValue(set.getPreference("size"), "large", true);

		File file = folder.newFile();
		// With true only explicit values are written: size alone, with its fixed flag; color, left
		// at its default, is omitted.
		PreferenceWriter.valuesToFile(values, true, file);
		PreferenceValue[] explicit = PreferenceReader.elementToValues(read(file));
		assertEquals(1, explicit.length);
		assertEquals("size", explicit[0].getPreferenceName());
		assertEquals("large", explicit[0].getValue());
		assertTrue(explicit[0].isFixed());

		// The same file is overwritten with false, which writes every preference in set order:
		// color comes first with its default red, not fixed, and the GUID is kept as an attribute.
		FileOutputStream stream = new FileOutputStream(file);
		PreferenceWriter.valuesToStream(values, false, stream);
		stream.close();
		PreferenceValue[] all = PreferenceReader.elementToValues(read(file));
		assertEquals(2, all.length);
		assertEquals("red", all[0].getValue());
		assertFalse(all[0].isFixed());
		assertEquals("v1", read(file).getAttributeValue("guid"));

		// font has no default, so in the all-values form it comes third, after the two earlier
		// preferences, and its value reads back as null.
		set.addPreference(new Preference("font", PreferenceType.STRING, "Font"));
		all = PreferenceReader.elementToValues(
				PreferenceWriter.valuesToElement(new PreferenceValues("v1", set), false));
		assertEquals("font", all[2].getPreferenceName());
		assertNull(all[2].getValue());
	}

	@Test
	public void writesAPreferenceValueArray() throws Exception {
		PreferenceValue value = new PreferenceValue("color", "blue");
		value.setFixed(true);
		// The array form keeps the fixed flag through the element and back.
		Element elmnt = PreferenceWriter.valuesToElement(new PreferenceValue[] { value });

		PreferenceValue[] read = PreferenceReader.elementToValues(elmnt);
		assertEquals("blue", read[0].getValue());
		assertTrue(read[0].isFixed());
	}
}
