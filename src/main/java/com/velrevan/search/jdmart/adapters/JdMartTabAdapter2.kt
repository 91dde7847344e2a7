/*
 * Renders a list of category tabs, each with an image, a name and an arrow, and tracks a single
 * selected position that starts at 0. The selected row gets the tab_arrow icon and a selected
 * separator; the other rows get the solid arrow and no separator. When a TabSelectionListener has
 * been set with setListener, tapping a row moves the selection, tells the listener and redraws
 * every row. Each image URL is the tab data's base path followed by the item's img value.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.databinding.AbstractCardBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader

class JdMartTabAdapter2(
    private val activity: Activity, private val tabData: JdmartTabListData
) : RecyclerView.Adapter<JdMartTabAdapter2.TabViewHolder>() {
    /**
     * Index of the highlighted row; 0 makes the first tab selected before any tap.
     */
    private var selectedPosition = 0


    private var listener: TabSelectionListener? = null

    class TabViewHolder(val binding: AbstractCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {

        /**
         * A null data list counts as zero tabs, so nothing is drawn.
         */
        return if (tabData.data != null) {
            tabData.data.size
        } else 0
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        if (selectedPosition == holder.adapterPosition) {
            holder.binding.rightIcon.setImageResource(R.drawable.tab_arrow)
            holder.binding.separator.background = ContextCompat.getDrawable(activity,
                R.drawable.tab_separator_selected)
        }
        else {
            holder.binding.rightIcon.setImageResource(R.drawable.tab_solid_arrow)
            // Cleared explicitly so that a recycled row that was once selected loses its
            // separator.
            holder.binding.separator.background = null
        }
        holder.binding.leftIcon.clipToOutline = true

        holder.binding.label.setText(
            (tabData.data[position] as JdMartTabListItemData).catName)
        val imageUrl =
            tabData.imgBasePath +
                    (tabData.data[position] as JdMartTabListItemData).img

        ImageLoader.getInstance().loadImageWithDefaultListener(
            holder.binding.leftIcon, imageUrl, 0, 0,
            ImageLoader.SCALE_CENTER_CROP,
            R.drawable.ic_holder_outlet_category, Priority.NORMAL
        )

        holder.itemView.setOnClickListener {

            try {
                // Without a listener, taps change nothing, not even the highlight.
                if (listener != null) {
                    // The position is captured at bind time; for example, with row 0 selected,
                    // tapping row 2 sets selectedPosition to 2 and calls onTabSelected(2).
                    selectedPosition = position
                    listener!!.onTabSelected(position)
                    // A full redraw is needed because both the old and the new selected rows must
                    // be rebound to move the arrow and separator.
                    notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.jdmart_search_categories_row, parent, false
        ) as AbstractCardBinding
        return TabViewHolder(binding)
    }

    interface TabSelectionListener {
        fun onTabSelected(position: Int)
    }

    fun setListener(listener: TabSelectionListener?) {
        this.listener = listener
    }
}
