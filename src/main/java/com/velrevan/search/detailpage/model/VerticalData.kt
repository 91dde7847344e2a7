/*
 * Holds one button's settings parsed from JSON: each annotation binds a property to its JSON key,
 * so button_url fills buttonUrl and hide_header fills hideHeader.
 */
package com.velrevan.search.detailpage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All eight properties are nullable Strings, so a key missing from the JSON leaves its property
 * null.
 */
data class VerticalData (
    @SerializedName("button_text")
    @Expose
    var buttonText:String?,
    @SerializedName("button_url")
    @Expose
    var buttonUrl : String?,
    @SerializedName("button_color")
    @Expose
    var buttonColor : String?,
    @SerializedName("flag")
    @Expose
    var flag : String?,
    @SerializedName("inapp")
    @Expose
    var inapp : String?,
    @SerializedName("hide_header")
    @Expose
    var hideHeader : String?,
    @SerializedName("skipVerif")
    @Expose
    var skipVerif : String?,
    @SerializedName("li")
    @Expose
    var li : String?
)
