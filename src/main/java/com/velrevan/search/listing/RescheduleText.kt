/*
 * Holds the reschedule option's text and an active flag as parsed by Gson, and parcels both
 * fields, text first, in the same order it reads them back.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RescheduleText() : Parcelable, Serializable {

    @SerializedName("text")
    @Expose
    var text: String? = null
    @SerializedName("active")
    @Expose
    var active: Int? = null

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        // Pairs with writeValue in writeToParcel, so a null flag stays null rather than becoming
        // 0.
        active = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(active)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RescheduleText> {
        override fun createFromParcel(parcel: Parcel): RescheduleText {
            return RescheduleText(parcel)
        }

        override fun newArray(size: Int): Array<RescheduleText?> {
            return arrayOfNulls(size)
        }
    }
}
