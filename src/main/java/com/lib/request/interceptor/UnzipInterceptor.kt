/*
 * Reads the entire gzip body into memory, then returns it with Content-Encoding and Content-Length
 * removed, because the old length counted the compressed bytes. The header comparison ignores
 * case, and other answers pass through untouched.
 */
package com.lib.request.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.zip.GZIPInputStream

/** Unpacks a body the server sent gzip-compressed (Content-Encoding: gzip). */
class UnzipInterceptor : Interceptor {
    var context: Context? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        if (!"gzip".equals(response.header("Content-Encoding"), true)) return response
        val bytes = GZIPInputStream(body.byteStream()).use { it.readBytes() }
        return response.newBuilder().removeHeader("Content-Encoding").removeHeader("Content-Length")
            .body(ResponseBody.create(body.contentType(), bytes)).build()
    }
}
