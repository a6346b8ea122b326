/*
 * Builds a panel with a scrollable leanGuiTable on the left and a column of command buttons on the
 * right, chosen by the option bit flags passed to the constructor. Each button wraps a command
 * object taken from the table, so the table supplies the actions and this panel only arranges
 * them. The constructor stores the table before laying out, because the layout step reads the
 * table's commands.
 */
package melvotra.gui.table;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import net.miginfocom.swing.MigLayout;

import melvotra.gui.CmdButton;
import melvotra.gui.guiCheckBox;
import melvotra.gui.guiPanel;

/**
 * A GUI table editor. Contains a leanGuiTable that can be edited
 */
public class leanGuiTableEditor extends guiPanel {
    static final long serialVersionUID = 1L;
    /**
     * Option flags are single bits and are combined with bitwise OR; initialize tests each bit on
     * its own. ALL leaves out REMOVE_ALL, and only ALL2 includes it.
     */
    public static final int NONE = 0;
    public static final int REMOVE_ROW = (1 << 1);
    public static final int INSERT_ROW = (1 << 2);
    public static final int MOVE_ROW_UP_DOWN = (1 << 3);
    public static final int CUT_COPY_PASTE = (1 << 4);
    public static final int SORT_BOX = (1 << 5);
    public static final int REMOVE_ALL = (1 << 6);
    public static final int ALL = REMOVE_ROW | INSERT_ROW | MOVE_ROW_UP_DOWN | CUT_COPY_PASTE | SORT_BOX;
    public static final int ALL_NO_SORT = REMOVE_ROW | INSERT_ROW | MOVE_ROW_UP_DOWN | CUT_COPY_PASTE;
    public static final int ALL2 = REMOVE_ROW | INSERT_ROW | MOVE_ROW_UP_DOWN | CUT_COPY_PASTE | SORT_BOX | REMOVE_ALL;
    private leanGuiTable d_table;
    private CmdButton d_removeRow, d_removeAll, d_insertRow, d_rowUp, d_rowDown;
    private guiCheckBox d_sortBox;

    /**
     * Column two holds one button per row, each ending with wrap. The table spans all nine rows,
     * and the last row grows to take spare height. At most 3 + 2 + 3 = 8 buttons are added, so
     * they always fit in the first eight rows.
     */
    private void initialize(int options) {
        setLayout(new MigLayout("", "[grow]12[]",
                "[][][][][][][][][grow]"));
        JScrollPane sPane = new JScrollPane(d_table);
        add(sPane, "span 1 9, grow");
        // Backing-store mode keeps an off-screen copy of the viewport to redraw while scrolling.
        sPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        boolean insert = (options & INSERT_ROW) != 0;
        boolean remove = (options & REMOVE_ROW) != 0;
        boolean removeAll = (options & REMOVE_ALL) != 0;
        boolean sort = (options & SORT_BOX) != 0;
        boolean upDown = (options & MOVE_ROW_UP_DOWN) != 0;
        boolean cutCopyPaste = (options & CUT_COPY_PASTE) != 0;
        boolean extraGap = false;

        if (insert) {
            d_insertRow = new CmdButton(d_table.getInsertRowCommand());
            add(d_insertRow, "grow, wrap");
        }
        if (remove) {
            d_removeRow = new CmdButton(d_table.getRemoveRowCommand());
            add(d_removeRow, "grow, wrap");
        }
        if (removeAll) {
            d_removeAll = new CmdButton(d_table.getRemoveAllCommand());
            add(d_removeAll, "grow, wrap");
        }
        // Only the insert and remove buttons set this flag; a REMOVE_ALL button alone leaves it
        // false.
        if (insert || remove) {
            extraGap = true;
        }
        // With ALL_NO_SORT, insert and remove set extraGap first, so Up gets an 11-pixel top gap
        // instead of 6.
        if (upDown) {
            d_rowUp = new CmdButton(d_table.getMoveRowUpCommand());
            d_rowDown = new CmdButton(d_table.getMoveRowDownCommand());
            add(d_rowUp, extraGap ? "gaptop 11, grow, wrap" : "gaptop 6, grow, wrap");
            add(d_rowDown, "grow, wrap");
            extraGap = true;
        }

        // The Copy, Paste and Cut buttons are not kept in fields. With CUT_COPY_PASTE alone, Copy
        // gets a 6-pixel gap and the other two get none. After any earlier group, Copy gets 11
        // pixels and the other two get 6 each.
        if (cutCopyPaste) {
            add(new CmdButton(d_table.getCopyCommand()), extraGap ? "gaptop 11, grow, wrap" : "gaptop 6, grow, wrap");
            add(new CmdButton(d_table.getPasteCommand()), extraGap ? "gaptop 6, grow, wrap" : "grow, wrap");
            add(new CmdButton(d_table.getCutCommand()), extraGap ? "gaptop 6, grow, wrap" : "grow, wrap");
        }
    }

    public leanGuiTableEditor(leanGuiTable table, int options) {
        super();
        d_table = table;
        initialize(options);
    }

    public leanGuiTable getTable() {
        return d_table;
    }
}
