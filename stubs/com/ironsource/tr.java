/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class tr {
    public com.unity3d.ironsourceads.rewarded.RewardedAd ad;
    public static void b(com.unity3d.ironsourceads.rewarded.RewardedAd ad, tr target) { target.ad = ad; }
}
