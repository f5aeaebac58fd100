package app.coroutine;

/** A value that is completed once, later, by a callback. */
public interface DeferredValue {
}
