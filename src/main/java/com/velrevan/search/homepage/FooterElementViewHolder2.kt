package com.velrevan.search.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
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
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * ViewHolder for a footer element: a banner with a header and a sub text, and the
 * element's items shown in a horizontal RecyclerView.
 */
class FooterElementViewHolder2 constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    lateinit var layoutManager: LinearLayoutManager
    private val recyclerView: RecyclerView
    private val cardLayout: RelativeLayout
    private val headerLayout: RelativeLayout
    private val headerTextView: TextView
    private val bannerImageView: ImageView
    private val subTextView: TextView
    private val itemWidth: Int
    /**
     * Set by computeColumnWidth during bind. Both the card and the list are given this width, so
     * they always line up.
     */
    private var columnWidth: Int = 0

    /**
     * Taken from the element bound last. onScrolled indexes it by adapter position, so its order
     * must match what the adapter shows.
     */
    lateinit var footerElementItems: List<HomeTile2>

    /**
     * Keyed by adapter position, so an item seen in many scroll callbacks is held once.
     * LinkedHashMap keeps the order items were first seen. Entries are added in onScrolled and
     * handed to sendResultImpressions; bind starts a new map for each element it binds.
     */
    private var pendingImpressions = LinkedHashMap<Int, HomeTile2>()

    /** The scroll listener added by the last bind, removed before a new one is added. */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Filled from the stored user pincode JSON in setupScrollListener. Other classes can only read
     * it.
     */
    var pincode = ""
        private set
    /**
     * Becomes true after the first immediate send in onScrolled. From then on, until the next bind,
     * impressions go out only when scrolling comes to rest.
     */
    var impressionSent = false

    init {
        recyclerView = itemView.findViewById(R.id.recycler_view)
        cardLayout = itemView.findViewById(R.id.card_layout)
        headerLayout = itemView.findViewById(R.id.header_layout)
        headerTextView = itemView.findViewById(R.id.header_text_view)
        val arrowImageView: ImageView = itemView.findViewById(R.id.arrow_image_view)
        bannerImageView = itemView.findViewById(R.id.banner_image_view)
        subTextView = itemView.findViewById(R.id.sub_text_view)
        val superLayout: LinearLayout = itemView.findViewById(R.id.super_lay)

        // Half the screen width minus 26dp. For example, a screen 1080 px wide at density 3.0
        // gives 540 - 78 = 462 px.
        itemWidth =
            VectorApp.getInstance().resources.displayMetrics.widthPixels / 2 - (26 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

        val density = VectorApp.getInstance().resources.displayMetrics.density
    }


    /**
     * Computes the width of the card for the given number of columns.
     */
    private fun computeColumnWidth(splCardCount: Int, activity: Activity) {
        // Asks HomepageUtils for the width of one card, given the column count and the fixed value
        // 30, and stores it for bind to apply.
        columnWidth = HomepageUtils.calculateColumnWidth(activity, splCardCount, 30)
    }

    /**
     * Reads city, area and pincode once and captures them in a scroll listener. The city and area
     * here come from preferences, not from the values passed to bind. The listener collects
     * visible items in onScrolled and sends them to LeadsTracker.
     */
    private fun setupScrollListener(footerElement: HomeSection2) {
        JdMartUtils.log("mFooterElementItemList=>" + footerElementItems.size)
        JdMartUtils.log("scroll called")

        val city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")

        // The stored value must be a JSON object holding a "pincode" field. An empty value skips
        // parsing. Malformed JSON is only printed, which leaves pincode as it was.
        val pin = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "")

        if (pin.isNotEmpty()) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_pincode",
                        ""
                    )
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (jsonObject != null) {
                // optString falls back to "" when the key is absent, so pincode ends up empty in
                // that case.
                pincode = jsonObject.optString("pincode", "")
            }
        }

        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Collected impressions are sent only when the list comes to rest, so one fling
                // gives one report rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // send impressions

                        val leadsTacker = LeadsTracker.getInstance()
                        leadsTacker.setPincode(pincode)
                        leadsTacker.sendResultImpressions(
                            pendingImpressions,
                            city,
                            area,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    } catch (e: Exception) {
                        // Tracking failures are logged and swallowed so scroll handling goes on.
                        JdMartUtils.log("Footer element exception=>" + e.message)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                JdMartUtils.log("on scroll called")

                try {
                    // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is shown.
                    // If both ends are -1, the loop runs once with k = -1 and the check below
                    // skips it.
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    JdMartUtils.log("Footer element list position" + firstVisibleItem + ":" + lastVisibleItem)

                    for (k in firstVisibleItem..lastVisibleItem) {
                        if (k >= 0) {

                            // A null or blank status is set to "0", so it counts as a queueable
                            // status. For example, " " trims to "", becomes "0", and the item is
                            // queued below.
                            if (footerElementItems[k].position == null || footerElementItems[k].position?.trim()
                                    .toString().isEmpty()
                            ) {
                                footerElementItems[k].position = "0"
                            }

                            val data = footerElementItems[k].eventData

                            JdMartUtils.log("Footer element list event data=>$data")


                            // Only items whose status is "0" or "4" are queued. Any other status
                            // leaves the item out of pendingImpressions.
                            if (footerElementItems[k].position == "0" || footerElementItems[k].position == "4") {
                                pendingImpressions.put(
                                    k,
                                    footerElementItems[k]
                                )
                            }


                        }
                    }
                    // RecyclerView also calls onScrolled with zero deltas when a layout changes
                    // the visible range. This branch can therefore report the first visible items
                    // before the user scrolls at all.
                    if (!impressionSent) {
                        impressionSent = true
                        val leadsTacker = LeadsTracker.getInstance()
                        leadsTacker.setPincode(pincode)
                        leadsTacker.sendResultImpressions(
                            pendingImpressions, city, area, footerElement.query,
                            "gen|auto|hmpge", "impression", "hmpge"
                        )
                    }
                } catch (e: Exception) {
                    // An index or tracking error ends the loop partway. It is logged, and items
                    // already queued stay in pendingImpressions.
                    JdMartUtils.log("Footer element list exception=>" + e.message)
                }
            }
        }
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    /**
     * Sizes the card and list, sets up the adapter, texts, banner image and click handlers, then
     * attaches scroll tracking. Tracking comes last because it reads footerElementItems and
     * layoutManager, which are assigned earlier in this method.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    fun bind(
        mActivity: Activity,
        city: String,
        area: String,
        footerElement: HomeSection2
    ) {

        try {

            footerElementItems = footerElement.items
            pendingImpressions = LinkedHashMap()
            impressionSent = false

            // A new horizontal manager is built on every bind. The scroll listener always reads
            // the current one through the field.
            layoutManager = LinearLayoutManager(
                VectorApp.getInstance().applicationContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            recyclerView.layoutManager = layoutManager

            computeColumnWidth(1, mActivity)


            // These casts require the card's parent to be a LinearLayout and the list's parent to
            // be a RelativeLayout. Otherwise the outer catch skips the rest of the sizing and the
            // banner click setup.
            val layoutParams = cardLayout.layoutParams as LinearLayout.LayoutParams

            val recyclerViewLayoutParams = recyclerView.layoutParams as RelativeLayout.LayoutParams

            layoutParams.width = columnWidth

            recyclerViewLayoutParams.width = columnWidth



            try {

                // asp_ratio is read as "width:height". For example, "2:1" with columnWidth 1000
                // gives a card height of 1000 * (1 / 2) = 500. The list height is the card height
                // times 50, divided by 205, as the 50dp list is to the default 205dp card.
                if (footerElement.aspectRatio.trim().isNotEmpty()) {

                    val arrAspectRatio = footerElement.aspectRatio.split(":")

                    val aspectRatioWidth = arrAspectRatio[0].toFloat()
                    val aspectRatioHeight = arrAspectRatio[1].toFloat()

                    val wm = DisplayMetrics()
                    mActivity.windowManager.defaultDisplay.getMetrics(wm)

                    layoutParams.height =
                        (columnWidth.toFloat() * (aspectRatioHeight / aspectRatioWidth)).toInt()

                    var menuHeight = layoutParams.height * 50

                    recyclerViewLayoutParams.height = (menuHeight.toFloat() / 205f).toInt()
                } else {
                    // default height of 205dp
                    layoutParams.height = HomepageUtils.dpToPx(205f, mActivity).toInt()


                    recyclerViewLayoutParams.height = HomepageUtils.dpToPx(50f, mActivity).toInt()
                }
            } catch (e: Exception) {
                // default height of 205dp
                layoutParams.height = HomepageUtils.dpToPx(205f, mActivity).toInt()

                // The same 205dp card and 50dp list fallback applies when the ratio lacks a colon
                // or a part is not a number.
                recyclerViewLayoutParams.height = HomepageUtils.dpToPx(50f, mActivity).toInt()
            }


            // Assigning the params back makes each view request a new layout with the changed
            // sizes.
            cardLayout.layoutParams = layoutParams
            recyclerView.layoutParams = recyclerViewLayoutParams

            // A pathType of "1" opens the path in the in-app web view. Any other value goes to the
            // deep-link handler with HomepageUtils.fallbackUrl. Either way, a menu-click event
            // named "banner" is then logged.
            bannerImageView.setOnClickListener {
                try {
                    if ("1" == footerElement.pathType) {
                        HomepageUtils.launchInternalWebview(
                            mActivity,
                            footerElement.path.trim(),
                            "Justdial"
                        )
                    } else {
                        AnalyticsTracker.getInstance().handleDeepLink(
                            mActivity,
                            footerElement.path.trim(), null, HomepageUtils.fallbackUrl
                        )
                    }

                    val eventObj2 = Bundle()
                    eventObj2.putString(
                        "page_type",
                        AnalyticsEvents.homePage
                    )
                    eventObj2.putString(
                        "menu_position",
                        AnalyticsEvents.footerPage2
                    )
                    eventObj2.putString(
                        "menu_header",
                        footerElement.heading.trim()
                    )
                    eventObj2.putString("menu_name", "banner")

                    val jsonObject = footerElement.jsonData


                    // optString returns "" for missing keys, so position and sub_position are
                    // added only when they hold text.
                    if (jsonObject != null) {
                        val position = jsonObject.optString("position")
                        if (position.isNotEmpty()) {
                            eventObj2.putString("position", jsonObject.optString("position"))
                        }
                        val sub_position = jsonObject.optString("sub_position")
                        if (sub_position.isNotEmpty()) {
                            eventObj2.putString("sub_position", jsonObject.optString("sub_position"))
                        }
                    }
                    AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, eventObj2)
                } catch (e: Exception) {
                }
            }


        } catch (e: Exception) {
        }

        // A null or empty data list hides the horizontal list entirely.
        if ((footerElement.items?.size ?: 0) > 0) {

            recyclerView.visibility = View.VISIBLE

            // The adapter is created once per holder. On rebind, the existing adapter is given the
            // new element and fully refreshed.
            if (recyclerView.adapter == null) {
                recyclerView.adapter =
                    FooterElementAdapter4(mActivity, city, area, footerElement)
            } else {

                if (recyclerView.adapter is FooterElementAdapter4) {
                    (recyclerView.adapter as FooterElementAdapter4).updateFooterElement(
                        footerElement
                    )
                    (recyclerView.adapter as FooterElementAdapter4).notifyDataSetChanged()
                }

            }


        } else {
            recyclerView.visibility = View.GONE
        }

        // headingLn is shown when non-empty, otherwise heading. When both are empty, the header is
        // hidden.
        if (HomepageUtils.isNonEmpty(footerElement.headingLn)) {
            headerLayout.visibility = View.VISIBLE
            headerTextView.text = footerElement.headingLn
        } else {
            if (HomepageUtils.isNonEmpty(footerElement.heading)) {
                headerLayout.visibility = View.VISIBLE
                headerTextView.text = footerElement.heading
            } else {
                headerLayout.visibility = View.GONE
            }
        }

        // The sub text follows the same order: descriptionLn first, then description, else hidden.
        if (HomepageUtils.isNonEmpty(footerElement.descriptionLn)) {
            subTextView.visibility = View.VISIBLE
            subTextView.text = footerElement.descriptionLn
        } else {
            if (HomepageUtils.isNonEmpty(footerElement.description)) {
                subTextView.visibility = View.VISIBLE
                subTextView.text = footerElement.description
            } else {
                subTextView.visibility = View.GONE
            }
        }

        // No load starts when image is empty; the placeholder is used while a given URL loads.
        if (HomepageUtils.isNonEmpty(footerElement.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                bannerImageView,
                footerElement.image,
                0,
                0,
                ImageLoader.SCALE_NONE,
                R.drawable.hmpg_fe_banner_place_holder,
                Priority.HIGH
            )
        }

        try {
            // Visibility stays as set from the heading above; the path only decides whether the
            // header is clickable.
            if (HomepageUtils.isNonEmpty(footerElement.path)) {
                headerLayout.setOnClickListener {
                    try {
                        if ("1" == footerElement.pathType) {

                            HomepageUtils.launchInternalWebview(
                                mActivity,
                                footerElement.path.trim(),
                                "Justdial"
                            )
                        } else {

                            AnalyticsTracker.getInstance().handleDeepLink(
                                mActivity,
                                footerElement.path.trim(), null, HomepageUtils.fallbackUrl
                            )
                        }
                        // The label is "fe_" + displayType + "_" + heading. For example,
                        // displayType "9" and heading "Offers" give "fe_9_Offers".
                        AnalyticsTracker.getInstance().trackEvent(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim()
                        )


                        val eventObj = Bundle()
                        eventObj.putString(
                            "page_type",
                            AnalyticsEvents.homePage
                        )
                        eventObj.putString(
                            "menu_position",
                            AnalyticsEvents.footerPage2
                        )
                        eventObj.putString(
                            "menu_header",
                            footerElement.heading.trim()
                        )
                        AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, eventObj)
                    } catch (e: Exception) {
                    }
                }
            } else {
                headerLayout.setOnClickListener(null)
            }
        } catch (e: Exception) {
        }


        // Runs after footerElementItems and layoutManager are set in this bind, which the listener
        // depends on.
        setupScrollListener(footerElement)
    }


}
