/*
 * Binds an ad-word snippet row in the marketplace results. When the model's snippet type is the
 * ad-word type and its filter list has entries, the row shows a titled horizontal list backed by
 * MarketPlaceListAdapter; for any other type it hides the snippet views. The bottom divider
 * follows the result page's delivery-location flag. The view fields are nullable lookups that the
 * bind asserts inside a try, so a missing view or a null model stops the bind without an error.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.justdialcarousel.CarouselSection
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.adapters.MarketPlaceListAdapter
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel

class SnippetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val topDivider: View? = itemView.findViewById(R.id.top_divider)
    private val bottomDivider: View? = itemView.findViewById(R.id.bottom_divider)
    private val snippetLayout: RelativeLayout? = itemView.findViewById(R.id.snippet_layout)
    private val snippetTitle: TextView? = itemView.findViewById(R.id.snippet_title)
    private val snippetList: RecyclerView? = itemView.findViewById(R.id.snippet_list)


    fun bindSnippet(activity: Activity, itemData: MarketPlaceResultPageListModel?, pos: Int, marketplaceresult: MarketPlaceResultPage) {
        try {
            if (itemData!!.getmAddWordSnippnet().type == CarouselSection.TYPE_SNIPPET) {
                // An empty or missing slist hides the snippet views.
                if (itemData.getmFilterData() != null && itemData.getmFilterData().slist != null && itemData.getmFilterData().slist.size > 0) {
                    snippetLayout!!.visibility = View.VISIBLE
                    snippetList!!.visibility = View.VISIBLE
                    snippetTitle!!.text = itemData.getmAddWordSnippnet().cards.title
                    // The layout manager is created only on the first bind of this holder. Later
                    // binds swap in an adapter built with the current model.
                    if (snippetList.layoutManager == null) {
                        val horizontalLayoutManagaer = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        snippetList.layoutManager = horizontalLayoutManagaer
                    }
                    snippetList.swapAdapter(MarketPlaceListAdapter(activity, itemData, marketplaceresult), false)
                } else {
                    snippetLayout!!.visibility = View.GONE
                    snippetList!!.visibility = View.GONE
                }
            } else {
                snippetLayout!!.visibility = View.GONE
                snippetList!!.visibility = View.GONE
                if (itemData.getmAddWordSnippnet().type == CarouselSection.TYPE_DEFAULT) {

                } else if (itemData.getmAddWordSnippnet().type == CarouselSection.TYPE_UNKNOWN) {
                }
            }

            if (marketplaceresult.getHasDeliveryLocation()) {
                bottomDivider!!.visibility = View.GONE
            } else {
                bottomDivider!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

    }


}
