/*
 * Bridges a deferred job to a CallbackToFutureAdapter future: attaching the completer registers a
 * completion handler on the job that holds the completer and the job.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.coroutine.AsyncJob
import app.coroutine.DeferredJob
import app.coroutine.JobBase

class a_2(a: DeferredJob, b: Any?) : CallbackToFutureAdapter.Resolver<Any?> {
    @JvmField val a: AsyncJob = a
    @JvmField val b: Any? = b

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job = a
        (job as JobBase).invokeOnCompletion(false, true, `CoroutineAdapterKt$asListenableFuture$1$1`(completer, job))
        // The adapter uses the returned value b only as a debug label for the future.
        return b
    }
}
