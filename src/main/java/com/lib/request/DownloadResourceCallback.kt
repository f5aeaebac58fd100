/*
 * Discards a download response: when a body is present, it is closed on the ThreadPoolUtils
 * executor without being read.
 */
package com.lib.request

import com.lib.request.util.ThreadPoolUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadResourceCallback: Callback<ResponseBody?>{
    /** A failed download has no body to close. */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>){
        val body: ResponseBody? = response.body()
        if(body != null) {
            // The close runs as a queued task, so onResponse returns before the body is closed.
            ThreadPoolUtils.executor.execute {
                response.body()?.close()
            }
        }
    }
}
