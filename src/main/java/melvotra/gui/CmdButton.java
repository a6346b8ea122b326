/*
 * Wraps a Swing Action in a button; the JButton Action constructor takes the text, enabled state
 * and click handling from that Action.
 */
package melvotra.gui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button that runs a command. The command's name is the button's text.
 */
public class CmdButton extends JButton {
    static final long serialVersionUID = 1L;

    /**
     * @param cmd the command run when the button is clicked
     */
    public CmdButton(Action cmd) {
        super(cmd);
    }
}
