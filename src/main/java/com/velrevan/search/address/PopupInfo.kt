/*
 * Holds a popup's text, sub-text and button list as read from JSON by Gson, and carries them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PopupInfo : Serializable, Parcelable {
    @SerializedName("popup")
    @Expose
    var popup: String? = null
    @SerializedName("text")
    @Expose
    var text: String? = null
    @SerializedName("subText")
    @Expose
    var subText: String? = null
    @SerializedName("btn")
    @Expose
    var btn: List<IdentifiedText?>? = null

    constructor() {}

    constructor(`in`: Parcel) {
        popup = `in`.readString()
        text = `in`.readString()
        subText = `in`.readString()
        // Buttons are rebuilt through IdentifiedText's creator, and a list written as null comes
        // back as null.
        btn = `in`.createTypedArrayList(IdentifiedText.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(popup)
        dest.writeString(text)
        dest.writeString(subText)
        dest.writeTypedList(btn)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the class's static CREATOR field
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PopupInfo> {
        override fun createFromParcel(`in`: Parcel): PopupInfo {
            return PopupInfo(`in`)
        }

        override fun newArray(size: Int): Array<PopupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
