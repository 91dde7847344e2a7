/*
 * Renders one tab card in a RecyclerView from a JdmartTabListData section. bind drives everything:
 * it binds the section background, then the section's first item, then wires the card button to
 * open the item's link and send analytics. When the section has a non-empty newTag, the holder
 * shows a tag strip and animates its ClipDrawable layer. It acts as its own TimeAnimator listener,
 * stepping a shared level counter from 0 to 10000 and back to 0. The clip layer must be found and
 * the animator built before the first frame, which setupAnimation guarantees by posting the start
 * one second later.
 */
package com.velrevan.search.jdmart.bestdeal

import android.animation.TimeAnimator
import android.app.Activity
import android.content.Intent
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
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

import org.json.JSONException
import org.json.JSONObject

/**
 * Each bind with a tag builds a new animator bound to this holder as listener, so clipDrawable,
 * animator and level always refer to the latest bound tag.
 */
class JdMartTabViewHolder(private val activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView), TimeAnimator.TimeListener {

    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.const_main_layout)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val cardBackgroundBanner: ImageView = itemView.findViewById(R.id.card_background_Banner)
    private val cardBack: ConstraintLayout = itemView.findViewById(R.id.card_back)
    private val image: ImageView = itemView.findViewById(R.id.img_view)
    private val title1: TextView = itemView.findViewById(R.id.txt_title1)
    private val title2: TextView = itemView.findViewById(R.id.txt_title2)
    private val title3: TextView = itemView.findViewById(R.id.txt_title3)
    private val title4: TextView = itemView.findViewById(R.id.txt_title4)
    private val relBack: ConstraintLayout = itemView.findViewById(R.id.rel_back)
    private val sellerText: TextView = itemView.findViewById(R.id.txt_seller)
    private val arrowImage: ImageView = itemView.findViewById(R.id.img_arrow)

    private val exploreView: View = itemView.findViewById(R.id.include_explore)
    private val tagLayout: RelativeLayout = itemView.findViewById(R.id.rel_tag)
    private val tagText: TextView = itemView.findViewById(R.id.txt_tag)
    /**
     * Assigned only in setupAnimation; startAnimation and onTimeUpdate read these, so calling them
     * on a holder bound without a newTag throws UninitializedPropertyAccessException.
     */
    lateinit var clipDrawable: ClipDrawable
    lateinit var animator: TimeAnimator
    /**
     * Current ClipDrawable level, kept within 0..10000 by onTimeUpdate.
     */
    private var level = 0

    /**
     * Holds an empty item until bind copies sectionData.data[0] here; handleClick reads its link.
     */
    private var currentItem: JdMartTabListItemData = JdMartTabListItemData()

    /**
     * The card parameter is only passed on to startAnimation, which ignores it; the clip layer
     * must have id R.id.clip inside the LayerDrawable or the cast throws.
     */
    private fun setupAnimation(card:RelativeLayout,layer : LayerDrawable) {
        clipDrawable = layer.findDrawableByLayerId(R.id.clip) as ClipDrawable
        if (::animator.isInitialized) {
            animator.cancel()
        }
        animator = TimeAnimator().apply {
            setTimeListener(this@JdMartTabViewHolder)
        }

        // Posted to the main looper so the animator starts on the UI thread one second after
        // binding.
        Handler(Looper.getMainLooper()).postDelayed({
            startAnimation(card)
        }, 1000)
    }

    private fun trackTabClick(position: Int, data: JdmartTabListData) {
        val fromUi = "101"
        var catId = data.data[0].btnText
        // For position 2 and button text "Best Deals" this yields "ctid_101_2_Best-Deals", since
        // every space becomes a hyphen.
        val liId = "ctid_" + fromUi + "_" + position + "_" + catId.replace(" ", "-")
        AppLogger2.logMessage("li 101=> $liId")

        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(data.pincode)
        leadsTracker.sendJdMartB2bLeadClick(data,data.data[0], "", 0, liId, data.ll, data.city, data.area, data.data[0].eventData )
    }

    /**
     * CTA analytics are sent first with the button label, then the link opens, then the lead is
     * tracked with the same section and position.
     */
    private fun handleClick(dataObj: JdmartTabListData,position: Int,view: View) {
        trackCta(sellerText.text.toString())

        AppLogger2.logMessage("101 link=> ${currentItem.link}")
        openLink(currentItem.link,dataObj )
        trackTabClick(position,dataObj)
    }

    private fun openLink(link:String, catData:JdmartTabListData) {
        val loginStatus = HomepageUtils.isLoggedIn()
        // Logged-in users are routed straight to the link; everyone else goes to LoginActivity
        // carrying the link inside a JSON string.
        if (loginStatus) {
            DeepLinkRouter.getInstance().routeUrl(activity, link
                ,catData.data[0],catData)
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            val obj = JSONObject()
            try {
                obj.put("calledFrom", "webview")
                obj.put("url", link)
                obj.put("pagefrom", catData.getFrompageGa())

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            intent.putExtra("VERIFICATIONOBJ", obj.toString())
            // The result returns to the hosting activity with request code 990.
            activity.startActivityForResult(intent, 990)
        }
    }

    private fun bindBackground(dataObj: JdmartTabListData) {
        try {
            /** Set Background Image **/
            dataObj.bg_image?.let {
                if (it.isNotEmpty()) {
                    // Links starting with "https" are used as is; any other value is treated as a
                    // path and prefixed with imgBasePath.
                    backgroundBanner.visibility = View.VISIBLE
                    if (it.startsWith("https")) {
                        ImageLoader.loadImage(dataObj.bg_image, backgroundBanner, 0,ImageLoader.SCALE_ROUNDED,R.drawable.bg_shimmer_gray_card_home)
                    } else {
                        ImageLoader.loadImage("${dataObj.imgBasePath}${dataObj.bg_image}", backgroundBanner, 0,ImageLoader.SCALE_ROUNDED,R.drawable.bg_shimmer_gray_card_home)
                    }
                } else {
                    backgroundBanner.visibility = View.GONE
                }
            } ?: run {
                backgroundBanner.visibility = View.GONE
            }

            /** Set Background Color **/
            if (dataObj.bg_image != null && dataObj.bg_image.isEmpty()
                && dataObj.bg_color != null && dataObj.bg_color.isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(dataObj.bg_color))
                mainLayout.setBackgroundColor(Color.parseColor(dataObj.bg_color))
                return
            }
            itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_FFFFFF))
        } catch (e: Exception) {
            AppLogger2.logMessage("set background Exception=> ${e.message}")
        }
    }

    private fun bindItem(dataObj: JdMartTabListItemData, catData: JdmartTabListData) {
        dataObj.tab_image?.let {
            if (it.isNotEmpty()) {
                cardBackgroundBanner.visibility = View.VISIBLE
                // At density 2.75 this gives 27.5, and toInt truncates it to 27 pixels.
                val radius = VectorApp.getInstance().resources.displayMetrics.density * 10 // Radius in pixels
                ImageLoader.loadImage(dataObj.tab_image, cardBackgroundBanner, radius.toInt(),ImageLoader.SCALE_ROUNDED,R.drawable.bg_shimmer_gray_card_home)
            }
            else{
                dataObj.tab_color?.let { color ->
                    if (color.isNotEmpty()) {
                        cardBack.setBackgroundColor(Color.parseColor(color))
                    }
                }
            }
        }

        ImageLoader.loadImage(dataObj.img, image, 0,ImageLoader.SCALE_ROUNDED,R.drawable.bg_shimmer_gray_card_home)

        if (dataObj.text1.isNotEmpty()) {
            title1.visibility = View.VISIBLE
            title1.text = dataObj.text1
        } else {
            title1.visibility = View.GONE
        }

        if (dataObj.text2.isNotEmpty()) {
            title2.visibility = View.VISIBLE
            title2.text = dataObj.text2
        } else {
            title2.visibility = View.GONE
        }

        if (dataObj.text3.isNotEmpty()) {
            title3.visibility = View.VISIBLE
            title3.text = dataObj.text3
        } else {
            title3.visibility = View.GONE
        }

        if (dataObj.text4.isNotEmpty()) {
            title4.visibility = View.VISIBLE
            title4.text = dataObj.text4
        } else {
            title4.visibility = View.GONE
        }

        sellerText.text = dataObj.btnText

        if (dataObj.btnColor.isNotEmpty()) {
            applyButtonBackground(dataObj.btnColor)
        }

        val gifurl = dataObj.arrowsGif
        // The arrow is loaded only for URLs ending in ".gif"; otherwise arrowImage is cleared.
        if (gifurl.isNotEmpty() && gifurl.endsWith(".gif")) {
            Glide.with(activity).load(gifurl).asGif().into(arrowImage)
        } else {
            Glide.clear(arrowImage)
            arrowImage.setImageDrawable(null)
        }

        val condition: Boolean = catData.newTag != null && catData.newTag!!.isNotEmpty()
        if(condition){
            exploreView.visibility = View.VISIBLE
            tagText.text=catData.newTag
            val card = itemView.findViewById<RelativeLayout>(R.id.rel_tag)
            var background = card.background
            // The tag background must be a LayerDrawable; anything else throws ClassCastException,
            // which bind catches and logs.
            var gradientDrawable = background as LayerDrawable
            setupAnimation(tagLayout, gradientDrawable)
        }
        else {
            exploreView.visibility = View.GONE
        }
    }

    /**
     * Restarts only when the animator is idle, resetting level so the clip grows from empty.
     */
    fun startAnimation(card: View) {
        if (!animator.isRunning) {
            level = 0
            AppLogger2.logMessage("animation start=>")
            animator.start()
        }
    }

    /**
     * Applies the current level, then advances it by 150: levels run 0, 150, ..., 9900, then 10050
     * is capped to 10000, and the next frame draws 10000 and resets to 0.
     */
    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        clipDrawable.level = level

        if (level >= 10000) {
            level = 0
            animator.start()
        } else {
            level = (level + 150).coerceAtMost(10000)
        }
    }

    /**
     * Any failure, such as an empty data list or a bad colour, is logged and leaves the card only
     * partly bound.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, position: Int) {
        try {
            currentItem = sectionData.data[0]
            bindBackground(sectionData)
            bindItem(currentItem,sectionData)

            // The listener captures this sectionData and position, so a rebind replaces it with
            // the new section's values.
            relBack.setOnClickListener { view ->
                handleClick(sectionData,position,view)
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("Binding Exception=> ${e.message}")
        }
    }

    fun applyButtonBackground(bgColor: String) {
        val density = VectorApp.getInstance().resources.displayMetrics.density
        // At density 3 this gives a 51-pixel corner radius.
        val cornerRadiusPx = 17 * density // 17dp → pixels

        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.parseColor(bgColor))
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = cornerRadiusPx

        relBack.background = gradientDrawable
    }

    /**
     * Sends a "cta_click" event tagged with the B2B home page type and the given label.
     */
    fun trackCta(ctaName: String) {
        val bundle = Bundle()
        bundle.putString("page_type", AnalyticsEvents.b2bHomePage)
        bundle.putString("cta_name", ctaName)
        AppLogger2.logMessage("Firebase:: Bundle::$bundle")
        AnalyticsEvents.trackEvent("cta_click", bundle)

    }

}
