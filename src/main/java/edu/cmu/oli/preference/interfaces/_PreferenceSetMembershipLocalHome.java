package edu.cmu.oli.preference.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the _PreferenceSetMembership entity bean.
 */
public interface _PreferenceSetMembershipLocalHome
extends EJBLocalHome {

	public _PreferenceSetMembershipLocal create(String guid, String setGuid,
			String preferenceName, int position)
	throws CreateException;

	public _PreferenceSetMembershipLocal findByPrimaryKey(String guid)
	throws FinderException;

	/** The members of a set, in order of position */
	public Collection findBySetGuid(String setGuid)
	throws FinderException;

	public Collection findByPreferenceName(String preferenceName)
	throws FinderException;
}
