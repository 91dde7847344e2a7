/*
 * Caches one product row's views for a RecyclerView list: init looks up each view by id in the
 * inflated row and casts it, exposing only the product-name TextView as a field for binding.
 */
package com.velrevan.search.marketplace.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val productName: TextView

    init {
        productName = view.findViewById<View>(R.id.txt_product_name) as TextView
        view.findViewById<View>(R.id.txt_price) as TextView
        view.findViewById<View>(R.id.img_product) as ImageView
        view.findViewById<View>(R.id.txt_discount_price) as TextView
        view.findViewById<View>(R.id.txt_sold_buy) as TextView
        view.findViewById<View>(R.id.txt_total_sav) as TextView
        view.findViewById<View>(R.id.txt_quantity) as TextView
    }
}
