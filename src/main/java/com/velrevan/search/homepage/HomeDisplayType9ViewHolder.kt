package com.velrevan.search.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ImageLoader

/**
 * ViewHolder for a home footer section with a horizontal item list.
 *
 * Structure:
 *   - card_layout: sized from the section's aspect ratio
 *   - recycler_view: horizontal scrollable items
 *   - header_layout: header (heading/heading_ln), sub text (description/description_ln) and banner image
 *
 * Card width: computed by HomeUtils.calculateItemWidth for one column
 */
class HomeDisplayType9ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val recyclerView: RecyclerView
    private val cardLayout: RelativeLayout
    private val headerLayout: RelativeLayout
    private val headerTextView: TextView
    private val bannerImageView: ImageView
    private val subTextView: TextView
    private var cardWidth: Int = 0
    private val itemWidth: Int

    private fun computeCardWidth(numberOfColumn: Int, activity: Activity) {
        // Recomputed on every bind because it depends on the activity passed in; the result sets
        // both the card and the list width.
        this.cardWidth = HomeUtils.calculateItemWidth(activity, numberOfColumn, 30)
    }

    init {
        // RecyclerView
        recyclerView = itemView.findViewById(R.id.recycler_view)
        
        // Card layout
        cardLayout = itemView.findViewById(R.id.card_layout)
        
        // Header components (header + sub text + image)
        headerLayout = itemView.findViewById(R.id.header_layout)
        headerTextView = itemView.findViewById(R.id.header_text_view)
        val arrowImageView: ImageView = itemView.findViewById(R.id.arrow_image_view)
        bannerImageView = itemView.findViewById(R.id.banner_image_view)
        subTextView = itemView.findViewById(R.id.sub_text_view)
        val containerLayout: LinearLayout = itemView.findViewById(R.id.super_lay)

        // Item width: half the screen width minus 26dp
        val dm = VectorApp.getInstance().resources.displayMetrics
        itemWidth = dm.widthPixels / 2 - (26 * dm.density).toInt()
    }

    fun bindFooter(
        mActivity: Activity,
        city: String,
        area: String,
        footerElement: HomeSection
    ) {
        try {
            // Initialize LayoutManager if needed - only create once
            if (recyclerView.layoutManager == null) {
                val layoutManager = LinearLayoutManager(VectorApp.getInstance().applicationContext, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.layoutManager = layoutManager
            }
            
            // Calculate card width
            computeCardWidth(1, mActivity)
            // These casts require the card's parent to be a LinearLayout and the list's parent a
            // RelativeLayout; a mismatch throws into the outer catch, which skips all sizing and
            // the banner click listener.
            val cardParams = cardLayout.layoutParams as LinearLayout.LayoutParams
            val recyclerParams = recyclerView.layoutParams as RelativeLayout.LayoutParams
            cardParams.width = cardWidth
            recyclerParams.width = cardWidth
            
            // Calculate proportional height based on aspect ratio ("w:h")
            try {
                val ratio = footerElement.aspRatio
                // A null ratio becomes "null" here, passes this check, then fails to parse, so it
                // lands in the catch and gets the default sizes.
                if (ratio.toString().trim { it <= ' ' }.length > 0) {
                    // Expects "w:h". A ratio with no ":" or with non-numeric parts throws and
                    // falls back to 205dp by 50dp.
                    val width = Regex(":").split(ratio)[0].toFloat()
                    val height = Regex(":").split(ratio)[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Card height keeps the ratio: with "4:3" and a 900px card width, 900 * (3 /
                    // 4) = 675px.
                    cardParams.height = (cardWidth * (height / width)).toInt()
                    // Recycler height scaled from the card height, as 50dp is to the default 205dp
                    recyclerParams.height = (50 * cardParams.height / 205.0f).toInt()
                } else {
                    cardParams.height = HomeUtils.dpToPx(205.0f, mActivity).toInt()
                    recyclerParams.height = HomeUtils.dpToPx(50.0f, mActivity).toInt()
                }
            } catch (e: Exception) {
                cardParams.height = HomeUtils.dpToPx(205.0f, mActivity).toInt()
                recyclerParams.height = HomeUtils.dpToPx(50.0f, mActivity).toInt()
            }
            // Assigning the params back makes the views request a new layout; changing the fields
            // alone would not resize them.
            cardLayout.layoutParams = cardParams
            recyclerView.layoutParams = recyclerParams

            bannerImageView.setOnClickListener(HomeDisplayType9ClickListener(footerElement, mActivity))
        } catch (e: Exception) {
            // Silent fail
        }

        // Show the items list
        val items = footerElement.items
        if (items != null && items.size > 0) {
            recyclerView.visibility = View.VISIBLE
            
            // Initialize adapter only if needed - let adapter handle item updates
            if (recyclerView.adapter == null) {
                val adapter = HomeDisplayType9Adapter(mActivity, city, area, footerElement)
                recyclerView.adapter = adapter
            } else if (recyclerView.adapter is HomeDisplayType9Adapter) {
                val adapter = recyclerView.adapter as HomeDisplayType9Adapter
                adapter.updateFooter(footerElement)
                adapter.notifyDataSetChanged()
            }
        } else {
            recyclerView.visibility = View.GONE
        }

        // Bind header
        if (HomeUtils.isNotEmptyString(footerElement.headingLn)) {
            headerLayout.visibility = View.VISIBLE
            headerTextView.text = footerElement.headingLn
        } else if (HomeUtils.isNotEmptyString(footerElement.heading)) {
            headerLayout.visibility = View.VISIBLE
            headerTextView.text = footerElement.heading
        } else {
            headerLayout.visibility = View.GONE
        }

        // Bind sub_text_view (description)
        if (HomeUtils.isNotEmptyString(footerElement.descriptionLn)) {
            subTextView.visibility = View.VISIBLE
            subTextView.text = footerElement.descriptionLn
        } else if (HomeUtils.isNotEmptyString(footerElement.description)) {
            subTextView.visibility = View.VISIBLE
            subTextView.text = footerElement.description
        } else {
            subTextView.visibility = View.GONE
        }

        // Bind image
        if (HomeUtils.isNotEmptyString(footerElement.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(bannerImageView, footerElement.image, 0, 0, ImageLoader.SCALE_NONE, R.drawable.img_placeholder_4_3, Priority.HIGH)
        }

        // Setup header click (opens path)
        try {
            // Visibility stays as set from the heading; the path only decides whether the header
            // is clickable.
            if (HomeUtils.isNotEmptyString(footerElement.path)) {
                headerLayout.setOnClickListener(HomeDisplayType9InfoClickListener(footerElement, mActivity))
            } else {
                headerLayout.setOnClickListener(null)
            }
        } catch (e: Exception) {
            // Silent fail
        }
    }

    /**
     * Click listener for the banner image (opens path)
     */
    class HomeDisplayType9ClickListener(
        private val footerElement: HomeSection,
        private val activity: Activity
    ) : View.OnClickListener {
        /**
         * Banner clicks navigate like header clicks but log no analytics event.
         */
        override fun onClick(view: View) {
            try {
                if ("1" == footerElement.pathType) {
                    HomeUtils.openUrl(activity, footerElement.path.trim(), "Justdial")
                } else {
                    val y = AnalyticsTracker.getInstance()
                    y.openPath(activity, footerElement.path.trim(), null, "home_footer_slide")
                }
            } catch (e: Exception) {
                // Silent fail
            }
        }
    }

    /**
     * Click listener for the header (opens path and logs the click)
     */
    class HomeDisplayType9InfoClickListener(
        private val footerElement: HomeSection,
        private val activity: Activity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                // Tracking runs after navigation inside the same try, so a failure while opening
                // skips the event.
                if ("1" == footerElement.pathType) {
                    HomeUtils.openUrl(activity, footerElement.path.trim(), "Justdial")
                } else {
                    val y = AnalyticsTracker.getInstance()
                    y.openPath(activity, footerElement.path.trim(), null, "home_footer_slide")
                }
                // Analytics tracking
                AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim())
            } catch (e: Exception) {
                // Silent fail
            }
        }
    }
}
