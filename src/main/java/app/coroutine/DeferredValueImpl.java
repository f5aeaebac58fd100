/*
 * A one-shot holder whose only change, from INCOMPLETE to a value, goes through compareAndSet, so
 * when completers race only one succeeds.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds INCOMPLETE until tryComplete swaps in the value. tryComplete returns the new state, or
 * COMPLETING_ALREADY when a value is already there, or COMPLETING_RETRY when the state changed
 * since it was read.
 */
public class DeferredValueImpl implements DeferredValue {
    private static final Object INCOMPLETE = new Object();
    private final AtomicReference<Object> state = new AtomicReference<>(INCOMPLETE);

    public Object currentState() {
        return state.get();
    }

    public Object tryComplete(Object expected, Object value) {
        // Callers pass the state they read from currentState; any read other than INCOMPLETE means
        // a value is already set.
        if (expected != INCOMPLETE) {
            return JobStates.COMPLETING_ALREADY;
        }
        return state.compareAndSet(expected, value) ? value : JobStates.COMPLETING_RETRY;
    }
}
