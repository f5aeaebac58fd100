/*
 * Starts a queue's worker by handing it to the given executor; which thread runs it depends on
 * that executor.
 */
package concurrent;

import java.util.concurrent.Executor;

/** Hands a queue's worker to an executor; a worker gives its thread back after 16 tasks. */
public class QueueDispatcher {
    public final Executor executor;

    public QueueDispatcher(Executor executor) {
        this.executor = executor;
    }

    public boolean isDispatchNeeded(TaskQueue queue) {
        // Always true here, whatever the queue.
        return true;
    }

    public void dispatch(TaskQueue queue, Runnable worker) {
        executor.execute(worker);
    }
}
