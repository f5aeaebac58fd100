/*
 * Plain holder; every field stays null until something assigns it.
 */
package com.lib.request

/** One resource of a list: its name, its preview package URL and what it carries. */
class NodeBean {
    var name: String? = null
    var preview: String? = null
    var resources: Any? = null
}
