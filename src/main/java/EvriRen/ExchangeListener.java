package EvriRen;

import java.util.EventListener;

/**
 * Marker for listeners of a certificate exchange.
 */
public interface ExchangeListener extends EventListener {
}
