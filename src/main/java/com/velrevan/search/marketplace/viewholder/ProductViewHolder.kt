/*
 * Fills one product row from a Product: the display name, the first change notification, and the
 * image loaded through Glide with full disk caching. Any exception ends the bind silently, and
 * views not yet set keep their old contents.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.marketplace.model.Product

class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindProduct(itemData: Product, activity: Activity) {
        try {
            val productName = itemView.findViewById<TextView>(R.id.productname)
            // Only %20 and %2C are decoded, so "a%20b%2Cc" becomes "a b,c".
            productName.text = itemData.productDisplayname.replace("%20", " ").replace("%2C", ",")

            val textualNotif = itemView.findViewById<TextView>(R.id.notif)
            // An empty changenotif clears the text, and the image still loads for that row.
            textualNotif.text = itemData.changenotif.firstOrNull()?.toString() ?: ""

            val productImage = itemView.findViewById<ImageView>(R.id.list_image1)
            Glide.with(activity)
                .load(itemData.imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_no_drawable)
                .into(productImage)
        } catch (ignored: Exception) {
        }
    }
}
