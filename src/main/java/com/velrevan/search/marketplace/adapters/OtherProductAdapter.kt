/*
 * Lists the other products of an order, showing each one's name, optional status text and colour,
 * optional price and image. A tap reports the product's order id through
 * SelectionListener.onTextSubmitted. The divider choice marks the final row, and image URLs are
 * normalised to https before loading.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.marketplace.callback.SelectionListener
import com.velrevan.search.marketplace.model.orderDetails.OtherProduct
import com.velrevan.search.resultpage.ImageLoader

class OtherProductAdapter(private val items: List<OtherProduct>, private val context: Activity, private val listener: SelectionListener) :
    RecyclerView.Adapter<ProductItemHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProductItemHolder, position: Int) {
        holder.productName.setText(items[position].productDisplayname)
        // The status text and its colour are set when a status object exists;
        // otherwise the text is cleared.
        if (items[position].status != null) {
            holder.productStatus.setText(items[position].status.txt)
            holder.productStatus.setTextColor(Color.parseColor(items[position].status.colorCode))
        } else {
            holder.productStatus.setText("")
        }
        // The last row shows the second divider and every other row shows the first, so the list
        // ends with a different separator.
        if (position == items.size - 1) {
            holder.divider1.visibility = View.GONE
            holder.divider2.visibility = View.VISIBLE
        } else {
            holder.divider1.visibility = View.VISIBLE
            holder.divider2.visibility = View.GONE
        }
        // A blank or whitespace-only price hides the price view.
        if (items[position].dpfinalprice != null && items[position].dpfinalprice.trim().length > 0) {
            holder.productPrice.setText(items[position].dpfinalprice)
            holder.productPrice.visibility = View.VISIBLE
        } else {
            holder.productPrice.visibility = View.GONE
        }
        // http URLs are rewritten to https, and paths with no scheme are prefixed with a fixed
        // https media host. Example: "a/b.jpg" becomes that host followed by "a/b.jpg".
        val imagelink = if (items[position].imageUrl.startsWith("http://")) {
            items[position].imageUrl.replace("http://", "https://")
        } else if (items[position].imageUrl.startsWith("https://")) {
            items[position].imageUrl
        } else {
            "https://media.example/" + items[position].imageUrl
        }
        ImageLoader.getInstance().loadImageWithDefaultListener(holder.image, imagelink, 0, 0, ImageLoader.SCALE_CENTER_CROP, R.drawable.default_deal, Priority.NORMAL)
        (holder as RecyclerView.ViewHolder).itemView.setOnClickListener(View.OnClickListener {
            listener.onTextSubmitted(items[position].orderid)
        })
    }

    /**
     * The row is inflated by raw layout id with the activity's inflater and is not attached to the
     * parent.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ProductItemHolder = ProductItemHolder(LayoutInflater.from(context).inflate(R.layout.order_details_product_row, viewGroup, false))
}
