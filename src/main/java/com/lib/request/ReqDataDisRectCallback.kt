/*
 * Passes a Retrofit response on to Request.handleResponse with the context, cache key and
 * callback, after wrapping the bean type in JsonResult.
 */
package com.lib.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqDataDisRectCallback(private val context: Context, private val cacheKey: String,
                             private val callback: Request.Callback<*>, private val beanType: Type): Callback<ResponseBody?>{
    /**
     * A failed request does nothing, so the callback gets no network result and the stored data
     * stays as it was.
     */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
    }

    override fun onResponse(
        call: Call<ResponseBody?>,
        response: Response<ResponseBody?>,
    ) {

        // JsonResult is parameterised with the bean type before the response goes to
        // handleResponse.
        val resultType = TypeToken.getParameterized(JsonResult::class.java, beanType).type

        Request.handleResponse(
            context,
            cacheKey,
            response,
            callback,
            resultType
        )

    }
}
