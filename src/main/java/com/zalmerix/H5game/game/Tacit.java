/*
 * Opens one HTML5 game. onCreate runs the base setup, passes the bridge the level file name as a
 * context URL and its game URL list, registers a MenuAnimator under "tacit", and loads the page
 * only after all of that.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import anim.MenuAnimator;

import app.delegate.DelegateHolder;

public class Tacit extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/tacit/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = gameWebView;
        this.jsBridge.setContextUrls(this, new String[]{"level1.json"});
        this.jsBridge.setGameUrls(new String[]{"www.900m.net", "google", "tacit", "piwik"});
        this.jsBridge.setGameCallback("tacit", new MenuAnimator(this, 16));
        webView.loadUrl(this.pageUrl);
    }
}
