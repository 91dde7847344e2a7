/*
 * Shows a product's display name in a single TextView and hides the view when the name is empty.
 * bind does nothing for a null product and swallows any error.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.model.ProductDetail

class ProductNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var productNameView: TextView? = itemView.findViewById(R.id.tvMainName)

    /**
     * An empty string sets the view to GONE so it takes no space. textView is asserted non-null,
     * so a layout without tvMainName throws, and bind's catch ignores it.
     */
    private fun setTextOrHide(text: String, textView: TextView?) {
        if (text.isNotEmpty()) {
            textView!!.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView!!.visibility = View.GONE
        }
    }

    fun bind(mActivity: Activity, position: Int, productDetail: ProductDetail?) {
        if (productDetail != null) {
            try {
                setTextOrHide(productDetail.displayname, productNameView)
            } catch (ignored: Exception) {
            }
        }
    }
}
