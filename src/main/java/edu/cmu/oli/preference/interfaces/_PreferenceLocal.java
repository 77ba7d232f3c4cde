package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the _Preference entity bean: one preference by name.
 */
public interface _PreferenceLocal
extends EJBLocalObject {

	public String getDefinition();

	public void setDefinition(String definition);
}
