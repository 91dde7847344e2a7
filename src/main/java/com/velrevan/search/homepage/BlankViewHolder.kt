/*
 * A ViewHolder that wraps a view and has no binding logic or state.
 */
package com.velrevan.search.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BlankViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
