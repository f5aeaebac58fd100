/*
 * Stores the file path for a key, then gives a local image preview to each view still waiting on
 * that key. Views are held as weak references in Request.cache under the key, and the scan runs
 * inside that map's lock. A view counts only if its id2 tag still equals the key. Its id1 tag must
 * be a file path, whose base name is used to look for an image. The cache entry for the key is
 * removed whether saving succeeds or fails.
 */
package app.launcher.task

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.zalmerix.launcher.R
import java.io.File
import java.lang.ref.WeakReference

class ThumbnailLoader(@JvmField val context: Context, @JvmField val key: String, @JvmField val file: File): Runnable {
    /**
     * flags 0 and placeholder null are passed to setLocalPreview unchanged.
     */
    @JvmField val flags = 0
    @JvmField val placeholder: Drawable? = null

    override fun run() {
        // runCatching catches any exception from savePath, so result tells whether the path was
        // stored.
        val result = runCatching { PrefUtils.savePath(key, file.path); true }
        if (result.isSuccess) {
            synchronized(Request.cache) {
                (Request.cache[key] as ArrayList<WeakReference<View>>?)?.forEach { vr ->
                    val view = vr.get()
                    // Views already garbage-collected are skipped, as are views whose id2 tag now
                    // holds a different key.
                    if (view != null && view.getTag(R.id.id2) == key) {
                        val tag = view.getTag(R.id.id1)
                        if (tag is String) {// 不然提示不为String
                            // The base path ends at the last dot, so "themes/x.svg" gives
                            // "themes/x". A dot at index 0 or no dot at all skips the preview.
                            val index = tag.lastIndexOf(".")
                            if (index > 0) { // 检查 "." 字符是否在字符串中出现过。
                                val path = tag.subSequence(0, index) // 根据字符 "." 的索引位置（index），从字符串的开头截取到 index 位置的子字符串，即排除 "." 及其后面的部分。
                                // Extensions are tried in order png, jpg, jpeg, svg, 9.png, and
                                // the first file that exists wins. If x.png and x.jpg both exist,
                                // x.png is used.
                                var imgFile = File("$path.png")
                                if (!imgFile.exists()) imgFile = File("$path.jpg")
                                if (!imgFile.exists()) imgFile = File("$path.jpeg")
                                if (!imgFile.exists()) imgFile = File("$path.svg")
                                if (!imgFile.exists()) imgFile = File("$path.9.png")
                                if (imgFile.exists()) Request.setLocalPreview(context, view, imgFile, flags, placeholder)
                            }
                        }
                    }
                }
                // The entry is dropped after all views have been visited, whether or not any
                // preview was found.
                Request.cache.remove(key)
            }
        }
        // When savePath threw, no view gets a preview and the key's entry is removed.
        if (result.exceptionOrNull() != null)
            Request.cache.remove(key)
    }
}
