package com.lib.request.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Lets the HTTP cache keep a successful answer for 60 s, so a repeat within a minute is local. */
class NetInterceptor : Interceptor {
    var context: Context? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if (response.isSuccessful) response.newBuilder()
            .removeHeader("Pragma").header("Cache-Control", "public, max-age=60").build() else response
    }
}
