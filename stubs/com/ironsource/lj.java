/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class lj {
    public zj state;
    public static void c(lj target, zj state) { target.state = state; }
}
