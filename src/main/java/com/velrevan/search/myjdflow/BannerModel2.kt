/*
 * Holds one banner's image address, headline, secondary text and "width:height" aspect-ratio
 * string, filled by Gson from the annotated JSON keys and passed between components as a
 * Parcelable. The Parcel constructor reads the four strings in exactly the order writeToParcel
 * writes them, so adding or reordering a field means changing both places together.
 */
package com.velrevan.search.myjdflow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BannerModel2() : Parcelable{

    @SerializedName("img")
    @Expose
    var image: String? = null
    @SerializedName("text")
    @Expose
    var text: String? = null
    @SerializedName("sub_text")
    @Expose
    var subText: String? = null

    @SerializedName("aspratio")
    @Expose
    var aspectRatio: String? = null

    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
        text = parcel.readString()
        subText = parcel.readString()
        aspectRatio = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(text)
        parcel.writeString(subText)
        parcel.writeString(aspectRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when unparcelling; it rebuilds instances
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<BannerModel2> {
        override fun createFromParcel(parcel: Parcel): BannerModel2 {
            return BannerModel2(parcel)
        }

        override fun newArray(size: Int): Array<BannerModel2?> {
            return arrayOfNulls(size)
        }
    }
}
