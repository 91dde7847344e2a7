/*
 * Lays out a footer section: an optional banner image sized from an aspect-ratio string, a
 * heading, and a horizontal list run by FooterAdapter8. bindFooterElement does all of this on each
 * bind and keeps the layout manager and adapter across rebinds. The companion's click handlers ask
 * a HomeActivity host for location permission, and the heading container also sends analytics.
 * Errors while setting up the banner or handling clicks are caught and dropped.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader

/**
 * HomeDisplayType5ViewHolder - heading, optional banner image and a horizontal list of footer items
 */
class HomeDisplayType5ViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private var containerView: RelativeLayout = itemView.findViewById(R.id.rl_scroll_cards_container)
    private var titleView: TextView = itemView.findViewById(R.id.txt_heading)
    private var recyclerView: RecyclerView = itemView.findViewById(R.id.rv_recent_search)
    private var additionalImageView: ImageView = itemView.findViewById(R.id.iv_additional_image)

    private var cardView: CardView = itemView.findViewById(R.id.cv_card_view)

    private val defaultCardWidth = cardView.layoutParams.width
    private val defaultCardHeight = cardView.layoutParams.height
    private val defaultImageWidth = additionalImageView.layoutParams.width
    private val defaultImageHeight = additionalImageView.layoutParams.height

    private var itemWidth: Int = 0

    init {
        val arrowIcon = itemView.findViewById<ImageView>(R.id.iv_arrow_icon)
        val emptyFooter = itemView.findViewById<LinearLayout>(R.id.ll_empty)

        val widthPixel = VectorApp.getInstance().resources.displayMetrics.widthPixels
        itemWidth = widthPixel / 2
        itemWidth -= ((26 * VectorApp.getInstance().resources.displayMetrics.density).toInt())

        val density = VectorApp.getInstance().resources.displayMetrics.density
    }

    /**
     * The heading, the list and the container click listener are reset from footerElementData on
     * every call; the banner views are set up when path is non-empty and reset otherwise.
     */
    fun bindFooterElement(activity: Activity, searchKeyword: String?, searchSource: String?, footerElementData: HomeSection2) {
        // Recycled holders keep their layout manager, so a horizontal, non-reversed
        // LinearLayoutManager is created only once.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
        // Any exception while sizing or loading the banner, such as a failed cast of the layout
        // params, is swallowed here so the heading and list below still bind.
        try{
            if(HomepageUtils.isNonEmpty(footerElementData.path)) {
                var url = footerElementData.path
                url = url!!.replace("http://","https://")
                // Both casts assume the card's parent is a LinearLayout and the image's parent is
                // a FrameLayout.
                val layoutParams = cardView.layoutParams as LinearLayout.LayoutParams
                val additionalLayoutParams =
                    additionalImageView.layoutParams as FrameLayout.LayoutParams

                // value is the base for the banner size in every branch below.
                var value =
                    HomepageUtils.calculateColumnWidth(activity, 1, 30)
                try {
                    var data = footerElementData.aspectRatio
                    if (data != null) {
                        // Scans inward from both ends for the first and last characters above a
                        // space, as trim would, only to test whether anything visible remains.
                        var startIndex = 0
                        var endIndex = data.length - 1
                        var foundFirstChar = false
                        while (startIndex <= endIndex) {
                            val charToCheck = if (!foundFirstChar) data[startIndex] else data[endIndex]
                            if (!foundFirstChar) {
                                if (charToCheck > ' ') {
                                    foundFirstChar = true
                                } else {
                                    startIndex++
                                }
                            } else {
                                if (charToCheck > ' ') {
                                    break
                                } else {
                                    endIndex--
                                }
                            }
                        }
                        // isEmpty is true for an empty or all-whitespace aspectRatio, which then
                        // falls back to the square sizing below.
                        val isEmpty = (data.subSequence(startIndex, endIndex + 1).toString() == "")
                        if (!isEmpty) {
                            // The untrimmed string is split on ':'. A value without ':' makes
                            // aspect[1] throw, and a non-numeric part makes toFloat throw; both
                            // land in the catch below.
                            val aspect = data.split(":".toRegex())
                                .toTypedArray()

                            val x = (aspect[0]).toFloat()

                            val y = (aspect[1]).toFloat()

                            val displayMetrics = DisplayMetrics()


                            activity.getWindowManager().getDefaultDisplay().getMetrics(
                                displayMetrics
                            )

                            // Height is width times y/x: with "16:9" and value 1000, 1000 * 0.5625
                            // = 562.5, truncated to 562.
                            val calculatedHeight = (value * ((y) / (x))).toInt()

                            // Only this branch sets widths; the fallback branches change heights
                            // alone.
                            additionalLayoutParams.width = value

                            layoutParams.width = value


                            additionalLayoutParams.height = calculatedHeight
                            // The card is 102dp taller than the image; at density 3 that adds 306
                            // px, giving 868 for the example above.
                            layoutParams.height =
                                calculatedHeight + (102 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        else{
                            // Fallback: the image height equals value, as if the ratio were 1:1.
                            additionalLayoutParams.height = value
                            layoutParams.height =
                                value + (102 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                    }
                    else{
                        additionalLayoutParams.height = value
                        layoutParams.height =
                            value + (102 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                    }



                } catch (e: Exception) {
                    additionalLayoutParams.height = value
                    layoutParams.height =
                        value + (102 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                }

                // Reassigning the params objects, not just mutating them, makes the views request
                // a new layout with the new sizes.
                additionalImageView.layoutParams = additionalLayoutParams
                cardView.layoutParams = layoutParams
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    additionalImageView,
                    url,
                    0,
                    0,
                    ImageLoader.SCALE_ROUNDED,
                    2131233722,
                    Priority.HIGH
                )

                // Tapping the banner only asks a HomeActivity host for location permission; no
                // analytics are sent for it.
                additionalImageView.setOnClickListener {
                    onBannerClick(activity, it)
                }
            } else {
                Glide.clear(additionalImageView)
                additionalImageView.setImageDrawable(null)
                additionalImageView.setOnClickListener(null)
                additionalImageView.layoutParams = additionalImageView.layoutParams.apply { width = defaultImageWidth; height = defaultImageHeight }
                cardView.layoutParams = cardView.layoutParams.apply { width = defaultCardWidth; height = defaultCardHeight }
            }

        }
        catch (e:Exception){

        }


        // Heading
        if (HomepageUtils.isNonEmpty(footerElementData.headingLn)) {
            // headingLn wins over heading; with neither, the whole container is hidden.
            containerView.visibility = View.VISIBLE
            titleView.text = footerElementData.headingLn
        } else if (HomepageUtils.isNonEmpty(footerElementData.heading)) {
            containerView.visibility = View.VISIBLE
            titleView.text = footerElementData.heading
        } else {
            containerView.visibility = View.GONE
        }

        // Horizontal scroll list
        if (footerElementData.items != null && footerElementData.items!!.size > 0) {
            // A non-empty items list shows the list; a null or empty one hides it.
            recyclerView.visibility = View.VISIBLE
            // The adapter is created once per holder. On later binds a FooterAdapter8 gets the new
            // element and is refreshed, while an adapter of any other type is left as it is.
            if (recyclerView.adapter == null) {
                val adapter = FooterAdapter8(activity, searchKeyword, searchSource, footerElementData)
                recyclerView.adapter = adapter
            } else if (recyclerView.adapter is FooterAdapter8) {
                (recyclerView.adapter as FooterAdapter8).updateFooter(footerElementData)
                (recyclerView.adapter as FooterAdapter8).notifyDataSetChanged()
            }
        } else {
            recyclerView.visibility = View.GONE
        }

        // Set on every bind so the listener captures the element currently shown.
        containerView.setOnClickListener {
            onFooterClick(activity, footerElementData, it)
        }
    }

    companion object {
        private fun onBannerClick(activity: Activity, clickedView: View?) {

            try {

                if (activity is HomeActivity) {
                    activity.checkLocationPermission()
                }
            }
            catch(e:Exception){

            }
        }
        /**
         * The permission request runs first, then the analytics. A null displayType counts as
         * empty. Example: displayType " 5 " and heading "Offers " give the label "fe_5_Offers".
         */
        private fun onFooterClick(activity: Activity, data: HomeSection2, clickedView: View?) {
            try {

                if (activity is HomeActivity) {
                    activity.checkLocationPermission()
                }
                val analytics = AnalyticsTracker.getInstance()
                analytics.sendEvent(
                    "hmpge",
                    "fe_" + data.displayType.orEmpty()
                        .trim() + "_" + data.heading!!.trim())


                // The menu-click bundle always carries page_type, menu_position and the trimmed
                // heading.
                val params = Bundle()
                params.putString("page_type", AnalyticsEvents.homePage)
                params.putString("menu_position", AnalyticsEvents.footerPage2)
                params.putString(
                    "menu_header",
                    data.heading!!.trim())


                val jsonData = data.jsonData
                if (jsonData != null) {
                    // position and sub_position are added only when optString yields a non-empty
                    // string.
                    if (jsonData.optString("position").length > 0) {
                        params.putString(
                            "position",
                            jsonData.optString("position")
                        )
                    }
                    if (jsonData.optString("sub_position").length > 0) {
                        params.putString(
                            "sub_position",
                            jsonData.optString("sub_position")
                        )
                    }
                }

                AnalyticsEvents.trackEvent(
                    AnalyticsEvents.menuClick,
                    params
                )        }
            catch(e:Exception){

            }
        }


    }


}
