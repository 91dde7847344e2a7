/*
 * Draws linked text in the brand colour without an underline. A tap on it has no effect.
 */
package com.velrevan.search.detailpage

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velrevan.search.R
import com.velrevan.search.VectorApp

/**
 * ClickableSpan with no underline and accent color.
 */
class NoUnderlineClickableSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // This runs on every redraw of the span, reading brandColor from the application's
        // resources.
        ds.color = VectorApp.getInstance().resources.getColor(R.color.brandColor)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // No action on click
    }
}
