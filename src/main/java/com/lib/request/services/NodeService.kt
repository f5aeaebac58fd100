/*
 * Retrofit declaration of one GET whose answer comes back as a raw body, without conversion.
 */
package com.lib.request.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The resource lists: <base>/<name>?version=<the version held>. */
interface NodeService {
    @GET("{name}")
    fun requestData(@Path("name") name: String, @Query("version") version: String): Call<ResponseBody?>
}
