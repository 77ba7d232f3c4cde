/*
 * Finds the local home through JNDI at java:comp/env/ejb/_PreferenceLocal and keeps it in a static
 * field after the first successful lookup. It also generates 32-character hex identifiers. Each
 * identifier joins the low clock bits, the host address as one int from getInt, the identity hash
 * of the given object and a random int. hexFormat and padHex make every part eight digits wide,
 * and the address part is computed once.
 */
package edu.cmu.oli.preference.util;

import edu.cmu.oli.preference.interfaces._PreferenceLocalHome;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class _PreferenceUtil {

    /**
     * Null until getLocalHome first succeeds, then returned as is on every later call; a failed
     * lookup leaves it null for a retry.
     */
    private static _PreferenceLocalHome cachedLocalHome = null;

    /**
     * Opens a context per call and closes it in finally, even if the lookup or the narrow throws;
     * null as environment means default settings.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext ctx = new InitialContext(environment);
        try {
            Object objRef = ctx.lookup(jndiName);
            // remote homes have to be narrowed, local ones are returned as is
            if (Remote.class.isAssignableFrom(narrowTo)) {
                return PortableRemoteObject.narrow(objRef, narrowTo);
            }
            else {
                return objRef;
            }
        }
        finally {
            ctx.close();
        }
    }

    public static _PreferenceLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (_PreferenceLocalHome) lookupHome(null, "java:comp/env/ejb/_PreferenceLocal", _PreferenceLocalHome.class);
        }
        return cachedLocalHome;
	}

    /**
     * Hex text of the local host address, set once by the first generateGUID call whose host
     * lookup succeeds.
     */
    private static String hexServerIP = null;
	private static final SecureRandom seeder = new SecureRandom();

	// GUID layout: time (8 hex) + server IP (8 hex) + identity hash (8 hex) + random (8 hex)
	public static final String generateGUID(Object o) {
		// A non-null result is four eight-digit hex fields, time, address, identity hash and
		// random, 32 characters long.
		StringBuffer tmpBuffer = new StringBuffer(16);
		if (hexServerIP == null) {
			InetAddress addr;
			try {
				addr = InetAddress.getLocalHost();
			}
			catch (UnknownHostException e) {
				System.err.println("_PreferenceUtil: Could not get the local IP address using InetAddress.getLocalHost()!");
				e.printStackTrace();
				// No address was cached, so a later call retries the host lookup; the caller
				// receives null instead of an identifier.
				return null;
			}
	
			hexServerIP = hexFormat(getInt(addr.getAddress()), 8);
		}
	
		String hexHashCode = hexFormat(System.identityHashCode(o), 8);
	
		tmpBuffer.append(hexServerIP);
		tmpBuffer.append(hexHashCode);
	
		// The int cast keeps the low 32 bits of the millisecond count.
		int timeLow = (int) System.currentTimeMillis();
	
		int node = seeder.nextInt();
	
		StringBuffer guid = new StringBuffer(32);
		guid.append(hexFormat(timeLow, 8));
		guid.append(tmpBuffer.toString());
		guid.append(hexFormat(node, 8));
	
		return guid.toString();
	}

	/**
	 * Combines the first four bytes most-significant first: 0x12, 0x34, 0x56, 0x78 give
	 * 0x12345678; longer arrays are read only that far.
	 */
	private static int getInt(byte[] bytes) {
		int value = 0;
		int i = 24;
		int j = 0;
		while (i >= 0) {
			value += (bytes[j] & 0xFF) << i;
			i -= 8;
			j++;
		}
		return value;
	}

	/**
	 * Gives a fixed width: 16 gives "10", padded to "00000010"; negative inputs print as eight
	 * digits and need no padding.
	 */
	private static String hexFormat(int val, int hexDigits) {
		String value = Integer.toHexString(val);
		return (padHex(value, hexDigits) + value);
	}

	/**
	 * Builds just the leading zeros; the result is empty if s is not shorter than desiredLength.
	 */
	private static String padHex(String s, int desiredLength)
	{
	    StringBuffer result = new StringBuffer();
	    if (s.length() < desiredLength) {
	        for (int i = 0; i < desiredLength-s.length(); i++) {
	            result.append('0');
	        }
	    }
	    return result.toString();
	}
}
