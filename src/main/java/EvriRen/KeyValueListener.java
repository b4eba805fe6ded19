/*
 * Callback that receives one key and its value per accept call.
 */
package EvriRen;

interface KeyValueListener {
	void accept(String key, String value);
}
