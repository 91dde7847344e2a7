/*
 * Shows autosuggest results from a single list that mixes title rows and suggestion rows. An item
 * whose recent or popular field is "1" becomes a header row; every other item becomes a suggestion
 * row. Both holder kinds receive the activity, the item, the current mode and the
 * MarketPlaceAutoSuggest fragment, and each renders itself from those.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.jdmart.model.AutoSuggestModel
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest
import com.velrevan.search.marketplace.viewholder.AutoSuggestViewHolder
import com.velrevan.search.marketplace.viewholder.HeaderViewHolder

class AutoSuggestAdapter(private var activity: Activity, searchFragment: MarketPlaceAutoSuggest, datalist: ArrayList<AutoSuggestModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<AutoSuggestModel> = datalist
    private var searchFragment: MarketPlaceAutoSuggest = searchFragment
    private val itemViewType = 1
    private val titleViewType = 2
    /**
     * The mode is passed unchanged to every bind.
     */
    private var mode = 1

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The recent flag is checked before popular, but either one makes the row a header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].recent != null && "1" == items[position].recent) {
            titleViewType
        } else if (items[position].popular != null && "1" == items[position].popular) {
            titleViewType
        } else {
            itemViewType
        }

    }

    /**
     * Changing the mode affects only rows bound afterwards. The caller must notify the adapter to
     * redraw rows that are already visible.
     */
    fun setMode(mode : Int) {
        this.mode = mode
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding failures are printed and the row is hidden so it shows no earlier item's data.
        holder.itemView.visibility = View.VISIBLE
        try {
            when (holder) {
                is HeaderViewHolder -> {
                    val autoSuggestModel = items[position]
                    (holder).bind(activity,autoSuggestModel,mode,searchFragment)
                }
                is AutoSuggestViewHolder -> {
                    val autoSuggestModel = items[position]
                   (holder).bind(activity,autoSuggestModel,mode,searchFragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type chosen in getItemViewType picks both the layout and the holder class, so a
        // header item is always bound through HeaderViewHolder.
        return if (viewType == titleViewType) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.autosuggesttitle, parent, false)
            )
        } else {
            AutoSuggestViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tabdatalayout, parent, false)
            )
        }
    }
}
