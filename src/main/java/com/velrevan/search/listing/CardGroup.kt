/*
 * Groups CardItem sections under one header, parsed from JSON by Gson and passed around as a
 * Parcelable. Both the header and the list may be null. The parcel constructor and writeToParcel
 * must keep the same order: header first, then the typed list.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CardGroup() : Serializable, Parcelable {
    @Expose
    @SerializedName("header")
    var header: String? = null
        private set

    @Expose
    @SerializedName("data")
    var data: List<CardItem>? = null
        private set

    constructor(parcel: Parcel) : this() {
        header = parcel.readString()
        // Uses CardItem.CREATOR to match writeTypedList; a null list written out reads back as
        // null.
        data = parcel.createTypedArrayList(CardItem.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CardGroupCreator : Parcelable.Creator<CardGroup> {
        override fun createFromParcel(parcel: Parcel): CardGroup {
            return CardGroup(parcel)
        }

        override fun newArray(size: Int): Array<CardGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardGroup> = CardGroupCreator()
    }
}
