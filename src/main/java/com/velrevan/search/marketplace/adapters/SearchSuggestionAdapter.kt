/*
 * Lists autosuggest results as tappable rows whose text is rendered from HTML. Each row binds the
 * entry's disp1 through HomepageUtils and, on tap, hands that same entry to the hosting activity's
 * product-detail screen.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.b2b.SearchInStoreActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.AutoSuggestModelNew

class SearchSuggestionAdapter(private val activity: Activity,
                              private val datalist: ArrayList<AutoSuggestModelNew>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = datalist.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception while binding is caught and ignored, so a bad entry leaves the row's
        // previous content instead of crashing the list.
        try {
            if (holder is SuggestionViewHolder) {
                val asmn = datalist[position]
                HomepageUtils.setHtmlTextCompat(asmn.disp1, holder.displayText)
                // The listener captures the entry itself, not the position, so a tap opens the
                // entry that was bound to this row.
                holder.autoLayout.setOnClickListener {
                    // The tap only opens a product when the adapter was built with a
                    // SearchInStoreActivity; with any other activity the cast fails, the exception
                    // is swallowed and nothing happens.
                    try {
                        (activity as SearchInStoreActivity).openProductDetail(asmn)
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.search_suggestion_item_new, parent, false)

        return SuggestionViewHolder(v)
    }

    inner class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val displayText: TextView = view.findViewById(R.id.displayTxt)
        val autoLayout: RelativeLayout = view.findViewById(R.id.auto_lin)
    }

}
