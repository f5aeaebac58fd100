/*
 * Loads a typed node list from a JSON endpoint through one shared OkHttp client, and resolves
 * preview images from unpacked resource packages. newRetrofitReqData builds the client on its
 * first call, reads the cached JSON file and stored version for the fixed list name, and reports
 * the cached nodes. It then queues the request with that version; handleResponse parses the reply,
 * reports its nodes and saves the raw JSON and its version through PrefUtils. loadBitmap maps a
 * package URL to a folder and returns the first image found there, rendering SVGs to a bitmap.
 * setLocalPreview loads a file with Glide and posts the result to a view.
 */
package com.lib.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.launcher.task.MultiTaskRunnable

class Request{

    /**
     * onCacheLoaded is called from newRetrofitReqData before the request is queued, and
     * onNetworkLoaded from the response handler; either one is skipped when its source has no
     * nodes or fails to parse.
     */
    interface Callback<T> {
        /**
         * 当缓存加载完毕
         * @param nodes
         */
        fun onCacheLoaded(nodes: ArrayList<T>)

        /**
         * 当网络加载完毕
         * @param nodes
         */
        fun onNetworkLoaded(nodes: ArrayList<T>)
    }

    interface DownloadCallback {
    }

    companion object {
        /** Views waiting for a preview package, by its URL. */
        val cache: MutableMap<Any, Any> = HashMap()

        /** The client, with its HTTP cache, that every request goes through. */
        private var httpClient: OkHttpClient? = null

        /**
         * 使用回调来得到数据
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun newRetrofitReqData(context: Context,
                               baseUrl: String,
                               callback: Callback<*>, beanType: Type) {

            val slashedBaseUrl = if(baseUrl.endsWith("/")) {
                baseUrl
            } else {
               "$baseUrl/"
            }
            // The HTTP cache lives in cacheDir/request_cache and is capped at 1 GiB (1024 * 1024 *
            // 1024 bytes). The first call makes the client and cache that every later call shares.
            val client = synchronized(this) {
                // Later calls reuse the stored client, so the cache directory and interceptor
                // contexts of the first call stay in effect; the lock stops two concurrent first
                // calls from building two clients.
                httpClient ?: run {
                    val httpCache = Cache(File(context.cacheDir, "request_cache"), 1024L * 1024 * 1024)
                    // Connect and read time out after 30 s, write after 300 s.
                    val builder = OkHttpClient()
                        .newBuilder()
                        .cache(httpCache)
                        .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                        .writeTimeout(300_000, TimeUnit.MILLISECONDS)
                        .readTimeout(30_000, TimeUnit.MILLISECONDS)

                    // OkHttp calls application interceptors in the order they were added:
                    // NetInterceptor, NoNetInterceptor, UnzipInterceptor, then DecryptInterceptor.
                    // Each one that needs a context gets the application context, so the
                    // long-lived client does not keep the caller's context.
                    val netInterceptor = NetInterceptor();
                    netInterceptor.context = context.applicationContext
                    builder.addInterceptor(netInterceptor)
                    builder.interceptors() += NoNetInterceptor().apply {
                        this.context = context.applicationContext
                    }
                    builder.interceptors() += UnzipInterceptor().apply {
                        this.context = context.applicationContext
                    }
                    builder.interceptors() += DecryptInterceptor()

                    // The client is stored before it is returned, so the next call finds it.
                    builder.build().also { httpClient = it }
                }
            }

            // A new Retrofit instance is built on each call with that call's base URL; only the
            // OkHttp client is shared.
            val retrofit = Retrofit.Builder()
                .apply {
                    this.baseUrl(slashedBaseUrl)
                    this.client(client)
                    this.addConverterFactory(GsonConverterFactory.create())
                }
                .build()

            val nodeService = retrofit.create(NodeService::class.java)

            //缓存的基本 信息
            val listName = "magic_finger"


            // The cached list is read from res/magic_finger in the app's external files dir; when
            // that file is missing, the cache step is skipped.
            val cacheFile = File(context.getExternalFilesDir(null), "res/" + "magic_finger")
            val cacheJson =  if(cacheFile.exists()) {
                PrefUtils.readFile(cacheFile)
            } else {
                ""
            }
            // Gson needs the full JsonResult<bean> type to build nodes of the bean class; with a
            // raw JsonResult, the nodes would come back as generic maps.
            val resultType = TypeToken.getParameterized(JsonResult::class.java, beanType).type
            val cachedVersion = context.getSharedPreferences(PrefUtils.PREFS_NAME, 0)
                .getInt("magic_finger" + PrefUtils.VERSION_SUFFIX, 0)
            // Stays 0 unless cached JSON exists, so without the cache file the request carries
            // version 0 even if a version is stored.
            var version = 0


            //当有缓存的值时，返回缓存
            if (cacheJson.length > 0) {
                // runCatching swallows both parse errors and exceptions thrown by onCacheLoaded; a
                // corrupt cache only skips the callback, and the stored version is still sent.
                runCatching {
                    val jsonResult = Gson().fromJson<JsonResult<*>>(cacheJson, resultType)
                    val nodes = jsonResult.nodes
                    if (nodes != null) {
                        (callback as Callback<Any?>).onCacheLoaded(nodes as ArrayList<Any?>)
                    }
                }

                // 有缓存时才带上本地的版本号
                version = cachedVersion
            }

            // The request is queued asynchronously, so this method returns before any network
            // result arrives.
            val call = nodeService.requestData(listName, version.toString())
            call.enqueue(object : retrofit2.Callback<ResponseBody?> {
                // The fixed list name, passed to handleResponse as the key under which the data
                // and version are saved.
                private val cacheKey: String? = listName


                // Network failures are ignored; the caller keeps whatever onCacheLoaded delivered.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    handleResponse(context, this.cacheKey!!, response, callback, resultType)
                }
            })
        }

        /**
         * Reads the whole body, ignores an empty reply or "[]", then parses the rest as the given
         * JsonResult type, reports its nodes and saves the raw text and its version under
         * cacheKey.
         */
        @Suppress("UNCHECKED_CAST")
        fun handleResponse(
            ctx: Context,
            cacheKey: String,
            response: Response<ResponseBody?>,
            callback: Callback<*>,
            type: Type?,) = run {
            val body = response.body()
            if(body != null) {
                // string() reads the stream to the end and closes it, so the body can be read only
                // this once.
                val originData: String = body.string()
                if(originData.isEmpty()) {
                    return@run
                }
                // A bare empty JSON array counts as no data, so the stored JSON and version stay
                // unchanged.
                if(TextUtils.equals("[]", originData)) {
                    return@run
                }

                runCatching {
                    val root = JSONObject(originData)
                    root.toString(2)
                }

                runCatching {
                    // Any failure in this block is swallowed: bad JSON, an exception from the
                    // callback, or a missing or non-numeric version. Saving comes after
                    // onNetworkLoaded, so a throwing callback also stops the data and version from
                    // being saved.
                    val jsonResult = Gson().fromJson<JsonResult<*>>(originData, type)
                    //如果有新的数据，并且不为空，将缓存到本地
                    val nodes = jsonResult.nodes
                    // Null nodes skip the callback, but the data and version are still saved.
                    if (nodes != null) {
                        (callback as Callback<Any?>).onNetworkLoaded(nodes as ArrayList<Any?>)
                    }
                    //在这里把数据放到缓存中
                    PrefUtils.saveData(ctx, cacheKey, originData)

                    //更新实际的版本号
                    val verStr = jsonResult.version
                    // version must be a decimal integer string such as "12"; a null or "1.2"
                    // throws here after saveData has run, so the new JSON is kept alongside the
                    // old version.
                    PrefUtils.saveVersion(ctx, cacheKey, verStr!!.toInt())
                }
            }
            else {
                Throwable("response is null")
            }
        }

        /**
         * The folder name comes from urlZip. Example: "http://h/a/b.zip?v=12345678" gives "b" from
         * between the last "/" and the last "?", plus at most 7 chars after "?" ("v=12345"), so the
         * folder is "bv=12345". ".zip" is a regex, so its dot matches any character.
         */
        fun loadBitmap(context: Context, name: String, urlZip: String): Bitmap? {
            // A URL that is empty or the text "null" yields no file, and the method returns null.
            val resFile = if (urlZip.isNullOrEmpty().not() && urlZip != "null") {
                val outFolder: File? = context.getExternalFilesDir(null)
                val folder = File(outFolder, "res")
                val queryStart = urlZip.lastIndexOf("?").let {
                    if (it != -1) {
                        it
                    } else {
                        urlZip.length
                    }
                }
                var folderName =
                    urlZip.subSequence(urlZip.lastIndexOf("/") + 1, queryStart).run {
                        Pattern.compile(".zip").matcher(this).replaceAll("")
                    }

                if (queryStart < urlZip.length) {
                    val length = let {
                        // queryStart + 8 is one past the 7 chars after "?", and it is capped at
                        // the URL length for short queries; "?v=1" adds "v=1".
                        val queryEnd = queryStart + 8

                        if (queryEnd > urlZip.length) {
                            urlZip.length
                        } else {
                            queryEnd
                        }
                    }
                    folderName += urlZip.subSequence(queryStart + 1, length)
                }
                // Packages are looked up under res/<RES_DIR>/<folderName> in the external files
                // dir.
                val previewDir =
                    File(folder, PrefUtils.RES_DIR)
                val packageDir =
                    File(previewDir, folderName)
                var file = File(packageDir, "$name.png")

                // Extensions are tried in the order .png, .9.png, .jpg, .jpeg, .svg; each branch
                // points file at its candidate before testing it, so the first one that exists is
                // returned.
                when {
                    file.exists() -> {
                        file
                    }
                    File(packageDir, "$name.9.png").let {
                        file = it

                        it.exists()
                    } -> {
                        file
                    }
                    File(packageDir, "$name.jpg").let {
                        file = it
                        it.exists()
                    } -> {
                        file
                    }
                    File(packageDir, "$name.jpeg").let {
                        file = it
                        it.exists()
                    } -> {
                        file
                    }
                    File(packageDir, "$name.svg").let {
                        file = it

                        it.exists()
                    } -> {
                        file
                    }
                    else -> {
                        null
                    }
                }
            } else {
                null
            }

            if(resFile == null) {
                return null
            }

            // The decoder is chosen by extension: an SVG is rendered, and any other file goes to
            // BitmapFactory, which returns null for data it cannot decode.
            return if (resFile.name.endsWith("svg")) {
                // Parse errors from SVG.getFromInputStream are not caught and reach the caller;
                // use closes the stream either way.
                val svg = FileInputStream(resFile).use { SVG.getFromInputStream(it) }

                // The bitmap takes the SVG's document size, using 400 px on any axis whose size is
                // not positive, and drops the fractions; width 0 and height 120.7 give a 400x120
                // bitmap.
                Bitmap.createBitmap(
                    (if (svg.documentWidth > 0) svg.documentWidth else 400f).toInt(),
                    (if (svg.documentHeight > 0) svg.documentHeight else 400f).toInt(),
                    Bitmap.Config.ARGB_8888
                ).let { bitmap ->
                    svg.renderToCanvas(Canvas(bitmap))
                    bitmap
                }
            } else {
                FileInputStream(resFile).use { BitmapFactory.decodeStream(it) }
            }
        }

        /**
         * Loads resFile with Glide and posts the resulting drawable to the view inside a
         * MultiTaskRunnable, rather than setting it on the view here.
         */
        fun setLocalPreview(context: Context, view: View, resFile: File, radius: Int, placeHolder: Drawable?) {
            resFile.toString()

            val builder = Glide.with(context)
                .load(resFile)
                .placeholder(placeHolder)
                .apply {
                    // A radius above 0 center-crops first and then rounds the corners by that many
                    // pixels, so the rounding applies to the cropped image; 0 or less loads the
                    // file untransformed.
                    if (radius > 0) {
                        apply(
                            RequestOptions().transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(radius)
                                )
                            )
                        )
                    }
                }

            // Load failures and resource clears are ignored, so the view is left unchanged in
            // those cases.
            builder.into(object: CustomViewTarget<View, Drawable>(view){
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    // view.post queues the runnable to run later on the UI thread.
                    view.post(MultiTaskRunnable(0, view, resource))
                }
            })
        }
    }
}
