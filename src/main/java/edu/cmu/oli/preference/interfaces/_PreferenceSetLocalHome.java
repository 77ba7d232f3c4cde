/*
 * Local home through which callers create a preference set entity under a GUID, or find one again
 * by that GUID.
 */
package edu.cmu.oli.preference.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the _PreferenceSet entity bean.
 */
public interface _PreferenceSetLocalHome
extends EJBLocalHome {

	public _PreferenceSetLocal create(String guid)
	throws CreateException;

	public _PreferenceSetLocal findByPrimaryKey(String guid)
	throws FinderException;
}
