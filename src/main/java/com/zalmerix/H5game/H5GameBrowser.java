/*
 * onCreate inflates the layout and sets up the WebView with scripts, DOM storage and autoplay. Its
 * client sends every request through intercept and calls the game callback when a page finishes.
 * startGame then hides the loading view and keeps the screen awake. current tracks the resumed
 * browser and is cleared only by the instance it points to.
 */
package com.zalmerix.H5game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmerix.launcher.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;

import app.game.GameCallback;

/**
 * The screen each H5 game runs in: one game WebView. A game fills in its lists before it loads its
 * page: gameUrls are the URL parts its page may fetch (any other request gets an empty answer),
 * contextUrls the files the app serves itself from its assets (h5game/NAME), cacheMode how the
 * WebView caches. When the page has loaded, gameCallback starts the game.
 */
public class H5GameBrowser extends Activity {
    /** The game browser in front; a callback without a target starts its game. */
    public static H5GameBrowser current;

    public WebView gameWebView;
    public View loadingView;
    public String cacheMode;
    public boolean hasGameUrls;
    public String[] gameUrls;
    public boolean hasContextUrls;
    public Context urlContext;
    public String[] contextUrls;
    public GameCallback gameCallback;
    public String gameAction;
    public boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_game_browser);
        gameWebView = findViewById(R.id.game_web_view);
        loadingView = findViewById(R.id.game_loading);
        WebSettings settings = gameWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called off the main thread for every request the page makes, including the page
                // itself.
                return intercept(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // started is set by startGame, and until then every finished load asks
                // gameCallback again.
                if (!started && gameCallback != null) {
                    gameCallback.startGame();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the most recently resumed browser wins.
        current = this;
    }

    /** Called by the game WebView before each load, so the mode the game set is in effect. */
    public void applyCacheMode(WebSettings settings) {
        // "Cachemode_Cache" reads from the cache and falls back to the network, and
        // "Cachemode_Online" always fetches. Null or any other value uses the WebView default.
        if ("Cachemode_Cache".equals(cacheMode)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else if ("Cachemode_Online".equals(cacheMode)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /** The answer for one request of the page, or null to let the WebView fetch it. */
    public WebResourceResponse intercept(String url) {
        // Local files take priority: the first name contained in the URL is served from assets, so
        // "img/a.png" comes from h5game/img/a.png as image/png.
        if (hasContextUrls && contextUrls != null) {
            for (String name : contextUrls) {
                if (url.contains(name)) {
                    try {
                        String type = URLConnection.guessContentTypeFromName(name);
                        // urlContext must be set whenever contextUrls can match, since its assets
                        // supply the file.
                        return new WebResourceResponse(type != null ? type : "application/octet-stream", null,
                                urlContext.getAssets().open("h5game/" + name));
                    } catch (IOException notBundled) {
                        // A name missing from the assets stops the search, and the request falls
                        // through to the gameUrls check below.
                        break;
                    }
                }
            }
        }
        // With gameUrls on, a URL containing one of the listed parts goes to the network, and
        // every other URL gets an empty text answer.
        if (hasGameUrls && gameUrls != null) {
            for (String allowed : gameUrls) {
                if (url.contains(allowed)) {
                    return null;
                }
            }
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        // With neither list on, every request goes to the network unchanged.
        return null;
    }

    /** The page is ready: the game shows, takes the keys and keeps the screen on. */
    public void startGame() {
        started = true;
        loadingView.setVisibility(View.GONE);
        gameWebView.requestFocus();
        // Stays on until the window closes, since nothing here clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // A newer browser may have been resumed in the meantime, and clearing only this instance's
        // own reference keeps that one current.
        if (current == this) {
            current = null;
        }
        gameWebView.destroy();
        super.onDestroy();
    }
}
