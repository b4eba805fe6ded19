package EvriRen;

/**
 * The array is public and not copied, so a change to it is seen everywhere.
 */
class SharedConstants {
	/** The default curve list: the curve types TlsConstants lists. */
	public final static byte[] defaultCurves = { 9, 8, 7 };
}
