/*
 * Tests the request layer against a local HttpServer on loopback. The server serves a JSON node
 * list at /magic_finger, recording each query string, and a zip holding one red 8x8 PNG at
 * /pkg/fire.zip. One test loads a list first from the network and then from cache with the stored
 * version. Another feeds the callback classes directly. A third runs a thumbnail download that
 * notifies views parked in Request.Companion's cache map. The server is rebuilt before and stopped
 * after each test.
 */
package com.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.lib.request.services.NodeService;
import com.sun.net.httpserver.HttpServer;
import com.zalmerix.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.launcher.task.ThumbnailLoader;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server handlers run on server threads while the test thread reads, hence a copy-on-write
     * list.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound and
        // ends in '/'.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/magic_finger", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            // The version is sent as the string "3"; the tests read it back as the int 3 from
            // preferences.
            byte[] body = ("{\"version\":\"3\",\"nodes\":[{\"name\":\"fire\",\"preview\":\"" + base + "pkg/fire.zip?v=12345678\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte count of the body, which is then written in
            // full and closed.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.createContext("/pkg/fire.zip", exchange -> {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            // The zip holds a single fire.png entry. Closing the ZipOutputStream writes the
            // central directory before the size is taken.
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("fire.png"));
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.RED);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            exchange.sendResponseHeaders(200, zip.size());
            try (OutputStream out = exchange.getResponseBody()) { zip.writeTo(out); }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so no exchange outlives the test.
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep, roughly five seconds, idling the main looper
        // so posted callbacks run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Cache and network deliveries go into separate lists so a test can tell which path a node
     * came through.
     */
    private static class Nodes implements Request.Callback<NodeBean> {
        final List<NodeBean> cached = new CopyOnWriteArrayList<>(), loaded = new CopyOnWriteArrayList<>();

        @Override public void onCacheLoaded(ArrayList<NodeBean> nodes) { cached.addAll(nodes); }

        @Override public void onNetworkLoaded(ArrayList<NodeBean> nodes) { loaded.addAll(nodes); }
    }

    @Test
    public void listLoadsFromTheServerThenFromItsCacheWithItsVersion() throws Exception {
        Nodes first = new Nodes();
        Request.newRetrofitReqData(context, base, first, NodeBean.class);
        waitFor(() -> first.loaded.size() == 1);
        // With no cache yet, nothing is delivered from cache and the first query asks for version
        // 0.
        assertTrue(first.cached.isEmpty());
        assertEquals("fire", first.loaded.get(0).getName());
        assertEquals("version=0", queries.get(0));
        // The server's version 3 is stored under magic_finger_version once the response is
        // handled.
        waitFor(() -> context.getSharedPreferences(PrefUtils.PREFS_NAME, 0).getInt("magic_finger_version", 0) == 3);

        Nodes second = new Nodes();
        // The second call passes base without its trailing slash, and it must still reach the same
        // endpoint.
        Request.newRetrofitReqData(context, base.substring(0, base.length() - 1), second, NodeBean.class);
        // The cached node arrives before any waiting, so cache delivery happens within the call
        // itself.
        assertEquals(1, second.cached.size());
        waitFor(() -> second.loaded.size() == 1);
        // The second request sends the stored version 3 instead of 0.
        assertEquals("version=3", queries.get(1));
        // both requests went through one HTTP cache: its journal is open once at most
        String journal = new File(new File(context.getCacheDir(), "request_cache"), "journal").getPath();
        // Lists this process's file descriptors on Linux and counts those linked to the cache
        // journal; two open caches would show two.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertTrue(fds.filter(fd -> {
                try { return Files.readSymbolicLink(fd).toString().equals(journal); } catch (IOException e) { return false; }
            }).count() <= 1);
        }
    }

    @Test
    public void callbacksHandTheResponseToTheListAndTakeAFailedRequest() {
        // The Call is built only to be handed to the callbacks; it is never executed.
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl(base).build().create(NodeService.class).requestData("magic_finger", "0");
        String json = "{\"version\":\"4\",\"nodes\":[{\"name\":\"fire\"}]}";
        // The list callback gets the full JsonResult of NodeBean type, while the bean callback
        // gets only NodeBean.class.
        Type type = TypeToken.getParameterized(JsonResult.class, NodeBean.class).getType();
        Nodes nodes = new Nodes();
        NewRetrofitReqDataCallback list = new NewRetrofitReqDataCallback(context, "magic_finger", nodes, type);
        ReqDataDisRectCallback beans = new ReqDataDisRectCallback(context, "magic_finger", nodes, NodeBean.class);
        list.onResponse(call, Response.success(ResponseBody.create(null, json)));
        beans.onResponse(call, Response.success(ResponseBody.create(null, json)));
        // Each callback delivers the one node in the JSON, so two in all, and the version 4 from
        // the body is stored.
        assertEquals(2, nodes.loaded.size());
        assertEquals("fire", nodes.loaded.get(1).getName());
        assertEquals(4, context.getSharedPreferences(PrefUtils.PREFS_NAME, 0).getInt("magic_finger_version", 0));

        SocketTimeoutException timeout = new SocketTimeoutException();
        // Failures deliver nothing: the count stays 2, and none of the three callbacks may throw
        // on a timeout.
        list.onFailure(call, timeout);
        beans.onFailure(call, timeout);
        new DownloadResourceCallback().onFailure(call, timeout);
        assertEquals(2, nodes.loaded.size());
    }

    @Test
    public void downloadedPreviewIsFoundAndShownOnItsWaitingView() throws Exception {
        String url = base + "pkg/fire.zip?v=12345678";
        // The folder under the external files res directory that the loader works in for this
        // package.
        File dir = new File(new File(new File(context.getExternalFilesDir(null), "res"), PrefUtils.RES_DIR), "firev=12345");
        // Before any download, nothing is found for this name and url.
        assertNull(Request.Companion.loadBitmap(context, "fire", url));
        ImageView view = new ImageView(context);
        // The url and a file path are set as view tags under id2 and id1.
        view.setTag(R.id.id2, url);
        view.setTag(R.id.id1, new File(dir, "fire.svg").getPath());
        ArrayList<WeakReference<View>> waiting = new ArrayList<>();
        waiting.add(new WeakReference<>(view));
        // Parks the view in the cache map under the url so the loader can hand the result to it
        // when done.
        Request.Companion.getCache().put(url, waiting);

        // run is called on the test thread, so the download and unpacking have finished when it
        // returns.
        new ThumbnailLoader(context, url, dir).run();
        // The finished download removes its url from the waiting map.
        assertFalse(Request.Companion.getCache().containsKey(url));
        Bitmap found = Request.Companion.loadBitmap(context, "fire", url);
        assertNotNull(found);
        // The found bitmap is the red PNG from the served zip.
        assertEquals(Color.RED, found.getPixel(1, 1));
        // the waiting view was handed to the image loader with the found file
        assertNotNull(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        // a package that can't be had leaves the waiting views and drops the key
        String missing = base + "pkg/none.zip";
        // The same waiting list is parked under a url the local server has no handler for.
        Request.Companion.getCache().put(missing, waiting);
        new ThumbnailLoader(context, missing, new File(dir.getParentFile(), "none")).run();
        assertFalse(Request.Companion.getCache().containsKey(missing));
        // Even when the download fails, the key is dropped and nothing can be loaded for that url.
        assertNull(Request.Companion.loadBitmap(context, "fire", missing));
    }
}
