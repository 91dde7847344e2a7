/*
 * One summary row, read by Gson and passed through a Parcel. The property names differ from the
 * JSON keys: info holds "lbl", label holds "value", and infoObject holds the nested "info" object.
 * SummaryItemViewHolder shows these as the name, the value and the detail block.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SummaryItem : Serializable, Parcelable {
    @JvmField
    @SerializedName("lbl")
    @Expose
    var info: String? = null

    @JvmField
    @SerializedName("value")
    @Expose
    var label: String? = null

    @JvmField
    @SerializedName("price")
    @Expose
    var price: Int? = null

    @JvmField
    @SerializedName("color")
    @Expose
    var color: String? = null
    @JvmField
    @SerializedName("subLbl")
    @Expose
    var subLabel: String? = null

    @JvmField
    @SerializedName("info")
    @Expose
    var infoObject: ItemInfo? = null

    constructor()

    /**
     * Fields are read in exactly the write order. price and infoObject go through readValue so
     * that a null written by writeValue comes back as null, and the safe casts turn a mismatched
     * value into null instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        info = parcel.readString()
        label = parcel.readString()
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        color = parcel.readString()
        subLabel = parcel.readString()
        infoObject = parcel.readValue(ItemInfo::class.java.classLoader) as? ItemInfo
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(info)
        parcel.writeString(label)
        // writeValue stores a type tag with the value, which lets a null price survive the round
        // trip where writeInt could not.
        parcel.writeValue(price)
        parcel.writeString(color)
        parcel.writeString(subLabel)
        parcel.writeValue(infoObject)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryItem?> = object : Parcelable.Creator<SummaryItem?> {
            override fun createFromParcel(parcel: Parcel): SummaryItem? {
                return SummaryItem(parcel)
            }

            override fun newArray(size: Int): Array<SummaryItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
