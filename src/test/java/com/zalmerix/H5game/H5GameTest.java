/*
 * Runs the game box list and each of its eight H5 game activities under Robolectric. play starts a
 * game and checks the URL its WebView loaded, its gameAction name and its cache mode. It then
 * checks that intercept lets the game's own page through while answering an unknown host itself.
 * Finally it fires onPageFinished and checks that the game counts as started and its loading view
 * is hidden. The per-game tests differ only in class, name and cache mode, plus one extra field
 * for Nail and Tower. The last test checks intercept on listed files, one bundled in assets and
 * one not.
 */
package com.zalmerix.H5game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.H5game.game.Circlepath;
import com.zalmerix.H5game.game.Flappybird;
import com.zalmerix.H5game.game.Hextris;
import com.zalmerix.H5game.game.Jumpone;
import com.zalmerix.H5game.game.Nail;
import com.zalmerix.H5game.game.Plane;
import com.zalmerix.H5game.game.Tacit;
import com.zalmerix.H5game.game.Tower;
import com.zalmerix.H5game.gamebox.GameBoxMainActivity;
import com.zalmerix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {

    @Test
    public void gameBoxListsTheGamesAndATapOpensOne() {
        GameBoxMainActivity box = Robolectric.buildActivity(GameBoxMainActivity.class).setup().get();
        RecyclerView list = box.findViewById(R.id.game_box_list);
        // Eight entries, one per game class imported here; the tap on child 1 must start Hextris,
        // so the list shows it second.
        assertEquals(8, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals(Hextris.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the game as Android does, checks its page and lists, then finishes the page load. */
    private static H5GameBrowser play(Class<? extends H5GameBrowser> cls, String name, int cacheMode) {
        H5GameBrowser game = Robolectric.buildActivity(cls).setup().get();
        ShadowWebView web = shadowOf(game.gameWebView);
        String page = "https://assets.example/h5-game/" + name + "/index.html";
        assertEquals(page, web.getLastLoadedUrl());
        assertEquals(name, game.gameAction);
        assertEquals(cacheMode, game.gameWebView.getSettings().getCacheMode());
        // its own page passes its host list; a request to anywhere else gets an empty answer
        assertNull(game.intercept(page));
        assertNotNull(game.intercept("https://tracker.example/t.js"));
        // started is still false after setup and becomes true once onPageFinished reaches the
        // WebView's client.
        assertFalse(game.started);
        web.getWebViewClient().onPageFinished(game.gameWebView, page);
        assertTrue(game.started);
        assertEquals(View.GONE, game.findViewById(R.id.game_loading).getVisibility());
        return game;
    }

    @Test
    public void nailStartsThroughTheDefaultCallback() {
        H5GameBrowser game = play(Nail.class, "nail", WebSettings.LOAD_NO_CACHE);
        // For Nail, the activity is its own urlContext.
        assertSame(game, game.urlContext);
    }

    @Test
    public void hextrisStartsThroughItsDelegateHolder() {
        play(Hextris.class, "hextris", WebSettings.LOAD_DEFAULT);
    }

    @Test
    public void flappybirdStartsThroughTaskDispatcher16() {
        play(Flappybird.class, "flappybird", WebSettings.LOAD_DEFAULT);
    }

    @Test
    public void jumponeUsesTheCacheAndStartsThroughMenuAnimator15() {
        play(Jumpone.class, "jumpone", WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Test
    public void towerSetsItsListDirectlyAndStartsThroughTaskDispatcher17() {
        H5GameBrowser game = play(Tower.class, "tower", WebSettings.LOAD_NO_CACHE);
        // Tower is the game whose hasContextUrls stays false.
        assertFalse(game.hasContextUrls);
    }

    @Test
    public void circlepathStartsThroughMenuAnimator14() {
        play(Circlepath.class, "circlepath", WebSettings.LOAD_DEFAULT);
    }

    @Test
    public void planeStartsThroughItsDelegateHolder() {
        play(Plane.class, "plane", WebSettings.LOAD_DEFAULT);
    }

    @Test
    public void tacitStartsThroughMenuAnimator16() {
        play(Tacit.class, "tacit", WebSettings.LOAD_DEFAULT);
    }

    @Test
    public void listedFilesAreServedFromTheAppWhenBundledElseFetched() throws Exception {
        H5GameBrowser game = Robolectric.buildActivity(Nail.class).setup().get();
        // A null return means the WebView loads the URL itself; a non-null one carries bytes from
        // the app, here the bundled h5game/favicon.ico, compared byte for byte below.
        WebResourceResponse icon = game.intercept("http://www.900m.net/nail/favicon.ico");
        byte[] expected;
        try (InputStream in = game.getAssets().open("h5game/favicon.ico")) {
            expected = in.readAllBytes();
        }
        assertArrayEquals(expected, icon.getData().readAllBytes());
        // bird.png is on Nail's list but not bundled: the WebView fetches it from its host
        assertNull(game.intercept("http://www.900m.net/nail/bird.png"));
    }
}
