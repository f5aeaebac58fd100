/*
 * StateController shows INITIAL as INVISIBLE and DEFAULT as VISIBLE.
 */
package state;

/** What a stateful view shows. */
public enum ViewState {
    INITIAL, DEFAULT
}
