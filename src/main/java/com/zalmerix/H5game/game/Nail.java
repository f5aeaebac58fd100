/*
 * Opens one HTML5 game with online cache mode. onCreate runs the base setup, gives the bridge its
 * URL lists, chooses the cache mode and registers a DefaultCallback under "nail", then loads the
 * page.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import callback.DefaultCallback;

import app.delegate.DelegateHolder;

public class Nail extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/nail/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = gameWebView;
        this.jsBridge.setContextUrls(this, new String[]{"bird.png", "favicon.ico"});
        this.jsBridge.setGameUrls(new String[]{"http://www.900m.net", "google", "nail", "piwik"});
        // Chosen before loadUrl so that an H5GameWebView applies it to this first load.
        this.cacheMode = "Cachemode_Online";
        this.jsBridge.setGameCallback("nail", new DefaultCallback());
        webView.loadUrl(this.pageUrl);
    }
}
