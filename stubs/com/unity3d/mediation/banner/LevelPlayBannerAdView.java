/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): a banner view. */
package com.unity3d.mediation.banner;

/**
 * This stub is a plain object, unlike the LevelPlay banner, which is an Android view.
 */
public class LevelPlayBannerAdView {
}
