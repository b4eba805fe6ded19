/*
 * An encoder preset that calls configure(9, 6, false) and then sets mode 3.
 */
package EvriRen;

class LzmaEncoderDefaults extends EncoderPreset {

  public LzmaEncoderDefaults() {
    configure(9, 6, false);
    mode = 3;
  }
}
