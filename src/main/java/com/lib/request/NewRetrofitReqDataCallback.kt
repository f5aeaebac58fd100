package com.lib.request

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the response is passed on to Request.handleResponse; every other argument is given as
 * null!!.
 */
class NewRetrofitReqDataCallback: Callback<ResponseBody?>{
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        throw NullPointerException()
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>){
        Request.handleResponse(
            null!!,
            null!!,
            response,
            null!!,
            null)
    }
}
