package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the _PreferenceValue entity bean.
 */
public interface _PreferenceValueLocalHome
extends EJBLocalHome {
}
