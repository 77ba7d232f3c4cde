/*
 * Stateless session logic over five kinds of CMP entity beans: preferences kept by name as XML
 * definition text, preference sets and value sets kept by GUID, set memberships carrying a
 * position, and stored values carrying a fixed flag. Public methods first confirm existence and
 * compatibility through the private find and get helpers, then create, overwrite or remove beans.
 * The find helpers turn a missing row into null and the get helpers turn it into a NoSuch
 * exception. Preferences pass between model and storage through toDefinition and toPreference, and
 * naming, finder, create and remove failures are rethrown as EJBException.
 */
package edu.cmu.oli.preference.ejb;

import edu.cmu.oli.preference.interfaces._PreferenceLocal;
import edu.cmu.oli.preference.interfaces._PreferenceLocalHome;
import edu.cmu.oli.preference.interfaces._PreferenceSetLocal;
import edu.cmu.oli.preference.interfaces._PreferenceSetLocalHome;
import edu.cmu.oli.preference.interfaces._PreferenceSetMembershipLocal;
import edu.cmu.oli.preference.interfaces._PreferenceSetMembershipLocalHome;
import edu.cmu.oli.preference.interfaces._PreferenceValueLocal;
import edu.cmu.oli.preference.interfaces._PreferenceValueLocalHome;
import edu.cmu.oli.preference.interfaces._PreferenceValueSetLocal;
import edu.cmu.oli.preference.interfaces._PreferenceValueSetLocalHome;
import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceValues;
import edu.cmu.oli.preference.model.Value;
import edu.cmu.oli.preference.model.manifest.PreferenceReader;
import edu.cmu.oli.preference.model.manifest.PreferenceValue;
import edu.cmu.oli.preference.model.manifest.PreferenceWriter;
import edu.cmu.oli.preference.service.DuplicatePreferenceException;
import edu.cmu.oli.preference.service.DuplicatePreferenceSetException;
import edu.cmu.oli.preference.service.DuplicatePreferenceValuesException;
import edu.cmu.oli.preference.service.IncompatibleUpdateException;
import edu.cmu.oli.preference.service.NoSuchPreferenceException;
import edu.cmu.oli.preference.service.NoSuchPreferenceSetException;
import edu.cmu.oli.preference.service.NoSuchPreferenceValuesException;
import edu.cmu.oli.preference.service.PreferenceDependencyException;
import edu.cmu.oli.preference.util._PreferenceSetMembershipUtil;
import edu.cmu.oli.preference.util._PreferenceSetUtil;
import edu.cmu.oli.preference.util._PreferenceUtil;
import edu.cmu.oli.preference.util._PreferenceValueSetUtil;
import edu.cmu.oli.preference.util._PreferenceValueUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Stateless session bean behind <code>_PreferenceService</code>. Preferences 
 * are one registry by name; sets and value sets refer to them by name, so a 
 * stored set or value set is always read back with the current definitions.
 * <p>
 * Every check that can refuse a call runs before anything is stored, since an 
 * application exception does not roll the transaction back.
 * </p>
 */
