/*
 * Plain data: a finished flag and a link to another Consumer.
 */
package app.task;

/** A task that takes its owner's slot: active is the task holding it, finished marks a done one. */
public class Consumer {
    public boolean finished;
    public Consumer active;
}
