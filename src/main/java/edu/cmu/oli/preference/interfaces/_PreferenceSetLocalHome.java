package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the _PreferenceSet entity bean.
 */
public interface _PreferenceSetLocalHome
extends EJBLocalHome {
}
