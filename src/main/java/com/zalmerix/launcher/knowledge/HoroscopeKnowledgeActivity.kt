/*
 * Horoscope screen with three states: a grid of twelve signs, an options panel for the chosen
 * sign, and a WebView showing an HTML page bundled in the app's assets. onCreate fills the sign
 * list before it creates the adapter, inflates the binding and wires four option buttons, each to
 * switchWebView with a different file name. A tap in the adapter moves from the grid to the
 * options panel, an option moves from the panel to the WebView, and back steps the other way until
 * the activity closes. The adapter and the activity share selectItem and the public binding, so
 * both need onCreate to have run first.
 */
package com.zalmerix.launcher.knowledge

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.liblauncher.ToolbarActivity
import com.zalmerix.launcher.R
import com.zalmerix.launcher.databinding.HoroscopeKnowledgeLayoutBinding
import util.WindowUtils

class HoroscopeKnowledgeActivity : ToolbarActivity() {
    /**
     * onBackPressed, setupWindowInsets, switchWebView and the companion's openMatching all read
     * this, so each one assumes onCreate has already inflated it.
     */
    lateinit var binding: HoroscopeKnowledgeLayoutBinding

    /**
     * Holds only the activity reference and no callback of its own, so the adapter drives the
     * screen directly through the activity's binding and selectItem.
     */
    class OnItemClickListener(val activity: HoroscopeKnowledgeActivity)

    private val constellationList: ArrayList<ConstellationBean> = ArrayList()
    /**
     * This stays null until a grid row is tapped. While it is null, switchWebView hides the title
     * and loads nothing.
     */
    var selectItem: ConstellationBean? = null
    override fun updateThemeColor(): Int = 0

    /**
     * The passed color is ignored and white is always handed to the superclass.
     */
    public override fun setTitleIconColor(color: Int) {
        super.setTitleIconColor(Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Aquarius,
                R.drawable.bg_Aquarius,
                resources.getString(R.string.Aquarius),
                "Jan 20 - Feb 18"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Pisces,
                R.drawable.bg_Pisces, resources.getString(R.string.Pisces), "Feb 19 - Mar 20"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Aries,
                R.drawable.bg_Aries,
                resources.getString(R.string.Aries),
                "Mar 21 - Apr 19"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Taurus,
                R.drawable.bg_Taurus, resources.getString(R.string.Taurus), "Apr 20 - May 20"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Gemini,
                R.drawable.bg_Gemini, resources.getString(R.string.Gemini), "May 21 - Jun 20"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Cancer,
                R.drawable.bg_Cancer, resources.getString(R.string.Cancer), "Jun 21 - Jul 22"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Leo,
                R.drawable.bg_Leo,
                resources.getString(R.string.Leo),
                "Jul 23 - Aug 22"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Virgo,
                R.drawable.bg_Virgo,
                resources.getString(R.string.Virgo),
                "Aug 23 - Sep 22"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Libra,
                R.drawable.bg_Libra,
                resources.getString(R.string.Libra),
                "Sep 23 - Oct 22"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Scorpio3,
                R.drawable.bg_Scorpio3,
                resources.getString(R.string.Scorpio3),
                "Oct 23 - Nov 21"
            )
        )

        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Sagittarius,
                R.drawable.bg_Sagittarius, resources.getString(R.string.Sagittarius), "Nov 22 - Dec 21"
            )
        )

        // The date range is plain display text and is never parsed, so a range that wraps past the
        // year end needs no special handling.
        constellationList.add(
            ConstellationBean(
                R.drawable.icon_Capricorn, R.drawable.bg_Capricorn,
                resources.getString(R.string.Capricorn), "Dec 22 - Jan 19"
            )
        )

        WindowUtils.setTransparentStatusBar(window)
        WindowUtils.setFullscreenLayout(window)
        binding = HoroscopeKnowledgeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Three columns lay the twelve signs out as four rows.
        binding.horoscopeRv.layoutManager = GridLayoutManager(this, 3)
        binding.horoscopeRv.adapter = ConstellationAdapter(constellationList, OnItemClickListener(this))
        // Method references fit View.OnClickListener's single View parameter, which is why each
        // open function takes a view it does not use.
        binding.basicInfo.setOnClickListener(::openBasicInfo)
        binding.match.setOnClickListener(::openMatching)
        binding.fortune.setOnClickListener(::openFortune)
        binding.story.setOnClickListener(::openStory)

        // JavaScript is enabled for the asset pages. The transparent background lets whatever the
        // layout draws behind the WebView show through.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun openBasicInfo(view: View) {
        switchWebView("Basic information.html")
    }

    private fun openStory(view: View) {
        switchWebView("Story.html")
    }

    private fun openFortune(view: View) {
        switchWebView("Fortune.html")
    }

    private fun openMatching(view: View) {
        switchWebView("Matching.html")
    }

    /**
     * The string is appended unchanged as the file name under the selected sign's asset folder.
     * This covers the space in "Basic information.html" as well.
     */
    private fun switchWebView(string: String) {
        binding.titleTextView.visibility = View.GONE
        selectItem?.let {
            binding.webView.visibility = View.VISIBLE
            binding.optionsLinearLayout.visibility = View.GONE
            binding.optionsTitle.visibility = View.GONE
            binding.webView.loadUrl("file:///android_asset/${it.name}/$string")
        }
    }

    /**
     * Back first leaves the WebView for the options panel, then leaves the panel for the grid, and
     * only from the grid does it fall through to the default behavior.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webView.visibility == View.VISIBLE) {
            binding.webView.visibility = View.GONE
            binding.optionsLinearLayout.visibility = View.VISIBLE
            binding.optionsTitle.visibility = View.VISIBLE
            return
        }

        if (binding.optionsLinearLayout.visibility == View.VISIBLE) {
            binding.optionsLinearLayout.visibility = View.GONE
            binding.optionsTitle.visibility = View.GONE
            binding.horoscopeRv.visibility = View.VISIBLE
            binding.titleTextView.visibility = View.VISIBLE
            // This restores the default background that the adapter replaced with the sign's bgId.
            binding.iv.setImageResource(R.drawable.card_bg)
            return
        }

        super.onBackPressed()
    }

    /**
     * newView is ignored, and the binding's root is always the view whose insets are set up.
     */
    override fun setupWindowInsets(newView: View?, isForStandaloneActivity: Boolean) {
        super.setupWindowInsets(binding.root, isForStandaloneActivity)
    }

    /**
     * Calling this before onCreate fails on the lateinit binding. With no sign selected it only
     * hides the title, just as tapping the match button would.
     */
    companion object {
        /** Shows the Matching page of the selected sign (the dispatchers' form of openMatching). */
        @JvmStatic
        fun openMatching(activity: HoroscopeKnowledgeActivity) = activity.openMatching(activity.binding.match)
    }
}
