/*
 * Password field that echoes '*' for every character and keeps its column count.
 */
package EvriRen;

import javax.swing.JPasswordField;

class MaskedPasswordField extends JPasswordField {
    public int width = 0;

    public MaskedPasswordField(int aWidth) {
        super(aWidth);
        this.width = aWidth;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        this.setEchoChar('*');
    }
}
