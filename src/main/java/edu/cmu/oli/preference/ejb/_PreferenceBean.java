package edu.cmu.oli.preference.ejb;

/**
 * CMP entity bean: one preference by name, its definition kept as the 
 * &lt;preference&gt; element of its XML form.
 */
public abstract class _PreferenceBean
extends AbstractEntityBean {

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getDefinition();

	public abstract void setDefinition(String definition);

	public String ejbCreate(String name, String definition) {
		setName(name);
		setDefinition(definition);
		return null;
	}

	public void ejbPostCreate(String name, String definition) {
	}
}
