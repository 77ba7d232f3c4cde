package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the _Preference entity bean.
 */
public interface _PreferenceLocalHome
extends EJBLocalHome {
}
