/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class x5_2 {
    public xw value;
    public static void L(x5_2 target, xw value) { target.value = value; }
}
