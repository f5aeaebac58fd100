/*
 * Checks connectivity on every call. When offline, the request gets FORCE_CACHE, so OkHttp answers
 * from its cache or, on a miss, with 504 without reaching the network. With no context set, the
 * request goes out unchanged.
 */
package com.lib.request.interceptor

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/** Without a network the request is answered from the HTTP cache only. */
class NoNetInterceptor : Interceptor {
    var context: Context? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val online = manager?.activeNetworkInfo?.isConnected ?: true
        val request = if (online) chain.request() else chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        return chain.proceed(request)
    }
}
