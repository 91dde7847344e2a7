/*
 * Holds a SingleLayoutBinding for a row; the binding can be read from outside but only set inside
 * the class.
 */
package com.velrevan.search.detailpage.adapters

import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.databinding.SingleLayoutBinding

class BindingViewHolder(itemView: SingleLayoutBinding) : RecyclerView.ViewHolder(itemView.root) {
    var binding: SingleLayoutBinding = itemView
        private set
}
