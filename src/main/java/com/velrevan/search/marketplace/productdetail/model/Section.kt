/*
 * Describes one section entry parsed from JSON: id, type, name, integer position and action URL.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id is a var, so it can be reassigned after parsing while the rest stay fixed.
 */
@Keep
data class Section(
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("pos")
    val pos: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String
): Serializable
