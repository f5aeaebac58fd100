/*
 * Single getter whose result is typed only as Object.
 */
package app.click;

/** A listener that carries the object it acts on. */
public interface TargetRef {
    Object getTarget();
}
