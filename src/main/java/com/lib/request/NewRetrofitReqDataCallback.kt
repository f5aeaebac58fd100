package com.lib.request

import android.content.Context
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the response with its context, cache key, callback and JsonResult type on to
 * Request.handleResponse; a failed request leaves the cached list as it is.
 */
class NewRetrofitReqDataCallback(private val context: Context, private val cacheKey: String,
                                 private val callback: Request.Callback<*>, private val type: Type): Callback<ResponseBody?>{
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>){
        Request.handleResponse(
            context,
            cacheKey,
            response,
            callback,
            type)
    }
}
