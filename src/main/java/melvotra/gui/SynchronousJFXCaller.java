/*
 * Lets a thread outside JavaFX run a Callable on the JavaFX Application Thread and block until it
 * has a result. The constructor only stores the task. Each call starts the toolkit if it is not
 * running and queues a FutureTask with runLater. It then waits on a latch until the FX thread has
 * begun the task, waits without limit on the FutureTask, and rethrows whatever the task threw.
 */
package melvotra.gui;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/**
 * Runs a task on the JavaFX Application Thread and waits for its result, so that a Swing app,
 * which has no JavaFX Application, can call JavaFX synchronously.
 *
 * @param <T> the task's result type
 */
public class SynchronousJFXCaller<T> {
    private final Callable<T> callable;

    /**
     * @param callable the task to run on the JavaFX Application Thread
     */
    public SynchronousJFXCaller(Callable<T> callable) {
        this.callable = callable;
    }

    /**
     * Starts the JavaFX toolkit if needed, runs the task on its thread and blocks until the task
     * ends.
     *
     * @param timeout how long to wait for the JavaFX Application Thread to start the task; the
     *                task itself may take as long as it needs
     * @param unit    unit of the timeout
     * @return what the task returned
     * @throws IllegalStateException when the task has not started within the timeout
     * @throws InterruptedException  when the calling thread is interrupted while waiting
     * @throws Exception             what the task threw
     */
    public T call(long timeout, TimeUnit unit) throws Exception {
        try {
            Platform.startup(() -> {
            });
        } catch (IllegalStateException alreadyStarted) {
            // The toolkit is up from an earlier call or from the application.
        }
        // Keeps the toolkit up when the last window closes, so that the next dialog opens too.
        Platform.setImplicitExit(false);
        // The FX thread counts this down just before running the task, so the timeout covers only
        // the wait for the thread to pick the task up, not the task's own run time.
        CountDownLatch started = new CountDownLatch(1);
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(() -> {
            started.countDown();
            task.run();
        });
        if (!started.await(timeout, unit)) {
            throw new IllegalStateException("The JavaFX Application Thread did not start the task within "
                    + timeout + " " + unit);
        }
        try {
            return task.get();
        } catch (ExecutionException ex) {
            // Unwraps the ExecutionException so callers see the task's own failure; an Error is
            // rethrown separately because it cannot be cast to Exception.
            if (ex.getCause() instanceof Error) {
                throw (Error) ex.getCause();
            }
            throw (Exception) ex.getCause();
        }
    }
}
