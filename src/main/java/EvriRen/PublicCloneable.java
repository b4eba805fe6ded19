package EvriRen;

/**
 * An object whose clone is callable from outside its class.
 */
public interface PublicCloneable
{
  /**
   * Redeclared public so callers outside the class can clone through this interface.
   */
  Object clone();
}
