/*
 * Shows one place suggestion's text, and on tap asks the hosting NearMeBottomSheet to fetch
 * details for that suggestion's place id.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class PlaceSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.super_lay)
    private val suggestionText: TextView = itemView.findViewById<TextView>(R.id.txt_place_suggestion)

    fun bind(activity: Activity?, suggestion: PlaceSuggestion?, city: String?,area:String?,fragment: NearMeBottomSheet) {
        // Null, empty or all-space text hides the label instead of showing an empty row.
        if(suggestion!=null && suggestion!!.text!=null && suggestion!!.text!!.trim().length>0){
            suggestionText.visibility = View.VISIBLE
            suggestionText.text = suggestion!!.text
        }else{
            suggestionText.visibility = View.GONE
        }

        // The listener is attached even when the label is hidden. A null suggestion makes `!!`
        // throw, the catch absorbs it, and the tap then does nothing.
        container.setOnClickListener {
            try{
                fragment.fetchPlaceDetail(suggestion!!.placeId!!)
            }catch (e:Exception){

            }

        }
    }


}
