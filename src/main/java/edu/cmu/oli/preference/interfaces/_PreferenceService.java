/*
 * Remote client view of the preference service: each method matches a method of
 * _PreferenceServiceBean with the same signature and adds RemoteException. Preferences are
 * addressed by name, while preference sets and value sets are addressed by GUID. Create methods
 * that take a set or values return the stored GUID, generating one when the argument has none.
 */
package edu.cmu.oli.preference.interfaces;

import edu.cmu.oli.preference.model.Preference;
import edu.cmu.oli.preference.model.PreferenceSet;
import edu.cmu.oli.preference.model.PreferenceValues;
import edu.cmu.oli.preference.model.Value;
import edu.cmu.oli.preference.service.DuplicatePreferenceException;
import edu.cmu.oli.preference.service.DuplicatePreferenceSetException;
import edu.cmu.oli.preference.service.DuplicatePreferenceValuesException;
import edu.cmu.oli.preference.service.IncompatibleUpdateException;
import edu.cmu.oli.preference.service.NoSuchPreferenceException;
import edu.cmu.oli.preference.service.NoSuchPreferenceSetException;
import edu.cmu.oli.preference.service.NoSuchPreferenceValuesException;
import edu.cmu.oli.preference.service.PreferenceDependencyException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Remote interface of the preference service session bean. The bean keeps 
 * preferences by name, and preference sets and preference values by GUID; 
 * model objects pass by value.
 */
public interface _PreferenceService
extends EJBObject {

	// Preference

	public boolean hasPreference(String prefName)
	throws RemoteException;

	/**
	 * Refuses a name already held with DuplicatePreferenceException.
	 */
	public void createPreference(Preference pref)
	throws DuplicatePreferenceException, RemoteException;

	public Preference getPreference(String prefName)
	throws NoSuchPreferenceException, RemoteException;

	public boolean isCompatiblePreferenceUpdate(Preference updatedPref)
	throws NoSuchPreferenceException, RemoteException;

	/**
	 * Throws IncompatibleUpdateException when the new definition no longer allows some stored
	 * value.
	 */
	public void updatePreference(Preference newPref)
	throws NoSuchPreferenceException, IncompatibleUpdateException, RemoteException;

	/**
	 * Creates preferences that are not held and overwrites the others, but only after every held
	 * one has passed the compatibility check.
	 */
	public void updatePreferences(PreferenceSet updates)
	throws IncompatibleUpdateException, RemoteException;

	public boolean hasDependents(String prefName)
	throws RemoteException;

	public void removePreference(String prefName)
	throws NoSuchPreferenceException, PreferenceDependencyException, RemoteException;

	/**
	 * Also removes the set memberships and stored values that name the preference.
	 */
	public void removePreferenceAndDependents(String prefName)
	throws NoSuchPreferenceException, RemoteException;

	// Preference Set

	public boolean hasPreferenceSet(String setGuid)
	throws RemoteException;

	/**
	 * Stores the set's preferences before the set, so an incompatible preference update refuses
	 * the whole call.
	 */
	public String createPreferenceSet(PreferenceSet set)
	throws DuplicatePreferenceSetException, IncompatibleUpdateException, RemoteException;

	public PreferenceSet getPreferenceSet(String setGuid)
	throws NoSuchPreferenceSetException, RemoteException;

	/**
	 * Checks the set's preferences against stored values; the overload taking PreferenceValues
	 * instead checks fixed values.
	 */
	public boolean isCompatiblePreferenceSetUpdate(PreferenceSet updatedSet)
	throws NoSuchPreferenceSetException, RemoteException;

	/**
	 * Replaces the members of the set, renumbering positions from 0.
	 */
	public void updatePreferenceSet(PreferenceSet newSet)
	throws NoSuchPreferenceSetException, IncompatibleUpdateException, RemoteException;

	public void removePreferenceSet(String setGuid)
	throws NoSuchPreferenceSetException, RemoteException;

	// Preference Values

	public boolean hasValueForPreference(String valueSetGuid, String prefName)
	throws RemoteException;

	/**
	 * Falls back to the preference's default when the value set holds no value for it.
	 */
	public Value getValueForPreference(String valueSetGuid, String prefName)
	throws NoSuchPreferenceValuesException, NoSuchPreferenceException, RemoteException;

	public boolean hasPreferenceValues(String prefValuesGuid)
	throws RemoteException;

	/**
	 * Resolves names against stored preferences without storing anything.
	 */
	public PreferenceValues parsePreferenceValues(Element prefValuesElmnt)
	throws NoSuchPreferenceException, RemoteException;

	public PreferenceValues parsePreferenceValues(Element prefValuesElmnt, Namespace ns)
	throws NoSuchPreferenceException, RemoteException;

	public String createPreferenceValues(PreferenceValues values)
	throws DuplicatePreferenceValuesException, RemoteException;

	/**
	 * With false, stores each preference's effective value rather than explicit values only.
	 */
	public String createPreferenceValues(PreferenceValues values, boolean explicitValsOnly)
	throws DuplicatePreferenceValuesException, RemoteException;

	public PreferenceValues getPreferenceValues(String valueSetGuid)
	throws NoSuchPreferenceValuesException, RemoteException;

	public PreferenceValues getPreferenceValues(String valueSetGuid, String setGuid)
	throws NoSuchPreferenceSetException, NoSuchPreferenceValuesException, RemoteException;

	/**
	 * Adds a default-valued entry for each preference of prefSet that the stored values lack.
	 */
	public PreferenceValues getPreferenceValues(String valueSetGuid, PreferenceSet prefSet)
	throws NoSuchPreferenceValuesException, RemoteException;

	/**
	 * Restricts the result to the set's preferences and drops stored values of any other
	 * preference.
	 */
	public PreferenceValues getValuesForPreferenceSet(String setGuid, String valuesGuid)
	throws NoSuchPreferenceSetException, NoSuchPreferenceValuesException, RemoteException;

	/**
	 * Compatible only when every fixed stored value appears unchanged in the update.
	 */
	public boolean isCompatiblePreferenceSetUpdate(PreferenceValues updatedVals)
	throws NoSuchPreferenceValuesException, RemoteException;

	public void updatePreferenceValues(PreferenceValues newVals)
	throws NoSuchPreferenceValuesException, IncompatibleUpdateException, RemoteException;

	/**
	 * Removes all stored values and writes the new ones, after the fixed-value check passes.
	 */
	public void updatePreferenceValues(PreferenceValues newVals, boolean explicitValsOnly)
	throws NoSuchPreferenceValuesException, IncompatibleUpdateException, RemoteException;

	/**
	 * Removes the stored values along with the value set.
	 */
	public void removePreferenceValues(String valueSetGuid)
	throws NoSuchPreferenceValuesException, RemoteException;
}
