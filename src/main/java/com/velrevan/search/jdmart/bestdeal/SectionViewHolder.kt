/*
 * Binds one promotional section into a card: a background image or colour, up to four text lines,
 * a coloured call-to-action bar with an optional animated arrow, an optional tag with a looping
 * fill animation, and a horizontal tab list. bind drives the steps in a fixed order. It takes the
 * first entry of the section's data, applies the background, fills the card, builds the tab list
 * and only then attaches the click handler. The tab list's selection callback keeps rfqLink on the
 * chosen tab's link, so a later tap on the bar logs an event, routes that link and records a lead.
 * The tag animation is a TimeAnimator whose listener is the holder itself, stepping the level of
 * one clip layer in the tag background.
 */
package com.velrevan.search.jdmart.bestdeal

import android.animation.TimeAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.adapters.JdMartTabAdapter2
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.peldelia.R
import com.google.gson.Gson

class SectionViewHolder(
    private val activity: Activity,
    itemView: View
) : RecyclerView.ViewHolder(itemView), TimeAnimator.TimeListener {

    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.const_main_layout)
    private val backgroundBanner: ImageView =
        itemView.findViewById(R.id.backgroundBanner)
    private val cardBackgroundBanner: ImageView =
        itemView.findViewById(R.id.card_background_Banner)
    private val cardLayout: ConstraintLayout =
        itemView.findViewById(R.id.card_back)
    private val cardLayoutBackground = cardLayout.background?.constantState?.newDrawable()

    private val cardTitle1: TextView = itemView.findViewById(R.id.txt_title1)
    private val cardTitle2: TextView = itemView.findViewById(R.id.txt_title2)
    private val cardTitle3: TextView = itemView.findViewById(R.id.txt_title3)
    private val cardTitle4: TextView = itemView.findViewById(R.id.txt_title4)

    private val backLayout: RelativeLayout =
        itemView.findViewById(R.id.rel_back)
    private val sellerText: TextView = itemView.findViewById(R.id.txt_seller)
    private val arrowImage: ImageView = itemView.findViewById(R.id.img_arrow)

    private val exploreView: View = itemView.findViewById(R.id.include_explore)
    private val tagLayout: RelativeLayout = itemView.findViewById(R.id.rel_tag)
    private val tagText: TextView = itemView.findViewById(R.id.txt_tag)

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)

    /**
     * Assigned only in prepareAnimation; onTimeUpdate and startAnimation read them, so they must
     * not run before a section with a tag has been bound.
     */
    lateinit var mClipDrawable: ClipDrawable
    lateinit var mAnimator: TimeAnimator
    private val animHandler = Handler(Looper.getMainLooper())
    /**
     * Level fed to mClipDrawable, kept between 0 and 10000 in steps of 200.
     */
    private var animLevel = 0

    /**
     * Empty placeholder until bind replaces it with the first entry of the section data.
     */
    private var sectionItem: JdMartTabListItemData = JdMartTabListItemData()
    /**
     * Set to the first tab's link in setupRecyclerView, overwritten on each tab selection and read
     * when the bar is tapped.
     */
    var rfqLink = ""

    /**
     * The cast throws if the layer with id progress is not a ClipDrawable; bind's try block
     * catches it. A new animator replaces any earlier one on every call, and its start is posted
     * to the main thread one second later.
     */
    private fun prepareAnimation(layout: RelativeLayout, drawable: LayerDrawable) {
        stopAnimation()
        val layerIndex = R.id.progress
        mClipDrawable = drawable.findDrawableByLayerId(layerIndex) as ClipDrawable
        mAnimator = TimeAnimator()
        mAnimator.setTimeListener(this)
        animHandler.postDelayed({
            this.startAnimation(layout)
        }, 1000)
    }

    private fun stopAnimation() {
        animHandler.removeCallbacksAndMessages(null)
        if (::mAnimator.isInitialized) mAnimator.cancel()
    }

    /**
     * Order on tap: the CTA event uses the bar's current text, then the selected link is routed,
     * then the lead is recorded with the section's index.
     */
    private fun onSectionClick(holder: SectionViewHolder, sectionData: JdmartTabListData, index: Int, v: View) {
        holder.trackCtaClick(holder.sellerText.text.toString())
        AppLogger2.logMessage("selectedRfqLink=> ${holder.rfqLink}")
        holder.openRfqPage(holder.rfqLink, sectionData)
        holder.trackSectionClick(index, sectionData)
    }

    /**
     * Builds the lead id from the index and the button text with spaces turned into dashes, e.g.
     * index 2 and "Get Quotes" give "ctid_101_2_Get-Quotes". The first data entry is always passed
     * as the item, whichever tab is selected.
     */
    private fun trackSectionClick(index: Int, sectionData: JdmartTabListData){
        val name = sectionData.btnText
        val ctidText = "ctid_101_${index}_${name.replace(" ", "-")}"
        AppLogger2.logMessage("li 101=> $ctidText")
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        leadsTracker.sendJdMartB2bLeadClick(
            sectionData,
            sectionData.data[0],
            "",
            0,
            ctidText,
            sectionData.ll,
            sectionData.city,
            sectionData.area,
            sectionData.data[0].eventData
        )
    }

    /**
     * Passes the selected tab's link but always the first data entry as the item.
     */
    private fun openRfqPage(link: String, sectionData: JdmartTabListData){
        DeepLinkRouter.getInstance().routeRfqUrl(activity, link, sectionData.data[0], sectionData)
    }

    /**
     * Image values starting with "https" load as given; any other value is joined to imgBasePath.
     * The section colour is used only when bg_image is an empty string, not null, and bg_color is
     * non-empty; otherwise default colours apply. An unparsable colour makes Color.parseColor
     * throw, which is logged here.
     */
    private fun applyBackground(data: JdmartTabListData) {
        try {
            val backgroundImg = data.bg_image
            val backgroundColor = data.bg_color
            if (backgroundImg != null && backgroundImg.isNotEmpty()) {
                backgroundBanner.visibility = View.VISIBLE
                if (backgroundImg.startsWith("https")) {
                    ImageLoader.loadImage(backgroundImg, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.home_top_gradient_background)
                } else {
                    ImageLoader.loadImage(data.imgBasePath + backgroundImg, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.home_top_gradient_background)
                }
            } else {
                backgroundBanner.visibility = View.GONE
            }

            if (backgroundImg != null && backgroundImg.isEmpty() && backgroundColor != null && backgroundColor.isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(backgroundColor))
                mainLayout.setBackgroundColor(Color.parseColor(backgroundColor))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity,R.color.transparent))
                mainLayout.setBackgroundColor(ContextCompat.getColor(activity,R.color.tab_back_color))
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("set background Exception=> ${e.message}")
        }
    }

    private fun setupRecyclerView(data: JdmartTabListData) {
        // The layout manager is created once per holder and kept across rebinds, while a fresh
        // adapter is set on every bind.
        if (recyclerView.layoutManager == null) {
            val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
        }
        rfqLink = data.data[0].rfqlink
        AppLogger2.logMessage("selectedRfqLink =>$rfqLink")
        val adapter = JdMartTabAdapter2(activity, data)
        recyclerView.adapter = adapter
        // The listener captures this bind's data, so the selected position indexes into the same
        // list the adapter shows.
        adapter.setListener(object : JdMartTabAdapter2.TabSelectionListener {
            override fun onTabSelected(position: Int) {
                AppLogger2.logMessage("101_4 =>$position")
                rfqLink = data.data[position].rfqlink
            }

        })
    }

    /**
     * The tab image gets a 10 dp corner radius, e.g. 20 px at density 2.0. The tab colour is used
     * only when tab_image is an empty string, not null.
     */
    private fun bindSection(data: JdMartTabListItemData, sectionData: JdmartTabListData) {
        val image = sectionData.tab_image
        val tabColor = sectionData.tab_color
        if (image != null && image.isNotEmpty()) {
            cardBackgroundBanner.visibility = View.VISIBLE
            val radius = 10 * VectorApp.getInstance().resources.displayMetrics.density
            val radiusPixels = radius.toInt()
            ImageLoader.loadImage(image, cardBackgroundBanner, radiusPixels,ImageLoader.SCALE_ROUNDED, R.drawable.home_top_gradient_background)
        } else {
            cardBackgroundBanner.visibility = View.GONE
            if (image != null && image.isEmpty() && tabColor != null && tabColor.isNotEmpty()
            ) {
                cardLayout.setBackgroundColor(Color.parseColor(tabColor))
            } else cardLayout.background = cardLayoutBackground?.constantState?.newDrawable()
        }

        val gson = Gson()
        val jsonString = gson.toJson(sectionData)
        AppLogger2.logMessage("section data=>$jsonString")
        val name1 = sectionData.cardText1
        // Each of the four lines is shown only when its text is non-empty and hidden otherwise, so
        // a reused holder never shows text from an earlier section.
        if (name1.isNotEmpty()) {
            cardTitle1.visibility = View.VISIBLE
            cardTitle1.text = name1
        }else cardTitle1.visibility = View.GONE
        val name2 = sectionData.cardText2
        if (name2.isNotEmpty()) {
            cardTitle2.visibility = View.VISIBLE
            cardTitle2.text = name2
        }else cardTitle2.visibility = View.GONE
        val name3 = sectionData.cardText3
        if (name3.isNotEmpty()) {
            cardTitle3.visibility = View.VISIBLE
            cardTitle3.text = name3
        }else cardTitle3.visibility = View.GONE
        val name4 = sectionData.cardText4
        if (name4.isNotEmpty()) {
            cardTitle4.visibility = View.VISIBLE
            cardTitle4.text = name4
        }else cardTitle4.visibility = View.GONE

        val btnText = sectionData.btnText
        // When the button text or colour is empty, the bar keeps whatever text or background it
        // already had.
        if (btnText != null && btnText.isNotEmpty()) sellerText.text = btnText
        val btnColor = sectionData.btnColor
        if (btnColor != null && btnColor.isNotEmpty()) setButtonColor(btnColor)
        val arrowImgUrl = sectionData.arrowsGif
        AppLogger2.logMessage("arrow gif=>${sectionData.arrowsGif}")
        // The arrow loads only for URLs ending in ".gif"; any other value leaves the image view
        // unchanged.
        if (!arrowImgUrl.isEmpty() && arrowImgUrl.endsWith(".gif")) {
            Glide.with(activity)
                .load(arrowImgUrl)
                .asGif()
                .into(arrowImage)
        }
        // A non-empty tag shows the explore view and starts the fill animation. The tag layout's
        // background must be a LayerDrawable.
        val tag = sectionData.newTag
        if (tag != null && tag.isNotEmpty()) {
            exploreView.visibility = View.VISIBLE
            tagText.text = tag
            val drawable = tagLayout.background as LayerDrawable
            prepareAnimation(tagLayout, drawable)
        } else {
            exploreView.visibility = View.GONE
            stopAnimation()
        }
    }

    /**
     * Any exception, such as an empty data list, is logged, and the remaining steps are skipped,
     * so the view may be only partly bound.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, index: Int) {
        try {
            val response = sectionData.data
            val itemData = response[0]
            sectionItem = itemData
            AppLogger2.logMessage("response=>$sectionItem")
            applyBackground(sectionData)
            bindSection(sectionItem, sectionData)
            setupRecyclerView(sectionData)
            backLayout.setOnClickListener { view ->
                onSectionClick(
                    this,
                    sectionData,
                    index,
                    view
                )
            }
        } catch (e: Exception) {
            rfqLink = ""
            backLayout.setOnClickListener(null)
            AppLogger2.logMessage("Binding Exception=> ${e.message}")
        }
    }

    /**
     * Replaces the bar's background with a new rounded rectangle; 17 dp is 51 px at density 3.0.
     */
    fun setButtonColor(bgColor: String) {
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor(bgColor))
        drawable.setShape(GradientDrawable.RECTANGLE)
        // Convert dp to pixels for corner radius
        val cornerRadiusDp = 17
        val cornerRadiusPx = cornerRadiusDp * VectorApp.getInstance().resources.displayMetrics.density
        drawable.cornerRadius = cornerRadiusPx

        backLayout.background = drawable
    }

    /**
     * Each frame shows the current level, then adds 200, capped at 10000, the ClipDrawable level
     * at which the whole layer is drawn. From 0 it takes 50 frames to reach 10000. The frame that
     * shows 10000 is followed by a reset to 0, so the fill repeats.
     */
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {

        val maxLevel = 10000 // Define max level in a scope accessible to both checks

        mClipDrawable.level = animLevel

        if (animLevel >= maxLevel) {
            animLevel = 0
            mAnimator.start()
        } else {
            animLevel += 200
            animLevel = animLevel.coerceAtMost(maxLevel) // Ensure it never goes above the max
        }
    }

    /**
     * Starts only when the animator is idle, so repeated delayed posts do not restart a running
     * cycle.
     */
    fun startAnimation(layout: View?) {
        // If the animator is not running, reset the level and start the animation
        if (!this.mAnimator.isRunning()) {
            animLevel = 0 // Reset the animation level
            AppLogger2.logMessage("animation start=>")
            this.mAnimator.start()
        }
    }

    /**
     * Logs a "cta_click" event with the page type taken from AnalyticsEvents and the given CTA
     * name.
     */
    fun trackCtaClick(ctaName: String) {
        val bundle = Bundle()
        bundle.putString(
            "page_type",
            AnalyticsEvents.b2bHomePage
        )
        bundle.putString("cta_name", ctaName)
        AppLogger2.logMessage("Firebase:: Bundle::$bundle")
        AnalyticsEvents.trackEvent("cta_click", bundle)
    }
}
