/*
 * Shows a purchase screen with three plan views (year, month, forever) and a paging gallery of
 * feature images, and reacts to billing callbacks. onCreate builds the views, creates the
 * BillingManager with this activity as its listener, and fills in prices: built-in defaults first,
 * then any stored in default shared preferences. When the billing client finishes setup, it
 * queries product details, or SKU details on the older path, for two in-app IDs and two
 * subscription IDs. Those replies are posted to the UI thread as runnables. Purchase updates turn
 * owned product IDs into Security flags. Insets go through applyInsetsPadding, which pads the root
 * and sizes rvItemPoint.
 */
package com.zalmerix.launcher.prime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ProductPricesRunnable
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.liblauncher.ToolbarActivity
import com.zalmerix.launcher.R
import com.zalmerix.launcher.billing.BillingManager
import com.zalmerix.launcher.billing.Security
import com.zalmerix.launcher.databinding.ActivityPrimeProBinding

import common.AppUtils
import app.launcher.ui.ViewClickHandler
import util.WindowUtils

class PrimeProActivity : ToolbarActivity(), BillingManager.BillingUpdatesListener, SkuDetailsResponseListener,
    View.OnClickListener, ProductDetailsResponseListener {
    /**
     * Created in onCreate with this activity as listener; the billing callbacks below read it, so
     * it must be set first.
     */
    lateinit var mBillingManager: BillingManager
    private lateinit var mBroadcastReceiver: BroadcastReceiver
    /**
     * Written by applyInsetsPadding: y is the larger of 250dp and the leftover content height, and
     * x is y times 0.5625.
     */
    private val rvItemPoint = Point()

    lateinit var binding: ActivityPrimeProBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prime_pro)
        mBillingManager = BillingManager(this, this)
        WindowUtils.setTransparentStatusBar(window)
        WindowUtils.setFullscreenLayout(window)
        getTopMarginViews().add(binding.constraintLayout2)
        val heightPixels = resources.displayMetrics.heightPixels
        // The display height is read once here and passed to the insets listener with this
        // activity.
        binding.root.setOnApplyWindowInsetsListener(InsetsListener(heightPixels, this@PrimeProActivity))
        binding.back.setOnClickListener { finish() }
        binding.ppvYear.setPlanName(getString(R.string.prime_year))
        binding.ppvMonth.setPlanName(getString(R.string.prime_month))
        binding.ppvForever.setPlanName(getString(R.string.prime_forever))

        // Built-in prices shown until a stored price replaces them below.
        binding.ppvMonth.setPrice("$1.9")
        binding.ppvYear.setPrice("$6.9")
        binding.ppvForever.setPrice("$12.9")

        // A missing key returns "", so a plan keeps its built-in price unless a non-empty stored
        // price exists; the same rule applies to the year and month keys.
        var price: String? = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("one_time_price", "")
        if (!TextUtils.isEmpty(price)) {
            binding.ppvForever.setPrice(price!!)
        }

        price = PreferenceManager.getDefaultSharedPreferences(this).getString("year_sub_price", "")
        if (!TextUtils.isEmpty(price)) {
            binding.ppvYear.setPrice(price!!)
        }

        price = PreferenceManager.getDefaultSharedPreferences(this).getString("month_sub_price", "")
        if (!TextUtils.isEmpty(price)) {
            binding.ppvMonth.setPrice(price!!)
        }

        // Any broadcast that matches the filter shows the not-installed toast; the intent's
        // contents do not change the message.
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AppUtils.makeToastRes(this@PrimeProActivity, R.string.google_play_not_installed, 1).show()
                val fail_code = intent.getIntExtra("fail_code", -1);
            }
        }
        // The action is the class name with the suffix appended, so a sender must build the same
        // string; RECEIVER_NOT_EXPORTED admits only broadcasts from this app.
        val mAction = PrimeProActivity::class.java.getName() + "com.zalmerix.launcher.SEND_PURCHASE_FAIL_INTENT";
        ContextCompat.registerReceiver(this, mBroadcastReceiver, IntentFilter(mAction), ContextCompat.RECEIVER_NOT_EXPORTED)

        val infoAdapter = InfoAdapter()
        binding.vpInfo.adapter = infoAdapter
        // There are seven pages (indices 0 to 6), so a limit of 6 keeps every page attached from
        // any position.
        binding.vpInfo.offscreenPageLimit = 6
        // ViewPager2's first child is its internal RecyclerView; turning off clipping lets pages
        // draw into its padding.
        if (binding.vpInfo.childCount > 0) {
            val it = binding.vpInfo.children.first()
            if (it is RecyclerView) {
                it.clipToPadding = false
                it.clipChildren = false
                it.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }

        binding.vpInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.primeInfoIndicator.setCurrentItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.ppvYear.setSelected(true)

        // The month and year plans each get a different listener type.
        binding.ppvForever.setOnClickListener(PrimeClickListener(0, this))
        binding.ppvMonth.setOnClickListener(ViewClickHandler(this, 2))
        binding.ppvYear.setOnClickListener(PrimeYearClickListener(this, 2))

        binding.tvContinue.setOnClickListener(PrimeClickListener(1, this))
    }


    /**
     * Only an OK result (code 0) posts the list to the UI thread; any other result is dropped
     * without feedback.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult, list: List<ProductDetails>) {
        if (billingResult.responseCode == 0) {
            runOnUiThread(ProductPricesRunnable(8, list, this))
        }
    }

    /**
     * Only PURCHASED entries count. Either subscription ID, or the lifetime ID, sets subscribed,
     * and the lifetime ID also records the one-time purchase. The ad-free ID only removes ads.
     * setSubscribed runs even when nothing matched, so an empty list, or one holding only the
     * ad-free item, stores false.
     */
    override fun onPurchasesUpdated(purchases: ArrayList<*>) {
        val size = purchases.size
        var subscribed = false
        for (i in 0 until size) {
            // Each element must be a Purchase, or the cast throws.
            val purchase = purchases[i] as Purchase
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }
            // The branches are checked in order, so a purchase listing both a subscription and the
            // lifetime ID takes this branch and never reaches setPruchased.
            if (purchase.products.contains("pie_launcher_subscription_yearly") || purchase.products
                    .contains("pie_launcher_subscription_month")
            ) {
                subscribed = true
            } else if (purchase.products.contains("newlook_prime_all")) {
                subscribed = true
                Security.setPruchased(this)
            } else if (purchase.products.contains("newlook_ad_free")) {
                Security.setRemoveAd(this)
            }
        }
        Security.setSubscribed(this, subscribed)
        if (subscribed) {
            Toast.makeText(this, R.string.thank_to_support, 1).show()
        }
    }

    /**
     * Legacy SKU path: a failed, null or empty reply is ignored, and otherwise one runnable is
     * posted per SKU.
     */
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        list: MutableList<SkuDetails>?
    ) {
        if (billingResult.responseCode == 0 && list != null && !list.isEmpty()) {
            val size = list!!.size
            for (i in 0 until size) {
                runOnUiThread(SkuDetailsRunnable(1, list!![i], this))
            }
        }
    }

    override fun onBillingClientSetupFinished() {
        // The newer product-details API takes both ID lists in one call; the fallback needs one
        // SKU query per type, "inapp" and "subs", with the same IDs.
        var productsDetailsSupported = mBillingManager.areProductsDetailsSupported()
        if (productsDetailsSupported) {
            mBillingManager.queryProductDetailsAsync(
                arrayListOf(
                    "newlook_prime_all",
                    "newlook_ad_free"
                ),
                arrayListOf(
                    "pie_launcher_subscription_yearly",
                    "pie_launcher_subscription_month"
                ), this
            )
        } else {
            mBillingManager.querySkuDetailsAsync(
                "inapp",
                arrayListOf(
                    "newlook_prime_all",
                    "newlook_ad_free"
                ), this
            )
            mBillingManager.querySkuDetailsAsync(
                "subs",
                arrayListOf(
                    "pie_launcher_subscription_yearly",
                    "pie_launcher_subscription_month"
                ), this
            )
        }
    }

    override fun onClick(v: View) {}

    override fun onDestroy() {
        super.onDestroy()
        // Catching Exception covers an unregistered receiver and a lateinit receiver that onCreate
        // never assigned.
        try {
            unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }
        // lastClickPrimeKey is static and would otherwise outlive this activity.
        lastClickPrimeKey = ""
    }

    override fun setupWindowInsets(view: View, enabled: Boolean) {
        // The view passed in is ignored; insets are always set up on the binding root.
        super.setupWindowInsets(binding.root, enabled)
    }

    companion object {
        /**
         * Exposed as a static field to Java callers and shared by all instances.
         */
        @JvmField
        var lastClickPrimeKey: String = ""

        /**
         * Replaces the top padding with the top system inset and adds the bottom inset to the
         * bottom padding the view had before the first insets. Then it sizes rvItemPoint.
         */
        @JvmStatic
        fun applyInsetsPadding(
            heightPixels: Int,
            primeProActivity: PrimeProActivity,
            view: View, windowInsets: WindowInsets
        ) {
            // The tag keeps the bottom padding from before the first insets. Without it, every
            // insets pass would add the inset again. Example: padding 16 and inset 48 give 64, and
            // a second pass still reads 16 and gives 64.
            val paddingBottom = view.getTag(R.id.prime_padding_bottom) as Int? ?: view.paddingBottom
            view.setTag(R.id.prime_padding_bottom, paddingBottom)
            view.setPadding(
                view.paddingLeft,
                windowInsets.getSystemWindowInsetTop(),
                view.paddingRight,
                paddingBottom + windowInsets.getSystemWindowInsetBottom()
            )

            // Worked example at density 2: heightPixels 2000 with paddings 60 and 40 leaves
            // 2000-60-40-478 = 1422. That beats 500 (250dp), so y is 1422 and x is
            // (1422*0.5625).toInt() = 799.
            var contentHeight = heightPixels - view.paddingTop - view.paddingBottom -
                    WindowUtils.dpToPx(239f, primeProActivity.resources.displayMetrics)
            primeProActivity!!.rvItemPoint.y =
                WindowUtils.dpToPx(250f, primeProActivity!!.resources.displayMetrics)
            if (contentHeight > primeProActivity!!.rvItemPoint.y) {
                primeProActivity!!.rvItemPoint.y = contentHeight
            }
            primeProActivity!!.rvItemPoint.x = (primeProActivity!!.rvItemPoint.y * 0.5625).toInt()

        }
    }

    private class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * One page per drawable; getItemCount and each binding position index the same array.
     */
    private class InfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val primeDrawableIds = intArrayOf(
            R.drawable.f3,
            R.drawable.f2,
            R.drawable.f4,
            R.drawable.f5,
            R.drawable.f6,
            R.drawable.f7,
            R.drawable.f8
        )


        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // The image is found by the "iv" tag set in onCreateViewHolder.
            val iv = holder.itemView.findViewWithTag<ImageView>("iv")
            iv.setImageResource(primeDrawableIds[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // The image fills the page height and keeps its own aspect through adjustViewBounds,
            // centred in a full-size frame.
            val iv = MyImageView(parent.context)
            iv.setAdjustViewBounds(true)
            iv.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .apply { gravity = Gravity.CENTER }
            iv.tag = "iv"
            return InfoHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                addView(iv)
            })
        }

        override fun getItemCount(): Int {
            return primeDrawableIds.size
        }
    }

    /**
     * Draws its image clipped to a rounded rectangle, inset by 1dp, with a radius from const_6dp.
     */
    class MyImageView : androidx.appcompat.widget.AppCompatImageView {
        constructor(context: Context) : super(context, null) {
            val paint = Paint()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2 * Resources.getSystem().displayMetrics.density
            paint.color = -1973791
        }

        constructor(context: Context, attributeSet: AttributeSet?) : super(
            context, attributeSet
        ) {
            val paint = Paint()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2 * Resources.getSystem().displayMetrics.density
            paint.color = -1973791
        }

        constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
            context, attributeSet, i
        ) {
            val paint = Paint()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2 * Resources.getSystem().displayMetrics.density
            paint.color = -1973791
        }

        private val clipPath = Path()
        /**
         * The margin uses the system density, while the radius comes from this view's context
         * resources.
         */
        private val drawMargin = 1 * Resources.getSystem().displayMetrics.density
        private val radius = context.resources.getDimension(R.dimen.const_6dp)

        override fun onDraw(canvas: Canvas) {
            // The path is rebuilt on each draw so it follows the current width and height; save
            // and restore keep the clip from leaking past this view.
            clipPath.reset()
            clipPath.addRoundRect(
                drawMargin,
                drawMargin,
                width.toFloat() - drawMargin,
                height.toFloat() - drawMargin,
                radius,
                radius,
                Path.Direction.CW
            )
            canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restore()
        }
    }
}
