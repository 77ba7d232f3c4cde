/*
 * Adapts the preference service EJB held in one final field into a client API that has no
 * RemoteException in its throws clauses. Each public method forwards its arguments unchanged to
 * the same-named method of that EJB and returns the EJB's result as is. Checked service exceptions
 * such as DuplicatePreferenceException or NoSuchPreferenceSetException pass through untouched,
 * because only RemoteException is caught. That exception is wrapped in an unchecked
 * RuntimeException. The class keeps no state besides the EJB reference, so it imposes no order of
 * calls. Its package-private constructor means only code in this package can create instances.
 */
package edu.cmu.oli.preference.service;

import edu.cmu.oli.preference.interfaces._PreferenceService;
import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceValues;
import edu.cmu.oli.preference.model.Value;

import java.rmi.RemoteException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * A form of the preference service EJB suited for client use.
 * 
 * The methods of this class mimic the methods of the interface
 * <code>_PreferenceService</code>. See method documentation on that interface
 * for descriptions of the methods of this class. A
 * <code>RemoteException</code> is rethrown as a
 * <code>RuntimeException</code>.
 *
 */
public final class PreferenceService {

	//--------------------------------------------------------------------------
	// Private fields
	//--------------------------------------------------------------------------

    /** Reference to the preference service EJB */
    private final _PreferenceService prefSvcEjb;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    
    /**
     * Constructor
     * 
     * @param prefSvcEjb the EJB to use internally.
     */
    PreferenceService(_PreferenceService prefSvcEjb) {
    	// The assert runs only when assertions are enabled; otherwise a null EJB is accepted here
    	// and shows up later as a NullPointerException on the first forwarded call.
    	assert prefSvcEjb != null;
    	
    	// Being final, this reference is shared by every method, so one wrapper always talks to
    	// the same EJB for its whole lifetime.
    	this.prefSvcEjb = prefSvcEjb;
    }
    
    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------
    
    // Preference

