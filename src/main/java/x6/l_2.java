/*
 * Declares no members; x_2.create takes one as its source.
 */
package x6;

public class l_2 {
}
