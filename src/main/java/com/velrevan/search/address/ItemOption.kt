/*
 * Option with a private integer id and a text that outside code can read but not set. The id has
 * no accessor, so it is only carried through parceling, in the order id, then text. The Parcel
 * constructor must read in that same order.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ItemOption : Serializable, Parcelable {
    @SerializedName("id")
    @Expose
    private var itemId: Int? = null

    @SerializedName("text")
    @Expose
    var text: String? = null
        private set

    constructor()

    // Parcelable Implementation
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue keeps a null id, and the matching readValue in the constructor turns it back
        // into null.
        out.writeValue(itemId)
        out.writeString(text)
    }

    constructor(p: Parcel) {
        // The safe cast gives null instead of throwing if the value read back is not an Int.
        itemId = p.readValue(Int::class.java.classLoader) as? Int
        text = p.readString()
    }

    companion object CREATOR : Parcelable.Creator<ItemOption?> {
        override fun createFromParcel(parcel: Parcel): ItemOption? {
            return ItemOption(parcel)
        }

        override fun newArray(size: Int): Array<ItemOption?> {
            return arrayOfNulls(size)
        }
    }
}
