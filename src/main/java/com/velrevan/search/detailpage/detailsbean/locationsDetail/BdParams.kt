/*
 * Carries fifteen request parameters parsed from JSON and copies them through a Parcel one
 * property at a time. Strings and ints are interleaved, so the constructor and writeToParcel must
 * keep exactly the same sequence. A string read where an int was written, or the reverse, shifts
 * every later field. There is no length prefix or marker in the parcel, so reordering or adding a
 * property means changing both methods together.
 */
package com.velrevan.search.detailpage.detailsbean.locationsDetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BdParams(
    @SerializedName("area")
    val area: String,
    @SerializedName("ask_mobile")
    val askMobile: Int,
    @SerializedName("barea")
    val barea: String,
    @SerializedName("bcity")
    val bcity: String,
    @SerializedName("bd")
    val bd: Int,
    @SerializedName("bpncdbd")
    val bpncdbd: String,
    @SerializedName("case")
    val case: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("did")
    val did: String,
    @SerializedName("frmpg")
    val frmpg: String,
    @SerializedName("hncatid")
    val hncatid: Int,
    @SerializedName("misc")
    val misc: String,
    @SerializedName("ncatid")
    val ncatid: String,
    @SerializedName("paidstatus")
    val paidstatus: String,
    @SerializedName("search")
    val search: String
): Parcelable{
    /**
     * Reads in declaration order; askMobile, bd and hncatid are the only ints, in the second,
     * fifth and eleventh slots. Every string read uses !!, so a null string written for any of
     * them throws when the object is rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Writes each property, one value per property with nothing between them, in the order the
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area)
        parcel.writeInt(askMobile)
        parcel.writeString(barea)
        parcel.writeString(bcity)
        parcel.writeInt(bd)
        parcel.writeString(bpncdbd)
        parcel.writeString(case)
        parcel.writeString(city)
        parcel.writeString(did)
        parcel.writeString(frmpg)
        parcel.writeInt(hncatid)
        parcel.writeString(misc)
        parcel.writeString(ncatid)
        parcel.writeString(paidstatus)
        parcel.writeString(search)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild instances and typed arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BdParams> {
        override fun createFromParcel(parcel: Parcel): BdParams {
            return BdParams(parcel)
        }

        override fun newArray(size: Int): Array<BdParams?> {
            return arrayOfNulls(size)
        }
    }

}
