/*
 * A RecyclerView holder that wraps the given view and binds no data.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
