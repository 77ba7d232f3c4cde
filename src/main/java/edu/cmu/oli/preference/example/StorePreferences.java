package edu.cmu.oli.preference.example;

import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceValues;
import edu.cmu.oli.preference.model.manifest.PreferenceReader;
import edu.cmu.oli.preference.model.manifest.PreferenceWriter;
import edu.cmu.oli.preference.service.PreferenceService;
import edu.cmu.oli.preference.service.PreferenceServiceFactory;

import java.io.File;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Example client of the preference service. Stores the &lt;preferences&gt; 
 * file named first, reads the set back by its GUID and prints it; given a 
 * &lt;preference_values&gt; file too, stores those values and prints them for 
 * the stored set as properties and as XML.
 * <p>
 * Run with <code>-Doli.preference.client.config=</code> naming the client 
 * settings file.
 * </p>
 */
public final class StorePreferences {

	private StorePreferences() {
	}

	public static void main(String[] args) throws Exception {
		if ((args.length < 1) || (args.length > 2)) {
			System.err.println("usage: StorePreferences preferences.xml [preference_values.xml]");
			System.exit(2);
		}
		PreferenceService service =
			PreferenceServiceFactory.getDefaultInstance().getPreferenceService();

		String setGuid = service.createPreferenceSet(
				PreferenceReader.elementToPreferenceSet(read(args[0])));
		PreferenceSet set = service.getPreferenceSet(setGuid);
		PreferenceWriter.preferenceSetToStream(set, System.out);
		System.out.println();

		if (args.length == 2) {
			PreferenceValues parsed = service.parsePreferenceValues(read(args[1]));
			String valuesGuid = service.createPreferenceValues(parsed);
			PreferenceValues values = service.getValuesForPreferenceSet(setGuid, valuesGuid);
			values.toProperties().list(System.out);
			PreferenceWriter.valuesToStream(values, false, System.out);
			System.out.println();
		}
	}

	/** The root element of an XML file; a DOCTYPE's DTD is not fetched */
	private static Element read(String fileName) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder.build(new File(fileName)).getRootElement();
	}
}
