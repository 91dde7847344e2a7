/*
 * Binds a question-and-answer pair into two text views, hiding either one when its text is null or
 * blank. A boldFlag equal to 1 switches the answer to the bold font and white text; any other
 * value keeps the layout's styling. Views are looked up once at construction, and any exception
 * while binding is discarded.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import `in`.juspay.hypersdk.R as HyperSdkR

class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var questionView: TextView
    private lateinit var answerView: TextView
    private val defaultAnswerTypeface: Typeface?
    private val defaultAnswerColors: ColorStateList

    init {
        questionView = itemView.findViewById(R.id.textView23)
        answerView = itemView.findViewById(R.id.textView21)
        defaultAnswerTypeface = answerView.typeface
        defaultAnswerColors = answerView.textColors
        val mainLayout = itemView.findViewById<LinearLayout>(R.id.links)
    }

    fun bindQuestion(activity: Activity?, questionModel: MatchText?) {
        try {
            // A null questionModel throws here, and the catch leaves both views as they were.
            if (questionModel!!.query != null && questionModel.query.trim().length > 0) {
                questionView.text = questionModel.query
                questionView.visibility = View.VISIBLE
            } else {
                questionView.visibility = View.GONE
            }
            if (questionModel.label != null && questionModel.label.trim().length > 0) {
                answerView.text = questionModel.label
                answerView.visibility = View.VISIBLE
                // The flag is compared as a Long, so only 1L turns on the emphasis; null or 0
                // keeps the default styling.
                if (questionModel.boldFlag != null && questionModel.boldFlag == 1L) {

                    answerView.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cairo_bold)
                    answerView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), HyperSdkR.color.white))
                } else {
                    answerView.typeface = defaultAnswerTypeface
                    answerView.setTextColor(defaultAnswerColors)
                }
            } else {
                answerView.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
