/*
 * Checks that each way of building a PreferenceServiceFactory, and each static lookup of
 * _PreferenceServiceUtil, reaches a working service through the naming context factory set before
 * the class runs. A preference created through the default factory must be visible through every
 * other factory.
 */
package edu.cmu.oli.preference.service;

import static org.junit.Assert.*;

import edu.cmu.oli.preference.model.Fixtures;
import edu.cmu.oli.preference.util._PreferenceServiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The home lookups, each reaching the one container in this JVM.
 */
public class PreferenceServiceFactoryTest {

	/**
	 * Name of a system property whose value is a path to the client configuration; the File-based
	 * factory below reads it directly.
	 */
	private static final String CONFIG = "oli.preference.client.config";

	private static final String FACTORY = "org.apache.openejb.client.LocalInitialContextFactory";

	/**
	 * Set once as a system property, so that lookups made without an explicit environment still
	 * find the factory.
	 */
	@BeforeClass
	public static void defaultEnvironment() {
		// what a client gives with -Djava.naming.factory.initial=...
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, FACTORY);
	}

	@Test
	public void everyFactoryReachesTheService() throws Exception {
		// Creates color first, so that the hasPreference check for each factory has something to
		// find.
		PreferenceServiceFactory.getDefaultInstance().getPreferenceService()
				.createPreference(Fixtures.pref("color", "red"));
		PreferenceServiceFactory[] factories = {
			new PreferenceServiceFactory(),
			new PreferenceServiceFactory(CONFIG),
			new PreferenceServiceFactory(new File(System.getProperty(CONFIG)))
		};
		for (int i = 0; i < factories.length; i++) {
			assertNotNull(factories[i].getPreferenceServiceHome().create());
			assertTrue(factories[i].getPreferenceService().hasPreference("color"));
		}
	}

	@Test
	public void utilLooksUpTheHomes() throws Exception {
		Hashtable environment = new Hashtable();
		environment.put(Context.INITIAL_CONTEXT_FACTORY, FACTORY);

		// The no-argument getHome depends on the system property set above; none was never
		// created, so the result is false.
		assertFalse(_PreferenceServiceUtil.getHome().create().hasPreference("none"));
		assertNotNull(_PreferenceServiceUtil.getHome(environment).create());
		assertNotNull(_PreferenceServiceUtil.getLocalHome().create());
	}

	@Test(expected = IOException.class)
	public void unsetConfigPropertyIsAnIOException() throws Exception {
		// A property name that is not set makes the constructor throw IOException.
		new PreferenceServiceFactory("no.such.property");
	}
}
