package EvriRen;

/**
 * What an operation is chosen by: the parameters of the call.
 */
public interface OperationContext {

  /**
   * These are the call's named values, looked up ignoring case.
   */
  PropertyMap getParameters();
}
