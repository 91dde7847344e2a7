/*
 * Shows a plain list of strings, one per row, by writing each string into the productName view of
 * a ProductViewHolder.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class StringListAdapter(private val items: ArrayList<String>, private val context: Context) :
    RecyclerView.Adapter<ProductViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        holder.productName.text = items[position]

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {

        // Rows are inflated from the Context given to the constructor, not from the parent's
        // context. The parent is passed only for layout params, with attachToRoot set to false.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.item_details_list, parent, false)

        return ProductViewHolder(view)

    }
}
