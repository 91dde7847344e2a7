/*
 * Styles span text with linefivecolor from the model, falling back to default_color when it is
 * missing or invalid. It never underlines, and clicks do nothing.
 */
package com.velrevan.search.resultpage

import android.graphics.Color
import android.text.TextPaint

import com.velrevan.search.R
import com.velrevan.search.VectorApp

internal class LineFiveColorSpan3(private val resultPageModel: ResultPageModel) : android.text.style.ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        val c = resultPageModel.linefivecolor
        if (c != null && c.trim { it <= ' ' }.isNotEmpty()) {
            try {
                // parseColor throws on strings it cannot read, so the catch keeps the text in
                // default_color.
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
