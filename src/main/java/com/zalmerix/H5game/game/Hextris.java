/*
 * Opens one HTML5 game. After the base setup, onCreate gives the bridge its context URL list, its
 * game URL list and a second DelegateHolder as the "hextris" callback, and only then loads the
 * page.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import app.delegate.DelegateHolder;

public class Hextris extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/hextris/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = this.gameWebView;
        this.jsBridge.setContextUrls(this, new String[]{"favicon.ico", "piwik", "a.js", "Exo+2"});
        this.jsBridge.setGameUrls(new String[]{"www.900m.net", "203.0.113.10", "favicon.ico", "piwik", "hextris", "google"});
        // The callback is a separate DelegateHolder built with 10, while jsBridge itself is built
        // with 9.
        this.jsBridge.setGameCallback("hextris", new DelegateHolder(this, 10));
        webView.loadUrl(this.pageUrl);
    }


}
