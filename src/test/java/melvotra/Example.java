/*
 * Builds a Swing window on the event thread: a four-column leanGuiTable inside a
 * leanGuiTableEditor made with ALL2, plus an Open button. Clicking Open shows a JavaFX open dialog
 * through SynchronousJFXFileChooser and parses the chosen file with json-simple. It then appends
 * one row per array element, taking the name through NAME and x, y, z from the position array. Any
 * failure while reading is shown in a message dialog and does not end the program.
 */
package melvotra;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.vecmath.Point3d;

import javafx.stage.FileChooser;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import melvotra.gui.SynchronousJFXFileChooser;
import melvotra.gui.table.leanGuiTable;
import melvotra.gui.table.leanGuiTableEditor;
import melvotra.io.JsonUtil;

/**
 * Shows the library in use: a table editor whose "Open…" button reads points from a JSON file
 * of the form [{"name": "...", "position": [x, y, z]}, ...] chosen in a JavaFX file dialog.
 */
public class Example {
    /**
     * A point with no name gets "unnamed", because JsonUtil.get returns the default for a missing
     * key.
     */
    private static final JsonUtil.Prop<String> NAME = new JsonUtil.Prop<>("name", String.class, "unnamed");

    /**
     * Opens the example window.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            leanGuiTable table = new leanGuiTable("name", "x", "y", "z");
            SynchronousJFXFileChooser chooser = new SynchronousJFXFileChooser(() -> {
                FileChooser fc = new FileChooser();
                fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("JSON", "*.json"));
                return fc;
            });
            JButton open = new JButton("Open…");
            open.addActionListener(e -> {
                File file = chooser.showOpenDialog();
                // A null file means no file was chosen, so the table is left unchanged.
                if (file == null) {
                    return;
                }
                try (Reader reader = new FileReader(file)) {
                    for (Object o : (JSONArray) new JSONParser().parse(reader)) {
                        JSONObject point = (JSONObject) o;
                        // The false argument makes a missing position throw, as the tests show, so
                        // such a point ends in the error dialog instead of in a row.
                        Point3d p = JsonUtil.getPoint3d(point, "position", false);
                        ((DefaultTableModel) table.getModel()).addRow(
                                new Object[] {JsonUtil.get(point, NAME), p.x, p.y, p.z});
                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(open, "Cannot read " + file + ":\n" + ex);
                }
            });
            leanGuiTableEditor editor = new leanGuiTableEditor(table, leanGuiTableEditor.ALL2);
            JFrame frame = new JFrame("melvotra example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(editor);
            frame.add(open, BorderLayout.SOUTH);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
