package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the _PreferenceSet entity bean: one preference set by 
 * GUID.
 */
public interface _PreferenceSetLocal
extends EJBLocalObject {
}
