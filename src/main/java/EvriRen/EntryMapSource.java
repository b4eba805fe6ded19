/*
 * Contract for types that supply schema entries keyed by name.
 */
package EvriRen;

import java.util.HashMap;

public interface EntryMapSource {
	HashMap<String, SchemaEntry> getEntries();
}
