/*
 * Shows the items of one home section as cards in a RecyclerView, either as the whole list or as a
 * capped grid whose last position is a "more" card. getItemViewType returns the position, so
 * onCreateViewHolder picks the layout from that index and binds the holder at once;
 * onBindViewHolder binds it again by holder type. onCreateViewHolder reads moreIndex, which
 * getItemCount sets, so the count must be taken before holders are created. Item cards forward
 * taps to the HomeItemCallback with city and area, and the more card opens either a hotkey list or
 * a category screen.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.resultpage.ImageLoader
import org.json.JSONObject

/**
 * Mode 0 shows every item as a data card, mode 1 shows eight positions with the last one as the
 * more card, and any other mode shows all items with the last position turned into the more card.
 */
class DataListAdapter(
    private val activity: Activity?,
    private val data: HomeSection3,
    private val listener: HomeItemCallback?,
    var mode: Int, val city: String?, val area: String?, val countryCode: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null when the section has no item list, which makes the count 0 outside mode 1.
     */
    private val items: ArrayList<HomeItem>? = data.items as ArrayList<HomeItem>?
    private var moreIndex = 0


    override fun getItemCount(): Int {
        try {
            return if (mode == 1) {
                // Fixed at eight whatever the item count, so positions 0 to 6 are data cards and
                // position 7 is the more card.
                moreIndex = 8
                8
            } else if (items != null) {
                // For example, 5 items give moreIndex 5, so in a mode other than 0 position 4
                // becomes the more card.
                moreIndex = items.size
                items.size
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when the try block threw.
        return 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is MoreItemHolder) {
                holder.bind(activity, data)
            } else if (holder is DataItemHolder) {
                // Position indexes items directly; the non-null assertion fails into the catch
                // when items is null.
                holder.bind(data, items!![position], listener, city, area)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {
            // Mode 0 ignores moreIndex, so every position gets a data card.
            if (mode == 0) {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_item_list_layout, parent, false)
                val viewHolder = DataItemHolder(v)
                viewHolder.bind(data, items!![viewType], listener, city, area)
                return viewHolder
            }

            // viewType is the position, so with moreIndex 8 the view type 7 and anything above it
            // get the more layout.
            if (viewType >= moreIndex - 1) {

                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_item_list_more_layout, parent, false)
                val viewHolder = MoreItemHolder(v)
                viewHolder.bind(activity, data)
                return viewHolder
            } else {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_item_list_layout, parent, false)
                val viewHolder = DataItemHolder(v)
                viewHolder.bind(data, items!![viewType], listener, city, area)
                return viewHolder

            }
        } catch (e: Exception) {
            e.printStackTrace()
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.section_blank_footer, parent, false)
            val viewHolder = HomeBlankViewHolder(v)
            return viewHolder
        }


    }

    // Each position is its own view type, so every holder is created and bound once in onCreateViewHolder
    override fun getItemViewType(position: Int) = position

    /**
     * Binds one HomeItem to a card with a title, an optional image and a tap handler.
     */
    class DataItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView? = itemView.findViewById(R.id.tv_home_item)
        private val image: ImageView? = itemView.findViewById(R.id.img_home_item)
        private val card: CardView? = itemView.findViewById(R.id.homeItemCard)

        fun bind(
            section: HomeSection3?,
            item: HomeItem,
            listener: HomeItemCallback?,
            city: String?,
            area: String?
        ) {
            try {
                // The localized name wins when it is non-empty; otherwise the plain name is used,
                // and bindTitle hides the title if that is empty too.
                if (HomepageHelper.isNotEmptyString(item.localizedName)) {
                    bindTitle(item.localizedName)
                } else {
                    bindTitle(item.name)
                }

                if (HomepageHelper.isNotEmptyString(item.imageUrl)) {


                    // Visibility is set on both branches because a recycled view may still carry
                    // the previous item's state.
                    image!!.visibility = View.VISIBLE

                    ImageLoader.getInstance()
                        .loadImageWithDefaultListener(
                            image,
                            item.imageUrl,
                            0,
                            1,
                            ImageLoader.SCALE_NONE,
                            R.drawable.placeholder_category_new,
                            Priority.HIGH
                        )
                } else {
                    image!!.visibility = View.GONE
                }

                card!!.setOnClickListener {
                    listener?.let { it ->
                        var cn: String? = null
                        city?.let { cn = it }
                        var ar: String? = null
                        area?.let { ar = it }
                        // The tap is forwarded only when both city and area are non-null;
                        // otherwise it does nothing.
                        if (cn != null && ar != null) {
                            AnalyticsTracker.getInstance()
                                .track("group_cat", section?.name.orEmpty().trim() + item.name.orEmpty().trim())
                            it.onItemAction(item, cn!!, ar!!)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun bindTitle(title: String?) {
            try {
                if (HomepageHelper.isNotEmptyString(title)) {
                    this.title!!.text = title
                    this.title!!.visibility = View.VISIBLE
                } else {
                    this.title!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inner so it can read the adapter's city, area and countryCode when building the category
     * screen request.
     */
    inner class MoreItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val card: CardView? = itemView.findViewById(R.id.homeItemCard)



        fun bind(activity: Activity?, section: HomeSection3?) {
            try {
                card!!.setOnClickListener {
                    if (section != null && HomepageHelper.isNotEmptyString(section.name)) {
                        // A section named "more", after trimming and ignoring case, opens the
                        // hotkey list with an empty bundle and JSON and skips the category screen.
                        if ("more".equals(section.name!!.trim().toLowerCase())) {
                            VectorApp.getInstance().openFragmentActivity(
                                activity,
                                HotkeyListFragment(),
                                Bundle(),
                                "showmorefragment",
                                JSONObject()
                            )
                            return@setOnClickListener
                        }
                    }

                    val defaultSearchTabFragment =
                        HomeNotificationFragment()

                    // The location values travel in a nested bundle under the "bundle" extra, not
                    // as top-level extras.
                    val bundle = Bundle()
                    bundle.putString("CITY", city)
                    bundle.putString("AREA", area)
                    bundle.putString("countryCode", countryCode)


                    val fragmentIntent = Intent(activity, DefaultSearchTabActivity::class.java)
                    fragmentIntent.putExtra("fragmentjson", JSONObject().toString())
                    fragmentIntent.putExtra("bundle", bundle)
                    fragmentIntent.putExtra("fragmenttype", "categorymorefragment")
                    // This putExtra overload requires HomeSection3 to be Parcelable or
                    // Serializable.
                    fragmentIntent.putExtra("data", section)
                    activity!!.startActivity(fragmentIntent)
                    // Slides the new screen in from the top while the current one stays still.
                    activity!!.overridePendingTransition(R.anim.anim_slide_in_top, R.anim.nochange);

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