public class _PreferenceServiceBean
implements SessionBean {

	private static final long serialVersionUID = 1L;

	//--------------------------------------------------------------------------
	// Container callbacks
	//--------------------------------------------------------------------------

	public void ejbCreate() {
	}

	/**
	 * The bean keeps no instance state, so the context is not stored and the other lifecycle
	 * callbacks have nothing to do.
	 */
	public void setSessionContext(SessionContext ctx) {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {
	}

	//--------------------------------------------------------------------------
	// Preference
	//--------------------------------------------------------------------------

	public boolean hasPreference(String prefName) {
		// findPreference maps ObjectNotFoundException to null, so this tests existence without an
		// exception; any other finder failure still surfaces as EJBException.
		return findPreference(prefName) != null;
	}

	public void createPreference(Preference pref)
	throws DuplicatePreferenceException
	{
		// Checking first makes a repeated name surface as DuplicatePreferenceException rather than
		// as a CreateException from create, which this method wraps in EJBException.
		if (hasPreference(pref.getName())) {
			throw new DuplicatePreferenceException("preference exists: pref=" + pref.getName());
		}
		try {
			// The name is the primary key; the definition is the XML text built by toDefinition,
			// which drops an absent description.
			preferenceHome().create(pref.getName(), toDefinition(pref));
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	public Preference getPreference(String prefName)
	throws NoSuchPreferenceException
	{
		// The stored XML is parsed again on each call, so the returned Preference is a new object
		// and changing it changes nothing stored until updatePreference is called.
		return toPreference(getPreferenceBean(prefName).getDefinition());
	}

	/**
	 * The update is compatible when it keeps every stored value of the 
	 * preference possible.
	 */
	public boolean isCompatiblePreferenceUpdate(Preference updatedPref)
	throws NoSuchPreferenceException
	{
		// Called only for its exception, so an unknown name throws NoSuchPreferenceException
		// instead of passing as a preference with no stored values.
		getPreferenceBean(updatedPref.getName());
		// Scans the values of this preference in every value set; for example, with stored values
		// "red" and "blue" and an update that allows only "red", the check fails on "blue" and
		// returns false.
		for (Iterator i = findValuesByPreference(updatedPref.getName()).iterator(); i.hasNext();) {
			if (!updatedPref.isPossibleValue(((_PreferenceValueLocal) i.next()).getValue())) {
				return false;
			}
		}
		return true;
	}

	public void updatePreference(Preference newPref)
	throws NoSuchPreferenceException, IncompatibleUpdateException
	{
		// The check also throws NoSuchPreferenceException for an unknown name, so this method
		// never creates a preference, and the definition is overwritten only after the check
		// passes.
		if (!isCompatiblePreferenceUpdate(newPref)) {
			throw new IncompatibleUpdateException("incompatible update: pref=" + newPref.getName());
		}
		getPreferenceBean(newPref.getName()).setDefinition(toDefinition(newPref));
	}

	/**
	 * Creates each preference of the set that is not held and updates the 
	 * others; nothing changes if any update is incompatible.
	 */
	public void updatePreferences(PreferenceSet updates)
	throws IncompatibleUpdateException
	{
		// Every preference is checked before any is written, so a refused update leaves all stored
		// preferences as they were.
		if (!isCompatibleUpdate(updates)) {
			throw new IncompatibleUpdateException("incompatible update: set=" + updates);
		}
		for (Iterator i = updates.preferences(); i.hasNext();) {
			Preference pref = (Preference) i.next();
			_PreferenceLocal prefBean = findPreference(pref.getName());
			// A preference that is not held is created; isCompatibleUpdate let it pass because no
			// stored value can depend on it.
			if (prefBean == null) {
				try {
					createPreference(pref);
				} catch (DuplicatePreferenceException e) {
					// Reached only if the name appeared between the lookup above and the create,
					// which is treated as a system failure.
					throw new EJBException(e);
				}
			} else {
				prefBean.setDefinition(toDefinition(pref));
			}
		}
	}

	public boolean hasDependents(String prefName) {
		// Either a set membership or a stored value that names the preference counts as a
		// dependent, and either one blocks removePreference.
		return !findMembershipsByPreference(prefName).isEmpty()
				|| !findValuesByPreference(prefName).isEmpty();
	}

	public void removePreference(String prefName)
	throws NoSuchPreferenceException, PreferenceDependencyException
	{
		// Looked up before the dependency check so an unknown name throws
		// NoSuchPreferenceException rather than PreferenceDependencyException.
		_PreferenceLocal prefBean = getPreferenceBean(prefName);
		if (hasDependents(prefName)) {
			throw new PreferenceDependencyException("preference has dependents: pref=" + prefName);
		}
		remove(prefBean);
	}

	/**
	 * Removes the preference with its set memberships and stored values; the 
	 * sets and value sets stay.
	 */
	public void removePreferenceAndDependents(String prefName)
	throws NoSuchPreferenceException
	{
		_PreferenceLocal prefBean = getPreferenceBean(prefName);
		// Dependents go first so no membership or value is left naming a missing preference;
		// getPreferenceSet and getPreferenceValues would report such an orphan as EJBException
		// through getStoredPreference.
		removeAll(findMembershipsByPreference(prefName));
		removeAll(findValuesByPreference(prefName));
		remove(prefBean);
	}

	//--------------------------------------------------------------------------
	// Preference Set
	//--------------------------------------------------------------------------

	public boolean hasPreferenceSet(String setGuid) {
		return findPreferenceSet(setGuid) != null;
	}

	/**
	 * Stores the set's preferences as <code>updatePreferences</code> does, 
	 * then the set with its members in order.
	 * 
	 * @return the set's GUID, a new one if the set has none
	 */
	public String createPreferenceSet(PreferenceSet set)
	throws DuplicatePreferenceSetException, IncompatibleUpdateException
	{
		String setGuid = set.getGuid();
		// A set without a GUID gets a generated one and skips the duplicate check; a given GUID
		// that already exists throws before anything is stored.
		if (setGuid == null) {
			setGuid = _PreferenceSetUtil.generateGUID(set);
		} else if (hasPreferenceSet(setGuid)) {
			throw new DuplicatePreferenceSetException("preference set exists: guid=" + setGuid);
		}
		// A refused update throws here, before the set bean exists, and updatePreferences writes
		// nothing when it refuses.
		updatePreferences(set);
		try {
			preferenceSetHome().create(setGuid);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
		// Memberships come after the set bean, each with its index in the set as its position.
		createMemberships(setGuid, set);
		return setGuid;
	}

	public PreferenceSet getPreferenceSet(String setGuid)
	throws NoSuchPreferenceSetException
	{
		// Called only for its exception; the set is then rebuilt from the memberships in finder
		// order, each resolved to the current stored definition.
		getPreferenceSetBean(setGuid);
		PreferenceSet set = new PreferenceSet(setGuid);
		for (Iterator i = findMemberships(setGuid).iterator(); i.hasNext();) {
			String prefName = ((_PreferenceSetMembershipLocal) i.next()).getPreferenceName();
			set.addPreference(getStoredPreference(prefName));
		}
		return set;
	}

	/**
	 * The update is compatible when each of its preferences that is held is a 
	 * compatible preference update.
	 */
	public boolean isCompatiblePreferenceSetUpdate(PreferenceSet updatedSet)
	throws NoSuchPreferenceSetException
	{
		// Only the existence of the set is checked against storage; compatibility depends on the
		// preferences carried by updatedSet, not on the set's stored members.
		getPreferenceSetBean(updatedSet.getGuid());
		return isCompatibleUpdate(updatedSet);
	}

	/**
	 * Stores the preferences as <code>updatePreferences</code> does and 
	 * replaces the set's members.
	 */
	public void updatePreferenceSet(PreferenceSet newSet)
	throws NoSuchPreferenceSetException, IncompatibleUpdateException
	{
		getPreferenceSetBean(newSet.getGuid());
		// Preferences are checked and stored before the memberships change, so an incompatible
		// update throws with the old members still in place.
		updatePreferences(newSet);
		// Members are dropped and recreated rather than patched, so preferences left out of newSet
		// leave the set and positions are renumbered from 0.
		removeAll(findMemberships(newSet.getGuid()));
		createMemberships(newSet.getGuid(), newSet);
	}

	/**
	 * Removes the set and its memberships; the preferences stay.
	 */
	public void removePreferenceSet(String setGuid)
	throws NoSuchPreferenceSetException
	{
		_PreferenceSetLocal setBean = getPreferenceSetBean(setGuid);
		// Memberships are removed before the set bean so none outlives its set.
		removeAll(findMemberships(setGuid));
		remove(setBean);
	}

	//--------------------------------------------------------------------------
	// Preference Values
	//--------------------------------------------------------------------------

	public boolean hasValueForPreference(String valueSetGuid, String prefName) {
		return findValue(valueSetGuid, prefName) != null;
	}

	/**
	 * Returns the stored value, else the preference's default.
	 */
	public Value getValueForPreference(String valueSetGuid, String prefName)
	throws NoSuchPreferenceValuesException, NoSuchPreferenceException
	{
		// The value set and the preference must both exist; each throws its own exception before
		// the stored value is looked up.
		getValueSetBean(valueSetGuid);
		Preference pref = getPreference(prefName);
		_PreferenceValueLocal valueBean = findValue(valueSetGuid, prefName);
		if (valueBean == null) {
			return pref.getDefaultValue();
		}
		// The stored string is resolved through the current definition's getPossibleValue, so the
		// result reflects the preference as it is now defined.
		return pref.getPossibleValue(valueBean.getValue());
	}

	public boolean hasPreferenceValues(String prefValuesGuid) {
		return findValueSet(prefValuesGuid) != null;
	}

	/**
	 * Reads a &lt;preference_values&gt; element on the stored preferences; 
	 * nothing is stored.
	 */
	public PreferenceValues parsePreferenceValues(Element prefValuesElmnt)
	throws NoSuchPreferenceException
	{
		// Each entry read from the element is resolved against the stored preferences, so a name
		// that is not held throws NoSuchPreferenceException.
		return toPreferenceValues(prefValuesElmnt,
				PreferenceReader.elementToValues(prefValuesElmnt));
	}

	public PreferenceValues parsePreferenceValues(Element prefValuesElmnt, Namespace ns)
	throws NoSuchPreferenceException
	{
		return toPreferenceValues(prefValuesElmnt,
				PreferenceReader.elementToValues(prefValuesElmnt, ns));
	}

	/**
	 * Stores explicit values only.
	 */
	public String createPreferenceValues(PreferenceValues values)
	throws DuplicatePreferenceValuesException
	{
		// Passing true stores only the values that were set explicitly.
		return createPreferenceValues(values, true);
	}

	/**
	 * Stores the preferences that are not held, then the values: the explicit 
	 * ones only, or each preference's effective value.
	 * 
	 * @return the GUID of the values, a new one if they have none
	 */
	public String createPreferenceValues(PreferenceValues values, boolean explicitValsOnly)
	throws DuplicatePreferenceValuesException
	{
		String valueSetGuid = values.getGuid();
		// The GUID is handled as in createPreferenceSet: generated when absent, refused when it
		// already exists.
		if (valueSetGuid == null) {
			valueSetGuid = _PreferenceValueSetUtil.generateGUID(values);
		} else if (hasPreferenceValues(valueSetGuid)) {
			throw new DuplicatePreferenceValuesException("preference values exist: guid=" + valueSetGuid);
		}
		try {
			// Unlike createPreferenceSet, there is no compatibility check: storeValues only
			// creates preferences that are not held and leaves the definitions of held ones
			// unchanged.
			valueSetHome().create(valueSetGuid);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
		storeValues(valueSetGuid, values, explicitValsOnly);
		return valueSetGuid;
	}

	public PreferenceValues getPreferenceValues(String valueSetGuid)
	throws NoSuchPreferenceValuesException
	{
		// Called only for its exception; each stored value is then added with its fixed flag, in
		// finder order.
		getValueSetBean(valueSetGuid);
		PreferenceValues values = new PreferenceValues(valueSetGuid);
		for (Iterator i = findValues(valueSetGuid).iterator(); i.hasNext();) {
			_PreferenceValueLocal valueBean = (_PreferenceValueLocal) i.next();
			values.setValue(getStoredPreference(valueBean.getPreferenceName()),
					valueBean.getValue(), valueBean.getFixed());
		}
		return values;
	}

	public PreferenceValues getPreferenceValues(String valueSetGuid, String setGuid)
	throws NoSuchPreferenceSetException, NoSuchPreferenceValuesException
	{
		// The set is read first, so an unknown set throws NoSuchPreferenceSetException before the
		// value set is checked.
		return getPreferenceValues(valueSetGuid, getPreferenceSet(setGuid));
	}

	/**
	 * The stored values, plus a default-valued entry for each preference of 
	 * the set that they lack.
	 */
	public PreferenceValues getPreferenceValues(String valueSetGuid, PreferenceSet prefSet)
	throws NoSuchPreferenceValuesException
	{
		PreferenceValues values = getPreferenceValues(valueSetGuid);
		values.ensureValue(prefSet);
		return values;
	}

	/**
	 * The set's preferences only, each with its stored value where there is 
	 * one, else its default.
	 */
	public PreferenceValues getValuesForPreferenceSet(String setGuid, String valuesGuid)
	throws NoSuchPreferenceSetException, NoSuchPreferenceValuesException
	{
		// The result is built from the set, so getPreference below returns null for stored values
		// of preferences outside the set and those are skipped; for a set {a, b} with stored
		// values for a and c, the result holds a's stored value and b's default, and c is dropped.
		PreferenceValues values = new PreferenceValues(valuesGuid, getPreferenceSet(setGuid));
		getValueSetBean(valuesGuid);
		for (Iterator i = findValues(valuesGuid).iterator(); i.hasNext();) {
			_PreferenceValueLocal valueBean = (_PreferenceValueLocal) i.next();
			Preference pref = values.getPreference(valueBean.getPreferenceName());
			if (pref != null) {
				values.setValue(pref, valueBean.getValue(), valueBean.getFixed());
			}
		}
		return values;
	}

	/**
	 * The update is compatible when it holds every fixed stored value 
	 * unchanged.
	 */
	public boolean isCompatiblePreferenceSetUpdate(PreferenceValues updatedVals)
	throws NoSuchPreferenceValuesException
	{
		// Only fixed stored values are compared; a fixed value missing from the update counts as
		// changed. For example, a fixed stored "10" against an updated "12" returns false, while a
		// non-fixed value may change or be dropped freely.
		getValueSetBean(updatedVals.getGuid());
		for (Iterator i = findValues(updatedVals.getGuid()).iterator(); i.hasNext();) {
			_PreferenceValueLocal valueBean = (_PreferenceValueLocal) i.next();
			if (valueBean.getFixed()) {
				Value value = updatedVals.getValue(valueBean.getPreferenceName());
				if ((value == null) || !value.getValue().equals(valueBean.getValue())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Stores explicit values only.
	 */
	public void updatePreferenceValues(PreferenceValues newVals)
	throws NoSuchPreferenceValuesException, IncompatibleUpdateException
	{
		updatePreferenceValues(newVals, true);
	}

	/**
	 * Replaces the stored values as <code>createPreferenceValues</code> 
	 * stores them.
	 */
	public void updatePreferenceValues(PreferenceValues newVals, boolean explicitValsOnly)
	throws NoSuchPreferenceValuesException, IncompatibleUpdateException
	{
		// The check runs before removal, so a refused update leaves every stored value in place.
		if (!isCompatiblePreferenceSetUpdate(newVals)) {
			throw new IncompatibleUpdateException("fixed value changed: guid=" + newVals.getGuid());
		}
		// All stored values are removed and rewritten, so a value left out of newVals is no longer
		// stored afterwards.
		removeAll(findValues(newVals.getGuid()));
		storeValues(newVals.getGuid(), newVals, explicitValsOnly);
	}

	public void removePreferenceValues(String valueSetGuid)
	throws NoSuchPreferenceValuesException
	{
		// Values are removed before the value set bean so none outlives it.
		_PreferenceValueSetLocal valueSetBean = getValueSetBean(valueSetGuid);
		removeAll(findValues(valueSetGuid));
		remove(valueSetBean);
	}

	//--------------------------------------------------------------------------
	// Private Methods
	//--------------------------------------------------------------------------

	/** The XML form of a preference; a missing description is left out */
	private static String toDefinition(Preference pref) {
		Element prefElmnt = PreferenceWriter.preferenceToElement(pref);
		if (pref.getDescription() == null) {
			// The element from PreferenceWriter is trimmed when the preference has no description,
			// so the stored text omits that child.
			prefElmnt.removeChild("description");
		}
		return new XMLOutputter().outputString(prefElmnt);
	}

	private static Preference toPreference(String definition) {
		try {
			// A stored definition that cannot be parsed is treated as a system failure rather than
			// an application exception.
			return PreferenceReader.elementToPreference(
					new SAXBuilder().build(new StringReader(definition)).getRootElement());
		} catch (JDOMException e) {
			throw new EJBException(e);
		} catch (IOException e) {
			throw new EJBException(e);
		}
	}

	/** Whether each preference of the set that is held is a compatible update */
	private boolean isCompatibleUpdate(PreferenceSet updates) {
		for (Iterator i = updates.preferences(); i.hasNext();) {
			Preference pref = (Preference) i.next();
			try {
				// hasPreference is tested first, so a preference that is not held passes, and
				// NoSuchPreferenceException is reached only if the preference disappears between
				// the two calls.
				if (hasPreference(pref.getName()) && !isCompatiblePreferenceUpdate(pref)) {
					return false;
				}
			} catch (NoSuchPreferenceException e) {
				throw new EJBException(e);
			}
		}
		return true;
	}

	/** A stored preference that a set or a value set refers to */
	private Preference getStoredPreference(String prefName) {
		// A set or value set names a preference that is not stored only if a dependent outlived
		// it, so the lookup failure becomes EJBException.
		try {
			return getPreference(prefName);
		} catch (NoSuchPreferenceException e) {
			throw new EJBException(e);
		}
	}

	private PreferenceValues toPreferenceValues(Element prefValuesElmnt, PreferenceValue[] read)
	throws NoSuchPreferenceException
	{
		// JDOM returns null for a missing guid attribute, and createPreferenceValues then
		// generates a GUID.
		PreferenceValues values = new PreferenceValues(prefValuesElmnt.getAttributeValue("guid"));
		for (int i = 0; i < read.length; i++) {
			values.setValue(getPreference(read[i].getPreferenceName()), read[i].getValue(),
					read[i].isFixed());
		}
		return values;
	}

	/** Stores the preferences that are not held, then the values */
	private void storeValues(String valueSetGuid, PreferenceValues values, boolean explicitValsOnly) {
		try {
			for (Iterator i = values.preferences(); i.hasNext();) {
				Preference pref = (Preference) i.next();
				String prefName = pref.getName();
				// Preferences that are not held are created from the definitions carried by the
				// values; held ones are neither compared with those definitions nor changed.
				if (!hasPreference(prefName)) {
					createPreference(pref);
				}
				// With explicitValsOnly true, only explicitly set values are stored; with false,
				// each preference's effective value from getValue is stored, such as its default.
				// Each stored value gets its own generated GUID and the fixed flag from
				// hasFixedValue.
				if (!explicitValsOnly || values.hasExplicitValue(prefName)) {
					valueHome().create(_PreferenceValueUtil.generateGUID(pref), valueSetGuid,
							prefName, values.getValue(prefName).getValue(),
							values.hasFixedValue(prefName));
				}
			}
		} catch (DuplicatePreferenceException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	private void createMemberships(String setGuid, PreferenceSet set) {
		try {
			// Positions are 0-based indexes in the set, so a set of three preferences gets
			// positions 0, 1 and 2.
			for (int i = 0; i < set.getNumPreferences(); i++) {
				membershipHome().create(_PreferenceSetMembershipUtil.generateGUID(set),
						setGuid, set.getPreference(i).getName(), i);
			}
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	private static void remove(EJBLocalObject bean) {
		try {
			bean.remove();
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}

	private static void removeAll(Collection beans) {
		for (Iterator i = beans.iterator(); i.hasNext();) {
			remove((EJBLocalObject) i.next());
		}
	}

	/**
	 * Only ObjectNotFoundException means the row is absent; any other finder failure is a system
	 * failure.
	 */
	private static _PreferenceLocal findPreference(String prefName) {
		try {
			return preferenceHome().findByPrimaryKey(prefName);
		} catch (ObjectNotFoundException e) {
			return null;
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * The get helpers are the throwing forms of the find helpers, used where an absent row is an
	 * application error.
	 */
	private static _PreferenceLocal getPreferenceBean(String prefName)
	throws NoSuchPreferenceException
	{
		_PreferenceLocal prefBean = findPreference(prefName);
		if (prefBean == null) {
			throw new NoSuchPreferenceException("no such preference: pref=" + prefName);
		}
		return prefBean;
	}

	private static _PreferenceSetLocal findPreferenceSet(String setGuid) {
		try {
			return preferenceSetHome().findByPrimaryKey(setGuid);
		} catch (ObjectNotFoundException e) {
			return null;
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	private static _PreferenceSetLocal getPreferenceSetBean(String setGuid)
	throws NoSuchPreferenceSetException
	{
		_PreferenceSetLocal setBean = findPreferenceSet(setGuid);
		if (setBean == null) {
			throw new NoSuchPreferenceSetException("no such preference set: guid=" + setGuid);
		}
		return setBean;
	}

	private static _PreferenceValueSetLocal findValueSet(String valueSetGuid) {
		try {
			return valueSetHome().findByPrimaryKey(valueSetGuid);
		} catch (ObjectNotFoundException e) {
			return null;
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	private static _PreferenceValueSetLocal getValueSetBean(String valueSetGuid)
	throws NoSuchPreferenceValuesException
	{
		_PreferenceValueSetLocal valueSetBean = findValueSet(valueSetGuid);
		if (valueSetBean == null) {
			throw new NoSuchPreferenceValuesException("no such preference values: guid=" + valueSetGuid);
		}
		return valueSetBean;
	}

	/** The stored value of a preference in a value set, or null */
	private static _PreferenceValueLocal findValue(String valueSetGuid, String prefName) {
		// A linear scan over the value set's entries that returns the first one whose preference
		// name matches, or null when the set holds no such entry.
		for (Iterator i = findValues(valueSetGuid).iterator(); i.hasNext();) {
			_PreferenceValueLocal valueBean = (_PreferenceValueLocal) i.next();
			if (valueBean.getPreferenceName().equals(prefName)) {
				return valueBean;
			}
		}
		return null;
	}

	private static Collection findValues(String valueSetGuid) {
		try {
			return valueHome().findByValueSetGuid(valueSetGuid);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	private static Collection findValuesByPreference(String prefName) {
		try {
			return valueHome().findByPreferenceName(prefName);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/** The members of a set, in order */
	private static Collection findMemberships(String setGuid) {
		try {
			return membershipHome().findBySetGuid(setGuid);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	private static Collection findMembershipsByPreference(String prefName) {
		try {
			return membershipHome().findByPreferenceName(prefName);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Each of these home helpers looks up its local home through the util class on every call; a
	 * NamingException becomes EJBException.
	 */
	private static _PreferenceLocalHome preferenceHome() {
		try {
			return _PreferenceUtil.getLocalHome();
		} catch (NamingException e) {
			throw new EJBException(e);
		}
	}

	private static _PreferenceSetLocalHome preferenceSetHome() {
		try {
			return _PreferenceSetUtil.getLocalHome();
		} catch (NamingException e) {
			throw new EJBException(e);
		}
	}

	private static _PreferenceSetMembershipLocalHome membershipHome() {
		try {
			return _PreferenceSetMembershipUtil.getLocalHome();
		} catch (NamingException e) {
			throw new EJBException(e);
		}
	}

	private static _PreferenceValueSetLocalHome valueSetHome() {
		try {
			return _PreferenceValueSetUtil.getLocalHome();
		} catch (NamingException e) {
			throw new EJBException(e);
		}
	}

	private static _PreferenceValueLocalHome valueHome() {
		try {
			return _PreferenceValueUtil.getLocalHome();
		} catch (NamingException e) {
			throw new EJBException(e);
		}
	}
}
