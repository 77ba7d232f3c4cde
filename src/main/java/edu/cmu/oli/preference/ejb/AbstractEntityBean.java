package edu.cmu.oli.preference.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The container callbacks of the CMP entity beans, none of which has work to 
 * do: the container keeps the state of their fields.
 */
public abstract class AbstractEntityBean
implements EntityBean {

	public void setEntityContext(EntityContext ctx) {
	}

	public void unsetEntityContext() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbRemove() {
	}
}
