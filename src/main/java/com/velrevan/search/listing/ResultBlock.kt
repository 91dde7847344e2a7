/*
 * Holds a priced block parsed from JSON by Gson: an active flag, a header, a list of PriceItem
 * lines and a total string. It is also a Parcelable. The parcel constructor and writeToParcel must
 * keep the same field order: active, header, data, total.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResultBlock : Parcelable, Serializable {
    @Expose
    @SerializedName("active")
    var active: Int? = null
        private set

    @Expose
    @SerializedName("header")
    var header: String? = null
        private set

    @Expose
    @SerializedName("data")
    var data: List<PriceItem>? = null
        private set

    @Expose
    @SerializedName("total")
    var total: String? = null
        private set

    constructor()

    constructor(parcel: Parcel) : this() {
        // active is written with writeValue, so a null survives the round trip. readValue returns
        // a boxed Integer or null, and the safe cast keeps that null.
        active = parcel.readValue(Int::class.java.classLoader) as? Int
        header = parcel.readString()
        // Mirrors writeTypedList using PriceItem.CREATOR. A null list is written as length -1 and
        // reads back as null, not as an empty list.
        data = parcel.createTypedArrayList(PriceItem.CREATOR)
        total = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(active)
        dest.writeString(header)
        dest.writeTypedList(data)
        dest.writeString(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ResultBlockCreator : Parcelable.Creator<ResultBlock> {
        override fun createFromParcel(parcel: Parcel): ResultBlock {
            return ResultBlock(parcel)
        }

        override fun newArray(size: Int): Array<ResultBlock?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultBlock> = ResultBlockCreator()
    }
}
