/*
 * Feeds a RecyclerView of home-page category tiles from one HomeSection, optionally ending the row
 * with a see-more card. Because getItemViewType returns the position itself, onCreateViewHolder
 * receives the position as its type, then builds and binds a holder for that exact slot;
 * onBindViewHolder binds again on reuse. getItemCount must run first, since it sets displayCount,
 * which onCreateViewHolder uses to find the see-more slot. Tile clicks log a menu analytics event,
 * then go either to the HomeItemCallback or, for the see-more card, to a new screen built from the
 * adapter's city, area and country code.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.resultpage.ImageLoader
import org.json.JSONObject
import java.util.Locale

class HomeCategoryAdapter(
    private val activity: Activity?,
    private val headerData: HomeSection,
    private val clickListener: HomeItemCallback?,
    var layoutType: Int,
    val city: String?, val area: String?,
    val countryCode: String?
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Item count written by getItemCount and read by onCreateViewHolder to place the see-more card
     * in the last slot; it stays zero until the first count.
     */
    private var displayCount = 0
    /**
     * Cast, not copied: the adapter reads the same list object that headerData.items returned at
     * construction.
     */
    private var dataList: ArrayList<HomeSectionItem?>? = headerData.items as ArrayList<HomeSectionItem?>?

    override fun getItemCount(): Int {
        try {
            // layoutType 1 always reports eight slots whatever the list size: category tiles at
            // positions 0–6 and the see-more card at 7. A list shorter than seven makes
            // dataList!![i] throw in onCreateViewHolder, which then returns a blank card for that
            // slot.
            if (layoutType == 1) {
                displayCount = 8
                return displayCount
            } else {
                // Any other layout uses the full list size; a null list falls through to 0.
                dataList?.let {
                    displayCount = it.size
                    return it.size
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Rebinds whichever holder onCreateViewHolder chose for this slot; a BlankViewHolder matches
     * neither branch and is left as it is.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            if (holder is MoreViewHolder) {
                holder.bind(activity, headerData)
            } else if (holder is CategoryViewHolder) {
                holder.bind(headerData, dataList!![position]!!, clickListener, city, area)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position, and
     * onCreateViewHolder can treat i as the position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        try {
            // layoutType 0 has no see-more card: every slot is a category tile.
            if (layoutType == 0) {
                val view: View = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.ll_home_category_item_1, viewGroup, false)
                val holder = CategoryViewHolder(view)
                holder.bind(headerData, dataList!![i]!!, clickListener, city, area)
                return holder
            } else if (i >= (this.displayCount - 1)) {
                val view: View = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.ll_home_item_seemore, viewGroup, false)
                val holder = MoreViewHolder(view)
                holder.bind(activity, headerData)
                return holder
            } else {
                val view: View = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.ll_home_category_item_1, viewGroup, false)
                val holder = CategoryViewHolder(view)
                holder.bind(headerData, dataList!![i]!!, clickListener, city, area)
                return holder
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val blankView: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.ll_blank_card, viewGroup, false)
            return BlankViewHolder(blankView)
        }
    }

    /**
     * Inner class so its click handler can read the adapter's city, area and countryCode.
     */
    inner class MoreViewHolder(itemView: View) : ViewHolder(itemView) {
        private var cardView: CardView? = null

        init {
            cardView = itemView.findViewById(R.id.voucherView)
        }

        /**
         * Logs the click first, then picks the destination from the section title. A title that
         * trims and lowercases to "more" opens HotkeyListFragment through VectorApp with empty
         * arguments. Any other title starts DefaultSearchTabActivity in category-more mode, with
         * the location bundle and the section itself as the "data" extra, and slides it up.
         */
        fun bind(activity: Activity?, h: HomeSection?) {
            try {
                cardView!!.setOnClickListener { v: View? ->
                    logMenuEvent("more", h)
                    if (h != null && HomepageUtils.isNonEmpty(
                            h.heading
                        ) && "more" == h.heading!!.trim().lowercase(
                            Locale.getDefault()
                        )
                    ) {
                        val vectorApp = VectorApp.getInstance()
                        vectorApp.openFragmentScreen(
                            activity,
                            HotkeyListFragment(),
                            Bundle(),
                            "showmorefragment",
                            JSONObject()
                        )
                    } else {
                        val categoryFrag = HomeHeaderFragment()
                        val data1 = Bundle()
                        data1.putString("CITY", city)
                        data1.putString("AREA", area)
                        data1.putString("countryCode", countryCode)
                        val i =
                            Intent(activity, DefaultSearchTabActivity::class.java)
                        i.putExtra("fragmentjson", JSONObject().toString())
                        i.putExtra("bundle", data1)
                        i.putExtra("fragmenttype", "categorymorefragment")
                        i.putExtra("data", h as Parcelable?)
                        activity!!.startActivity(i)
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.stay)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the menu-click bundle, preferring the section subtitle over its title as the
         * header; failures are swallowed so logging never stops the navigation that follows.
         */
        private fun logMenuEvent(menuName: String?, headerObj: HomeSection?) {
            try {
                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString("menu_position", "show more hotkey")
                if (menuName != null) bundle.putString("menu_name", menuName)
                if (headerObj != null) {
                    val header =
                        if (HomepageUtils.isNonEmpty(headerObj.headingLn)) headerObj.headingLn else headerObj.heading
                    bundle.putString("menu_header", header)
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Nested rather than inner, so the location values arrive through bind.
     */
    class CategoryViewHolder(itemView: View) : ViewHolder(itemView) {
        private var titleView: TextView? = null
        private var imageView: ImageView? = null
        private var cardView: CardView? = null

        init {
            titleView = itemView.findViewById(R.id.category_title)
            imageView = itemView.findViewById(R.id.category_image)
            cardView = itemView.findViewById(R.id.voucherView)
        }

        /**
         * The localized textLn wins over text for both the title and the analytics menu name, and
         * the image is hidden when no URL is given. Every click logs a menu event. Only when
         * callback, city and area are all non-null does it send group_cat and call onItemAction.
         * The group_cat value is the section title and item name joined with no separator, so
         * "Food" + "Pizza" gives "FoodPizza".
         */
        fun bind(
            h: HomeSection?,
            data: HomeSectionItem,
            a: HomeItemCallback?,
            city: String?,
            area: String?,
        ) {
            try {
                if (HomepageUtils.isNonEmpty(data.textLn)) setTitle(data.textLn)
                else setTitle(data.text)

                if (HomepageUtils.isNonEmpty(data.image)) {
                    imageView!!.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        imageView!!,
                        data.image,
                        0,
                        1,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.homepage_iconplace,
                        Priority.HIGH
                    )
                } else {
                    imageView!!.visibility = View.GONE
                }

                cardView!!.setOnClickListener { e ->
                    // LOG MENU EVENT FOR CATEGORY CLICK
                    logMenuEvent(
                        if (HomepageUtils.isNonEmpty(data.textLn)) data.textLn else data.text,
                        h
                    )
                    if (a != null && city != null && area != null) {
                        val analyticsTracker = AnalyticsTracker.getInstance()
                        analyticsTracker.sendEvent(
                            "group_cat",
                            (h?.heading?.trim() ?: "") + (data.text?.trim() ?: "")
                        )
                        a.onItemAction(data.toHomeItem(), city, area)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Same bundle as the see-more holder's logger, including the "show more hotkey" position;
         * failures are ignored.
         */
        private fun logMenuEvent(menuName: String?, headerObj: HomeSection?) {
            try {
                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString("menu_position", "show more hotkey")
                if (menuName != null) bundle.putString("menu_name", menuName)
                if (headerObj != null) {
                    val header =
                        if (HomepageUtils.isNonEmpty(headerObj!!.headingLn)) headerObj!!.headingLn else headerObj!!.heading
                    bundle.putString("menu_header", header)
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            } catch (e: Exception) {
            }
        }

        /**
         * Shows a non-empty title and sets the view to GONE for a null or empty one, so a nameless
         * tile takes no text space.
         */
        fun setTitle(title: String?) {
            try {
                if (HomepageUtils.isNonEmpty(title)) {
                    titleView!!.text = title
                    titleView!!.visibility = View.VISIBLE
                } else {
                    titleView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
