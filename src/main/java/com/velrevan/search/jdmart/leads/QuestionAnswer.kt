/*
 * Holds one question-and-answer entry that Gson fills from JSON by the capitalised keys; a
 * property whose key is absent stays null.
 */
package com.velrevan.search.jdmart.leads

import com.google.gson.annotations.SerializedName

data class QuestionAnswer(
    @SerializedName("Qid")
    var qid: String? = null,
    @SerializedName("Quest")
    var quest: String? = null,
    @SerializedName("Answ")
    var answer: String? = null,
    @SerializedName("email_question")
    var emailQuestion: String? = null
) {
    /**
     * Prints all four fields, naming each answer-side field by its JSON key.
     */
    override fun toString(): String {
        return "UserResponse(Qid=$qid, Quest=$quest, Answ=$answer, emailQuestion=$emailQuestion)"
    }
}
