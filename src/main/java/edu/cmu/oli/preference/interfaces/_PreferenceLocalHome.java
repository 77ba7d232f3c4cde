/*
 * Local home of the preference entity, which is created and found by its name as primary key.
 */
package edu.cmu.oli.preference.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the _Preference entity bean.
 */
public interface _PreferenceLocalHome
extends EJBLocalHome {

	public _PreferenceLocal create(String name, String definition)
	throws CreateException;

	/**
	 * The standard finder throws ObjectNotFoundException for an unknown name, which the service
	 * bean treats as absent.
	 */
	public _PreferenceLocal findByPrimaryKey(String name)
	throws FinderException;
}
