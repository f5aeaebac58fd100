/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): a banner listener. */
package com.unity3d.mediation.banner;

/**
 * This stub declares no callbacks, unlike the LevelPlay listener, which has onAdLoaded and
 * onAdLoadFailed among others.
 */
public interface LevelPlayBannerAdViewListener {
}
