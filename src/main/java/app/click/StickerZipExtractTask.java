/*
 * Downloads a sticker zip from url into file on a background thread, then on the main thread
 * unpacks it into a sticker folder named after the file. Callers set url, file and context before
 * execute. doInBackground returns the copied byte count as a Long: 0 when the download is skipped,
 * -1 on failure. onPostExecute extracts only when the task was not cancelled and the result is not
 * negative.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import storage.StoragePaths;
import storage.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class StickerZipExtractTask extends AsyncTask {
    public TrackedFileOutputStream output;

    public Context context;

    /**
     * Size reported by the server in bytes, or -1 when unknown; it is compared with the local file
     * to decide whether to download.
     */
    public int contentLength;

    public File file;

    public URL url;

    /**
     * Copies until end of stream and returns the byte count written; a read or write error closes
     * both streams and returns -1.
     */
    public static int copyStream(InputStream inputStream, TrackedFileOutputStream outputStream) {
        // Reads up to 8192 bytes at a time through buffered wrappers and adds each read to the
        // total. A 20000-byte stream returns 20000 however the reads split.
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
        // The count is an int, so it only holds sizes below 2^31 bytes.
        int total = 0;
        while (true) {
            try {
                int read = bufferedInputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    // Flushes before leaving the loop so the buffered bytes reach the file before
                    // close.
                    bufferedOutputStream.flush();
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
                total += read;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    bufferedOutputStream.close();
                    bufferedInputStream.close();
                    return -1;
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                    return -1;
                }
            } catch (Throwable th) {
                // Errors that are not Exceptions still close both streams and are then rethrown.
                try {
                    bufferedOutputStream.close();
                    bufferedInputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
                throw th;
            }
        }
        try {
            bufferedOutputStream.close();
            bufferedInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        long copied = 0;
        try {
            URLConnection openConnection = this.url.openConnection();
            if (openConnection == null) {
                return (long) 0;
            }
            File file = this.file;
            if (file == null) {
                return (long) 0;
            }
            this.contentLength = openConnection.getContentLength();
            if (file.exists()) {
                long existingSize = 0;
                if (file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // The local size comes from available() on a newly opened stream.
                    existingSize = fileInputStream.available();
                    fileInputStream.close();
                }
                // Skip the download when the file already has the remote size.
                if (existingSize == this.contentLength) {
                    file.getName();
                    return copied;
                }
            }
            // Otherwise the file is overwritten from the start with the response body.
            InputStream inputStream = openConnection.getInputStream();
            this.output = new TrackedFileOutputStream(file);
            copied = copyStream(inputStream, this.output);
            this.output.close();
        } catch (Exception e) {
            e.printStackTrace();
            copied = -1;
        }
        // -1 when the connection or the copy failed.
        return copied;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A failed or broken-off download is not extracted.
        if (!isCancelled() && (Long) result >= 0) {
            File file = this.file;
            String path = file.getPath();
            // The part of the file name before the first dot names the target folder; for example,
            // hearts.zip unpacks to stickerDir plus hearts/.
            String[] split = file.getName().split("\\.");
            String targetPath = null;
            if (split[0] != null) {
                targetPath = StoragePaths.stickerDir + split[0] + "/";
            }
            ZipExtractor extractor = new ZipExtractor();
            extractor.tag = "StickerZipExtractorTaskUtil";
            extractor.state = 0;
            extractor.zipFile = new File(path);
            File targetDir = new File(targetPath);
            extractor.targetDir = targetDir;
            // A folder that can't be created is only logged, and extraction still starts.
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                Log.e("StickerZipExtractorTaskUtil", "Failed to make directories:" + targetDir.getAbsolutePath());
            }
            // context must be an Activity here, or the cast fails.
            extractor.activity = (Activity) this.context;
            extractor.execute(new Void[0]);
        }
    }
}
