/*
 * Clickable text span drawn in the hb_red color without an underline; tapping it does nothing.
 */
package com.velrevan.search.b2b

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class NoUnderlineSpan : ClickableSpan() {
    /**
     * Not calling super skips ClickableSpan's default link color and underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = VectorApp.getInstance().resources.getColor(R.color.hb_red)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
    }
}
