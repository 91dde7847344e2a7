/*
 * Gson model of a block with three texts, two lists of Catarray entries, formtext and a total that
 * is read as a string. @Keep and the explicit key names keep the JSON mapping working after code
 * shrinking.
 */
package com.velrevan.search.resultpage.ratecard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BdData(
    @SerializedName("bd_formtext")
    val bd_formtext: String,
    @SerializedName("bd_heading")
    val bd_heading: String,
    @SerializedName("bd_text")
    val bd_text: String,
    @SerializedName("catarray")
    val catarray: List<Catarray>,
    @SerializedName("catidarray")
    val catidarray: List<Catarray>,
    @SerializedName("formtext")
    val formtext: String,
    @SerializedName("total")
    val total: String)
