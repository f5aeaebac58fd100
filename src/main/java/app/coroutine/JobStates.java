/*
 * Three distinct Object sentinels, compared by identity; each equals only itself and carries no
 * data.
 */
package app.coroutine;

/** Markers that DeferredValueImpl.tryComplete returns instead of the new state. */
public final class JobStates {
    public static final Object COMPLETING_ALREADY = new Object();
    public static final Object COMPLETING_WAITING_CHILDREN = new Object();
    public static final Object COMPLETING_RETRY = new Object();

    private JobStates() {
    }
}
