/*
 * Event handler with one change callback taking two integers and a flag array.
 */
package EvriRen;

public interface ChangeListener extends EventHandler
{
  public void onChange(int displayValueSupport, int dataMappingDiscoveryTimestamp, boolean[] lLevel);
}
