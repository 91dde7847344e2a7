/*
 * Fills a two-text row from a Sectiontab: tab_header goes to secondText and tabname to firstText.
 * tabname is measured with firstText's size and typeface against the screen width less 40dp. Text
 * longer than three lines is collapsed by ellipsizeText. ellipsizeText keeps the full text in the
 * view's tag and waits for layout through a one-shot TruncateLayoutListener. That listener cuts
 * the text and adds a clickable "more" or "less" label. ExpandSpan restores the tagged text and
 * runs ellipsizeText again to switch between the two states.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.DualTextBinding
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.social.TextLayoutHelper
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.UnderlineClickableSpan
import android.text.TextPaint

class SectionTabViewHolder(activity: Activity, private val binding: DualTextBinding, s:Sectiontab) : RecyclerView.ViewHolder(binding.root) {



    init {
        try {
            AppLogger2.logMessage("business data=>"+s.tab_header)
            AppLogger2.logMessage("business data=>"+s.tabname)
            binding.secondText.text = s.tab_header
            binding.firstText.text = s.tabname.toString()
            val textPaint = TextPaint()
            textPaint.textSize = binding.firstText.getTextSize()
            textPaint.typeface = binding.firstText.getTypeface()


            // widthPixels is a pixel count, and dpToPx's result is subtracted from it. If dpToPx
            // returns 120 on a 1080-pixel screen, maxWidth is 960.
            val widthDp = VectorApp.getInstance().resources.displayMetrics.widthPixels
            val widthPx = widthDp - HomepageUtils.dpToPx(40f, activity)
            val maxWidth = (widthPx).toInt()


            // Lines are measured here instead of read from firstText.lineCount, because the view
            // has no layout yet during init and lineCount is 0 until it does.
            val lines: MutableList<String?> = TextLayoutHelper.splitIntoLines(
                s.tabname, maxWidth, textPaint
            )
            AppLogger2.logMessage("lines=>" + lines.size)
            AppLogger2.logMessage("lines textview=>" + binding.firstText.lineCount)



            // Text of up to three lines is left whole, with no label.
            if(lines.size>3) {
                ellipsizeText(
                    binding.firstText, 3,"more", true
                )
            }
        }catch (e:Exception){
            AppLogger2.logMessage("Exception=>"+e.message)
        }

    }

    //if lineLimit = 0 it means, it will display without ellipsis
    //if lineLimit > 0, it means it will display with ellipsis (...) with "View Less" or "view more"
    fun ellipsizeText(
        tv: TextView,
        i: Int,
        expandText: String,
        expanded: Boolean
    ) {
        // The tag is written only once, so it keeps the original full text after later
        // truncations. ExpandSpan reads it back when toggling.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText())
        }
        // Truncation waits for the next layout pass, because getLayout and its line ends exist
        // only after layout.
        val vto: ViewTreeObserver = tv.getViewTreeObserver()
        vto.addOnGlobalLayoutListener(
            TruncateLayoutListener(
                tv,
                i,
                expandText,
                this,
                expanded
            )
        )
    }

    /**
     * expanded = true marks the collapsed "more" state, so a click shows the full text with
     * "less". expanded = false collapses back to three lines with "more".
     */
    class ExpandSpan //expanded tells whether the click is to expand/collapse
        (private val expanded: Boolean, private val textView: TextView, private val holder: SectionTabViewHolder) : UnderlineClickableSpan(false) {
        override fun onClick(widget: View) {
            if (expanded) {
                // setLayoutParams requests a new layout, which makes the listener just added by
                // ellipsizeText fire.
                textView.layoutParams = textView.layoutParams
                AppLogger2.logMessage("tag details=>" + textView.tag)
                textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
                textView.invalidate()
                //Show the full text with the "less" option
                holder.ellipsizeText(textView, 10000, "less", false)
                textView.setTextColor(Color.BLACK)
            } else {
                //Collapse back to three lines
                textView.layoutParams = textView.layoutParams
                textView.setText(
                    textView.tag
                        .toString(), TextView.BufferType.SPANNABLE
                )
                textView.invalidate()
                //Show "more" option
                holder.ellipsizeText(textView, 3, "more", true)
                textView.setTextColor(Color.BLACK)
            }
        }
    }

    private class TruncateLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        private val textView: TextView
        private val lineLimit: Int
        private val expandText: String
        private val holder: SectionTabViewHolder
        private val expanded: Boolean

        constructor(
            textView: TextView,
            lineLimit: Int,
            expandText: String,
            holder: SectionTabViewHolder,
            expanded: Boolean
        ) {
            this.textView = textView
            this.lineLimit = lineLimit
            this.expandText = expandText
            this.holder = holder
            this.expanded = expanded
        }

        override fun onGlobalLayout() {
            // Removed first because the setText calls below cause another layout; without this the
            // listener would run again on its own output.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            if (lineLimit == 0) {
                //Show only the first line, ending with the expand text
                val fullLineIndex = textView.getLayout().getLineEnd(0)

                var fullText = textView.getText()
                    .subSequence(0, fullLineIndex - expandText.length + 1)
                    .toString()

                fullText = fullText + expandText

                textView.setText(fullText)

                textView.setMovementMethod(LinkMovementMethod.getInstance())
                textView.setText(
                    buildExpandableText(
                        holder, textView.getText().toString(),
                        textView, lineLimit, expandText, expanded
                    ),
                    TextView.BufferType.SPANNABLE
                )
            } else if (lineLimit > 0 && textView.lineCount >= lineLimit) {
                //Get the number of characters from text lines to lines requested
                val lineEndIndex = textView.getLayout().getLineEnd(lineLimit - 1)
                //Cut the text so that "... " and the expand text end the last shown line
                var text = textView.getText().subSequence(0, lineEndIndex - expandText.length - 4).toString() + "... " + expandText

                AppLogger2.logMessage("lines=>" + textView.lineCount)
                AppLogger2.logMessage("formated string=>" + text)

                textView.setText(text)

                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance())
                // The plain text set just above is read back and replaced with a spannable that
                // carries the click span.
                textView.setText(
                    buildExpandableText(
                        holder,
                        textView.getText().toString(),
                        textView,
                        lineLimit,
                        expandText,
                        expanded
                    ),
                    TextView.BufferType.SPANNABLE
                )

            } else {
                //The text fits within the limit, so no ellipsis is needed;
                //the expand text is appended after the whole text
                //We need to get index of the last line to display
                var lineEnd = textView.getLayout().getLineEnd(textView.getLayout().lineCount - 1);
                //Now apply this index to text
                var text = textView.getText()
                    .subSequence(0, lineEnd)
                    .toString()
                text = text + expandText
                textView.setText(text)

                textView.setMovementMethod(LinkMovementMethod.getInstance())
                textView.setText(
                    buildExpandableText(
                        holder,
                        textView.getText().toString(),
                        textView,
                        lineEnd,
                        expandText,
                        expanded
                    ),
                    TextView.BufferType.SPANNABLE
                )
            }
        }

        /**
         * The ExpandSpan covers the last occurrence of expandText found by lastIndexOf. If the text
         * does not contain expandText, no span is added.
         */
        private fun buildExpandableText(
            holder: SectionTabViewHolder,
            text: String,
            textView: TextView,
            lineLimit: Int,
            expandText: String,
            expanded: Boolean
        ): SpannableStringBuilder {
            var ssb = SpannableStringBuilder(text)
            if (text.contains(expandText)) {
                ssb.setSpan(
                    ExpandSpan(expanded, textView, holder),
                    text.lastIndexOf(expandText),
                    text.lastIndexOf(expandText) + expandText.length,
                    0
                )
            }
            return ssb
        }
    }

}
