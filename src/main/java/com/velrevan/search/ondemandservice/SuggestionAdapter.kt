/*
 * Shows autosuggest results for the on-demand search, giving recent or popular entries a layout
 * separate from ordinary suggestions. getItemViewType picks the highlight type when recent or
 * popular equals "1", and onCreateViewHolder inflates the matching holder. onBindViewHolder passes
 * the item, displayMode and the AutoSuggestOds fragment to that holder.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SuggestionAdapter(
    private val activity: Activity,
    private val fragment: AutoSuggestOds,
    private var items: ArrayList<AutoSuggestModel2>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val typeDefault: Int
    private val typeHighlight: Int
    private var displayMode: Int
    override fun getItemViewType(position: Int): Int {
        // Only the exact string "1" counts, so null, "0" or "true" fall through to the default
        // type.
        if (items[position].recent != null && "1" == items[position].recent) {
            return typeHighlight
        } else if (items[position].popular != null && "1" == items[position].popular) {
            return typeHighlight
        }
        return typeDefault
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == typeHighlight) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_search_history_popular_search, parent, false)
            return RecentPopularHolder(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ods_search_history_autosuggest, parent, false)
        return SuggestionHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An out-of-range position or a failure inside a holder's bind is caught, leaving that row
        // as it was last drawn.
        try {
            if (holder is RecentPopularHolder) {
                val item = items[position]
                holder.bind(activity, item, displayMode, fragment)
            } else if (holder is SuggestionHolder) {
                val item = items[position]
                holder.bind(activity, item, displayMode, fragment)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * displayMode is set to 1 here and nothing in this class changes it, so every holder receives
     * 1.
     */
    init {
        displayMode = 1
        typeDefault = 1
        typeHighlight = 2
    }
}
