/*
 * An IOException subtype carrying an optional message and no other state.
 */
package EvriRen;

import java.io.IOException;

public class DriverIOException extends IOException {
	public DriverIOException() {
		super();
	}

	public DriverIOException(String mesg) {
		super(mesg);
	}
}
