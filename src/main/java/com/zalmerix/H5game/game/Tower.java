/*
 * Opens one HTML5 game without a DelegateHolder: onCreate writes the inherited game URL list and
 * its flag, the cache mode, the callback and the action name directly, then loads the page.
 */
package com.zalmerix.H5game.game;

import app.click.TaskDispatcher;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmerix.H5game.H5GameBrowser;

public class Tower extends H5GameBrowser {
    public final String pageUrl = "https://assets.example/h5-game/tower/index.html";
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = this.gameWebView;
        String[] filters = {"www.900m.net", "tower", "favicon.ico", "piwik"};
        this.hasGameUrls = true;
        this.gameUrls = filters;
        // Set before loadUrl so that an H5GameWebView applies it when the load starts.
        this.cacheMode = "Cachemode_Online";
        this.gameCallback = new TaskDispatcher(this, 17);
        this.gameAction = "tower";
        webView.loadUrl(this.pageUrl);
    }
}
