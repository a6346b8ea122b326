/*
 * Extends JTable with a DefaultTableModel it builds itself, and hands out Swing Actions that edit
 * rows in place. Every Action comes from command, which commits a pending cell edit before running
 * its body. Each body acts on the current selection. Copy and cut fill d_copiedRows, a clipboard
 * private to this table; paste reads it without emptying it, so one copy can be pasted many times.
 */
package melvotra.gui.table;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table whose commands insert, remove, move, cut, copy and paste its rows.
 */
public class leanGuiTable extends JTable {
    static final long serialVersionUID = 1L;
    private final DefaultTableModel d_model;
    /**
     * Holds separate copies of the copied rows' value vectors, so later edits to the table do not
     * change what is pasted.
     */
    private final List<Vector<?>> d_copiedRows = new ArrayList<>();

    /**
     * @param columnNames the names of the table's columns
     */
    public leanGuiTable(Object... columnNames) {
        super(new DefaultTableModel(columnNames, 0));
        d_model = (DefaultTableModel) getModel();
    }

    /**
     * @return command that inserts an empty row at the selected row, or at the end, and selects it
     */
    public Action getInsertRowCommand() {
        return command("Insert", () -> {
            int row = insertionRow();
            d_model.insertRow(row, new Object[0]);
            setRowSelectionInterval(row, row);
        });
    }

    /**
     * @return command that removes the selected rows
     */
    public Action getRemoveRowCommand() {
        return command("Remove", this::removeSelectedRows);
    }

    /**
     * @return command that removes every row
     */
    public Action getRemoveAllCommand() {
        return command("Remove all", () -> d_model.setRowCount(0));
    }

    /**
     * @return command that moves the selected rows up one place
     */
    public Action getMoveRowUpCommand() {
        return command("Up", () -> moveSelectedRows(-1));
    }

    /**
     * @return command that moves the selected rows down one place
     */
    public Action getMoveRowDownCommand() {
        return command("Down", () -> moveSelectedRows(1));
    }

    /**
     * @return command that keeps a copy of the selected rows' values
     */
    public Action getCopyCommand() {
        return command("Copy", this::copySelectedRows);
    }

    /**
     * @return command that inserts the copied rows at the selected row, or at the end
     */
    public Action getPasteCommand() {
        return command("Paste", () -> {
            int row = insertionRow();
            for (Vector<?> copied : d_copiedRows) {
                // Each paste inserts fresh Vector copies, so repeated pastes never share row
                // storage. row++ keeps the copied order: pasting [b, c] at row 0 puts b at 0 and c
                // at 1.
                d_model.insertRow(row++, new Vector<>(copied));
            }
        });
    }

    /**
     * @return command that copies the selected rows, then removes them
     */
    public Action getCutCommand() {
        return command("Cut", () -> {
            copySelectedRows();
            removeSelectedRows();
        });
    }

    /**
     * Makes a command that first commits the cell being edited, so that its value is neither lost
     * nor written into another row.
     */
    private Action command(String name, Runnable run) {
        return new AbstractAction(name) {
            static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (isEditing()) {
                    getCellEditor().stopCellEditing();
                }
                run.run();
            }
        };
    }

    /**
     * Where inserted and pasted rows go: at the selected row, or at the end when none is selected.
     */
    private int insertionRow() {
        int row = getSelectedRow();
        // getSelectedRow gives -1 with no selection and otherwise the lowest selected index, so
        // new rows go above the selection.
        return row < 0 ? getRowCount() : row;
    }

    private void removeSelectedRows() {
        int[] rows = getSelectedRows();
        // Removes from the highest selected index down, because removing a lower row first would
        // shift the indices above it; selected {1, 3} removes 3, then 1.
        for (int i = rows.length - 1; i >= 0; i--) {
            d_model.removeRow(rows[i]);
        }
    }

    private void copySelectedRows() {
        d_copiedRows.clear();
        for (int row : getSelectedRows()) {
            // getDataVector returns the model's live row vectors, so the row is copied to keep
            // later edits out of the clipboard.
            d_copiedRows.add(new Vector<>(d_model.getDataVector().get(row)));
        }
    }

    /**
     * Moves the selected rows by step places, keeping them selected; does nothing when one would
     * pass the first or last row.
     */
    private void moveSelectedRows(int step) {
        int[] rows = getSelectedRows();
        // Only the first and last selected rows need checking, since getSelectedRows is ascending;
        // either all rows move or none does.
        if (rows.length == 0 || rows[0] + step < 0 || rows[rows.length - 1] + step >= getRowCount()) {
            return;
        }
        // Rows nearest the direction of travel move first, so none jumps over another.
        for (int i = 0; i < rows.length; i++) {
            // Moving down (step 1) with rows {0, 1} moves row 1 to 2 first, then row 0 to 1;
            // moving row 0 first would only swap it with row 1.
            int row = rows[step < 0 ? i : rows.length - 1 - i];
            d_model.moveRow(row, row, row + step);
        }
        // The selection is rebuilt from the saved indices shifted by step, so {0, 1} moved down
        // becomes {1, 2}.
        clearSelection();
        for (int row : rows) {
            addRowSelectionInterval(row + step, row + step);
        }
    }
}