	public boolean hasPreference(String prefName) {
		try{
			return prefSvcEjb.hasPreference(prefName);
		} catch (RemoteException caught) {
			// The RemoteException is kept as the cause, so a caller that needs to tell a remote
			// failure from a local bug can still inspect getCause().
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * Only RemoteException is caught, so a DuplicatePreferenceException thrown by the EJB reaches
	 * the caller unchanged.
	 */
	public void createPreference(Preference pref)
	throws DuplicatePreferenceException
	{
		try{
			prefSvcEjb.createPreference(pref);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public Preference getPreference(String prefName)
	throws NoSuchPreferenceException
	{
		try{
			return prefSvcEjb.getPreference(prefName);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * This class keeps nothing between this check and a later updatePreference call. They are two
	 * separate remote calls, and the update still declares IncompatibleUpdateException for its own
	 * outcome.
	 */
	public boolean isCompatiblePreferenceUpdate(Preference updatedPref)
	throws NoSuchPreferenceException
	{
		try{
			return prefSvcEjb.isCompatiblePreferenceUpdate(updatedPref);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public void updatePreference(Preference newPref)
	throws NoSuchPreferenceException, IncompatibleUpdateException
	{
		try{
			prefSvcEjb.updatePreference(newPref);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * Unlike updatePreference, this declares no NoSuchPreferenceException, so any such condition
	 * is left for the EJB to report in another way.
	 */
	public void updatePreferences(PreferenceSet updates)
	throws IncompatibleUpdateException
	{
		try{
			prefSvcEjb.updatePreferences(updates);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * Lets a caller choose between removePreference, which declares PreferenceDependencyException,
	 * and removePreferenceAndDependents, which does not.
	 */
	public boolean hasDependents(String prefName) {
		try{
			return prefSvcEjb.hasDependents(prefName);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public void removePreference(String prefName)
	throws NoSuchPreferenceException, PreferenceDependencyException
	{
		try{
			prefSvcEjb.removePreference(prefName);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * Declares only NoSuchPreferenceException. Dependent values are removed by the EJB call rather
	 * than reported back as a PreferenceDependencyException.
	 */
	public void removePreferenceAndDependents(String prefName)
	throws NoSuchPreferenceException
	{
		try{
			prefSvcEjb.removePreferenceAndDependents(prefName);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	// Preference Set

	public boolean hasPreferenceSet(String setGuid) {
		try{
			return prefSvcEjb.hasPreferenceSet(setGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * The String the EJB returns is passed back unchanged. Besides a duplicate set, creation can
	 * also fail with IncompatibleUpdateException.
	 */
	public String createPreferenceSet(PreferenceSet set)
	throws DuplicatePreferenceSetException, IncompatibleUpdateException
	{
		try{
			return prefSvcEjb.createPreferenceSet(set);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public PreferenceSet getPreferenceSet(String setGuid)
	throws NoSuchPreferenceSetException
	{
		try{
			return prefSvcEjb.getPreferenceSet(setGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public boolean isCompatiblePreferenceSetUpdate(PreferenceSet updatedSet)
	throws NoSuchPreferenceSetException
	{
		try{
			return prefSvcEjb.isCompatiblePreferenceSetUpdate(updatedSet);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public void updatePreferenceSet(PreferenceSet newSet)
	throws NoSuchPreferenceSetException, IncompatibleUpdateException
	{
		try {
			prefSvcEjb.updatePreferenceSet(newSet);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * Only NoSuchPreferenceSetException is declared here. Any effect on values tied to the set is
	 * decided entirely by the EJB.
	 */
	public void removePreferenceSet(String setGuid)
	throws NoSuchPreferenceSetException
	{
		try {
			prefSvcEjb.removePreferenceSet(setGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	// Preference Values

	public boolean hasValueForPreference(String valueSetGuid, String prefName) {
		try{
			return prefSvcEjb.hasValueForPreference(valueSetGuid, prefName);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * Two checked exceptions can arise: one for an unknown value set and one for an unknown
	 * preference. Both pass straight through.
	 */
	public Value getValueForPreference(String valueSetGuid, String prefName)
	throws NoSuchPreferenceValuesException, NoSuchPreferenceException
	{
		try{
			return prefSvcEjb.getValueForPreference(valueSetGuid, prefName);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public boolean hasPreferenceValues(String prefValuesGuid) {
		try{
			return prefSvcEjb.hasPreferenceValues(prefValuesGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * The Element is handed to the EJB as a call argument, so all XML parsing happens there. This
	 * overload leaves the choice of namespace to the EJB's one-argument method.
	 */
	public PreferenceValues parsePreferenceValues(Element prefValuesElmnt)
	throws NoSuchPreferenceException {
		try{
			return prefSvcEjb.parsePreferenceValues(prefValuesElmnt);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * The namespace is forwarded as given, with no null check in this class. Any validation of it
	 * belongs to the EJB.
	 */
	public PreferenceValues parsePreferenceValues(Element prefValuesElmnt, Namespace ns)
	throws NoSuchPreferenceException {
		try{
			return prefSvcEjb.parsePreferenceValues(prefValuesElmnt, ns);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	public String createPreferenceValues(PreferenceValues values)
	throws DuplicatePreferenceValuesException
	{
		try{
			return prefSvcEjb.createPreferenceValues(values);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * explicitValsOnly is passed through as is. The one-argument overload above calls the EJB's
	 * own one-argument method instead of supplying a default flag here.
	 */
	public String createPreferenceValues(PreferenceValues values,
			boolean explicitValsOnly)
	throws DuplicatePreferenceValuesException
	{
		try{
			return prefSvcEjb.createPreferenceValues(values, explicitValsOnly);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public PreferenceValues getPreferenceValues(String valueSetGuid)
	throws NoSuchPreferenceValuesException
	{
		try{
			return prefSvcEjb.getPreferenceValues(valueSetGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * Resolving the set from a String lookup can fail, so this overload declares
	 * NoSuchPreferenceSetException. The overload taking a PreferenceSet object does not.
	 */
	public PreferenceValues getPreferenceValues(String valueSetGuid, String setGuid)
	throws NoSuchPreferenceSetException, NoSuchPreferenceValuesException
	{
		try{
			return prefSvcEjb.getPreferenceValues(valueSetGuid, setGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	public PreferenceValues getPreferenceValues(String valueSetGuid,
			PreferenceSet prefSet)
	throws NoSuchPreferenceValuesException
	{
		try{
			return prefSvcEjb.getPreferenceValues(valueSetGuid, prefSet);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	/**
	 * Takes the same two String kinds of argument as getPreferenceValues(String, String) but in
	 * the opposite order (set first), so swapping the arguments compiles without error.
	 */
	public PreferenceValues getValuesForPreferenceSet(String setGuid, String valuesGuid)
	throws NoSuchPreferenceSetException, NoSuchPreferenceValuesException
	{
		try{
			return prefSvcEjb.getValuesForPreferenceSet(setGuid, valuesGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * Overload resolution is by static type at compile time: a PreferenceValues argument picks
	 * this method and a PreferenceSet argument picks the other isCompatiblePreferenceSetUpdate.
	 */
	public boolean isCompatiblePreferenceSetUpdate(PreferenceValues updatedVals)
	throws NoSuchPreferenceValuesException
	{
		try{
			return prefSvcEjb.isCompatiblePreferenceSetUpdate(updatedVals);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}

	public void updatePreferenceValues(PreferenceValues newVals)
	throws NoSuchPreferenceValuesException, IncompatibleUpdateException
	{
		try{
			prefSvcEjb.updatePreferenceValues(newVals);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * Same forwarding as the one-argument overload, with explicitValsOnly passed to the EJB
	 * unchanged.
	 */
	public void updatePreferenceValues(PreferenceValues newVals,
			boolean explicitValsOnly)
	throws NoSuchPreferenceValuesException, IncompatibleUpdateException
	{
		try{
			prefSvcEjb.updatePreferenceValues(newVals, explicitValsOnly);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
	
	/**
	 * Only NoSuchPreferenceValuesException is declared; a remote failure during removal surfaces
	 * as a RuntimeException like every other call.
	 */
	public void removePreferenceValues(String valueSetGuid)
	throws NoSuchPreferenceValuesException
	{
		try{
			prefSvcEjb.removePreferenceValues(valueSetGuid);
		} catch (RemoteException caught) {
			throw new RuntimeException(caught);
		}
	}
}
