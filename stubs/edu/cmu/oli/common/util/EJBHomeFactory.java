/*
 * STAND-IN: the maker's common library, which holds the real EJBHomeFactory,
 * can't be had. This small replacement does what the preference service's 
 * callers need of it: it builds a JNDI context and looks up EJB homes in it.
 */
package edu.cmu.oli.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up EJB homes in a JNDI context built from the default environment or 
 * from a properties file.
 */
public class EJBHomeFactory {

	/** The context that every lookup goes through */
	private final InitialContext context;

	/**
	 * Uses the default JNDI environment.
	 */
	public EJBHomeFactory() throws NamingException {
		context = new InitialContext();
	}

	/**
	 * Reads the JNDI environment from the properties file whose path is the 
	 * value of the named system property.
	 * 
	 * @throws IOException if the property is unset or the file can't be read
	 */
	public EJBHomeFactory(String propertyName) throws IOException, NamingException {
		this(propertyFile(propertyName));
	}

	/**
	 * Reads the JNDI environment from the given properties file.
	 * 
	 * @throws IOException if the file can't be read
	 */
	public EJBHomeFactory(File file) throws IOException, NamingException {
		Properties environment = new Properties();
		InputStream input = new FileInputStream(file);
		try {
			environment.load(input);
		} finally {
			input.close();
		}
		context = new InitialContext(environment);
	}

	private static File propertyFile(String propertyName) throws IOException {
		String path = System.getProperty(propertyName);
		if (path == null) {
			throw new IOException("system property not set: " + propertyName);
		}
		return new File(path);
	}

	/**
	 * Looks the name up and narrows the result to the given type.
	 */
	public Object lookup(String jndiName, Class narrowTo) throws NamingException {
		return PortableRemoteObject.narrow(context.lookup(jndiName), narrowTo);
	}
}
