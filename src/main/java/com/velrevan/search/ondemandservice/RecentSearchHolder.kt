/*
 * Header row for the pincode list. A displayName of "1" shows a "Recent searches" title with a
 * clear control that calls fragment.clearList(). Any other value shows a title from a string
 * resource and hides the clear control.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.VectorApp
import com.visa.R

class RecentSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
   private val title = itemView.findViewById<TextView>(R.id.title)
   private val clear = itemView.findViewById<TextView>(R.id.clear)
    
    fun bind(activity: Activity?,data: LocationInfo,fragment : SelectPincodeOds){
        if ("1"==data.displayName){
            title.text = "Recent searches"
            clear.visibility = View.VISIBLE
            clear.setOnClickListener { onRecentClick(fragment,it) }
        }else{
            title.text = VectorApp.getInstance().getString(R.string.majority_searched_pincodes_ods_title)
            clear.visibility = View.GONE
            // Removing the listener ensures a reused non-recent header cannot trigger clearList.
            clear.setOnClickListener(null)
        }
    }

    private fun onRecentClick(fragment : SelectPincodeOds, view: View) {
        fragment.clearList()
    }

}
