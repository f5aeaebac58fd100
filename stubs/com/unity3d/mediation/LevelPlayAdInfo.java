/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an ad info. */
package com.unity3d.mediation;

/**
 * This stub carries nothing, unlike the LevelPlay ad info, which has getters such as getAdUnitId.
 */
public class LevelPlayAdInfo {
}
