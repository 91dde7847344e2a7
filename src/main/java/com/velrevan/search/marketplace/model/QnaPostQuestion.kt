/*
 * Question-post result holding a message and an error code, carried between Android components as
 * a Parcelable.
 */
package com.velrevan.search.marketplace.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class QnaPostQuestion(
    var msg:String,
    @SerializedName("error_code")
    var errorCode:Int
):Parcelable
