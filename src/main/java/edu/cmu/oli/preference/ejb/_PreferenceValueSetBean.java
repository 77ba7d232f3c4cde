package edu.cmu.oli.preference.ejb;

/**
 * CMP entity bean: one stored preference values object by GUID. Its values 
 * are _PreferenceValue beans.
 */
public abstract class _PreferenceValueSetBean
extends AbstractEntityBean {

	public abstract String getGuid();

	public abstract void setGuid(String guid);

	public String ejbCreate(String guid) {
		setGuid(guid);
		return null;
	}

	public void ejbPostCreate(String guid) {
	}
}
