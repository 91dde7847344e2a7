/*
 * Carries a section's safety notice (image address, headline and secondary text) as read by Gson
 * from the annotated JSON keys, and is Parcelable so it can travel in a Bundle or Intent. The
 * three strings are written and read back in the same order; changing one side without the other
 * shifts every field into the wrong property.
 */
package com.velrevan.search.myjdflow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SafetyModel() : Parcelable {
    @SerializedName("img")
    @Expose
    var image: String? = null
    @SerializedName("text")
    @Expose
    var text: String? = null
    @SerializedName("sub_text")
    @Expose
    var subText: String? = null

    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
        text = parcel.readString()
        subText = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(text)
        parcel.writeString(subText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SafetyModel> {
        override fun createFromParcel(parcel: Parcel): SafetyModel {
            return SafetyModel(parcel)
        }

        override fun newArray(size: Int): Array<SafetyModel?> {
            return arrayOfNulls(size)
        }
    }
}
