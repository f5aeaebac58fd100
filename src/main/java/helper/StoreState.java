/*
 * One mutable static flag, false until some code sets it.
 */
package helper;

public final class StoreState {
    /** Back finishes a store screen outright (set when it was opened from outside the store). */
    public static boolean finishOnBack;
}
