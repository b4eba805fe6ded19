package EvriRen;

import java.util.HexFormat;

class HexDump {
	/** Appends the first len bytes as upper-case hex digits. */
	public static void appendHex(byte[] data, int len, StringHolder text) {
		// This writes two digits per byte, for example {0x0A, 0xFF} gives "0AFF". len must not
		// exceed data.length.
		text.append(HexFormat.of().withUpperCase().formatHex(data, 0, len));
	}
}
