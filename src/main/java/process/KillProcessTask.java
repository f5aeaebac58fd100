/*
 * Kills the current process by its own pid when run, so nothing after it in that process executes.
 */
package process;

/** Ends this process (the store runs in a process of its own). */
public class KillProcessTask implements Runnable {
    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
