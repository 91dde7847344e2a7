/*
 * Holds a loading row whose TextView is looked up once, at construction.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class LoadingViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

    private val textView = itemView.findViewById<TextView>(R.id.loading_tv)

    fun bindText(activity: Activity?, text: String?) {
        // Exceptions from setting the text are caught and ignored.
        try {
            textView.setText(text)
        }catch (e: Exception){

        }
    }

}
