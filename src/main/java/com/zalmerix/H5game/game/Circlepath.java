/*
 * Opens one HTML5 game: onCreate runs the inherited browser setup, gives the bridge its game URL
 * strings and the "circlepath" callback, and only then loads the game page, so the bridge is
 * configured before the first load.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import app.delegate.DelegateHolder;

import anim.MenuAnimator;

public class Circlepath extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/circlepath/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gameWebView is read only after super.onCreate returns.
        webView = gameWebView;
        this.jsBridge.setGameUrls(new String[]{"https://assets.example", "google", "piwik"});
        this.jsBridge.setGameCallback("circlepath", new MenuAnimator(this, 14));
        webView.loadUrl(pageUrl);
    }
}
