/*
 * Holds one icon, name and url triple and parcels it as three strings in that fixed order. The
 * parcel constructor reads them back by position, and Data writes these records inline inside its
 * own parcel after its item count.
 */
package com.velrevan.search.detailpage.detailsbean.aboutcompany

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class Valuearr(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String
) : Parcelable, Serializable {
    /**
     * Each !! throws if the parcel holds a null string, so all three values must be present when
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * The order icon, name, url must match the constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Valuearr> {
        override fun createFromParcel(parcel: Parcel): Valuearr {
            return Valuearr(parcel)
        }

        override fun newArray(size: Int): Array<Valuearr?> {
            return arrayOfNulls(size)
        }
    }
}
