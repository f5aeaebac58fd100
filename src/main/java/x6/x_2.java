/*
 * Has a single abstract method, so a lambda can implement it.
 */
package x6;

/** Makes a y_2 for a source. */
public interface x_2 {
    y_2 create(l_2 source);
}
