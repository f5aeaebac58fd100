package platform;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, one task after another. */
public final class TaskRunner {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {}

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
