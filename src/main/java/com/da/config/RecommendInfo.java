/*
 * Plain data: an icon URL and a package name.
 */
package com.da.config;

/** An app the config recommends: its icon (png, gif or video) is fetched from iconUrl. */
public class RecommendInfo {
    public String iconUrl;
    public String packageName;
}
