/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): a rewarded ad. */
package com.unity3d.ironsourceads.rewarded;

public class RewardedAd {
}
