/*
 * A JPanel subclass that adds only a serialVersionUID and otherwise behaves as JPanel.
 */
package melvotra.gui;

import javax.swing.JPanel;

/**
 * Base panel of the GUI classes.
 */
public class guiPanel extends JPanel {
    static final long serialVersionUID = 1L;
}
