/*
 * One shared pool of three threads; extra tasks wait in its queue.
 */
package com.lib.request.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ThreadPoolUtils {
    @JvmField
    val executor: Executor = Executors.newFixedThreadPool(3)
}
