/*
 * A plain ViewHolder that only wraps its view and binds nothing.
 */
package com.velrevan.search.marketplace.productdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
