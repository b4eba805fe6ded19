/*
 * Keeps the grantee name fixed after construction, while subclasses store a GrantState per
 * PrivilegeType and define their own clone.
 */
package EvriRen;

/**
 * The privileges granted to one name.
 */
abstract class PrivilegeSet {
	private final String name;

	protected PrivilegeSet(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public abstract void setGrant(PrivilegeType type, GrantState bit);

	public abstract GrantState getGrant(PrivilegeType type);

	@Override
	public abstract Object clone();
}
