/*
 * A thread-safe first-in, first-out list of tasks, paired with the dispatcher that starts its
 * worker.
 */
package concurrent;

import java.util.ArrayDeque;

/** Tasks run one after another by a worker (BackgroundTask case 5) that its dispatcher starts. */
public class TaskQueue {
    public final QueueDispatcher dispatcher;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public TaskQueue(QueueDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public synchronized Runnable nextTask() {
        // Returns null, not an exception, when no task is left.
        return tasks.poll();
    }
}
