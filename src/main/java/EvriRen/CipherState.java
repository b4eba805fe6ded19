package EvriRen;

/**
 * The cipher of one epoch as the session hands it out; BlockCipher holds its state.
 */
abstract class CipherState {
}
