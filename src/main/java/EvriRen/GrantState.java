package EvriRen;

/**
 * Whether a privilege is granted.
 */
enum GrantState {
	/**
	 * NO is declared first, so its ordinal is 0 and YES's is 1.
	 */
	NO, YES
}
