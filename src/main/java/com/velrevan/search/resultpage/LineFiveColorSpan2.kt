/*
 * Paints span text in the model's linefivecolor, or in default_color when that value is blank or
 * not a valid colour, with no underline and no click action.
 */
package com.velrevan.search.resultpage

import android.graphics.Color
import android.text.TextPaint

import com.velrevan.search.R
import com.velrevan.search.VectorApp

internal class LineFiveColorSpan2(private val resultPageModel: ResultPageModel) : android.text.style.ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        val c = resultPageModel.linefivecolor
        if (c != null && c.trim { it <= ' ' }.isNotEmpty()) {
            try {
                // A parse failure, for example on "abc", is caught below so the span still draws
                // in default_color.
                ds.color = Color.parseColor(c)
            } catch (e: Exception) {
                ds.color = VectorApp.getInstance().resources.getColor(R.color.default_color)
            }
        } else {
            ds.color = VectorApp.getInstance().resources.getColor(R.color.default_color)
        }
        ds.isUnderlineText = false
    }

    override fun onClick(widget: android.view.View) {}
}
