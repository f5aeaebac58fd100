/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class qm {
    public String adUnitId;
    public com.unity3d.mediation.LevelPlayAdError error;
    public static void h(qm target, String adUnitId) { target.adUnitId = adUnitId; }
    public static void i(qm target, com.unity3d.mediation.LevelPlayAdError error) { target.error = error; }
}
