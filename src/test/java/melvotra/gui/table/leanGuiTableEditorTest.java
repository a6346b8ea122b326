/*
 * Drives leanGuiTableEditor through its buttons as a user would. The helpers build a table, find
 * the editor's direct JButton children by their text, press one, and read column 0 back. The tests
 * check each command's rows and selection, the behaviour at the table's edges and with an open
 * cell editor, and which buttons each option set adds.
 */
package melvotra.gui.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class leanGuiTableEditorTest {

    /**
     * Each row gets only a name; the x column stays null.
     */
    private static leanGuiTableEditor editor(int options, String... names) {
        leanGuiTable table = new leanGuiTable("name", "x");
        for (String name : names) {
            ((DefaultTableModel) table.getModel()).addRow(new Object[] {name});
        }
        return new leanGuiTableEditor(table, options);
    }

    private static Map<String, JButton> buttons(leanGuiTableEditor editor) {
        // LinkedHashMap keeps the buttons in the order they were added, which
        // optionsChooseTheButtons compares.
        Map<String, JButton> buttons = new LinkedHashMap<>();
        for (Component c : editor.getComponents()) {
            if (c instanceof JButton) {
                buttons.put(((JButton) c).getText(), (JButton) c);
            }
        }
        return buttons;
    }

    private static void click(leanGuiTableEditor editor, String text) {
        buttons(editor).get(text).doClick(0);
    }

    private static List<Object> names(leanGuiTable table) {
        List<Object> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(table.getValueAt(row, 0));
        }
        return names;
    }

    @Test
    void buttonsEditTheRows() {
        leanGuiTableEditor editor = editor(leanGuiTableEditor.ALL2, "a", "b", "c");
        leanGuiTable table = editor.getTable();

        table.setRowSelectionInterval(1, 1);
        click(editor, "Insert");
        // Insert at selected row 1 pushes b and c down and leaves the new, empty row selected.
        assertEquals(Arrays.asList("a", null, "b", "c"), names(table));
        assertEquals(1, table.getSelectedRow());
        click(editor, "Remove");
        assertEquals(List.of("a", "b", "c"), names(table));

        table.setRowSelectionInterval(0, 1);
        click(editor, "Down");
        // Rows 0 and 1 move down one, so c, which sat below them, comes first, and the selection
        // follows to 1 and 2.
        assertEquals(List.of("c", "a", "b"), names(table));
        assertArrayEquals(new int[] {1, 2}, table.getSelectedRows());
        click(editor, "Up");
        assertEquals(List.of("a", "b", "c"), names(table));
        assertArrayEquals(new int[] {0, 1}, table.getSelectedRows());

        table.setRowSelectionInterval(1, 2);
        click(editor, "Copy");
        table.setRowSelectionInterval(0, 0);
        click(editor, "Paste");
        // Copy took b and c; paste at row 0 puts them above a, in order.
        assertEquals(List.of("b", "c", "a", "b", "c"), names(table));
        table.setRowSelectionInterval(0, 1);
        click(editor, "Cut");
        // Cut removes the pasted b and c at rows 0 and 1 and keeps them as the copied rows, which
        // the next paste at row 1 reuses.
        assertEquals(List.of("a", "b", "c"), names(table));
        table.setRowSelectionInterval(1, 1);
        click(editor, "Paste");
        assertEquals(List.of("a", "b", "c", "b", "c"), names(table));

        click(editor, "Remove all");
        assertEquals(0, table.getRowCount());
    }

    @Test
    void commandsAtTheEdges() {
        leanGuiTableEditor editor = editor(leanGuiTableEditor.ALL_NO_SORT, "a", "b");
        leanGuiTable table = editor.getTable();

        // With no selection, insert and paste add at the end.
        click(editor, "Insert");
        // With no selection, insertionRow returns the row count, so the new row is appended.
        assertEquals(Arrays.asList("a", "b", null), names(table));
        assertEquals(2, table.getSelectedRow());
        table.setRowSelectionInterval(0, 0);
        click(editor, "Copy");
        table.clearSelection();
        click(editor, "Paste");
        assertEquals(Arrays.asList("a", "b", null, "a"), names(table));

        // Nothing moves past the first or the last row.
        table.setRowSelectionInterval(0, 1);
        click(editor, "Up");
        table.setRowSelectionInterval(3, 3);
        click(editor, "Down");
        // Up on rows 0 to 1 and Down on the last row are both refused, so order and selection stay
        // as they were.
        assertEquals(Arrays.asList("a", "b", null, "a"), names(table));
        assertArrayEquals(new int[] {3}, table.getSelectedRows());

        // A cell being edited is committed before the command moves its row.
        table.editCellAt(3, 0);
        ((JTextField) table.getEditorComponent()).setText("typed");
        click(editor, "Up");
        // The edited cell lies in the still-selected row 3, which moves up to row 2 carrying the
        // committed value "typed".
        assertEquals(Arrays.asList("a", "b", "typed", null), names(table));
    }

    @Test
    void optionsChooseTheButtons() {
        assertEquals(List.of("Insert", "Remove", "Up", "Down", "Copy", "Paste", "Cut"),
                List.copyOf(buttons(editor(leanGuiTableEditor.ALL)).keySet()));
        // Options are bit flags combined with |, and only the buttons of the set flags appear.
        assertEquals(List.of("Remove all", "Copy", "Paste", "Cut"),
                List.copyOf(buttons(editor(leanGuiTableEditor.REMOVE_ALL | leanGuiTableEditor.CUT_COPY_PASTE)).keySet()));
        assertEquals(Map.of(), buttons(editor(leanGuiTableEditor.NONE)));
    }
}
