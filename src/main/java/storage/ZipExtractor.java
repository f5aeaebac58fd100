/*
 * Unpacks every entry of a zip archive into a target folder as an AsyncTask. doInBackground does
 * the file work off the main thread. onPostExecute then copies its result, 1 or -1, into state on
 * the main thread. The caller fills the public fields before execute(). state stays 0 until the
 * task has finished.
 */
package storage;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks zipFile into targetDir off the UI thread; state is 1 once every entry is out, -1 on a failure. */
public class ZipExtractor extends AsyncTask<Void, Void, Integer> {
    public String tag;
    public int state;
    public File zipFile;
    public File targetDir;
    public Activity activity;

    @Override
    protected Integer doInBackground(Void... params) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(targetDir, entry.getName());
                // Each entry name is resolved against targetDir and both paths are compared in
                // canonical form. A name that lands outside the folder, such as "../x", throws,
                // and the catch below turns that into -1 for the whole archive.
                if (!out.getCanonicalPath().startsWith(targetDir.getCanonicalPath())) throw new SecurityException(entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file before its
                // folder entry, or without one.
                out.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(out)) {
                    for (int read; (read = zip.read(buffer)) != -1; ) output.write(buffer, 0, read);
                }
            }
            // Reached only after the last entry. A failure midway returns -1 and leaves the
            // entries already written in place.
            return 1;
        } catch (Exception e) {
            Log.e(tag, "Failed to extract " + zipFile, e);
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        state = result;
    }
}
