/*
 * Shows a purchase screen with three plan cards and a swipeable strip of feature images, and
 * starts a store purchase for whichever card is selected. onCreate wires this up in order. It
 * inflates the binding, obtains the shared BillingManager, fills the cards with fixed price
 * strings and sets up the pager and its indicator. It then collects connection events, and on
 * Connected queries in-app and subscription product details in parallel, overwriting card prices
 * with store-formatted ones on the main thread. Selection lives only in the cards' isSelected
 * flags, which the Continue click reads, while InfoAdapter builds each page around a MyImageView
 * that clips its drawing to a rounded rectangle.
 */
package com.zalmerix.launcher.prime

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.liblauncher.ToolbarActivity
import com.zalmerix.launcher.R
import com.zalmerix.launcher.databinding.ActivityPrimeProBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestPrimeActivity : ToolbarActivity() {

    // BillingManager instance
    lateinit var billingManager: BillingManager
    /**
     * Inflated on first access, which is the setContentView call in onCreate; setupWindowInsets
     * reads the same instance, so both work on one view tree.
     */
    val binding by lazy { ActivityPrimeProBinding.inflate(layoutInflater) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        topMarginViews.add(binding.constraintLayout2)

        // Initialize the BillingManager (shared instance, created once under lock)
        billingManager = BillingManager.INSTANCE ?: synchronized(BillingManager) {
            // The second null check inside synchronized catches an instance created by another
            // thread between the first check and taking the lock, so two callers never both
            // construct one.
            BillingManager.INSTANCE ?: BillingManager(this).also { BillingManager.INSTANCE = it }
        }

        binding.ppvYear.setPlanName(getString(R.string.buy_prime_year))
        binding.ppvMonth.setPlanName(getString(R.string.buy_prime_month))
        binding.ppvForever.setPlanName(getString(R.string.buy_prime_forever))

        // A card keeps its fixed string when no product details for it come back; for
        // subscriptions, a returned offer without a phase of the matching billing period sets an
        // empty price instead.
        binding.ppvMonth.setPrice("$1.9")
        binding.ppvYear.setPrice("\$6.9")
        binding.ppvForever.setPrice("\$12.9")

        binding.vpInfo.setAdapter(InfoAdapter())
        // With 7 pages, a limit of 6 keeps every page attached, so swiping never rebinds a page.
        binding.vpInfo.setOffscreenPageLimit(6)

        (binding.vpInfo.children.firstOrNull() as? RecyclerView)?.apply {
            clipToPadding = false
            clipChildren = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        binding.vpInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the indicator in step with the page the user settles on; scroll state
                // changes are ignored.
                binding.primeInfoIndicator.setCurrentItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // With yearly selected at start and each click listener setting one card and clearing the
        // other two, exactly one card is selected at any time.
        binding.ppvYear.setSelected(true)

        // Only one plan is selected at a time
        binding.ppvForever.setOnClickListener {
            binding.ppvForever.isSelected = true
            binding.ppvMonth.isSelected = false
            binding.ppvYear.isSelected = false
        }
        binding.ppvMonth.setOnClickListener {
            binding.ppvMonth.isSelected = true
            binding.ppvForever.isSelected = false
            binding.ppvYear.isSelected = false
        }
        binding.ppvYear.setOnClickListener {
            binding.ppvYear.isSelected = true
            binding.ppvForever.isSelected = false
            binding.ppvMonth.isSelected = false
        }
        binding.tvContinue.setOnClickListener {
            // The flags are checked in month, forever, year order and the first selected card
            // decides the product: month and year launch SUBS ids, forever launches the one-time
            // INAPP id. Example: if the user never taps a card, only ppvYear is selected, so the
            // yearly subscription flow starts.
            lifecycleScope.launch {
                if (binding.ppvMonth.isSelected) {
                    billingManager
                        .launchBillingFlow(
                            activity = this@TestPrimeActivity,
                            productId = "pie_launcher_subscription_month",
                            productType = BillingClient.ProductType.SUBS,
                        )
                } else if (binding.ppvForever.isSelected) {
                    billingManager
                        .launchBillingFlow(
                            activity = this@TestPrimeActivity,
                            productId = "newlook_prime_all",
                            productType = BillingClient.ProductType.INAPP,
                        )
                } else if (binding.ppvYear.isSelected) {
                    billingManager
                        .launchBillingFlow(
                            activity = this@TestPrimeActivity,
                            productId = "pie_launcher_subscription_yearly",
                            productType = BillingClient.ProductType.SUBS,
                        )
                }
            }
        }

        // Start the connection to BillingClient
        lifecycleScope.launch(Dispatchers.Main) {
            // The two child coroutines run side by side under one parent, so the purchase-event
            // collector is not held up behind the connection flow, and both end when the lifecycle
            // scope is cancelled.
            launch {
                billingManager
                    .startConnection()
                    .collectLatest { event ->
                        when (event) {
                            is BillingConnectEvent.Disconnected -> {
                            }

                            is BillingConnectEvent.Connected -> {
                                // withContext does not return until both launched children
                                // complete, so the collector stays suspended until both price
                                // queries have finished or are cancelled.
                                val isPremium = withContext(Dispatchers.IO) {
                                    billingManager.isPremiumUser()
                                    launch {
                                        // Of these in-app ids, only newlook_prime_all changes a
                                        // card, using the formatted price of its one-time purchase
                                        // offer.
                                        val inAppList = listOf(
                                            "newlook_prime_all",
                                            "newlook_ad_free"
                                        )
                                        val inAppProductDetailList =
                                            billingManager.queryProductDetails(
                                                BillingClient.ProductType.INAPP,
                                                inAppList
                                            )
                                        // A null result leaves every card as it was.
                                        inAppProductDetailList?.forEach { productDetails ->

                                            productDetails.toString()
                                            if (productDetails.productId == "newlook_prime_all") {
                                                // The loop runs on the IO dispatcher, so the view
                                                // update is switched to Main.
                                                withContext(Dispatchers.Main) {
                                                    productDetails.oneTimePurchaseOfferDetails?.formattedPrice?.let {
                                                        binding.ppvForever.setPrice(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    launch {
                                        val subsList = listOf(
                                            "pie_launcher_subscription_month",
                                            "pie_launcher_subscription_yearly"
                                        )
                                        val subsProductDetailList =
                                            billingManager.queryProductDetails(
                                                BillingClient.ProductType.SUBS,
                                                subsList
                                            )
                                        subsProductDetailList?.forEach { productDetails ->

                                            productDetails.toString()
                                            val subscriptionOfferDetails =
                                                productDetails.subscriptionOfferDetails
                                            // Only the first subscription offer is read, and
                                            // within it the pricing phase whose ISO 8601
                                            // billingPeriod is P1Y. Example: phases of P1W and P1Y
                                            // give the P1Y phase's formatted price; with no P1Y
                                            // phase the card shows an empty string.
                                            if (productDetails.productId == "pie_launcher_subscription_yearly") {
                                                if (subscriptionOfferDetails != null &&
                                                    subscriptionOfferDetails.isNotEmpty()
                                                ) {
                                                    withContext(Dispatchers.Main) {
                                                        productDetails.subscriptionOfferDetails!![0]?.let { offerDetails ->
                                                            binding.ppvYear.setPrice(
                                                                offerDetails.pricingPhases.pricingPhaseList.find {
                                                                    it.billingPeriod == "P1Y"
                                                                }?.formattedPrice ?: ""
                                                            )
                                                        }
                                                    }
                                                }
                                            } else if (productDetails.productId == "pie_launcher_subscription_month") {
                                                // Same handling as the yearly branch, but the phase
                                                // matched is the one whose billing period is P1M.
                                                if (subscriptionOfferDetails != null &&
                                                    subscriptionOfferDetails.isNotEmpty()
                                                ) {

                                                    withContext(Dispatchers.Main) {
                                                        productDetails.subscriptionOfferDetails!![0]?.let { offerDetails ->
                                                            binding.ppvMonth.setPrice(
                                                                offerDetails.pricingPhases.pricingPhaseList.find {
                                                                    it.billingPeriod == "P1M"
                                                                }?.formattedPrice ?: ""
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
            launch {
                // Collected for as long as the lifecycle scope lives, in parallel with the
                // connection events.
                billingManager
                    .purchaseEvents
                    .collect { purchaseEvent ->
                        purchaseEvent.toString()
                    }
            }
        }
    }

    // Closing the BillingManager when the activity is destroyed
    override fun onDestroy() {
        super.onDestroy()
        // Disconnect the BillingClient connection
        billingManager.disconnect()
    }

    override fun setupWindowInsets(view: View, animate: Boolean) {
        // The view argument is ignored and the binding root is always passed, so the base handling
        // always applies to the whole screen layout, whichever view it is called with.
        super.setupWindowInsets(binding.root, animate)
    }

    /**
     * One page per drawable. Holders keep no fields; binding finds the image by its tag.
     */
    private class InfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val primeDrawableIds = intArrayOf(
            R.drawable.ic_prime_island,
            R.drawable.ic_prime_background,
            R.drawable.ic_prime_independent,
            R.drawable.ic_prime_gestures,
            R.drawable.ic_prime_layout_style,
            R.drawable.ic_prime_only_my_self,
            R.drawable.ic_prime_use_ad
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The image fills the page height and wraps its width, centred; adjustViewBounds keeps
            // the drawable's aspect ratio, so the width follows the height.
            val imageView = MyImageView(parent.context).apply {
                adjustViewBounds = true
                layoutParams = FrameLayout.LayoutParams(
                    /* width = */ ViewGroup.LayoutParams.WRAP_CONTENT,
                    /* height = */ ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                // The tag is the only link onBindViewHolder uses to reach this view, so it must
                // match the lookup string there.
                tag = "iv"
            }
            return InfoHolder(
                FrameLayout(parent.context).apply {
                    // ViewPager2 requires each page to fill it with MATCH_PARENT in both
                    // directions and throws otherwise, so these sizes must stay.
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    addView(imageView)
                }
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView.findViewWithTag<ImageView>("iv")
            // The position indexes primeDrawableIds, so getItemCount is its size.
            imageView.setImageResource(primeDrawableIds[position])
        }

        override fun getItemCount(): Int {
            return primeDrawableIds.size
        }
    }

    private class InfoHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Draws the image clipped to a rounded rectangle inset by drawMargin on every side, with
     * corner radius taken from the prime_card_radius dimension.
     */
    class MyImageView : AppCompatImageView {

        private val radius = context.resources.getDimension(R.dimen.prime_card_radius)

        /**
         * One dp in pixels, using the system display density; at density 3 this is 3 px.
         */
        private val drawMargin = 1 * Resources.getSystem().displayMetrics.density
        private val clipPath = Path()

        constructor(context: Context) : super(context)

        constructor(
            context: Context,
            attrs: AttributeSet?
        ) : super(context, attrs)

        constructor(
            context: Context,
            attrs: AttributeSet?,
            i: Int
        ) : super(context, attrs, i)

        /**
         * Stroke width is two dp in pixels, for example 6 px at density 3.
         */
        private val paint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 2 * Resources.getSystem().displayMetrics.density
            color = -1973791
        }

        override fun onDraw(canvas: Canvas) {
            clipPath.apply {
                reset()
                // The path is rebuilt on every draw from the current width and height, so size
                // changes are picked up. Example: a 300 by 500 px view at density 2 gets a rounded
                // rectangle from (2, 2) to (298, 498).
                addRoundRect(
                    drawMargin,
                    drawMargin,
                    width.toFloat() - drawMargin,
                    height.toFloat() - drawMargin,
                    radius,
                    radius,
                    Path.Direction.CW,
                )
            }
            // save and restore limit the clip to the image drawn by super.onDraw, so the canvas
            // returns to its caller with its state unchanged.
            canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restore()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
