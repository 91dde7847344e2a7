/*
 * Holds a parsed notification response (an error code string plus its tabs), serializable so it
 * can be passed whole.
 */
package com.velrevan.search.models.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NotificationMain(

    @SerializedName("errorCode")
    val errorCode: String,

    @SerializedName("tabs") val tabs: List<NotificationTab>
) : Serializable
