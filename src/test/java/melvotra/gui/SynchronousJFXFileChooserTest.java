/*
 * Tests SynchronousJFXFileChooser from an ordinary test thread. One test checks that a function
 * passed to showDialog runs on the JavaFX Application Thread, again on a repeated call. The other
 * checks that a chooser the platform cannot show ends in an Error whose message lists the
 * chooser's settings.
 */
package melvotra.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javafx.application.Platform;
import javafx.stage.FileChooser;

import org.junit.jupiter.api.Test;

class SynchronousJFXFileChooserTest {

    @Test
    void runsMethodOnJavaFXThreadAndReturnsItsResult() {
        SynchronousJFXFileChooser chooser = new SynchronousJFXFileChooser(() -> {
            FileChooser fc = new FileChooser();
            fc.setTitle("Pick");
            return fc;
        });
        // Two rounds check that a second call still works once the toolkit is already running.
        for (int i = 0; i < 2; i++) {
            assertEquals("Pick on FX thread", chooser.showDialog(
                    fc -> fc.getTitle() + (Platform.isFxApplicationThread() ? " on FX thread" : "")));
        }
    }

    @Test
    void chooserThatCannotBeShownEndsInError() throws Exception {
        // A regular file given as the initial directory is what keeps the dialog from being shown.
        File notAFolder = Files.createTempFile("chooser", ".txt").toFile();
        notAFolder.deleteOnExit();
        SynchronousJFXFileChooser chooser = new SynchronousJFXFileChooser(() -> {
            FileChooser fc = new FileChooser();
            fc.setInitialDirectory(notAFolder);
            fc.setInitialFileName("points.json");
            return fc;
        });
        Error error = assertThrows(Error.class, chooser::showOpenDialog);
        assertTrue(error.getMessage().startsWith("Crash showing File Chooser"), error.getMessage());
        assertTrue(error.getMessage().contains("Initial Directory: " + notAFolder.getAbsolutePath()));
        assertTrue(error.getMessage().contains("Initial File Name: points.json"));
    }
}
