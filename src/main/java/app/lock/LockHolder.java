/*
 * Plain data: a released flag and a link to another LockHolder.
 */
package app.lock;

/** A lock slot: holder is the LockHolder that owns it; released marks one that let go. */
public class LockHolder {
    public boolean released;
    public LockHolder holder;
}
