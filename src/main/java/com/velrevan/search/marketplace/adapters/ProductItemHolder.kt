/*
 * Holds the image, name, status, price and two divider views of one product row, looked up once by
 * id so an adapter can fill them on each bind.
 */
package com.velrevan.search.marketplace.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ProductItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.img_product)
    val productName: TextView = view.findViewById(R.id.product_name)
    val productStatus: TextView = view.findViewById(R.id.product_status)
    val divider1: View = view.findViewById(R.id.divider1)
    val divider2: View = view.findViewById(R.id.divider2)
    val productPrice: TextView = view.findViewById(R.id.product_price)
}
