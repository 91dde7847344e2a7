/*
 * Runs once after layout and, if the TextView's last allowed line is ellipsized, replaces its text
 * with a quoted, shortened copy of the highlight description at the given position.
 */
package com.velrevan.search.resultpage

import android.widget.TextView
import android.view.ViewTreeObserver

internal class EllipsizeTextListener(
    private val view: TextView,
    private val model: ResultPageModel,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    
    override fun onGlobalLayout() {
        // Removing the listener first keeps this to a single run, even though setting the text
        // below triggers another layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val maxLines = view.maxLines
        val layout = view.layout
        
        if (layout != null) {
            val lineEndIndex = layout.getEllipsisCount(maxLines - 1)
            if (lineEndIndex > 0) {
                val highlight = model.highlights[position]
                val original = highlight.desc
                // For example, a 100-char desc with 10 chars ellipsized gives endIndex 88. Since
                // 88 is over 70, the text is then cut to its first 50 chars.
                val endIndex = original.length - lineEndIndex - 2
                var truncated = original.substring(0, endIndex)
                if (truncated.length > 70) {
                    truncated = truncated.substring(0, 50)
                }
                val displayText = "\"$truncated...\""
                view.text = displayText
            }
        }
    }
}
