package edu.cmu.oli.preference.ejb;

/**
 * CMP entity bean: one preference of one preference set, by set GUID and 
 * preference name, with its position in the set.
 */
public abstract class _PreferenceSetMembershipBean
extends AbstractEntityBean {

	public abstract String getGuid();

	public abstract void setGuid(String guid);

	public abstract String getSetGuid();

	public abstract void setSetGuid(String setGuid);

	public abstract String getPreferenceName();

	public abstract void setPreferenceName(String preferenceName);

	public abstract int getPosition();

	public abstract void setPosition(int position);

	public String ejbCreate(String guid, String setGuid, String preferenceName, int position) {
		setGuid(guid);
		setSetGuid(setGuid);
		setPreferenceName(preferenceName);
		setPosition(position);
		return null;
	}

	public void ejbPostCreate(String guid, String setGuid, String preferenceName, int position) {
	}
}
