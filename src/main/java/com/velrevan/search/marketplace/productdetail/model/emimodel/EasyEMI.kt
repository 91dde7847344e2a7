/*
 * Gson fills these four strings from the JSON keys named in each @SerializedName, so renaming a
 * Kotlin property leaves its JSON key unchanged.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EasyEMI(@SerializedName("txt")
                   val txt: String,
                   @SerializedName("img")
                   val img: String,
                   @SerializedName("link")
                   val link: String,
                   @SerializedName("action_url")
                   val actionUrl: String) : Serializable
