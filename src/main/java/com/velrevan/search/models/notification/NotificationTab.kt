/*
 * Describes one notification tab by heading and value; selected is mutable, so a tab's selection
 * can change after parsing.
 */
package com.velrevan.search.models.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NotificationTab(

    @SerializedName("heading")
    val heading: String,

    @SerializedName("value")
    val value: String,

    @SerializedName("selected")
    var selected: Boolean
) : Serializable
