/*
 * A parsed question-and-answer response, with the search text it answers (empty for the plain
 * list), handed to the QnA screen as the "qnadata" argument.
 */
package com.velrevan.search.detailpage.detailsbean.qna

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewDetailsQNAModel(
    var results: Results,
    var searchKey: String?
) : Parcelable
