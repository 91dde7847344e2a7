/*
 * Binds one home-page section card and fills a horizontal nested RecyclerView with
 * HomeDisplayType3Adapter rows for the section's items. It sizes an image container from the
 * section's aspect ratio, paints two backgrounds and shows a title. View references are looked up
 * once in the constructor, and bind can run many times on the same recycled holder. For that
 * reason it reuses the layout manager and adapter made on an earlier bind instead of replacing
 * them. Most steps sit in their own try blocks, so a bad colour or ratio string still lets the
 * rest of the card bind.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.FeedActionHandler
import com.velrevan.search.R

class HomeDisplayType3ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView?
    private val nestedRecyclerView: RecyclerView?
    private val rootLayout: LinearLayout?
    private val imageContainer: LinearLayout?
    private val infoContainer: LinearLayout?
    private var itemWidth: Int = 0

    init {

        this.titleView = itemView.findViewById<TextView>(R.id.home_upper_title_tv)
        this.nestedRecyclerView = itemView.findViewById<RecyclerView>(R.id.home_footer_recycler_view)
        this.rootLayout = itemView.findViewById<LinearLayout>(R.id.home_footer_slide_containerRl)
        this.imageContainer =
            itemView.findViewById<LinearLayout>(R.id.home_horizontal_card_youtube_rl)
        this.infoContainer =
            itemView.findViewById<LinearLayout>(R.id.home_horizontal_card_youtube_content_rl)
        val home_horizontal_card_youtube_img: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.home_footer_slide_img)
        val home_pvr_vector_card: CardView =
            itemView.findViewById<CardView>(R.id.home_Footer_Slider_RelLayout)
    }

    /**
     * Stores the result in itemWidth, which bind reads straight after, so this must run before any
     * size is derived.
     */
    private fun computeItemWidth(homeSliderAdapterSize: Int, activity: Activity) {
        this.itemWidth = HomepageHelper.calculateItemWidth(
            activity,
            homeSliderAdapterSize,
            30
        )
    }

    fun bind(
        mActivity: Activity,
        city: String?,
        area: String?,
        footerElement: HomeSection
    ) {
        // Set only when missing, so a recycled holder keeps the horizontal manager from its
        // earlier bind.
        if (this.nestedRecyclerView!!.getLayoutManager() == null) {
            this.nestedRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    mActivity,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
        }
        try {
            computeItemWidth(1, mActivity)
            // The cast assumes the container sits in a FrameLayout; any other parent throws, and
            // the outer catch then skips all sizing.
            val layoutParams = this.imageContainer!!.getLayoutParams() as FrameLayout.LayoutParams

            layoutParams.width = this.itemWidth

            try {
                val aspRatio = footerElement.aspRatio
                // Example: aspRatio "16:9" with itemWidth 900 gives f=16 and f2=9, so the height
                // is 900*9/16 = 506 after truncation.
                if (aspRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val strArr: Array<String> =
                        aspRatio.split(":".toRegex()).toTypedArray()
                    // A ratio with no colon makes strArr[1] throw, and a non-numeric part throws
                    // in toFloat; both cases land in the catch below and use the fallback height.
                    val f = strArr[0].toFloat()
                    val f2 = strArr[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    mActivity.windowManager
                        .defaultDisplay.getMetrics(displayMetrics)
                    layoutParams.height = (this.itemWidth * (f2 / f)).toInt()
                } else {
                    // With a blank ratio, the height is the width minus 232dp converted to pixels.
                    layoutParams.height = this.itemWidth - HomepageHelper.dpToPx(
                        232.0f,
                        mActivity
                    ).toInt()
                }
            } catch (e3: Exception) {
                layoutParams.height =
                    this.itemWidth - HomepageHelper.dpToPx(232.0f, mActivity).toInt()
            }
            // Assigned back so the view applies the changed width and height.
            this.imageContainer.layoutParams = layoutParams
        } catch (ignored: Exception) {
        }
        try {
            // Each colour parse has its own catch, so one invalid colour string still lets the
            // other colour and the title be set.
            if (HomepageHelper.isNotEmptyString(footerElement.bgColour1)) {
                try {
                    this.imageContainer!!.setBackgroundColor(Color.parseColor(footerElement.bgColour1))
                } catch (ignored: Exception) {
                }
            }
            if (HomepageHelper.isNotEmptyString(footerElement.bgColour2)) {
                try {
                    this.infoContainer!!.setBackgroundColor(
                        Color.parseColor(
                            footerElement.bgColour2
                        )
                    )
                } catch (ignored: Exception) {
                }
            }
            // The Ln text wins when both texts are non-empty; if neither is, the title is hidden.
            if (HomepageHelper.isNotEmptyString(footerElement.descriptionLn)) {
                this.titleView!!.setVisibility(View.VISIBLE)
                this.titleView.setText(footerElement.descriptionLn)
            } else if (HomepageHelper.isNotEmptyString(footerElement.description)) {
                this.titleView!!.setVisibility(View.VISIBLE)
                this.titleView.setText(footerElement.description)
            } else {
                this.titleView!!.setVisibility(View.GONE)
            }
        } catch (ignored: Exception) {
        }
        // A null or empty item list hides the nested list but leaves any earlier adapter attached.
        if (footerElement.items != null && footerElement.items.size > 0) {
            this.nestedRecyclerView!!.setVisibility(View.VISIBLE)
            // The first bind creates the adapter; later binds hand the new section to the same
            // adapter and refresh it.
            if (this.nestedRecyclerView.getAdapter() == null) {
                this.nestedRecyclerView.setAdapter(
                    HomeDisplayType3Adapter(
                        mActivity,
                        city,
                        area,
                        footerElement
                    )
                )
            } else if (this.nestedRecyclerView.getAdapter() is HomeDisplayType3Adapter) {
                (this.nestedRecyclerView.getAdapter() as HomeDisplayType3Adapter).updateFooterElement(
                    footerElement
                )
                (this.nestedRecyclerView.getAdapter() as HomeDisplayType3Adapter).notifyDataSetChanged()
            }
        } else {
            this.nestedRecyclerView!!.setVisibility(View.GONE)
        }
        // The listener is replaced on each bind, so it uses the activity from the latest call.
        this.infoContainer!!.setOnClickListener {
            try {
                FeedActionHandler.getInstance().openAfterLockCheck(mActivity)
            } catch (ignored: Exception) {
            }
        }
        this.rootLayout!!.setOnClickListener(View.OnClickListener { view: View? -> })
    }
}
