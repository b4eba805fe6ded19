/*
 * Holds a named set of privilege grant states, mapping each privilege type to a GrantState.
 * setGrant records a state and getGrant reads it, answering NO for any type never set. clone
 * copies the map, so the copy can change without touching the original. Static tables list keyword
 * names for the privileges and the individual privilege types.
 */
package EvriRen;

import java.util.HashMap;

final class PrivilegeGrants extends PrivilegeSet {
	/**
	 * Maps keyword names to privilege types, and several names share one type. GRANT and GRANT
	 * OPTION both give Grant_priv, SHOW and SHOW DATABASES both give Show_db_priv, and ALL gives
	 * All_priv.
	 */
	private static final HashMap<String, PrivilegeType> privilegeNames = new HashMap<String, PrivilegeType> ();
	/**
	 * Lists the 29 individual privileges; unlike the name table, it has no All_priv entry.
	 */
	public static final PrivilegeType[] privileges = { PrivilegeType.Alter_priv, PrivilegeType.Alter_routine_priv, PrivilegeType.Create_priv, PrivilegeType.Create_routine_priv, PrivilegeType.Create_tablespace_priv, PrivilegeType.Create_tmp_table_priv, PrivilegeType.Create_user_priv, PrivilegeType.Create_view_priv, PrivilegeType.Delete_priv, PrivilegeType.Drop_priv, PrivilegeType.Event_priv, PrivilegeType.Execute_priv, PrivilegeType.File_priv, PrivilegeType.Grant_priv, PrivilegeType.Index_priv, PrivilegeType.Insert_priv, PrivilegeType.Lock_tables_priv, PrivilegeType.Proxies_priv, PrivilegeType.References_priv, PrivilegeType.Reload_priv, PrivilegeType.Repl_client_priv, PrivilegeType.Repl_slave_priv, PrivilegeType.Select_priv, PrivilegeType.Show_db_priv, PrivilegeType.Show_view_priv, PrivilegeType.Shutdown_priv, PrivilegeType.Super_priv, PrivilegeType.Trigger_priv, PrivilegeType.Update_priv };
	private final HashMap<PrivilegeType, GrantState> grants;

	static {
		PrivilegeGrants.privilegeNames.put("ALL", PrivilegeType.All_priv);
		PrivilegeGrants.privilegeNames.put("ALTER", PrivilegeType.Alter_priv);
		PrivilegeGrants.privilegeNames.put("ALTER ROUTINE", PrivilegeType.Alter_routine_priv);
		PrivilegeGrants.privilegeNames.put("CREATE", PrivilegeType.Create_priv);
		PrivilegeGrants.privilegeNames.put("CREATE ROUTINE", PrivilegeType.Create_routine_priv);
		PrivilegeGrants.privilegeNames.put("CREATE TABLESPACE", PrivilegeType.Create_tablespace_priv);
		PrivilegeGrants.privilegeNames.put("CREATE TEMPORARY TABLES", PrivilegeType.Create_tmp_table_priv);
		PrivilegeGrants.privilegeNames.put("CREATE USER", PrivilegeType.Create_user_priv);
		PrivilegeGrants.privilegeNames.put("CREATE VIEW", PrivilegeType.Create_view_priv);
		PrivilegeGrants.privilegeNames.put("DELETE", PrivilegeType.Delete_priv);
		PrivilegeGrants.privilegeNames.put("DROP", PrivilegeType.Drop_priv);
		PrivilegeGrants.privilegeNames.put("EVENT", PrivilegeType.Event_priv);
		PrivilegeGrants.privilegeNames.put("EXECUTE", PrivilegeType.Execute_priv);
		PrivilegeGrants.privilegeNames.put("FILE", PrivilegeType.File_priv);
		PrivilegeGrants.privilegeNames.put("GRANT OPTION", PrivilegeType.Grant_priv);
		PrivilegeGrants.privilegeNames.put("GRANT", PrivilegeType.Grant_priv);
		PrivilegeGrants.privilegeNames.put("INDEX", PrivilegeType.Index_priv);
		PrivilegeGrants.privilegeNames.put("INSERT", PrivilegeType.Insert_priv);
		PrivilegeGrants.privilegeNames.put("LOCK TABLES", PrivilegeType.Lock_tables_priv);
		PrivilegeGrants.privilegeNames.put("PROXY", PrivilegeType.Proxies_priv);
		PrivilegeGrants.privilegeNames.put("REFERENCES", PrivilegeType.References_priv);
		PrivilegeGrants.privilegeNames.put("RELOAD", PrivilegeType.Reload_priv);
		PrivilegeGrants.privilegeNames.put("REPLICATION CLIENT", PrivilegeType.Repl_client_priv);
		PrivilegeGrants.privilegeNames.put("REPLICATION SLAVE", PrivilegeType.Repl_slave_priv);
		PrivilegeGrants.privilegeNames.put("SELECT", PrivilegeType.Select_priv);
		PrivilegeGrants.privilegeNames.put("SHOW", PrivilegeType.Show_db_priv);
		PrivilegeGrants.privilegeNames.put("SHOW DATABASES", PrivilegeType.Show_db_priv);
		PrivilegeGrants.privilegeNames.put("SHOW VIEW", PrivilegeType.Show_view_priv);
		PrivilegeGrants.privilegeNames.put("SHUTDOWN", PrivilegeType.Shutdown_priv);
		PrivilegeGrants.privilegeNames.put("SUPER", PrivilegeType.Super_priv);
		PrivilegeGrants.privilegeNames.put("TRIGGER", PrivilegeType.Trigger_priv);
		PrivilegeGrants.privilegeNames.put("UPDATE", PrivilegeType.Update_priv);
	}

	public PrivilegeGrants(final String name) {
		this(name, new HashMap<PrivilegeType, GrantState>());
	}

	/**
	 * Takes the given map as its own without copying. The public constructor passes a fresh empty
	 * map and clone passes a copy.
	 */
	private PrivilegeGrants(final String name, final HashMap<PrivilegeType, GrantState> grants) {
		super(name);
		this.grants = grants;
	}

	@Override
	public void setGrant(final PrivilegeType type, final GrantState bit) {
		this.grants.put(type, bit);
	}

	@Override
	public GrantState getGrant(final PrivilegeType type) {
		// A type never set reads as NO, so a new set denies everything until grants are recorded.
		// A stored null is returned as null.
		if (this.grants.containsKey(type)) {
			return this.grants.get(type);
		}
		return GrantState.NO;
	}

	@Override
	public Object clone() {
		// HashMap.clone copies the map but not its keys and values. Later setGrant calls on either
		// object stay separate, while the stored GrantState objects are shared.
		return new PrivilegeGrants(this.getName(), (HashMap<PrivilegeType, GrantState>) this.grants.clone());
	}
}
