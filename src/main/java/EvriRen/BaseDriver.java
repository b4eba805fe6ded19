package EvriRen;

import java.sql.SQLException;
import java.util.Set;

/**
 * What every driver of the family shares: the check of connection property names.
 */
public abstract class BaseDriver {

  /** A name that is not among the known ones is an SQLException naming it. */
  protected void validatePropertyName(Set<String> knownProperties, String name) throws SQLException {
    if (!knownProperties.contains(name)) {
      throw new SQLException("Unknown connection property: " + name, "08001");
    }
  }
}
