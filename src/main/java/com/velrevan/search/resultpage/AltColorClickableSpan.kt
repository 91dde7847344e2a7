/*
 * Works like DefaultColorClickableSpan with a different colour resource: a fixed colour, no
 * underline, and a click handler that does nothing.
 */
package com.velrevan.search.resultpage

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velrevan.search.VectorApp

class AltColorClickableSpan internal constructor() : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = VectorApp.getInstance().resources.getColor(2131099819)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // do nothing
    }
}
