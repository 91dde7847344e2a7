/*
 * Holds one place suggestion, a display text and a place identifier, which Gson fills from the
 * "text" and "place_id" keys and which can also travel through a Parcel or Java serialization. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them. The
 * companion CREATOR exposes the nested creator that Android uses to rebuild instances.
 */
package com.velrevan.search.areasearch

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaceItem() : Parcelable, Serializable {

    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("place_id")
    var placeId: String? = null

    /**
     * Reads text before placeId, matching the write order, so swapping either side would exchange
     * the two values.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        placeId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(placeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PlaceItemCreator :
        Parcelable.Creator<PlaceItem> {
        override fun createFromParcel(parcel: Parcel): PlaceItem {
            return PlaceItem(parcel)
        }

        override fun newArray(size: Int): Array<PlaceItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = PlaceItemCreator()
    }

}
