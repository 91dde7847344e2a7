/*
 * Holds a text and color string pair that is filled from JSON or from a Parcel, and makes it
 * Parcelable so it can be passed through Intents or Bundles. The setters are private, so only
 * deserialization or the parcel constructor set the fields.
 */
package com.velrevan.search.myjdflow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextColorItem() : Parcelable {

    @SerializedName("text")
    @Expose
    var text: String? = null
        private set
    @SerializedName("color")
    @Expose
    var color: String? = null
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run { writeString(text); writeString(color); }
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. If either order changed,
     * the color would land in text and the text in color.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        color = parcel.readString()
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TextColorItem> {
        override fun createFromParcel(parcel: Parcel) = TextColorItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TextColorItem>(size)
    }
}
