package edu.cmu.oli.preference.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the preference service session bean.
 */
public interface _PreferenceServiceLocalHome
extends EJBLocalHome {

	public _PreferenceServiceLocal create()
	throws CreateException;
}
