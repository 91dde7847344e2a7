/*
 * The amount details of a booking as parsed by Gson: a primary and a secondary text and a button
 * flag ("1" shows the badge). It parcels the three fields in the order it reads them back.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class PromptInfo() : Parcelable, Serializable {

    var primaryText: String? = null
    var secondaryText: String? = null
    var buttonText: String? = null

    constructor(parcel: Parcel) : this() {
        primaryText = parcel.readString()
        secondaryText = parcel.readString()
        buttonText = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryText)
        parcel.writeString(secondaryText)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromptInfo> {
        override fun createFromParcel(parcel: Parcel): PromptInfo {
            return PromptInfo(parcel)
        }

        override fun newArray(size: Int): Array<PromptInfo?> {
            return arrayOfNulls(size)
        }
    }
}
