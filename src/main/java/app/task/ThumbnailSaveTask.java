/*
 * Downloads an image on a background thread and writes it as PNG. The result is true only when
 * both decoding and compressing succeed.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Saves the picture at url as a PNG named name in folder dir. */
public class ThumbnailSaveTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;
    private final String dir;
    private final String name;

    public ThumbnailSaveTask(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        // The result of mkdirs is ignored; if the folder can't be made, opening the output fails
        // and the task returns false.
        new File(dir).mkdirs();
        // Both streams close when the block ends, on success or on error.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A null bitmap means the bytes were not an image; PNG ignores the quality of 100.
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
