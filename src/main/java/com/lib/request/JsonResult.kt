/*
 * Plain holder whose fields stay null until a parser or caller sets them.
 */
package com.lib.request

/** The body of a resource list: its nodes and the list's version. */
class JsonResult<T> {
    var nodes: ArrayList<T>? = null
    var version: String? = null
}
