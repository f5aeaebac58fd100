package com.lib.request

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqDataDisRectCallback: Callback<ResponseBody?>{
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        throw NullPointerException()
    }

    override fun onResponse(
        call: Call<ResponseBody?>,
        response: Response<ResponseBody?>,
    ) {

        // JsonResult is parameterised with a null type argument before the response goes to
        // handleResponse.
        val tp = TypeToken.getParameterized(JsonResult::class.java, null as Type?).type

        Request.handleResponse(
            null!!,
            null!!,
            response,
            null!!,
            tp
        )

    }
}
