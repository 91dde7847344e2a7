/*
 * Feeds a RecyclerView with result-page items, choosing among a video card, a list or grid product
 * row, and an optional loading footer. onCreateViewHolder picks the holder kind from the keyword
 * prefix and viewMode. onBindViewHolder then dispatches on the holder's class to pass along the
 * item, page state and listener. The footer is one extra slot after the last item and is switched
 * on by enableFooter. The video player callback must be set before binding so that video cards
 * receive it.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.ProductListingViewHolder
import com.velrevan.search.jdmart.bestdeal.ProductVideoViewHolder
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.resultpage.ResultPageView
import com.velrevan.search.social.ItemProvider

class VideoResultsAdapter(
    private val activity: Activity,
    private val items: ArrayList<out ResultPageModel>?,
    private var listener: OnPositionSelectedListener?,
    private val mKeyword: String,
    private var pageData: ResultPageView?, private var pageSource: String?,
    private var pageSourceDetail: String?, private var viewMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider {
    private var videoPlayerInterface: VideoPlayerCallback? = null
    /**
     * Marks the footer slot; it is negative so it cannot collide with item view types, which are
     * item positions starting at 0.
     */
    private val footerViewType = -2
    private var footerEnabled: Boolean = false

    fun enableFooter(isEnabled: Boolean) {
        footerEnabled = isEnabled
    }

    /**
     * Adds one slot for the footer when it is enabled, but only if there is at least one item; for
     * example, three items with the footer on gives 4, while an empty list gives 0 even with the
     * footer on.
     */
    override fun getItemCount(): Int {
        return if (items?.size!! > 0) {
            if (footerEnabled) {
                items?.size!! + 1
            } else {
                items?.size!!
            }
        } else {
            0
        }
    }

    /**
     * Each item position is used as its own view type, so the RecyclerView never reuses a holder
     * across positions; only positions at or past items.size, with the footer on, get
     * footerViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items?.size!! > 0) {
            if (footerEnabled && position >= items.size) {
                footerViewType
            } else {
                position
            }
        } else {
            0
        }
    }

    override fun getItem(position: Int): Any? {
        return getItemAt(position)
    }

    /**
     * Returns null rather than throwing when the index is outside the accepted range or the lookup
     * fails.
     */
    override fun getItemAt(index: Int): ResultPageModel? {
        try {
            if (index >= 0 && index < items!!.size) {
                return items!![index]
            }
        } catch (e: Exception) {
        }

        return null
    }

    fun setVideoPlayerInterface(videoplayerinterface: VideoPlayerCallback) {
        JdMartUtils.log("mVideoPlayerInterface => set$videoplayerinterface")
        this.videoPlayerInterface = videoplayerinterface
        JdMartUtils.log("mVideoPlayerInterface => set$videoPlayerInterface")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductListingViewHolder) {
            holder.bind(
                items?.get(position),
                activity,
                pageData,
                listener,
                position,
                pageSource,
                pageSourceDetail

            )
        } else if (holder is ProductVideoViewHolder) {
            // A video card is made clickable and bound only when the item has video data with a
            // non-empty thumbnail and URL; otherwise the holder is left unbound.
            if (items?.get(position)?.getmVideoData() != null && items?.get(position)?.getmVideoData()?.getThumbnail() != null && items?.get(
                    position
                )?.getmVideoData()?.getThumbnail()?.length!! > 0
                && (items?.get(position)?.getmVideoData()?.getUrl()?.length ?: 0) > 0
            ) {
                holder.enableVideoClick()
                holder.bindProductVideo(
                    activity,
                    items?.get(position),
                    position,
                    videoPlayerInterface
                )
            }
        } else if (holder is FooterViewHolder) {
            // Shimmer visibility follows footerEnabled at the moment the footer is bound.
            if (footerEnabled) {
                holder.shimmerContainer.visibility = View.VISIBLE

            } else {
                holder.shimmerContainer.visibility = View.GONE

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var itemRowHolder: RecyclerView.ViewHolder
        if (viewType == footerViewType) {
            val itemView = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.layout_mp_load_more, parent, false)
            itemRowHolder = FooterViewHolder(itemView)
        } else {
            JdMartUtils.log("mkeyword => $mKeyword")
            // Keywords starting with "int6-" always get the video card, regardless of viewMode.
            if (mKeyword.startsWith("int6-")) {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_video_layout, parent, false)
                return ProductVideoViewHolder(itemView)
            } else {
                // viewMode 0 selects the linear row layout; any other value selects the grid
                // layout.
                if (viewMode == 0) {
                    val itemView = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.product_list_rows, parent, false)
                    itemRowHolder = ProductListingViewHolder(itemView, "b2b_interpage", "linear", false)
                } else {
                    val itemView = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.product_grid_rows, parent, false)
                    itemRowHolder = ProductListingViewHolder(itemView, "b2b_interpage", "grid", false)
                }

            }
        }
        return itemRowHolder

    }

    /**
     * Holds the footer's shimmer container, which is looked up once at construction so that
     * binding only toggles its visibility.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shimmerContainer: ShimmerFrameLayout

        init {
            val retry: TextView = itemView.findViewById(R.id.retry)
            val footerError: RelativeLayout = itemView.findViewById(R.id.listviewfooter_error)
            val footer: RelativeLayout = itemView.findViewById(R.id.listviewfooter)
            shimmerContainer = itemView.findViewById(R.id.shimmer_view_container)
        }
    }


}
