/*
 * Lists cart products. It creates one ProductViewHolder per position and binds it to its product
 * and the activity as soon as it is inflated.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.viewholder.ProductViewHolder
import com.visa.R

class CartAdapter2(private var cartData: ArrayList<Product>?,
                   private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // Throws when cartData is null; there is no empty fallback.
        return cartData!!.size
    }

    // Each position gets its own view type, so the holder is bound once on creation.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_item, parent, false)
        val cartProductHolder = ProductViewHolder(item)

        // viewType equals the position, since getItemViewType returns it, so it indexes the
        // product directly.
        val product = cartData!![viewType]
        cartProductHolder.bindProduct(product, activity)
        return cartProductHolder
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Left empty because all binding happens in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

}
