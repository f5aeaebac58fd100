/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): its test-suite screen. */
package com.ironsource.mediationsdk.testSuite;

public class TestSuiteActivity extends android.app.Activity {
    public com.unity3d.mediation.banner.LevelPlayBannerAdView banner;
}
