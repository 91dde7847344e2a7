/*
 * Binds one collapsible card group in an outer list, where the group key becomes the title and its
 * results fill a nested vertical list that starts hidden. Tapping the header area shows or hides
 * the nested list and swaps the arrow icon. When the list opens, the outer list scrolls so this
 * card sits near its top, which is why the outer RecyclerView is passed to bind.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

class ExpandableCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.txt_itemTitle)
    private val arrowIcon: ImageView = itemView.findViewById(R.id.right_arr)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_child)
    private val headerView: View = itemView.findViewById(R.id.linear_list_title)
    private val clickArea: RelativeLayout = itemView.findViewById(R.id.relative_list_child)

    fun bind(activity: Activity?, mRecyclerView: RecyclerView, cardData: ResultGroup,city:String?,area:String?) {
        if(HomepageUtils.isNonEmpty(cardData.key)){
            // If the key is empty, the title keeps whatever text the view already had.
            title.text = cardData.key
        }
        val cards = cardData.result
        if (cards != null && cards.size > 0) {

            val layoutManager = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
            recyclerView.layoutManager = layoutManager
            val mCardAdapter = CardListAdapter(activity,cards,city,area)
            recyclerView.adapter = mCardAdapter
            // Every bind resets to collapsed with the right arrow, so a recycled holder starts
            // closed.
            recyclerView.visibility = View.GONE
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),arrowIcon,R.drawable.right_arrow)
            clickArea.setOnClickListener {
                if (recyclerView.visibility == View.VISIBLE) {
                    recyclerView.visibility = View.GONE
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),  arrowIcon,R.drawable.right_arrow)
                } else {
                    val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    // The offset is in pixels: this card's top is placed 20 pixels below the outer
                    // list's top edge before the nested list is shown.
                    layoutManager.scrollToPositionWithOffset(adapterPosition, 20)
                    recyclerView.visibility = View.VISIBLE
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), arrowIcon, R.drawable.top_arrow)
                }
            }

        }else{
            // With no results, clearing the listener stops a recycled holder from toggling a
            // nested list left from an earlier bind.
            clickArea.setOnClickListener(null)
            recyclerView.visibility = View.GONE
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),arrowIcon,R.drawable.right_arrow)
        }
    }
}
