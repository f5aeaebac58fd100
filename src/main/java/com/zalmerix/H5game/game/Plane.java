/*
 * Opens one HTML5 game. onCreate runs the base setup, passes the bridge one context URL string and
 * its game URL list, registers a second DelegateHolder built with 11 as the "plane" callback, and
 * loads the page last.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import app.delegate.DelegateHolder;

public class Plane extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/plane/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = gameWebView;
        this.jsBridge.setContextUrls(this, new String[]{"ao.ogg"});
        this.jsBridge.setGameUrls(new String[]{"http://www.900m.net", "google", "plane", "piwik"});
        this.jsBridge.setGameCallback("plane", new DelegateHolder(this, 11));
        webView.loadUrl(this.pageUrl);
    }
}
