package edu.cmu.oli.preference.model.manifest;

import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceType;
import edu.cmu.oli.preference.model.Value;

import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Contains static factory methods for creating preference model objects from
 * XML DOM elements.
 *
 */
public final class PreferenceReader {

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

	/** Constructor */
	private PreferenceReader() {
		// Do nothing
	}

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

	/**
	 * Converts the given &lt;preference&gt; element to a <code>Preference</code>
	 * object. Child elements are looked up in the namespace of the given
	 * element.
	 * 
	 * @param prefElmnt the initial <code>Element</code>
	 * @return a <code>Preference</code> defined by <code>prefElmnt</code>
	 * @throws NullPointerException if <code>prefElmnt</code> is <code>null</code>
	 * @throws IllegalArgumentException if the local name of <code>prefElmnt</code>
	 *   is not &quot;preference&quot;
	 */
	public static Preference elementToPreference(Element prefElmnt) {
		// Checked here so that a null argument fails with a message naming the parameter, instead
		// of failing inside the namespace lookup below.
		if ( prefElmnt == null ) {
			throw new NullPointerException("'prefElmnt' cannot be null");
		}
		// Child lookups default to the element's own namespace, so a document in a default
		// namespace finds its children without the caller naming it.
		Namespace ns = prefElmnt.getNamespace();
		
		return elementToPreference(prefElmnt, ns);
	}

