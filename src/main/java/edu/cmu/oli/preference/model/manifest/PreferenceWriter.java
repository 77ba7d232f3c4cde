package edu.cmu.oli.preference.model.manifest;

import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceValues;
import edu.cmu.oli.preference.model.Value;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Contains static factory methods for creating XML DOM elements from
 * preference model objects.
 *
 */
public final class PreferenceWriter {

	//--------------------------------------------------------------------------
	// Private fields
	//--------------------------------------------------------------------------
	
	/** A DOCTYPE public ID */
	private static final String _PUBLIC_ID =
		"-//Example Org//DTD Preferences 1.0//EN";
	
	/** A DOCTYPE system ID */
	private static final String _SYSTEM_ID =
		"http://dtd.example/preferences_1_0.dtd";

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

	/** Constructor */
	private PreferenceWriter() {
		// Do nothing
	}

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------
	
	/**
	 * Creates an XML DOM <code>Element</code> representation of the given
	 * <code>Preference</code> object. The resulting <code>Element</code> will
	 * not be in any namespace.
	 */
	public static Element preferenceToElement(Preference pref) {
		if ( pref == null ) {
			throw new NullPointerException("'pref' cannot be null");
		}
		// Checked here so the message names the parameter before delegating with no namespace.
		return preferenceToElement(pref, Namespace.NO_NAMESPACE);
	}

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given
	 * <code>Preference</code> object, in the given namespace.
	 */
	public static Element preferenceToElement(Preference pref, Namespace ns) {
		if ( pref == null ) {
			throw new NullPointerException("'pref' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}
		
		// <preference> element
		Element prefElmnt = new Element("preference", ns);
		prefElmnt.setAttribute("name", pref.getName());
		prefElmnt.setAttribute("type", pref.getPreferenceType().getId());
		// The default value must be non-null, or this throws NullPointerException. The reader
		// looks the default up among the possible values by this string, so a round trip needs the
		// default to be one of them.
		prefElmnt.setAttribute("default", pref.getDefaultValue().getValue());
		
		// title element
		Element title = new Element("title", ns);
		title.setText(pref.getTitle());
		prefElmnt.addContent(title);
		
		// description element
		Element descr = new Element("description", ns);
		descr.setText(pref.getDescription());
		prefElmnt.addContent(descr);
		
		// value elements
		for (Iterator i = pref.possibleValues(); i.hasNext();) {
			Value v = (Value) i.next();
			
			Element valueElmnt = new Element("value", ns);
			valueElmnt.setAttribute("value", v.getValue());
			valueElmnt.setText(v.getLabel());
			prefElmnt.addContent(valueElmnt);
		}
		
		return prefElmnt;
	}
	
	/**
	 * Writes a preference set to the <code>File</code> given by <code>dstFile</code>
	 * in XML form.
	 * 
	 * @param prefSet the <code>PreferenceSet</code> to output
	 * @param dstFile the the <code>File</code> to output to
	 * @throws NullPointerException if <code>prefSet</code> or <code>dstFile</code>
	 *   is <code>null</code>
	 * @throws IOException if an I/O error occurs
	 */
	public static void preferenceSetToFile(PreferenceSet prefSet, File dstFile)
	throws IOException {
		if ( prefSet == null ) {
			throw new NullPointerException("'prefSet' cannot be null");
		}
		if ( dstFile == null ) {
			throw new NullPointerException("'dstFile' cannot be null");
		}
		
		FileOutputStream output = null;
		try {
			// Opened inside the try so the finally closes only a stream that was actually opened.
			// An existing file is overwritten from the start.
			output = new FileOutputStream(dstFile);
			preferenceSetToStream(prefSet, output);
		} finally {
			if ( output != null )
				output.close();
		}
	}
	
	/**
	 * Writes a preference set to the <code>OutputStream</code> given by <code>os</code>
	 * in XML form.
	 * 
	 * @param prefSet the <code>PreferenceSet</code> to output
	 * @param os the <code>OutputStream</code> to output to
	 * @throws NullPointerException if <code>prefSet</code> or <code>os</code>
	 *   is <code>null</code>
	 * @throws IOException if an I/O error occurs
	 */
	public static void preferenceSetToStream(PreferenceSet prefSet, OutputStream os)
	throws IOException
	{
		if ( prefSet == null ) {
			throw new NullPointerException("'prefSet' cannot be null");
		}
		if ( os == null ) {
			throw new NullPointerException("'os' cannot be null");
		}
		
		// output the root element
		// formatted output like :
		//   <preferences>\n
		//   \t<preference .../>\n
		//   ...\n
		//   </preferences>
		Format format = Format.getCompactFormat();
		format.setIndent("\t");
		XMLOutputter output = new XMLOutputter(format);
		output.output( preferenceSetToDocument(prefSet), os );
	}

	/**
	 * Creates a new <code>Document</code> object to contain the given
	 * <code>PreferenceSet</code>.
	 * 
	 * @param prefSet the preference set
	 * @throws NullPointerException if <code>prefSet</code> is <code>null</code>
	 */
	public static Document preferenceSetToDocument(PreferenceSet prefSet) {
		if ( prefSet == null ) {
			throw new NullPointerException("'prefSet' cannot be null");
		}
		
		// construct a new JDOM Document object
		// call preferenceSetToElement() to get the root element
		Document doc = new Document();
		// The DocType name must match the root element name. Both document kinds share the same
		// public and system IDs.
		DocType docType = new DocType("preferences", _PUBLIC_ID, _SYSTEM_ID);
		doc.setDocType(docType);
		// The root comes from the no-namespace overload, so written documents never carry a
		// namespace.
		doc.setRootElement(preferenceSetToElement(prefSet));
		
		return doc;
	}

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given
	 * <code>PreferenceSet</code> object. The resulting <code>Element</code> will
	 * not be in any namespace.
	 */
	public static Element preferenceSetToElement(PreferenceSet prefSet) {
		if ( prefSet == null ) {
			throw new NullPointerException("'prefSet' cannot be null");
		}
		return preferenceSetToElement(prefSet, Namespace.NO_NAMESPACE);
	}

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given
	 * <code>PreferenceSet</code> object in the given namespace.
	 */
	public static Element preferenceSetToElement(PreferenceSet prefSet, Namespace ns) {
		if ( prefSet == null ) {
			throw new NullPointerException("'prefSet' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}		
		
		// <preferences> root element
		Element setElmnt = new Element("preferences", ns);
		// The guid attribute is omitted when null. The reader then gets null back from the missing
		// attribute.
		if ( prefSet.getGuid() != null ) {
			setElmnt.setAttribute("guid", prefSet.getGuid());
		}
		
		// <preference> subelements
		for (Iterator i = prefSet.preferences(); i.hasNext();) {
			Preference pref = (Preference) i.next();
			// Children get the parent's namespace, because the reader looks up all children of a
			// set with a single namespace.
			setElmnt.addContent(preferenceToElement(pref, ns));
		}
		
		return setElmnt;
	}
	
	/**
	 * Writes a set of preference values to the <code>File</code> given by
	 * <code>dstFile</code> in XML form.
	 * 
	 * @param prefValues the set of preference values to output
	 * @param explicitOnly if <code>true</code>, only output explicit values
	 * @param dstFile the the <code>File</code> to output to
	 * @throws NullPointerException if <code>prefValues</code> or
	 *   <code>dstFile</code>
	 *   is <code>null</code>
	 * @throws IOException if an I/O error occurs
	 */
	public static void valuesToFile(PreferenceValues prefValues, boolean explicitOnly, File dstFile)
	throws IOException {
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		if ( dstFile == null ) {
			throw new NullPointerException("'dstFile' cannot be null");
		}
		
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(dstFile);
			valuesToStream(prefValues, explicitOnly, output);
		} finally {
			if ( output != null )
				output.close();
		}
	}
	
	/**
	 * Writes a set of preference values to the <code>OutputStream</code> given
	 * by <code>os</code> in XML form.
	 * 
	 * @param prefValues the set of preference values to output
	 * @param explicitOnly if <code>true</code>, only output explicit values
	 * @param os the <code>OutputStream</code> to output to
	 * @throws NullPointerException if <code>prefValues</code> or <code>os</code>
	 *   is <code>null</code>
	 * @throws IOException if an I/O error occurs
	 */
	public static void valuesToStream(PreferenceValues prefValues, boolean explicitOnly, OutputStream os)
	throws IOException
	{
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		if ( os == null ) {
			throw new NullPointerException("'os' cannot be null");
		}
		
		// output the root element
		// formatted output like :
		//   <preference_values>\n
		//   \t<preference_value .../>\n
		//   ...\n
		//   </preference_values>
		Format format = Format.getCompactFormat();
		format.setIndent("\t");
		XMLOutputter output = new XMLOutputter(format);
		output.output( valuesToDocument(prefValues, explicitOnly), os );
	}

	/**
	 * Creates a new <code>Document</code> object to contain the given
	 * <code>PreferenceValues</code>.
	 * 
	 * @param prefValues the preference values
	 * @param explicitOnly if <code>true</code>, only output explicit values
	 * @throws NullPointerException if <code>prefValues</code> is
	 *   <code>null</code>
	 */
	public static Document valuesToDocument(PreferenceValues prefValues, boolean explicitOnly) {
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		
		// construct a new JDOM Document object
		// call valuesToElement() to get the root element
		Document doc = new Document();
		// The DocType name matches the preference_values root element built next.
		DocType docType = new DocType("preference_values", _PUBLIC_ID, _SYSTEM_ID);
		doc.setDocType(docType);
		doc.setRootElement(valuesToElement(prefValues, explicitOnly));
		
		return doc;
	}

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given
	 * <code>PreferenceValues</code> object. The resulting <code>Element</code>
	 * will not be in any namespace.
	 * 
	 * @param prefValues the set of values to output
	 * @param explicitOnly if <code>true</code>, only output explicit values
	 * @throws NullPointerException if <code>prefValues</code> is
	 *   <code>null</code>
	 */
	public static Element valuesToElement(PreferenceValues prefValues, boolean explicitOnly) {
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		return valuesToElement(prefValues, Namespace.NO_NAMESPACE, explicitOnly);
	}

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given
	 * <code>PreferenceValues</code> object in the given namespace.
	 * 
	 * @param prefValues the set of values to output
	 * @param explicitOnly if <code>true</code>, only output explicit values
	 * @throws NullPointerException if <code>prefValues</code> or <code>ns</code>
	 *   is <code>null</code>
	 */
	public static Element valuesToElement(PreferenceValues prefValues, Namespace ns, boolean explicitOnly) {
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}
		
		// <preference_values> root element
		Element setElmnt = new Element("preference_values", ns);
		// This overload writes a guid; the array overload writes none, and the reader's
		// elementToValues never reads it.
		if ( prefValues.getGuid() != null ) {
			setElmnt.setAttribute("guid", prefValues.getGuid());
		}
		
		// <preference_value> subelements
		for (Iterator i = prefValues.preferences(); i.hasNext();) {
			Preference pref = (Preference) i.next();
			
			// if we're only ouputting explicit vals, skip if the val
			//   isn't explicit
			if ( explicitOnly && !prefValues.hasExplicitValue(pref) )
				continue;
			
			// determine the actual value of the pref
			// and whether it's fixed 
			Value actualVal = prefValues.getValue(pref);
			// Written as the literal "true" or "false", matching the reader, which treats only an
			// exact "true" as fixed.
			String fixed    = prefValues.hasFixedValue(pref) ? "true" : "false";
			
			Element valElmnt = new Element("preference_value", ns);
			valElmnt.setAttribute("preference", pref.getName());
			// a preference with neither an explicit nor a default value is
			// written without a value, as the reader takes it
			if ( actualVal != null )
				valElmnt.setAttribute("value", actualVal.getValue());
			valElmnt.setAttribute("fixed", fixed);
			setElmnt.addContent(valElmnt);
		}
		
		return setElmnt;
	}	

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given array
	 * of <code>PreferenceValue</code> objects. The resulting <code>Element</code>
	 * will not be in any namespace.
	 * 
	 * @param prefValues the preference values
	 * @throws NullPointerException if <code>prefValues</code> is
	 *   <code>null</code>
	 */
	public static Element valuesToElement(PreferenceValue[] prefValues) {
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		return valuesToElement(prefValues, Namespace.NO_NAMESPACE);
	}

	/**
	 * Creates an XML DOM <code>Element</code> representation of the given array
	 * of <code>PreferenceValue</code> objects in the given namespace.
	 * 
	 * @param prefValues the preference values
	 * @param ns the namespace to use in the resulting <code>Element</code> and
	 *   all of its subelements
	 * @throws NullPointerException if <code>prefValues</code> or <code>ns</code>
	 *   is <code>null</code>
	 */
	public static Element valuesToElement(PreferenceValue[] prefValues, Namespace ns) {
		if ( prefValues == null ) {
			throw new NullPointerException("'prefValues' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}
		
		// <preference_values> root element
		Element setElmnt = new Element("preference_values", ns);
		
		// <preference_value> subelements
		for (int i = 0; i < prefValues.length; i++) {
			Element valElmnt = new Element("preference_value", ns);
			// Attached before its attributes are set; since it is the same object, the output is
			// the same either way.
			setElmnt.addContent(valElmnt);
			
			valElmnt.setAttribute("preference", prefValues[i].getPreferenceName());
			valElmnt.setAttribute("value", prefValues[i].getValue());
			// String.valueOf(boolean) gives "true" or "false", matching the reader's exact "true"
			// test.
			valElmnt.setAttribute("fixed", String.valueOf(prefValues[i].isFixed()));
		}
		
		return setElmnt;		
	}
}
