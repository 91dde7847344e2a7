/*
 * Detail text for a summary row, with a main line and a sub line, read by Gson from "text" and
 * "subText" and carried through a Parcel as two strings.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ItemInfo : Serializable, Parcelable {
    @JvmField
    @SerializedName("text")
    @Expose
    var text: String? = null

    @JvmField
    @SerializedName("subText")
    @Expose
    var subText: String? = null

    constructor()

    /**
     * The order must match writeToParcel: text first, then subText; either may be null.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        subText = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemInfo?> = object : Parcelable.Creator<ItemInfo?> {
            override fun createFromParcel(parcel: Parcel): ItemInfo? {
                return ItemInfo(parcel)
            }

            override fun newArray(size: Int): Array<ItemInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
