/*
 * Gson model whose fields map one-to-one onto the JSON keys named in each SerializedName. Every
 * field is a nullable String that stays null when its key is missing.
 */
package com.velrevan.search.resultpage

import com.google.gson.annotations.SerializedName

data class BDPopupData(
    @SerializedName("image")
    var image: String? = null,

    @SerializedName("header")
    var header: String? = null,

    @SerializedName("desc")
    var desc:String? = null,

    @SerializedName("bname")
    var bname: String? = null,

    @SerializedName("bText")
    var bText:String? = null,

    @SerializedName("btextcolor")
    var btextcolor: String? = null,

    @SerializedName("pos")
    var pos: String? = null,

    @SerializedName("bbgcolor")
    var bbgcolor: String? = null
)
