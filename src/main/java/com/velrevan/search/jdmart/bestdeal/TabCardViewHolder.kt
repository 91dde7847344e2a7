/*
 * Binds one JdMart tab card row from the first item of a section's data. bind sets the section
 * background, fills the texts, button colour and arrow GIF, then wires two click targets that open
 * a deep link and record a lead. The button also sends a cta_click analytics event. When the
 * section has a new tag, a TimeAnimator started one second later reveals the tag's clip layer step
 * by step, with this holder as its time listener. Exceptions during binding are logged and
 * swallowed.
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

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2


class TabCardViewHolder(private val activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView),
        TimeAnimator.TimeListener {

    private val mainLayout = itemView.findViewById<ConstraintLayout>(R.id.const_main_layout)
    private val bannerImage = itemView.findViewById<ImageView>(R.id.backgroundBanner)
    private val cardBannerImage = itemView.findViewById<ImageView>(R.id.card_background_Banner)
    private val cardBack = itemView.findViewById<ConstraintLayout>(R.id.card_back)
    private val title1 = itemView.findViewById<TextView>(R.id.txt_title1); private val title2 = itemView.findViewById<TextView>(R.id.txt_title2)
    private val title3 = itemView.findViewById<TextView>(R.id.txt_title3); private val title4 = itemView.findViewById<TextView>(R.id.txt_title4)
    private val backLayout = itemView.findViewById<RelativeLayout>(R.id.rel_back); private val sellerText = itemView.findViewById<TextView>(R.id.txt_seller)
    private val arrowImage = itemView.findViewById<ImageView>(R.id.img_arrow); private val exploreView = itemView.findViewById<View>(R.id.include_explore)
    private val tagLayout = itemView.findViewById<RelativeLayout>(R.id.rel_tag); private val tagText = itemView.findViewById<TextView>(R.id.txt_tag)
    private val searchCard = itemView.findViewById<CardView>(R.id.card_search)

    /**
     * Holds an empty default until the first bind. The click listeners read this field when
     * clicked, so they use the item from the latest bind.
     */
    private var item: JdMartTabListItemData = JdMartTabListItemData()

    /**
     * Assigned only in startTagAnimation. startAnimator and onTimeUpdate must therefore run only
     * after it, which the delayed post guarantees.
     */
    lateinit var animator: TimeAnimator
    /**
     * Current reveal level on the ClipDrawable scale of 0 (hidden) to 10000 (fully shown).
     */
    private var level = 0
    lateinit var clipDrawable: ClipDrawable

    private fun startTagAnimation(layout: RelativeLayout, layerDrawable: LayerDrawable) {
        // The tag background must be a LayerDrawable with a layer whose id is clipper and which is
        // a ClipDrawable. Otherwise the cast throws, and bind's catch logs it.
        clipDrawable = layerDrawable.findDrawableByLayerId(R.id.clipper) as ClipDrawable
        if (this::animator.isInitialized) animator.cancel()
        animator = TimeAnimator()
        animator.setTimeListener(this)
        // Starts the animator after a 1000 ms delay on the main thread, so the reveal begins a
        // second after binding.
        Handler(Looper.getMainLooper()).postDelayed({ startAnimator(layout) }, 1000)
    }

    private fun trackClick(pos: Int, sectionData: JdmartTabListData) {
        val text = sectionData.data[0].btnText
        val disName = text.replace(" ", "-")
        // Builds the lead id from the row position and the button text with spaces turned into
        // hyphens, e.g. pos 3 and "View Deals" give "ctid_101_3_View-Deals".
        val li = "ctid_101_${pos}_$disName"
        AppLogger2.logMessage("li 101=> $li")
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        leadsTracker.sendJdMartB2bLeadClick(sectionData, sectionData.data[0], "", 0, li, sectionData.ll, sectionData.city, sectionData.area, sectionData.data[0].eventData)
    }

    private fun openLink(link: String, sectionData: JdmartTabListData) {
        DeepLinkRouter.getInstance().openLink(activity, link, sectionData.data[0], sectionData)
    }

    fun applyButtonColor(bgColor: String) {
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor(bgColor))
        shape.shape = GradientDrawable.RECTANGLE
        // Converts 17 dp to pixels; on a density of 2.0 the corner radius is 34 px.
        // Color.parseColor throws on a malformed colour string.
        val cornerPxls = 17 * VectorApp.getInstance().resources.displayMetrics.density
        shape.cornerRadius = cornerPxls
        backLayout.background = shape
    }

    fun trackCta(ctaName: String) {
        val bundle = Bundle()
        bundle.putString("page_type", AnalyticsEvents.pageType)
        bundle.putString("cta_name", ctaName)
        AppLogger2.logMessage("Firebase:: Bundle::$bundle")
        AnalyticsEvents.trackEvent("cta_click", bundle)
    }

    private fun applyBackground(sectionData: JdmartTabListData) {
        try {
            // A null or empty bg_image hides the banner. A value starting with "https" is loaded
            // as is; any other value is appended to imgBasePath first.
            if (sectionData.bg_image==null || sectionData.bg_image.isEmpty()) {
                bannerImage.visibility = View.GONE
            } else {
                bannerImage.visibility = View.VISIBLE
                if (sectionData.bg_image.startsWith("https")){
                    ImageLoader.loadImage(sectionData.bg_image, bannerImage,
                            0, ImageLoader.SCALE_ROUNDED,R.drawable.bg_tab_placeholder)
                }
                else ImageLoader.loadImage(sectionData.imgBasePath + sectionData.bg_image, bannerImage,
                        0, ImageLoader.SCALE_ROUNDED,R.drawable.bg_tab_placeholder)
            }
            // The solid colour applies only when bg_image is present but empty and bg_color is
            // set. A null bg_image, or any image, leaves both views transparent.
            if (sectionData.bg_image!=null && sectionData.bg_image.isEmpty()
                    && sectionData.bg_color!=null && sectionData.bg_color.isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(sectionData.bg_color))
                mainLayout.setBackgroundColor(Color.parseColor(sectionData.bg_color))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity,com.peldelia.R.color.transparent))
                mainLayout.setBackgroundColor(ContextCompat.getColor(activity,R.color.transparent))
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("set background Exception=> ${e.message}")
        }
    }

    private fun bindItem(item: JdMartTabListItemData, sectionData: JdmartTabListData) {
        cardBannerImage.visibility = View.GONE
        if (item.tab_image!=null && item.tab_image.isNotEmpty()) {
            cardBannerImage.visibility = View.VISIBLE
            // 10 dp corner radius in whole pixels, e.g. a density of 3.0 gives 30.
            val radius = (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            ImageLoader.loadImage(item.tab_image,cardBannerImage, radius,
                    ImageLoader.SCALE_ROUNDED,R.drawable.bg_tab_placeholder)
        } else if (item.tab_image!=null && item.tab_image.isEmpty() && item.tab_color!=null && item.tab_color.isNotEmpty()) {
            // The tab colour is used only when tab_image is an empty string. A null tab_image
            // leaves the card background as it was.
            cardBack.setBackgroundColor(Color.parseColor(item.tab_color))
        }
        if (item.text1.isNotEmpty()) {
            title1.visibility = View.VISIBLE; title1.text = item.text1
        } else title1.visibility = View.GONE
        if (item.text2.isNotEmpty()) {
            title2.visibility = View.VISIBLE; title2.text = item.text2
        } else title2.visibility = View.GONE
        if (item.text3.isNotEmpty()) {
            title3.visibility = View.VISIBLE; title3.text = item.text3
        } else title3.visibility = View.GONE
        if (item.text4.isNotEmpty()) {
            title4.visibility = View.VISIBLE; title4.text = item.text4
        } else title4.visibility = View.GONE
        if (item.btnColor.isNotEmpty()) {
            applyButtonColor(item.btnColor)
        }
        sellerText.text = item.btnText
        val gifUrl = item.arrowsGif
        // Only URLs ending in ".gif" are loaded. Otherwise the arrow image is cleared.
        if (gifUrl.isNotEmpty() && gifUrl.endsWith(".gif")) {
            Glide.with(activity).load(gifUrl).asGif().into(arrowImage)
        } else {
            Glide.clear(arrowImage)
            arrowImage.setImageDrawable(null)
        }
        // A non-empty newTag shows the explore view and starts the tag reveal animation. Otherwise
        // the explore view is hidden.
        if (sectionData.newTag!=null && sectionData.newTag.isNotEmpty()) {
            exploreView.visibility = View.VISIBLE
            tagText.text = sectionData.newTag
            val layerDrawable =
                    itemView.findViewById<RelativeLayout>(R.id.rel_tag).background as LayerDrawable
            startTagAnimation(tagLayout, layerDrawable)
        } else exploreView.visibility = View.GONE
    }

    fun startAnimator(layout: View) {
        // Skips the restart when the animator is already running, so repeated posts do not reset a
        // reveal in progress.
        if (!animator.isRunning) {
            level = 0
            AppLogger2.logMessage("animation start=>")
            animator.start()
        }
    }

    /**
     * Only sectionData.data[0] is bound; empty data throws inside the try. The error is only
     * logged, and the views keep what the previous bind set.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, pos: Int) {
        try {
            item = sectionData.data[0]

            applyBackground(sectionData)
            bindItem(item, sectionData)

            searchCard.setOnClickListener {
                AppLogger2.logMessage("101 link=> ${sectionData.data[0].link}")
                // Opens the card's link before recording the lead, passing the position given to
                // bind.
                openLink(item.link, sectionData); trackClick(pos, sectionData)
            }

            backLayout.setOnClickListener {
                // The CTA name is the button label that bindItem set from btnText.
                trackCta(sellerText.text.toString())
                AppLogger2.logMessage("101 link=> ${sectionData.data[0].linkPreq}")
                openLink(item.linkPreq, sectionData); trackClick(pos, sectionData)
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("Binding Exception=> ${e.message}")
        }
    }

    // Steps the clip level of the tag background up to its maximum, then starts over
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        // Applies the level before testing it, so the fully revealed state at 10000 is drawn once
        // before the reset.
        clipDrawable.level = level
        // On reaching the full level of 10000, the level goes back to 0 and start is called again
        // so the reveal repeats.
        if (level >= 10000) {
            level = 0; animator.start()
        } else {
            // Each update proposes the current level plus 200, capped at
            // the 10000 bound.
            level = minOf(10000, level + 200)
        }
    }
}
