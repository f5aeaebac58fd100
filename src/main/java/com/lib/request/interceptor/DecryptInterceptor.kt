/*
 * Forwards the request unchanged and rewrites only the answer. When the header matches, ignoring
 * case, the whole body is read as text, decoded and wrapped in a new body of the same content
 * type.
 */
package com.lib.request.interceptor

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/** Decodes a body the server sent Base64-encoded (Content-Transfer-Encoding: base64). */
class DecryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        if (!"base64".equals(response.header("Content-Transfer-Encoding"), true)) return response
        val bytes = Base64.decode(body.string(), Base64.DEFAULT)
        return response.newBuilder().removeHeader("Content-Transfer-Encoding")
            .body(ResponseBody.create(body.contentType(), bytes)).build()
    }
}
