/*
 * Pairs a status text with an active flag, parcelled as a string followed by a boxed integer.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StatusItem : Parcelable,Serializable {
    @SerializedName("text")
    @Expose
    var text: String? = null
        private set

    /**
     * active is an Int? rather than an Int, so an absent flag stays distinct from 0. writeValue
     * and readValue keep that null intact through the Parcel.
     */
    @SerializedName("active")
    @Expose
    var active: Int? = null
        private set

    constructor()
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        // The safe cast gives null if the stored value is not an Int.
        active = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(active)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusItem> {
        override fun createFromParcel(parcel: Parcel): StatusItem {
            return StatusItem(parcel)
        }

        override fun newArray(size: Int): Array<StatusItem?> {
            return arrayOfNulls(size)
        }
    }
}
