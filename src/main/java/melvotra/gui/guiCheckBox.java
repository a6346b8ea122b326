/*
 * A JCheckBox subclass that adds only a serialVersionUID and otherwise behaves as JCheckBox.
 */
package melvotra.gui;

import javax.swing.JCheckBox;

/**
 * Check box of the GUI classes.
 */
public class guiCheckBox extends JCheckBox {
    static final long serialVersionUID = 1L;
}
