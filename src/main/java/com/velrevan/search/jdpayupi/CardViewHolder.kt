/*
 * Caches the views of a card row (title, subtitle, icon, container and badge) so an adapter can
 * fill them without repeated lookups. itemView must be non-null because it is passed on with !!,
 * while each lookup may yield null.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CardViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    val titleView: TextView? = this.itemView.findViewById(R.id.title_id)
    val subtitleView: TextView? = this.itemView.findViewById(R.id.subtitle_id)
    val iconView: AppCompatImageView? = this.itemView.findViewById(2131362293)
    val container: RelativeLayout? = this.itemView.findViewById(R.id.container)
    val badgeView: TextView? = this.itemView.findViewById(R.id.badge)
}
