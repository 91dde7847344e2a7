/*
 * Carries a text, sub-text, color and image string for one info entry; they are set only by
 * deserialization or the Parcel constructor. The parcel constructor and writeToParcel must keep
 * the same field order, because a Parcel stores values by position and not by name.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InfoItem : Parcelable,Serializable {
    @SerializedName("text")
    @Expose
    var text: String? = null
        private set

    @SerializedName("subText")
    @Expose
    var subText: String? = null
        private set

    @SerializedName("color")
    @Expose
    var color: String? = null
        private set

    @SerializedName("img")
    @Expose
    var img: String? = null
        private set

    constructor()
    /**
     * The order is text, subText, color, img, matching writeToParcel. A field added on only one
     * side would shift every later value by one slot.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        subText = parcel.readString()
        color = parcel.readString()
        img = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subText)
        parcel.writeString(color)
        parcel.writeString(img)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoItem> {
        override fun createFromParcel(parcel: Parcel): InfoItem {
            return InfoItem(parcel)
        }

        override fun newArray(size: Int): Array<InfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
