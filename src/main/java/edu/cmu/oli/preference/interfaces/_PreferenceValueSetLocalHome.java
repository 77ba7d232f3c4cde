package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the _PreferenceValueSet entity bean.
 */
public interface _PreferenceValueSetLocalHome
extends EJBLocalHome {
}
