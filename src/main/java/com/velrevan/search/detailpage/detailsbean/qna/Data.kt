/*
 * One question of a listing's question-and-answer section, parsed by Gson from an entry of the
 * results' data array: the question, its answer, who asked and when, and whether the user marked
 * it helpful.
 */
package com.velrevan.search.detailpage.detailsbean.qna

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    @SerializedName("que")
    var que: String? = null,
    @SerializedName("ans")
    var ans: String? = null,
    @SerializedName("user")
    var user: String? = null,
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("que_id")
    var queId: String = "",
    var isSelected: Boolean = false
) : Parcelable
