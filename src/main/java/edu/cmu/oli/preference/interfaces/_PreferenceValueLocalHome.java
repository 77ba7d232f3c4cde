/*
 * Local home of stored preference values: it creates one value of a preference within a value set,
 * with its fixed flag, and finds values by GUID, by value set or by preference name.
 */
package edu.cmu.oli.preference.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the _PreferenceValue entity bean.
 */
public interface _PreferenceValueLocalHome
extends EJBLocalHome {

	public _PreferenceValueLocal create(String guid, String valueSetGuid,
			String preferenceName, String value, boolean fixed)
	throws CreateException;

	public _PreferenceValueLocal findByPrimaryKey(String guid)
	throws FinderException;

	/**
	 * Returns a raw Collection, so callers cast each element themselves.
	 */
	public Collection findByValueSetGuid(String valueSetGuid)
	throws FinderException;

	public Collection findByPreferenceName(String preferenceName)
	throws FinderException;
}
