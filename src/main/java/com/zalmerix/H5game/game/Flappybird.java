/*
 * Opens one HTML5 game in the inherited web view. onCreate runs the base setup first, then hands
 * the bridge a context URL list, a game URL list and the "flappybird" callback, and loads the page
 * only once the bridge is configured.
 */
package com.zalmerix.H5game.game;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

import app.click.TaskDispatcher;

import app.delegate.DelegateHolder;

public class Flappybird extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/flappybird/index.html";
    public final DelegateHolder jsBridge = new DelegateHolder(this, 9);
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = gameWebView;
        this.jsBridge.setContextUrls(this, new String[]{"favicon.ico"});
        this.jsBridge.setGameUrls(new String[]{"www.900m.net", "google", "flappybird", "piwik"});
        this.jsBridge.setGameCallback("flappybird", new TaskDispatcher(this, 16));
        webView.loadUrl(pageUrl);
    }
}
