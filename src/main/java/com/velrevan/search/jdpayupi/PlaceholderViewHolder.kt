/*
 * RecyclerView holder that only wraps its view, with no binding logic.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
