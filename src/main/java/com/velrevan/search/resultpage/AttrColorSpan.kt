/*
 * Clickable span that colours its text with the node colour from the model's attribute data and
 * draws no underline. If that colour is missing or cannot be parsed, it falls back to
 * default_color, and clicks do nothing.
 */
package com.velrevan.search.resultpage

import android.graphics.Color
import android.text.TextPaint

import com.velrevan.search.R
import com.velrevan.search.VectorApp

internal class AttrColorSpan(private val resultPageModel: ResultPageModel) : android.text.style.ClickableSpan() {
    
    override fun updateDrawState(ds: TextPaint) {
        val nodeColor = resultPageModel.attrData.pageMeta?.colour
        
        if (nodeColor != null && nodeColor.trim { it <= ' ' }.isNotEmpty()) {
            try {
                // parseColor accepts forms such as "#RRGGBB" or colour names like "red". Anything
                // else, for example "xyz", throws and falls through to default_color in the catch.
                ds.color = Color.parseColor(nodeColor)
            } catch (e: Exception) {
                ds.color = VectorApp.getInstance().resources.getColor(R.color.default_color)
            }
        } else {
            ds.color = VectorApp.getInstance().resources.getColor(R.color.default_color)
        }
        
        ds.isUnderlineText = false
    }
    
    override fun onClick(widget: android.view.View) {
        // No action on click
    }
}
