/*
 * A one-shot layout listener that, once the TextView is laid out, checks whether its last allowed
 * line was ellipsized. If so, it replaces the text with a shortened copy of the model's
 * description at the given position, wrapped in quotes with trailing dots.
 */
package com.velrevan.search.resultpage

import android.view.ViewTreeObserver
import android.widget.TextView

class EllipsizeTextListener internal constructor(private val textView: TextView, private val resultPageModel: ResultPageModel, private val position: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first so that the text change below, which causes another
        // layout, does not run it again.
        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val visibleLines = textView.maxLines
        val layout = textView.layout
        if (layout != null) {

            val lastCharIndex = layout.getEllipsisCount(visibleLines - 1)
            if (lastCharIndex > 0) {

                // Cut the ellipsized part (plus room for the quotes and dots) and cap the text at 106 chars
                val desc = resultPageModel.getDescList().get(position).getDesc().subSequence(0, resultPageModel.getDescList().get(
                    position
                ).getDesc().length - (lastCharIndex + 4))

                textView.text = "\"" + (if (desc.length > 105) desc.subSequence(0, 106) else desc) + "...\""
            }
        }
    }
}
