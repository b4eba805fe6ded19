/*
 * Exception carrying a numeric code and message on top of SshException, optionally wrapping a
 * cause.
 */
package EvriRen;

class CodedException extends SshException
{
    CodedException(final int code, final String message) {
        super(code, message);
    }
    
    CodedException(final Throwable cause, final int code, final String message) {
        super(cause, code, message);
    }
}
