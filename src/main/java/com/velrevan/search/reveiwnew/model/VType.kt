/*
 * Holds one entry with _id, vname and rateType, all nullable strings. As a plain class rather than
 * a data class, it compares by reference.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VType(
        @SerializedName("_id") @Expose var _id: String? = null,
        @SerializedName("vname") @Expose var vname: String? = null,
        @SerializedName("rateType") @Expose var rateType: String? = null
) : Serializable
