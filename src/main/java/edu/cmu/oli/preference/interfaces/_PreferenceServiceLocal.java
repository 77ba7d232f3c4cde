package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the preference service session bean. Clients use the 
 * remote interface; this one carries no business methods.
 */
public interface _PreferenceServiceLocal
extends EJBLocalObject {
}
