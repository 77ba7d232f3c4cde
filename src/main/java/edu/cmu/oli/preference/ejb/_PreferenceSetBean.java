package edu.cmu.oli.preference.ejb;

/**
 * CMP entity bean: one preference set by GUID. Its preferences are 
 * _PreferenceSetMembership beans.
 */
public abstract class _PreferenceSetBean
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
