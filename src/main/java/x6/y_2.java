/*
 * Declares no members; x_2.create returns one.
 */
package x6;

public class y_2 {
}
