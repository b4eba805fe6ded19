package EvriRen;

/**
 * The kinds of statement the provider runs.
 */
public enum StatementType {
  /**
   * INSERT, UPDATE and DELETE mark the ModifyQuery that StatementParser builds.
   */
  SELECT, INSERT, UPDATE, DELETE, SP, CALL, EXEC
}
