/*
 * Lists product-name suggestions and makes the part of each name that matches the current search
 * text bold or otherwise highlighted through a span. Tapping a row passes that `ResultPageData`
 * item to the catalogue callback.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.b2b.CatalogueCallback
import com.velrevan.search.databinding.CaptionBinding
import com.velrevan.search.resultpage.ResultPageData
import java.util.Locale

class SearchSuggestionAdapter(
    activity: Activity, var results: ArrayList<ResultPageData>, private var searchText: String,
    val callback: CatalogueCallback
) : RecyclerView.Adapter<SearchSuggestionAdapter.SearchSuggestionViewHolder>() {

    init {
        searchText = searchText.lowercase(Locale.ROOT)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, position: Int) {

        val data = results[position]
        val captionText = data.productName

        try {
            val sb = SpannableStringBuilder(captionText)

            // Highlight the part of the name that matches the search text
            val index = captionText.lowercase().indexOf(searchText)
            // The name is lowercased before the search, so the match ignores case. Example: "Steel
            // Pipes" with the search text "pipe" gives index 6 and end 10, so "Pipe" is spanned.
            // If the text is not found, the index is -1, `setSpan` throws, and the catch shows the
            // plain name.
            val endIndex = index + searchText.length
            sb.setSpan(FontIndexSpan(2), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.binding.captionText.text = sb
        } catch (e: Exception) {
            holder.binding.captionText.text = captionText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSuggestionViewHolder {
        val v: CaptionBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.caption, parent, false
            )
        return SearchSuggestionViewHolder(v)
    }

    inner class SearchSuggestionViewHolder(val binding: CaptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The click reads `adapterPosition` when the tap happens rather than when the row was
            // bound, so it uses the row's current position in `results`.
            binding.root.setOnClickListener { onItemClicked(this, it) }
        }

        private fun onItemClicked(viewHolder: SearchSuggestionViewHolder, v: View?) {
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val item = results[position]
            callback.addResultItem(item)
        }
    }

    /**
     * The new text is lowercased to match the lowercased names. The text passed to the constructor
     * is lowercased the same way.
     */
    fun updateSearchText(newSearchText: String) {
        searchText = newSearchText.lowercase(Locale.ROOT)
        notifyDataSetChanged()
    }
}
