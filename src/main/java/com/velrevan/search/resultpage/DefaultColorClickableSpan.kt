/*
 * A clickable span that paints its text in a fixed app colour resource without underline and
 * ignores clicks. Unlike ColoredClickableSpan, it reads no model data.
 */
package com.velrevan.search.resultpage

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velrevan.search.VectorApp

class DefaultColorClickableSpan internal constructor() : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = VectorApp.getInstance().resources.getColor(2131099777)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // do nothing
    }
}
