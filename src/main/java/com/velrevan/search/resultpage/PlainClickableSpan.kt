/*
 * Clickable span that draws its text in result_page_hint with no underline and ignores clicks, so
 * it only changes how the text looks.
 */
package com.velrevan.search.resultpage

import android.text.TextPaint

import com.velrevan.search.R
import com.velrevan.search.VectorApp

internal class PlainClickableSpan : android.text.style.ClickableSpan() {
    
    override fun updateDrawState(ds: TextPaint) {
        ds.color = VectorApp.getInstance().resources.getColor(R.color.result_page_hint)
        ds.isUnderlineText = false
    }
    
    override fun onClick(widget: android.view.View) {
        // No action
    }
}
