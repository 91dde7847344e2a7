/*
 * Keeps a shop-result row's image and play icon, looking each one up by resource id once when the
 * holder is created so binding code can reach them directly.
 */
package com.velrevan.search.marketplace.productdetail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ShopResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val shopImage: ImageView

    val playIcon: ImageView

    init {
        // R.id.shopresult_image
        shopImage = itemView.findViewById(2131368845)
        // R.id.dummyView
        val dummyView: ImageView = itemView.findViewById(R.id.dummyView)
        // R.id.root_image
        val rootImage: RelativeLayout = itemView.findViewById(R.id.root_image)

        // R.id.playIcon
        playIcon = itemView.findViewById(2131367157)
    }
}
