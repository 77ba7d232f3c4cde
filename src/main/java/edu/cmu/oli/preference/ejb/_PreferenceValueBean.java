/*
 * CMP entity holding one stored value string for one preference in one value set, identified by
 * its own GUID and carrying the fixed flag that the service bean checks before it replaces a set's
 * values.
 */
package edu.cmu.oli.preference.ejb;

/**
 * CMP entity bean: one stored value of a preference in a value set, with its 
 * fixed flag.
 */
public abstract class _PreferenceValueBean
extends AbstractEntityBean {

	public abstract String getGuid();

	public abstract void setGuid(String guid);

	public abstract String getValueSetGuid();

	public abstract void setValueSetGuid(String valueSetGuid);

	public abstract String getPreferenceName();

	public abstract void setPreferenceName(String preferenceName);

	public abstract String getValue();

	public abstract void setValue(String value);

	public abstract boolean getFixed();

	public abstract void setFixed(boolean fixed);

	/**
	 * Returns null as CMP creation requires; the container keeps the fields set here and derives
	 * the primary key from them.
	 */
	public String ejbCreate(String guid, String valueSetGuid, String preferenceName,
			String value, boolean fixed) {
		setGuid(guid);
		setValueSetGuid(valueSetGuid);
		setPreferenceName(preferenceName);
		setValue(value);
		setFixed(fixed);
		return null;
	}

	public void ejbPostCreate(String guid, String valueSetGuid, String preferenceName,
			String value, boolean fixed) {
	}
}
