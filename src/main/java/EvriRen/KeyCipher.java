package EvriRen;

/**
 * The keyed block cipher of KeyedCipherTask: the same XTEA as CipherRounds, under the name that
 * class uses.
 */
class KeyCipher extends CipherRounds {
}
