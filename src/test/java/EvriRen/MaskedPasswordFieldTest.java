/*
 * Checks that the field echoes '*', and returns to it after updateUI even when another echo
 * character was set; headless mode is set first.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MaskedPasswordFieldTest {

  @Test
  void echoesStarAlsoAfterUpdateUI() {
    System.setProperty("java.awt.headless", "true");
    MaskedPasswordField f = new MaskedPasswordField(10);
    assertEquals('*', f.getEchoChar());
    f.setEchoChar('#');
    f.updateUI();
    assertEquals('*', f.getEchoChar());
  }
}