	/**
	 * Converts the given &lt;preference&gt; element to a <code>Preference</code>
	 * object. Child elements are looked up in the given namespace.
	 * 
	 * @param prefElmnt the initial <code>Element</code>
	 * @param ns the namespace of the child elements. Use
	 *   <code>Namespace.NO_NAMESPACE</code> for no namespace
	 * @return a <code>Preference</code> defined by <code>prefElmnt</code>
	 * @throws NullPointerException if <code>prefElmnt</code> or <code>ns</code>
	 *   is <code>null</code>
	 * @throws IllegalArgumentException if the local name of <code>prefElmnt</code>
	 *   is not &quot;preference&quot;
	 */
	public static Preference elementToPreference(Element prefElmnt, Namespace ns) {
		if ( prefElmnt == null ) {
			throw new NullPointerException("'prefElmnt' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}
		// Only the local name is compared; the namespace of the element itself is not checked.
		if ( !"preference".equals(prefElmnt.getName()) ) {
			StringBuffer msgBuf = new StringBuffer();
			msgBuf.append("local name must be 'preference': ");
			msgBuf.append("name=").append(prefElmnt.getName());
			throw new IllegalArgumentException(msgBuf.toString());
		}
		
		// construct a Preference to return
		String prefName = prefElmnt.getAttributeValue("name");
		// JDOM returns null for an absent attribute, and these values are passed on to the model
		// without any check.
		String prefType = prefElmnt.getAttributeValue("type");
		// The title child is required: JDOM's getChild returns null when it is absent, and the
		// getText call then throws NullPointerException.
		String prefTitle = prefElmnt.getChild("title", ns).getText();
		PreferenceType type = PreferenceType.valueOf(prefType);
		Preference pref = new Preference(prefName, type, prefTitle);
		// The description child is optional; when it is absent, the description is left as the
		// constructor set it.
		Element descrElmnt = prefElmnt.getChild("description", ns);
		if ( descrElmnt != null ) {
			pref.setDescription(descrElmnt.getText());
		}
		
		// Possible values are added in document order. A preference with no value children gets no
		// possible values.
		for (Iterator i = prefElmnt.getChildren("value", ns).iterator(); i.hasNext();) {
			Element elmnt = (Element) i.next();
			String value = elmnt.getAttributeValue("value");
			String label = elmnt.getText();
			// The default is looked up only after every possible value has been added, so it can
			// name any value child, wherever that child appears.
			pref.addPossibleValue(new Value(value, label));
		}
		
		// set default value
		pref.setDefaultValue(
				pref.getPossibleValue(prefElmnt.getAttributeValue("default")));
		
		return pref;
	}

	/**
	 * Converts the given &lt;preferences&gt; element to a
	 * <code>PreferenceSet</code> object. Child elements are looked up in the
	 * namespace of the given element.
	 * 
	 * @param setElmnt the initial <code>Element</code>
	 * @return a <code>PreferenceSet</code> defined by <code>setElmnt</code>
	 * @throws NullPointerException if <code>setElmnt</code> is <code>null</code>
	 * @throws IllegalArgumentException if the local name of <code>setElmnt</code>
	 *   is not &quot;preferences&quot;
	 */
	public static PreferenceSet elementToPreferenceSet(Element setElmnt) {
		if ( setElmnt == null ) {
			throw new NullPointerException("'setElmnt' cannot be null");
		}
		Namespace ns = setElmnt.getNamespace();
		
		return elementToPreferenceSet(setElmnt, ns);
	}

	/**
	 * Converts the given &lt;preferences&gt; element to a
	 * <code>PreferenceSet</code> object. Child elements are looked up in the
	 * given namespace.
	 * 
	 * @param setElmnt the initial <code>Element</code>
	 * @param ns the namespace of the child elements. Use
	 *   <code>Namespace.NO_NAMESPACE</code> for no namespace
	 * @return a <code>PreferenceSet</code> defined by <code>setElmnt</code>
	 * @throws NullPointerException if <code>setElmnt</code> or <code>ns</code>
	 *   is <code>null</code>
	 * @throws IllegalArgumentException if the local name of <code>setElmnt</code>
	 *   is not &quot;preferences&quot;
	 */
	public static PreferenceSet elementToPreferenceSet(Element setElmnt, Namespace ns) {
		if ( setElmnt == null ) {
			throw new NullPointerException("'setElmnt' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}
		if ( !"preferences".equals(setElmnt.getName()) ) {
			StringBuffer msgBuf = new StringBuffer();
			msgBuf.append("local name must be 'preferences': ");
			msgBuf.append("name=").append(setElmnt.getName());
			throw new IllegalArgumentException(msgBuf.toString());
		}
		
		// construct a PreferenceSet to return
		String setGuid = setElmnt.getAttributeValue("guid");
		PreferenceSet set = new PreferenceSet(setGuid);
		
		// Every child is read with the namespace passed to this method, not the child's own.
		// Children that are not preference elements are ignored.
		for (Iterator i = setElmnt.getChildren("preference", ns).iterator(); i.hasNext();) {
			Element prefElmnt = (Element) i.next();
			set.addPreference(elementToPreference(prefElmnt, ns));
		}
		
		return set;
	}

	/**
	 * Converts the given &lt;preference_values&gt; element to a
	 * <code>PreferenceValue</code> array. Child elements are looked up in the
	 * namespace of the given element.
	 * 
	 * @param valuesElmnt  the initial <code>Element</code>
	 * @return an array of <code>PreferenceValue</code> objects given by
	 *   <code>valuesElmnt</code>
	 * @throws NullPointerException if <code>valuesElmnt</code> is
	 *   <code>null</code>
	 * @throws IllegalArgumentException if the local name of <code>valuesElmnt</code>
	 *   is not &quot;preference_values&quot;
	 */
	public static PreferenceValue[] elementToValues(Element valuesElmnt) {
		// no explicit null-check: a null parameter raises a
		// NullPointerException when its namespace is read
		return elementToValues(valuesElmnt, valuesElmnt.getNamespace());
	}

	/**
	 * Converts the given &lt;preference_values&gt; element to a
	 * <code>PreferenceValue</code> array. Child elements are looked up in the
	 * given namespace.
	 * 
	 * @param valuesElmnt  the initial <code>Element</code>
	 * @param ns the namespace of the child elements. Use
	 *   <code>Namespace.NO_NAMESPACE</code> for no namespace
	 * @return an array of <code>PreferenceValue</code> objects given by
	 *   <code>valuesElmnt</code>
	 * @throws NullPointerException if <code>valuesElmnt</code> or <code>ns</code>
	 *   is <code>null</code>
	 * @throws IllegalArgumentException if the local name of <code>valuesElmnt</code>
	 *   is not &quot;preference_values&quot;
	 */
	public static PreferenceValue[] elementToValues(Element valuesElmnt, Namespace ns) {
		if ( valuesElmnt == null ) {
			throw new NullPointerException("'valuesElmnt' cannot be null");
		}
		if ( ns == null ) {
			throw new NullPointerException("'ns' cannot be null");
		}
		if ( !"preference_values".equals(valuesElmnt.getName()) ) {
			StringBuffer msgBuf = new StringBuffer();
			msgBuf.append("local name must be 'preference_values': ");
			msgBuf.append("name=").append(valuesElmnt.getName());
			throw new IllegalArgumentException(msgBuf.toString());
		}
		
		// get all of the <preference_value> child elements and use them
		// to instantiate PreferenceValue objects
		Collection valElmnts = valuesElmnt.getChildren("preference_value", ns);
		// The array length comes from the child list; each matching child fills exactly one slot,
		// so the array has no null entries. An empty element gives an empty array.
		PreferenceValue[] values = new PreferenceValue[ valElmnts.size() ];
		int i = 0;
		for ( Iterator iter = valElmnts.iterator(); iter.hasNext(); ) {
			Element valElmnt = (Element) iter.next();
			// Absent attributes arrive as null and are passed to PreferenceValue unchanged.
			String prefName = valElmnt.getAttributeValue("preference");
			String value = valElmnt.getAttributeValue("value");
			// A missing fixed attribute is null, and the comparison is case-sensitive, so "TRUE"
			// or "yes" also read as not fixed.
			String fixed = valElmnt.getAttributeValue("fixed");
			
			values[i] = new PreferenceValue(prefName, value);
			values[i].setFixed("true".equals(fixed)); // true iff has "true" value
			i++;
		}
		
		return values;
	}
}
