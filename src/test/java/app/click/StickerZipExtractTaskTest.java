/*
 * Robolectric tests of StickerZipExtractTask. Each test builds a one-entry zip as the remote file,
 * points the task at it through a file URL, runs it and waits for the sticker under
 * StoragePaths.stickerDir. The first test expects hearts.pack.zip to be downloaded and unpacked
 * into a folder named hearts. The second expects an existing local file of the same size to be
 * reused, so its old text is what gets unpacked.
 */
package app.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class StickerZipExtractTaskTest {
    private static File zip(File file, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes());
        }
        return file;
    }

    private static StickerZipExtractTask run(Activity activity, File source, File file) throws Exception {
        // Removing the previous output stops the wait loop from passing at once on a stale file.
        new File(StoragePaths.stickerDir + "hearts/heart.txt").delete();
        StickerZipExtractTask task = new StickerZipExtractTask();
        task.context = activity;
        task.url = source.toURI().toURL();
        task.file = file;
        task.execute();
        File out = new File(StoragePaths.stickerDir + "hearts/heart.txt");
        // Up to 200 rounds of 20 ms, about 4 s in all. Idling the main looper lets the task's
        // main-thread steps run, and the loop stops early once the file exists.
        for (int i = 0; i < 200 && !out.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return task;
    }

    @Test
    public void downloadedPackIsUnpackedIntoItsStickerFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = zip(new File(activity.getCacheDir(), "remote.zip"), "heart.txt", "red heart");
        File file = new File(activity.getFilesDir(), "hearts.pack.zip");
        StickerZipExtractTask task = run(activity, source, file);
        assertEquals(source.length(), task.contentLength);
        assertEquals(source.length(), file.length());
        assertEquals("red heart", new String(Files.readAllBytes(new File(StoragePaths.stickerDir + "hearts/heart.txt").toPath())));
    }

    @Test
    public void packOfTheRemoteSizeIsNotDownloadedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = zip(new File(activity.getCacheDir(), "remote.zip"), "heart.txt", "red heart");
        File file = zip(new File(activity.getFilesDir(), "hearts.zip"), "heart.txt", "old heart");
        // Both zips hold one entry, "heart.txt", with nine-character texts, so their lengths
        // match. The test depends on this equality.
        assertEquals(source.length(), file.length());
        run(activity, source, file);
        assertTrue(new File(StoragePaths.stickerDir + "hearts").isDirectory());
        assertEquals("old heart", new String(Files.readAllBytes(new File(StoragePaths.stickerDir + "hearts/heart.txt").toPath())));
    }
}
