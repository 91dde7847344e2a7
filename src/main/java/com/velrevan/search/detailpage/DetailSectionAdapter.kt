/*
 * Builds the mixed rows of a detail page's property section: data-bound section rows, banners
 * sized by aspect ratio, a horizontal list of properties parsed from JSON, a clear-filter row, a
 * carousel of agents, and an optional trailing footer. The row type for each position is read from
 * viewTypes, which the caller fills in step with items; both are indexed by position. Nested
 * horizontal lists are passed, with the detail pager, to RecyclerViewPagerTouchHelper. Clicks go
 * out through AnalyticsTracker and through the FilterCallback passed in as fragment.
 */
package com.velrevan.search.detailpage

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.ListingItem
import com.velrevan.search.databinding.SimpleRelativeBinding
import com.velrevan.search.detailpage.holders.PropertyViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.justdialcarousel.CarouselAdapter
import com.velrevan.search.justdialcarousel.CarouselSectionHolder
import com.velrevan.search.resultpage.RealEstateResultPageListModel
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2

import org.json.JSONObject

class DetailSectionAdapter(
    private val activity: DetailActivity,
    private val items: ArrayList<ListingItem>,
    private val fragment: FilterCallback,
    private val viewTypes: LinkedHashMap<Int, Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values expected in viewTypes. Any other value, including ones not listed here, falls through
     * to the carousel holder in onCreateViewHolder.
     */
    private val sectionViewType = 1
    private val bannerViewType = 2
    private val listViewType = 148
    private val footerViewType = -2
    private val clearFilterViewType = -1
    /**
     * Changed through enableFooter, which does not notify the adapter, so the extra row appears or
     * disappears only on the list's next refresh.
     */
    private var footerEnabled = false

    override fun getItemViewType(position: Int): Int {
        // The footer check uses items.size while getItemCount uses viewTypes.size, so both must
        // hold the same count. With 5 of each and the footer on, the count is 6 and position 5
        // maps to the footer. A position missing from viewTypes throws at the !!.
        return if (footerEnabled && position >= items.size) {
            footerViewType
        } else {
            viewTypes[position]!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            sectionViewType -> {
                val sectionBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context), R.layout.properties_row_lay, parent, false
                )
                // The cast requires the inflated layout to be bound as SimpleRelativeBinding.
                val sectionBinding1 = sectionBinding as SimpleRelativeBinding
                return PropertyViewHolder(sectionBinding1)
            }
            bannerViewType -> {
                val bannerView = LayoutInflater.from(activity).inflate(R.layout.property_banner, parent, false)
                return BannerViewHolder(bannerView)
            }
            listViewType -> {
                val listView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.real_estate_details_page_horizontal_list, parent, false)
                val holder = HorizontalListViewHolder(listView)
                // Hands the nested list and the detail pager to RecyclerViewPagerTouchHelper once
                // per created holder, not on every bind.
                RecyclerViewPagerTouchHelper.attachPagerTouchHandler(
                    holder.recyclerView,
                    activity.mBinding.detailpager
                )
                return holder
            }
            footerViewType -> {
                val footerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_mp_load_more, parent, false)
                return FooterViewHolder(footerView)
            }
            clearFilterViewType -> {
                val filterView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.noresultfound_properties, parent, false)
                return ClearFilterViewHolder(filterView)
            }
            else -> {
                val carouselView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.caraouselparent, parent, false)
                val holder = CarouselSectionHolder(carouselView)
                // The carousel divider starts visible at zero height. onBindViewHolder sets it to
                // wrap content only when the row has carousel items, so an empty carousel keeps it
                // collapsed.
                val layoutParams = holder.dividerView.layoutParams
                layoutParams.height = 0
                holder.dividerView.layoutParams = layoutParams
                holder.dividerView.visibility = View.VISIBLE
                RecyclerViewPagerTouchHelper.attachPagerTouchHandler(
                    holder.innerRecyclerView,
                    activity.mBinding.detailpager
                )
                return holder
            }
        }
    }

    private fun onBannerClick(position: Int, view: View) {
        // Opens the section's URL, with HomepageUtils.fallbackUrl as the fallback. The analytics
        // call is wrapped so its failure cannot escape the click.
        AnalyticsTracker.getInstance().openLink(activity, items[position].detail.redirection, null, HomepageUtils.fallbackUrl)
        try {
            if (activity is DetailActivity)
                activity.sendAnalyticsData("banner", "dtlpg_properties")
        } catch (e: Exception) {
        }

    }

    private fun onClearFilterClick(view: View) {
        // Passes an empty value with the action "clear" to FilterCallback.
        fragment.onFilterChanged("", "clear")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PropertyViewHolder) {
            holder.bindItem(items[position], activity, fragment, position)
        } else if (holder is BannerViewHolder) {
            try {
                // Aspect ratio given as "width:height"
                val split = items[position].detail.aspectRatio.split(":").toTypedArray()
                val w = java.lang.Float.parseFloat(split[0])
                val h = java.lang.Float.parseFloat(split[1])
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                val width = metrics.widthPixels - (40 * metrics.density).toInt()
                val height = (width * h / w).toInt()
                val params = holder.bannerImage.layoutParams as RelativeLayout.LayoutParams
                params.width = width
                params.height = height
                holder.bannerImage.layoutParams = params
            } catch (e: Exception) {
            }

            // Kept in its own try, so a sizing failure does not stop the image load or the click
            // listener.
            try {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.bannerImage,
                    items[position].detail.image,
                    0,
                    16,
                    ImageLoader.SCALE_ROUNDED,
                    2131233722,
                    Priority.NORMAL
                )
                // The lambda captures the position given at bind time.
                holder.bannerImage.setOnClickListener { onBannerClick(position, it) }
            } catch (e: Exception) {
            }

        } else if (holder is HorizontalListViewHolder) {
            try {
                // The nested adapter is built only once per holder. A recycled holder that already
                // has one keeps it, even when bound to another position.
                if (items[position].getExtra() != null && holder.recyclerView.adapter == null) {
                    holder.headerView.text ="Popular Properties"
                    // The header is set before parsing, so it shows even when data is absent or
                    // empty.
                    val resultsData = (items[position].getExtra() as JSONObject).optJSONArray("data")
                    if (resultsData != null && resultsData.length() > 0) {
                        val resultsList = ArrayList<RealEstateResultPageListModel>()
                        for (i in 0 until resultsData.length()) {
                            // Each entry is parsed on its own; one that fails is skipped, not the
                            // whole list.
                            try {
                                val parsingForms = VectorApp.getInstance().formParams
                                val resultsItem = parsingForms.fromJson(resultsData.optJSONObject(i).toString(), RealEstateResultPageListModel::class.java)
                                if (resultsData.optJSONObject(i).has("button_url")) {
                                    val btnUrl = resultsData.optJSONObject(i).optString("button_url")
                                    resultsItem.btnUrl = btnUrl
                                }
                                // Every parsed item starts with impression status "0" and carries
                                // its event_data object as a string.
                                resultsItem.impressionJdTracStatus = "0"
                                val eventData = resultsData.optJSONObject(i).optJSONObject("event_data").toString()
                                resultsItem.eventData = eventData
                                resultsList.add(resultsItem)
                            } catch (e: Exception) {
                            }
                        }
                        // Reached only with at least one entry in data. An absent or empty array
                        // leaves the nested list without an adapter.
                        holder.recyclerView.adapter = RealEstateAdapter(
                            resultsList,
                            activity,
                            activity.companyId,
                            activity.shareUrl,
                            activity.docName,
                            activity.areaLabel,
                            activity.getSecondaryId(),
                            "properties"
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (holder is ClearFilterViewHolder) {
            holder.clearFilterView.setOnClickListener { onClearFilterClick(it) }
        } else if (holder is CarouselSectionHolder) {
            try {
                AppLogger2.logMessage("sam here err " + items[position].getCarouselItems())

                // The layout manager and adapter are cleared on every bind, so a recycled holder
                // rebuilds its carousel for the current row. The header and rank panel are hidden
                // and the title is fixed.
                holder.innerRecyclerView.adapter = null
                val dividerParams = holder.dividerView.layoutParams
                dividerParams.height = 0
                holder.dividerView.layoutParams = dividerParams
                if (items[position].getCarouselItems() != null) {
                    holder.headerView.visibility = View.GONE
                    holder.rankPanel.visibility = View.GONE
                    holder.innerRecyclerView.removeAllViews()
                    holder.innerRecyclerView.layoutManager = null

                    holder.titleText.text ="Similar Agents"

                    // Because layoutManager was just cleared, this branch depends only on the
                    // carousel list being non-empty.
                    if (holder.innerRecyclerView.layoutManager == null && items[position].getCarouselItems() != null
                        && items[position].getCarouselItems().size > 0) {
                        AppLogger2.logMessage("sam here err 1")

                        val layoutParams = holder.dividerView.layoutParams
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.dividerView.layoutParams = layoutParams
                        holder.dividerView.visibility = View.VISIBLE
                        holder.innerRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        val carouselAdapter = CarouselAdapter(activity, items[position].getCarouselItems(), "Similar Agents_Prop", "dtlpg", HomepageUtils.appliedFilter)


                        // Impression tracking is attached to the nested list before the adapter is
                        // set on it.
                        carouselAdapter.attachImpressionTracker(holder.innerRecyclerView)

                        holder.innerRecyclerView.adapter = carouselAdapter

                        AppLogger2.logMessage("sam here err 2")

                    }
                }
            } catch (e: Exception) {

                // Any failure while building the carousel is logged, and the row stays as far as
                // it was built.
                AppLogger2.logMessage("sam here err 00" + e)

            }

        }
    }

    fun enableFooter(isEnabled: Boolean) {
        this.footerEnabled = isEnabled
    }

    override fun getItemCount(): Int {
        // Counts viewTypes, not items, plus one row for the footer.
        return if (footerEnabled) viewTypes.size + 1 else viewTypes.size
    }

    inner class HorizontalListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // R.id.tv_header
        val headerView: TextView = itemView.findViewById(2131370054)
        // R.id.rv_horizontal_items
        val recyclerView: RecyclerView = itemView.findViewById(2131368279)
        // R.id.const_view_more
        private var viewMoreContainer: ConstraintLayout = itemView.findViewById(2131363318)
        // R.id.iv_view_more
        private var viewMoreIcon: ImageView = itemView.findViewById(R.id.iv_view_more)

        /**
         * The view-more controls are always hidden for this holder.
         */
        init {
            viewMoreIcon.visibility = View.GONE
            viewMoreContainer.visibility = View.GONE
        }
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerImage: ImageView
        init {
            // R.id.banner_img
            bannerImage = view.findViewById(2131362320)
        }
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // R.id.retry, R.id.listviewfooter_error, R.id.listviewfooter, R.id.shimmer_view_container
            val errorRetryView = view.findViewById<TextView>(R.id.retry)
            val errorLayout = view.findViewById<RelativeLayout>(R.id.listviewfooter_error)
            val contentLayout = view.findViewById<RelativeLayout>(R.id.listviewfooter)
            val shimmerFrame = view.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        }
    }

    class ClearFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // R.id.clearFilter
        val clearFilterView: TextView = view.findViewById(2131363073)
    }
}
