package EvriRen;

/**
 * An entry of a schema, as an EntryMapSource supplies it by name.
 */
public class SchemaEntry {
}
