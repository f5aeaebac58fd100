/*
 * Passes the binder from a service connection to a thread blocked in takeBinder, through a queue
 * that holds one binder. takeBinder may be called once per instance; a second call throws
 * IllegalStateException.
 */
package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderWaiter implements ServiceConnection
{
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue<IBinder>(1);
    public boolean taken = false;

    public final IBinder takeBinder() throws InterruptedException
    {
        if(taken) throw new IllegalStateException();
        taken = true;
        // Blocks until onServiceConnected offers a binder.
        return (IBinder) binderQueue.take();
    }

    @Override public final void onServiceConnected(ComponentName name, IBinder service)
    {
        // A reconnection's binder replaces one not yet taken; the main thread never waits here.
        binderQueue.clear();
        binderQueue.offer(service);
    }

    @Override public final void onServiceDisconnected(ComponentName name) {}
}
