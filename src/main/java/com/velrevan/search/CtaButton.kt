/*
 * Gson model for a call-to-action button, with JSON keys such as "nm" and "brdrColor" mapped onto
 * readable fields. Equality and hashing use all six fields.
 */
package com.velrevan.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CtaButton {
    @SerializedName("nm")
    @Expose
    private var name: String? = null

    @SerializedName("textColor")
    @Expose
    private var textColor: String? = null

    @SerializedName("brdrColor")
    @Expose
    private var borderColor: String? = null

    @SerializedName("bgColor")
    @Expose
    private var backgroundColor: String? = null

    @SerializedName("url")
    @Expose
    private var url: String? = null

    @SerializedName("icon")
    @Expose
    private var icon: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Comparing runtime classes means a subclass instance never equals a plain CtaButton.
        if (o == null || this::class != o::class) return false
        val that = o as CtaButton
        return name == that.name && textColor == that.textColor && borderColor == that.borderColor && backgroundColor == that.backgroundColor && url == that.url && icon == that.icon
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so any of the six may be unset. The result
        // folds the fields as ((h(name)*31 + h(textColor))*31 + ...), in declaration order.
        var result = name.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        // The output labels use the JSON key names, not the Kotlin property names.
        return "ButtonCTA(nm=" + name + ", textColor=" + textColor + ", brdrColor=" + borderColor + ", bgColor=" + backgroundColor + ", url=" + url + ", icon=" + icon + ")"
    }
}
