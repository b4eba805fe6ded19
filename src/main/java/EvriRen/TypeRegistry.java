package EvriRen;

/**
 * The members known to a builder; none are registered, so a value is built without member metadata.
 */
public class TypeRegistry {
}
