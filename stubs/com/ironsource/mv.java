/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class mv {
    public static void c(com.ironsource.mediationsdk.testSuite.TestSuiteActivity activity, com.unity3d.mediation.banner.LevelPlayBannerAdView view) { activity.banner = view; }
}
