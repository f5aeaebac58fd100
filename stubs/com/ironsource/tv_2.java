/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): an internal class of the SDK. */
package com.ironsource;

public class tv_2 {
    public com.ironsource.mediationsdk.testSuite.TestSuiteActivity activity;
    public static void c(tv_2 target, com.ironsource.mediationsdk.testSuite.TestSuiteActivity activity) { target.activity = activity; }
}
