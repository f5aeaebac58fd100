/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class wm {
    public static void e(com.unity3d.mediation.LevelPlayInitListener listener, fm config) { listener.onInitSuccess(config); }
}
