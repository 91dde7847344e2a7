/*
 * Turns a list of CategorySliderModel items into item_category_slider rows, each bound by a
 * CategoryItemViewHolder with the activity and its item. The item list must be non-null once the
 * list is laid out, because both the count and the bind step dereference it with !!.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.jdmart.bestdeal.CategoryItemViewHolder
import com.velrevan.search.jdmart.model.CategorySliderModel

class CategorySliderAdapter(private var activity: Activity?,private var items: ArrayList<CategorySliderModel>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every holder created here is a CategoryItemViewHolder, so this check always passes.
        if(holder is CategoryItemViewHolder){
            var item: CategorySliderModel? = null
            if(items != null)item = items!![position]
            holder.bind(activity, item!!)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder? = null
        val view: View = inflater.inflate(R.layout.item_category_slider, parent, false)
        holder = CategoryItemViewHolder(view)
        return holder

    }

    /**
     * Each position reports its own view type, so RecyclerView keeps a separate pool per position
     * and never reuses one position's row for another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

}
