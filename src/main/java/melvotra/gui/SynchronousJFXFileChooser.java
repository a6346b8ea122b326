package melvotra.gui;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

import javafx.stage.FileChooser;

/**
 * Intended as a wrapper for FileChooser to use in Swing App
 */
public class SynchronousJFXFileChooser {
    private final Supplier<FileChooser> fileChooserFactory;

    public SynchronousJFXFileChooser(Supplier<FileChooser> fileChooserFactory) {
        this.fileChooserFactory = fileChooserFactory;
    }

    public <T> T showDialog(Function<FileChooser, T> method) {
        return showDialog(method, 1L, TimeUnit.SECONDS);
    }

    /**
     * Shows a file chooser window that runs the given method.
     *
     * @param method
     * @param timeout timeout before error will be thrown. Window might have been left open
     * @param unit
     * @param <T>     Return type of show method eg. void or File or List<File> ...
     * @return null if interrupted
     */
    public <T> T showDialog(Function<FileChooser, T> method, long timeout, TimeUnit unit) {
        // The factory is called twice per dialog. This chooser only supplies the initial directory
        // and file name for error messages, and the task below builds the one actually shown, so
        // the factory must return identically configured choosers.
        FileChooser ch = fileChooserFactory.get();
        String attemptedInitialFileName = ch.getInitialFileName() != null
                ? ch.getInitialFileName() : "None";
        String attemptedInitialDir = ch.getInitialDirectory() != null
                ? ch.getInitialDirectory().getAbsolutePath() : "None";
        Callable<T> task = () -> method.apply(fileChooserFactory.get());
        SynchronousJFXCaller<T> caller = new SynchronousJFXCaller<>(task);
        try {
            return caller.call(timeout, unit);
        } catch (IllegalArgumentException | IOException ex) {
            throw formatException(attemptedInitialDir, attemptedInitialFileName, ex);
        } catch (RuntimeException | Error ex) {
            throw ex;
        } catch (InterruptedException ex) {
            // Restores the interrupt flag for callers; the null result looks the same as a
            // cancelled dialog.
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception ex) {
            throw new AssertionError("Got unexpected checked exception from SynchronousJFXCaller.call()", ex);
        }
    }

    /**
     * Show open dialog for single file.
     *
     * @return null if cancelled
     */
    public File showOpenDialog() {
        return showDialog(chooser -> chooser.showOpenDialog(null));
    }

    /**
     * Show save dialog for single file.
     *
     * @return null if cancelled
     */
    public File showSaveDialog() {
        return showDialog(chooser -> chooser.showSaveDialog(null));
    }

    /**
     * Show open dialog for multiple files.
     *
     * @return null if cancelled
     */
    public List<File> showOpenMultipleDialog() {
        return showDialog(chooser -> chooser.showOpenMultipleDialog(null));
    }

    private static Error formatException(String initDir, String initFileName, Exception ex) {
        String msg = "Crash showing File Chooser\n" + ex
                + "\n" + "Initial Directory: " + initDir
                + "\n" + "Initial File Name: " + initFileName;
        // The original exception is not attached as the cause. Its text goes into the message and
        // its stack trace replaces this Error's.
        Error error = new Error(msg);
        error.setStackTrace(ex.getStackTrace());
        return error;
    }

}
