package EvriRen;

import java.util.EventListener;

/**
 * Marker for the component event interfaces.
 */
public interface EventHandler extends EventListener
{
}
