/*
 * Shows a question and its answer from a QnaItem, and hides either line when its text is empty.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class QnaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val questionText: TextView = itemView.findViewById(2131367596)
    private val answerText: TextView = itemView.findViewById(2131362159)

    init {
        val unusedLinear3: LinearLayout = itemView.findViewById(R.id.super_lay)
    }

    fun bind(activity: Activity?, data: QnaItem, city: String?, area: String?) {
        try {
            // Each line's visibility is set in both branches, so a recycled holder reused for an
            // item that lacks one part does not show stale text.
            if (HomepageUtils.isNonEmpty(data.question)) {
                questionText.visibility = View.VISIBLE
                questionText.text = data.question
            } else {
                questionText.visibility = View.GONE
            }
            if (HomepageUtils.isNonEmpty(data.answer)) {
                answerText.visibility = View.VISIBLE
                // The answer is shown with a leading dash; an answer of Yes appears as - Yes.
                answerText.text = "- " + data.answer
            } else {
                answerText.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
