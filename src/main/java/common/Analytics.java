/*
 * Runs background work on one shared worker thread and reports back on the main thread. It also
 * decodes resource bitmaps at a reduced size to save memory.
 */
package common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.listener.BackListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Analytics {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Runs the work off the main thread, then calls back("") on the main thread. */
    public static void executeWithCallback(Runnable work, BackListener callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            work.run();
            // This is posted only after work returns; if work throws, the callback never runs.
            main.post(() -> callback.back(""));
        });
    }

    /** Decodes the drawable scaled down by a power of two to about reqWidth x reqHeight; null for no resource. */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        if (resId == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // The sample doubles while halving once more still meets both requested sizes. For
        // example, 4000x3000 asked for 1000x750 goes to 2, then 4, and stops before 8, so it
        // decodes 1000x750.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
