/*
 * Holds one label and price pair parsed from JSON by Gson under the keys "lbl" and "price", and
 * carried between components as a Parcelable. The setters are private, so values come only from
 * Gson, which writes the fields by reflection, or from the parcel constructor.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PriceItem : Parcelable, Serializable {
    @Expose
    @SerializedName("lbl")
    var label: String? = null
        private set

    @Expose
    @SerializedName("price")
    var price: String? = null
        private set

    constructor()

    /**
     * Reads in the same order writeToParcel writes, label then price; changing one order requires
     * changing the other.
     */
    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        price = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PriceItemCreator : Parcelable.Creator<PriceItem> {
        override fun createFromParcel(parcel: Parcel): PriceItem {
            return PriceItem(parcel)
        }

        override fun newArray(size: Int): Array<PriceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Parcel can find it, and so ResultBlock can rebuild its list
         * with createTypedArrayList.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PriceItem> = PriceItemCreator()
    }
}
