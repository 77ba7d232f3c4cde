package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the _PreferenceValue entity bean: one stored value of a 
 * preference in a value set.
 */
public interface _PreferenceValueLocal
extends EJBLocalObject {

	public String getPreferenceName();

	public String getValue();

	public boolean getFixed();
}
