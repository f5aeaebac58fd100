/*
 * Holds a loaded flag that reload only clears.
 */
package com.da.config;

/** An ad slot of the app's ad config. Plain stand-in for the ad service: no ad is loaded. */
public class AdMobBean {
    public boolean loaded;

    public void reload() {
        loaded = false;
    }
}
