/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class ml {
    public com.unity3d.mediation.banner.LevelPlayBannerAdViewListener listener;
    public String placement;
    public com.unity3d.mediation.LevelPlayAdSize size;
    public com.unity3d.mediation.LevelPlayAdInfo loaded;
    public static void c(ml target, com.unity3d.mediation.banner.LevelPlayBannerAdViewListener listener) { target.listener = listener; }
    public static void q(ml target, String placement) { target.placement = placement; }
    public static void k(ml target, com.unity3d.mediation.LevelPlayAdSize size) { target.size = size; }
    public static void g(com.unity3d.mediation.LevelPlayAdInfo info, ml target) { target.loaded = info; }
}
