/*
 * Opens one HTML5 game with cached loading. onCreate runs the base setup, gives the bridge its URL
 * lists and the "jumpone" callback, and picks the cache mode before the page load starts.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import anim.MenuAnimator;

import app.delegate.DelegateHolder;

public class Jumpone extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/jumpone/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = this.gameWebView;
        this.jsBridge.setContextUrls(this, new String[]{"icons.png", "favicon.ico"});
        this.jsBridge.setGameUrls(new String[]{"http://www.900m.net", "google", "jumpone", "piwik"});
        // Set before loadUrl, since an H5GameWebView applies the browser's cache mode at the
        // moment a load starts, and a later assignment would miss this load.
        this.cacheMode = "Cachemode_Cache";
        this.jsBridge.setGameCallback("jumpone", new MenuAnimator(this, 15));
        webView.loadUrl(this.pageUrl);
    }


}
