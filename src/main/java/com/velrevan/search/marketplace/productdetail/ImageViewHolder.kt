/*
 * Holds the views of an image row: the main image, its root layout, and dummyView, which
 * ImageLoadHideListener hides once Glide has delivered the image.
 */
package com.velrevan.search.marketplace.productdetail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.shopresult_image)
    val rootLayout: RelativeLayout = itemView.findViewById(R.id.root_image)
    val dummyView: ImageView = itemView.findViewById(R.id.dummyView)
}
