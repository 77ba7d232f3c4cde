/*
 * Local home that creates a preference value set entity under a GUID and finds it again by that
 * same GUID.
 */
package edu.cmu.oli.preference.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the _PreferenceValueSet entity bean.
 */
public interface _PreferenceValueSetLocalHome
extends EJBLocalHome {

	public _PreferenceValueSetLocal create(String guid)
	throws CreateException;

	public _PreferenceValueSetLocal findByPrimaryKey(String guid)
	throws FinderException;
}
