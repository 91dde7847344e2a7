/*
 * Wraps a home-page row view that needs no data binding, so RecyclerView only holds the view.
 */
package com.velrevan.search.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HomeBlankViewHolder
/**
 * Constructor
 *
 * @param itemView
 */
internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
