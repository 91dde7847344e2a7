/*
 * Shows a row of caption tabs built from TabData and marks the selected tab with a coloured
 * caption and divider. With three tabs or fewer, each tab gets an equal share of the display
 * width. When the host is MPProductDetailActivity, tapping a caption clears every other selection,
 * selects that tab, redraws the row and asks the activity to scroll to it. setTabs replaces the
 * list and refreshes the row, and getTabs returns the same list.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.databinding.CaptionBinding3
import com.velrevan.search.marketplace.productdetail.model.TabData
import `in`.juspay.hypersdk.R

class TabAdapter(mActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val activity: Activity = mActivity

    /**
     * Declared nullable but never set to null here; getItemCount still counts null as zero.
     */
    private var items: List<TabData>? = ArrayList()

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: CaptionBinding3 = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.itemview_caption, parent, false
        )
        return TabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val data = items!![position]
            if (holder is TabViewHolder) {
                // Equal widths apply only to one to three tabs: on a 1080-pixel-wide display with
                // 3 tabs, each gets 360 pixels. With more tabs, the layout's own width is kept.
                if (items!!.size <= 3) {
                    val displayMetrics = DisplayMetrics()
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
                    val width = displayMetrics.widthPixels
                    val itemWidth = width / items!!.size
                    val params = holder.binding.rootLayout.getLayoutParams()
                    params.width = itemWidth
                    holder.binding.rootLayout.setLayoutParams(params)
                }
                holder.binding.captionText.text = data.name
                // A selected tab uses color_0A90C9 for its caption and divider; an unselected tab
                // uses color_848484 for its caption and white for its divider.
                if (data.isSelected) {
                    holder.binding.captionText.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.color_0A90C9
                        )
                    )
                    holder.binding.dividerView.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_0A90C9
                        )
                    )
                } else {
                    holder.binding.captionText.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_848484
                        )
                    )
                    holder.binding.dividerView.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                }
                holder.binding.captionText.setOnClickListener(View.OnClickListener {
                    if (activity is MPProductDetailActivity) {
                        for (data in items!!) {
                            data.isSelected = false
                        }
                        // Selects by the holder's current adapter position, which tracks changes
                        // made since the holder was bound.
                        val position = holder.getAdapterPosition()
                        items!![position].isSelected = true
                        notifyDataSetChanged()
                        // Passes the activity the tab bound to this holder, together with its
                        // current adapter position.
                        activity.scrollToTab(data, position)
                    }
                })
            }
        } catch (e: Exception) {
            return
        }
    }

    fun getTabs(): List<TabData> {
        return items!!
    }

    fun setTabs(tabDataList: List<TabData>) {
        // Replaces the list and redraws every tab, which also recomputes the equal widths for the
        // new count.
        items = tabDataList
        notifyDataSetChanged()
    }

    inner class TabViewHolder(itemBinding: CaptionBinding3) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: CaptionBinding3

        init {
            binding = itemBinding
        }
    }
}
