/*
 * Wraps a single image URL string that defaults to empty and is carried across a Parcel as one
 * string.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageItem : Serializable, Parcelable {
    @SerializedName("img")
    @Expose
    var image: String? = ""
        private set

    constructor()
    /**
     * If writeToParcel wrote a null, it is read back as null, so a parcelled copy can lose the
     * empty-string default.
     */
    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageItem> {
        override fun createFromParcel(parcel: Parcel): ImageItem {
            return ImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ImageItem?>
        {
            return arrayOfNulls(size)
        }
    }
}
