/*
 * Styles one text row inside a category card from its item data: text, colour, size, alignment and
 * font, with fixed fallbacks when a field is blank. Alignment comes from the parent payload rather
 * than the item, so all rows of a card share it. A click on the row container calls grabLead when
 * the host is a GrabLeadActivity. An exception while styling is swallowed, leaving the later
 * settings unapplied.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var label: TextView
    private lateinit var container: LinearLayout

    init {
        label = itemView.findViewById(R.id.textView22)
        container = itemView.findViewById(R.id.links)
    }

    private fun onRootClick(activity: Activity?, view: View) {
        if (activity is GrabLeadActivity) activity.grabLead()
    }

    fun bindCategoryItem(activity: Activity?, categoryModel: NotificationTextStyle?, categoryModelData: NotificationPayload2?) {
        try {
            label.text = categoryModel!!.text
            // A blank colour falls back to white; a non-blank value that Color.parseColor
            // rejects also falls back to white.
            if (categoryModel.color != null && categoryModel.color.trim().length > 0) label.setTextColor(try { Color.parseColor(categoryModel.color) } catch (e: IllegalArgumentException) { Color.parseColor("#ffffff") }) else label.setTextColor(Color.parseColor("#ffffff"))
            // Size is parsed as a float in scaled pixels, so "14" gives 14sp and a blank value
            // gives 11sp; a non-numeric value also gives 11sp.
            if (categoryModel.size != null && categoryModel.size.trim().length > 0) label.textSize = categoryModel.size.toFloatOrNull() ?: 11f else label.textSize = 11f
            // Only a case-insensitive "center" changes gravity; any other value keeps the layout's
            // default.
            if (categoryModelData!!.alignment != null && categoryModelData.alignment.trim().length > 0 && "center".equals(categoryModelData.alignment, ignoreCase = true)) label.gravity = Gravity.CENTER_HORIZONTAL
            // Font names map to bundled fonts after trimming and ignoring case:
            // "OpenSans-Semibold" gets cairo_bold, "OpenSans-Bold" gets opensans_bold, and
            // anything else, including blank, gets cairo_regular.
            if (categoryModel.font != null && categoryModel.font.trim().length > 0 && categoryModel.font.trim().equals("OpenSans-Semibold", ignoreCase = true)) label.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cairo_bold) else if (categoryModel.font != null && categoryModel.font.trim().length > 0 && categoryModel.font.trim().equals("OpenSans-Bold", ignoreCase = true)) label.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold) else label.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cairo_regular)
            container.setOnClickListener { view -> onRootClick(activity, view) }
        } catch (e: Exception) {
        }
    }
}
