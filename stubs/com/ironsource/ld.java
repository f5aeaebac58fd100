/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class ld {
    public com.unity3d.mediation.LevelPlayAdInfo adInfo;
    public static void b(ld target, com.unity3d.mediation.LevelPlayAdInfo info) { target.adInfo = info; }
}
