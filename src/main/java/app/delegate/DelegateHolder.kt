/*
 * Adapts one object, held in target, to several callback interfaces, so each call casts target to
 * the type that caller needs and forwards to it. keyType separates uses: startGame picks Hextris
 * for 10 and Plane otherwise, and the no-argument constructor uses 8 with a ValueAnimator target.
 * setProductList stores the result of zzco.zzk in target, and build requires it first; detachFc
 * and attachFc treat target as a Consumer whose active slot is guarded by this holder's monitor.
 * getInstance lazily creates one shared holder around a SparseArray.
 */
package app.delegate

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import androidx.activity.result.ActivityResultCallback
import app.click.TargetRef
import app.click.TaskDispatcher
import app.effect.ColorAdapter
import app.effect.GradientItem
import app.game.GameCallback
import app.photopick.BasePickActivity
import app.photopick.CropPhotoPrefs
import app.selector.ImageResultCallback
import app.task.Consumer
import app.ui.BackgroundRunnable
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.v
import com.gallery.imageselector.VideoSelectorActivity
import com.google.android.gms.internal.play_billing.zzco
import com.liblauncher.colorpicker.ColorPickerListener
import com.liblauncher.photoframe.CropPhotoActivity
import com.zalmerix.H5game.H5GameBrowser
import com.zalmerix.H5game.game.Hextris
import com.zalmerix.H5game.game.Plane
import kotlinx.coroutines.CompletableDeferred
import x6.l_2
import x6.x_2
import x6.y_2
import java.util.ArrayList
import java.util.HashSet

/**
 * 将各类回调转发给所持有的对象，keyType 区分具体用途
 */
class DelegateHolder(val keyType: Int) : ImageResultCallback,
    ProductDetailsResponseListener, ActivityResultCallback<Any?>,
    ColorPickerListener, GameCallback, x_2 {

    /**
     * The secondary constructors run the primary one first and then set target.
     */
    constructor() : this(8) {
        target = ValueAnimator()
    }

    // 回调转发的目标对象
    @JvmField
    var target: Any? = null

    constructor(ctr: Any?, type: Int) : this(type) {
        target = ctr
    }

    /** 直接返回所持有的对象 */
    override fun create(source: l_2): y_2 {
        // Ignores source and returns target itself, so target must already be a y_2.
        return target as y_2
    }

    override fun setColor(color: Int) {
        ((target as TargetRef).target as ColorAdapter).activity.run {
            gradient = GradientItem(0, intArrayOf(color))
            runLoadingTask()
        }
    }

    override fun startGame() {
        when (keyType) {
            10 -> (target as Hextris).startGame()
            else -> (target as Plane).startGame()
        }
    }

    fun setGameUrls(urls: Array<String>) {
        (target as H5GameBrowser).let {
            it.hasGameUrls = true
            it.gameUrls = urls
        }
    }

    fun setContextUrls(context: Context, urls: Array<String>) {
        (target as H5GameBrowser).let {
            it.hasContextUrls = true
            it.urlContext = context
            it.contextUrls = urls
        }
    }

    fun setGameCallback(action: String, callback: GameCallback) {
        (target as H5GameBrowser).let {
            it.gameCallback = callback
            it.gameAction = action
        }
    }

    /** 选图返回后把 Uri 交给裁剪页面 */
    override fun onActivityResult(result: Any?) {
        // A null result, or no pick state stored for the activity, does nothing.
        val uri = result as Uri?
        val activity = target as CropPhotoActivity
        val state = BasePickActivity.pickStates[activity] as CropPhotoPrefs?
        if (state != null) {
            val dispatcher = state.dispatcher
            if (dispatcher != null && uri != null) {
                // Only the Uri list is filled, and the path list is passed empty; the receiving
                // activity comes from the dispatcher's target, not from this holder's target.
                val paths = ArrayList<String>()
                val uris = ArrayList<Uri>()
                uris.add(uri)
                val cropActivity = dispatcher.target as CropPhotoActivity
                cropActivity.onPickResult(paths, uris)
                cropActivity.picker.finish()
            }
        }
    }

    override fun onVideosSelected(selected: ArrayList<Any>) {
        (target as VideoSelectorActivity).let {
            // The selection is put in the static videoList before BackgroundRunnable(this, 1) is
            // posted, so it is already set when that runs.
            VideoSelectorActivity.videoList = selected
            it.runOnUiThread(BackgroundRunnable(this, 1))
        }
    }

    fun build(): TaskDispatcher {
        // Throws unless setProductList has already left a non-null target.
        if (target as zzco<*>? == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        return TaskDispatcher(this)
    }

    fun setProductList(productList: ArrayList<v>) {
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            // Collects each product's b value except "play_pass_subs"; more than one distinct
            // value throws, so two products with the same b pass and two with different b fail.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzco.zzk(productList)
    }

    /** 标记任务结束，若其正占用则释放并唤醒等待者 */
    @Synchronized
    fun detachFc(consumer: Consumer) {
        // finished is set even when consumer is not the current owner, and waiters are woken
        // either way.
        consumer.finished = true
        // The lock state lives in the Consumer held by target, and only a consumer that is the
        // current active one is cleared.
        val owner = target as Consumer
        if (owner.active === consumer) {
            owner.active = null
        }
        (this as Object).notifyAll()
    }

    /** 空闲或已被同一任务占用时占用成功 */
    @Synchronized
    fun attachFc(consumer: Consumer): Boolean {
        // @Synchronized holds this holder's monitor, which the notifyAll calls require.
        val owner = target as Consumer
        val current = owner.active
        // Fails only when a different consumer is active, so the same consumer may take it again.
        if (current !== consumer && current != null) {
            return false
        }
        owner.active = consumer
        (this as Object).notifyAll()
        return true
    }

    /**
     * Target must be a CompletableDeferred, which this completes with both values wrapped in a
     * ProductDetailsResult; CompletableDeferred ignores any later completion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onProductDetailsResponse(billingResult: BillingResult, product: List<ProductDetails>) {
        (target as CompletableDeferred<ProductDetailsResult>).complete(ProductDetailsResult(billingResult, product))
    }

    companion object {

        /**
         * Volatile so that the unsynchronized first check sees a fully built holder.
         */
        @Volatile
        @JvmField
        var instance: DelegateHolder? = null

        @JvmStatic
        fun getInstance(): DelegateHolder {
            // Double-checked locking: the second check inside the lock stops two threads from both
            // creating a holder.
            if (instance == null) {
                synchronized(DelegateHolder::class.java) {
                    if (instance == null) {
                        val holder = DelegateHolder(0)
                        holder.target = SparseArray<Any>()
                        instance = holder
                    }
                }
            }
            return instance!!
        }
    }
}
