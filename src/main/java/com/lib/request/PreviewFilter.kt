/*
 * Accepts file names that start with the prefix followed by "v"; a null name is rejected.
 */
package com.lib.request

import java.io.File
import java.io.FilenameFilter

class PreviewFilter(private val prefix: String): FilenameFilter {
    override fun accept(dir: File?, name: String?)  = name?.run {
        startsWith(prefix + "v")
    } ?: false

}
