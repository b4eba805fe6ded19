package EvriRen;

/**
 * A session another session can hang under; TlsSession is one.
 */
abstract class TlsSessionBase {
	/**
	 * Each subclass gives the value; its unit and range are the subclass's own.
	 */
	public abstract int getMaxFragmentLength();
}
