/*
 * Keeps three kinds of data: list JSON as files under the external files folder, versions as ints
 * in private shared preferences, and preview packages unzipped from a URL. readFile and deleteFile
 * read and remove those files.
 */
package com.lib.request

import android.content.Context
import java.io.File
import java.net.URL
import java.util.zip.ZipInputStream

/** Where the downloaded resource lists and preview packages are kept. */
object PrefUtils {
    const val PREFS_NAME = "request_prefs"
    const val VERSION_SUFFIX = "_version"
    /** The folder under <external files>/res that holds the unzipped preview packages. */
    const val RES_DIR = "preview"

    fun readFile(file: File): String = file.readText()

    /** Keeps the list's JSON as <external files>/res/<key>, the cache read before the network. */
    fun saveData(context: Context, key: String, data: String) {
        val file = File(context.getExternalFilesDir(null), "res/$key")
        // writeText creates no folders, so the res folder is made first; an existing file is
        // overwritten.
        file.parentFile?.mkdirs()
        file.writeText(data)
    }

    fun saveVersion(context: Context, key: String, version: Int) {
        // Key "themes" is stored as "themes_version"; apply writes in the background.
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(key + VERSION_SUFFIX, version).apply()
    }

    /** Downloads the zip package at url and unzips it into the folder at path; throws on failure. */
    fun savePath(url: String, path: String) {
        val dir = File(path)
        dir.mkdirs()
        ZipInputStream(URL(url).openStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(dir, entry.name)
                // An entry whose canonical path does not begin with the folder's stops the unzip
                // with SecurityException. Files already written stay.
                if (!out.canonicalPath.startsWith(dir.canonicalPath)) throw SecurityException(entry.name)
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }

    fun deleteFile(file: File) {
        file.deleteRecursively()
    }
}
