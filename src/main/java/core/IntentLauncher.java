/*
 * Holds one public static flag, false until some code sets it.
 */
package core;

/** Whether the 3D wallpaper store is closed to this build; the tool box opens it when clear. */
public final class IntentLauncher {
    public static boolean sStoreFlag = false;

    private IntentLauncher() {
    }
}
