package EvriRen;

/**
 * Names of the provider's advanced settings, given in the Other property as "Name=Value;...".
 */
public class ConnectionProperty {

  /** Whether a DDL statement (CREATE SCHEMA) resets the connection's schema cache. */
  public static final String ResetSchemaCacheOnDDL = "ResetSchemaCacheOnDDL";
}
