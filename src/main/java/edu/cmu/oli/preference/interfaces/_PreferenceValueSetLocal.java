package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the _PreferenceValueSet entity bean: one stored 
 * preference values object by GUID.
 */
public interface _PreferenceValueSetLocal
extends EJBLocalObject {
}
