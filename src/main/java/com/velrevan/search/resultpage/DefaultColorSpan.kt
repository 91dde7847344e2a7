/*
 * Clickable span that paints its text in default_color without an underline and does nothing on
 * click, so it serves only as styling.
 */
package com.velrevan.search.resultpage

import android.text.TextPaint

import com.velrevan.search.R
import com.velrevan.search.VectorApp

internal class DefaultColorSpan : android.text.style.ClickableSpan() {
    
    override fun updateDrawState(ds: TextPaint) {
        ds.color = VectorApp.getInstance().resources.getColor(R.color.default_color)
        ds.isUnderlineText = false
    }
    
    override fun onClick(widget: android.view.View) {
        // No action on click
    }
}
