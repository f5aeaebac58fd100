/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class ck {
    public static void b(ps target, com.unity3d.ironsourceads.InitListener listener) { target.listener = listener; }
}
