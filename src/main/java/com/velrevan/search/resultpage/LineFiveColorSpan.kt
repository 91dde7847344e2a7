/*
 * Colours span text with the model's linefivecolor when that value parses as a colour, and
 * otherwise with default_color. It never underlines and ignores clicks.
 */
package com.velrevan.search.resultpage

import android.graphics.Color
import android.text.TextPaint

import com.velrevan.search.R
import com.velrevan.search.VectorApp

internal class LineFiveColorSpan(private val resultPageModel: ResultPageModel) : android.text.style.ClickableSpan() {
    
    override fun updateDrawState(ds: TextPaint) {
        val lineFiveColor = resultPageModel.linefivecolor
        
        // A null or blank value, for example "  ", goes straight to default_color without trying
        // to parse.
        if (lineFiveColor != null && lineFiveColor.trim { it <= ' ' }.isNotEmpty()) {
            try {
                // An unparseable value such as "abc" makes parseColor throw, which the catch turns
                // into default_color.
                ds.color = Color.parseColor(lineFiveColor)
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
