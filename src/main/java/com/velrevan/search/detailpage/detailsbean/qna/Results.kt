/*
 * The results block of a question-and-answer response: the questions, the section's header text
 * and the total number of questions.
 */
package com.velrevan.search.detailpage.detailsbean.qna

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Results(
    var data: ArrayList<Data>,
    var hdtext: String,
    var totalCount: Int
) : Parcelable
