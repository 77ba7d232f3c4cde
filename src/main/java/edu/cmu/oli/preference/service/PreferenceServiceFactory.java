/*
 * Gives clients a handle to the preference service. A factory wraps an EJBHomeFactory configured
 * from a property name or a file, looks up the remote home under a fixed name, creates one bean
 * from it, and keeps that bean inside a cached PreferenceService. getDefaultInstance shares one
 * factory built from the "oli.preference.client.config" property name. Naming and bean-creation
 * failures come out as PreferenceServiceException; the configuring constructors let IOException
 * through, which getDefaultInstance also wraps.
 */
package edu.cmu.oli.preference.service;

import edu.cmu.oli.common.util.EJBHomeFactory;
import edu.cmu.oli.preference.interfaces._PreferenceService;
import edu.cmu.oli.preference.interfaces._PreferenceServiceHome;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public final class PreferenceServiceFactory {
    private final EJBHomeFactory ejbHomeFactory;
    /**
     * Set by the first successful getPreferenceService call and reused by later calls on this
     * factory; it stays null if creation fails, so the next call tries again.
     */
    private PreferenceService prefService;

    private static PreferenceServiceFactory instance;

    /**
     * Synchronized on the class so concurrent first callers build a single instance; if
     * construction throws, instance stays null and a later call retries.
     */
    public static synchronized PreferenceServiceFactory getDefaultInstance() throws PreferenceServiceException {
        try {
            if (instance == null) {
                instance = new PreferenceServiceFactory("oli.preference.client.config");
            }
        }
        catch (IOException e) {
            throw new PreferenceServiceException(e);
        }
        return instance;
    }

    public PreferenceServiceFactory() throws PreferenceServiceException {
        try {
            ejbHomeFactory = new EJBHomeFactory();
        }
        catch (NamingException e) {
            throw new PreferenceServiceException(e);    
        }
    }

    public PreferenceServiceFactory(String propertyName) throws IOException, PreferenceServiceException {
        if (propertyName == null) {
            throw new NullPointerException("'propertyName' cannot be null");
        }
        try {
            ejbHomeFactory = new EJBHomeFactory(propertyName);
        }
        catch (NamingException e) {
            throw new PreferenceServiceException(e);
        }
    }

    public PreferenceServiceFactory(File propertyFile) throws IOException, PreferenceServiceException {
        if (propertyFile == null) {
	    throw new NullPointerException("'propertyFile' cannot be null");
        }
        try {
            ejbHomeFactory = new EJBHomeFactory(propertyFile);
        }
        catch (NamingException e) {
            throw new PreferenceServiceException(e);
        }
    }

    /**
     * Synchronized on this factory so the null check and the bean creation run for one caller at a
     * time, and every caller gets the same wrapper.
     */
    public synchronized PreferenceService getPreferenceService() throws PreferenceServiceException {
        if (prefService == null) {
            _PreferenceService bean;
            try {
                bean = getPreferenceServiceHome().create();
            }
            catch (CreateException e) {
                throw new PreferenceServiceException(e);
            }
            catch (RemoteException e) {
                throw new PreferenceServiceException(e);
            }
            prefService = new PreferenceService(bean);
        }
        return prefService;
    }

    /**
     * Looks up through ejbHomeFactory on each call instead of keeping the home, then casts the
     * result to the remote home interface.
     */
    public _PreferenceServiceHome getPreferenceServiceHome() throws PreferenceServiceException {
        try {
            return (_PreferenceServiceHome) ejbHomeFactory.lookup("edu/cmu/oli/preference/ejb/_PreferenceService", _PreferenceServiceHome.class);
        }
        catch (NamingException e) {
            throw new PreferenceServiceException(e);
        }
    }
}
