/*
 * Shared static byte tables for the TLS code: lists of suites, hashes, signatures, curves, point
 * formats, compression and key usages, plus curve identifier encodings. Every array is public and
 * mutable, so writing through any reference changes it for all users.
 */
package EvriRen;

class TlsConstants {
	/**
	 * cipherSuitesTls12 holds the first seven entries of cipherSuitesAll, in the same order.
	 */
	public final static byte cipherSuitesAll[]= new byte[] { 8, 9, 10, 11, 2, 1, 3, 12, 14 };
	public final static byte cipherSuitesTls12[]= new byte[] { 8, 9, 10, 11, 2, 1, 3 };
	public final static byte cipherSuitesShort[] = new byte[] { 8, 9, 10, 2, 11 };
	public final static byte hashAlgorithms[] = new byte[] { 1, 16, 17 , 19, 22, 27, 28};
	public final static byte[] signatureTypes = new byte[] { 1,17,19 };
	public final static byte[] curveList = new byte[] { 9, 8, 7, 4, 10, 1, 2, 3 };
	public final static byte[] curveTypes = new byte[] { 9, 8, 7 };
	public final static byte[] pointFormats = new byte[] { 2, 9, 8, 7 };
	/**
	 * The same array object as SharedConstants.defaultCurves, not a copy, so the two always agree.
	 */
	public final static byte[] defaultCurves = SharedConstants.defaultCurves;
	public final static byte[] compressionList = { 1,2,3,0 };
	public final static byte[] keyUsageIds = {9,2,9,3,8,2,8,3,7,2,7,3};
	public final static byte[] prime256v1Oid = {42, -122, 72, -50, 61, 3, 1, 7};
	public final static byte[] secp384r1Oid = {43, -127, 4, 0, 34 };
	public final static byte[] secp521r1Oid = {43, -127, 4, 0, 35 };
	public final static byte[] secp256k1Oid = {43, -127, 4, 0, 10 };
	public final static byte[] ed25519Oid = {43, 6, 1, 4, 1, -38, 71, 15, 1 };
	public final static byte[] curve25519Oid = {43, 6, 1, 4, 1, -105, 85, 1, 5, 1 };
	public final static byte[] brainpoolP256r1Oid = {43, 36, 3, 3, 2, 8, 1, 1, 7 };
	public final static byte[] brainpoolP384r1Oid = new byte[]{43, 36, 3, 3, 2, 8, 1, 1, 11 };
	public final static byte[] brainpoolP512r1Oid = new byte[]{43, 36, 3, 3, 2, 8, 1, 1, 13 };
}
