/*
 * Gson price and quantity model that also implements Parcelable by hand. writeToParcel stores the
 * four strings and then the int, and the Parcel constructor, reached through CREATOR, reads them
 * back in that exact order, so both must change together.
 */
package com.velrevan.search.marketplace.productdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PriceData(
    @SerializedName("dpmrp") val dpmrp: String,
    @SerializedName("dpprice") val dpprice: String,
    @SerializedName("pmrp") val pmrp: String,
    @SerializedName("pprice") val pprice: String,
    @SerializedName("pqty") val pqty: Int
):Parcelable {
    /**
     * Each string read is asserted non-null, so a parcel holding a null string throws a
     * NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dpmrp)
        parcel.writeString(dpprice)
        parcel.writeString(pmrp)
        parcel.writeString(pprice)
        parcel.writeInt(pqty)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceData> {
        override fun createFromParcel(parcel: Parcel): PriceData {
            return PriceData(parcel)
        }

        override fun newArray(size: Int): Array<PriceData?> {
            return arrayOfNulls(size)
        }
    }
}
