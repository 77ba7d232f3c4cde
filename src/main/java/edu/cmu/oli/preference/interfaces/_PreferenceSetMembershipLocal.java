package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the _PreferenceSetMembership entity bean: one preference 
 * of one preference set.
 */
public interface _PreferenceSetMembershipLocal
extends EJBLocalObject {

	public String getPreferenceName();
}
