package edu.cmu.oli.preference.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the preference service session bean.
 */
public interface _PreferenceServiceHome
extends EJBHome {

	public _PreferenceService create()
	throws CreateException, RemoteException;
}
