/*
 * Holds one tile's image URL, sub-image URL, text and sub-text, filled by Gson from the keys named
 * in the annotations. It is Parcelable so it can be passed between Android components. The Parcel
 * constructor reads the four strings in exactly the order writeToParcel writes them, so a new
 * field has to be added to both in the same place.
 */
package com.velrevan.search.ondemandservice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServiceTile() : Parcelable, Serializable{

    @SerializedName("img")
    @Expose
    var imageUrl: String? = null

    @SerializedName("subImg")
    @Expose
    var subImageUrl: String? = null

    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("subText")
    @Expose
    var subText: String? = null

    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        subImageUrl = parcel.readString()
        text = parcel.readString()
        subText = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(subImageUrl)
        parcel.writeString(text)
        parcel.writeString(subText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This must be named CREATOR so the Android framework can find it when it rebuilds a
     * ServiceTile from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceTile> {
        override fun createFromParcel(parcel: Parcel): ServiceTile {
            return ServiceTile(parcel)
        }

        override fun newArray(size: Int): Array<ServiceTile?> {
            return arrayOfNulls(size)
        }
    }
}
