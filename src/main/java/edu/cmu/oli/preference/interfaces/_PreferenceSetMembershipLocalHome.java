package edu.cmu.oli.preference.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the _PreferenceSetMembership entity bean.
 */
public interface _PreferenceSetMembershipLocalHome
extends EJBLocalHome {
}
