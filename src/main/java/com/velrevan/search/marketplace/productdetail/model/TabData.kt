/*
 * Holds id and name from JSON plus isSelected, the one var; it has no @SerializedName, so it is
 * read from a key of that name.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TabData(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    var isSelected: Boolean
): Serializable
