package edu.cmu.oli.preference.model;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The type of a preference.
 * <p>
 * A type-safe enumeration: each type is one constant, identified by the id 
 * that stands in the <code>type</code> attribute of the XML form.
 * </p>
 *
 */
public final class PreferenceType
implements Serializable {

	/**
	 * Only the id is written; readResolve swaps in the constant.
	 */
	private static final long serialVersionUID = 1L;

	/** A preference whose values are booleans. */
	public static final PreferenceType BOOLEAN = new PreferenceType("boolean");

	/** A preference whose values are integers. */
	public static final PreferenceType INTEGER = new PreferenceType("integer");

	/** A preference whose values are strings. */
	public static final PreferenceType STRING = new PreferenceType("string");

	/**
	 * Every type, for lookup by id.
	 */
	private static final PreferenceType[] TYPES = { BOOLEAN, INTEGER, STRING };

	/**
	 * The id of the type.
	 */
	private final String id;


	/**
	 * Constructs a <code>PreferenceType</code>; only the constants above exist.
	 *
	 * @param id
	 *            the id of the type
	 */
	private PreferenceType(final String id) {
		this.id = id;
	}

	/**
	 * Returns the id of this type.
	 *
	 * @return the id of this type
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the type with the specified id.
	 *
	 * @param id
	 *            the id of a type
	 * @return the type with the specified id
	 * @throws	NullPointerException
	 *            if <i>id</i> is <code>null</code>
	 * @throws	IllegalArgumentException
	 *            if no type has the specified id
	 */
	public static PreferenceType valueOf(final String id) {
		if (id == null) {
			throw new NullPointerException("'id' cannot be null");
		}

		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].id.equals(id)) {
				return TYPES[i];
			}
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append("unknown preference type: ");
		buffer.append("id=").append(id);
		throw new IllegalArgumentException(buffer.toString());
	}

	/**
	 * Resolves a deserialized type to its constant, so that types compare by 
	 * identity in <code>Preference.equals</code>.
	 *
	 * @return the constant with this type's id
	 * @throws ObjectStreamException
	 *             never
	 */
	private Object readResolve()
	throws ObjectStreamException {
		return valueOf(id);
	}
}
