/*
 * Describes a vendor list block with two headers, link text, bottom text and a list of
 * VendorContact entries. Gson fills it from JSON, and it is passed between components as a
 * Parcelable. The four strings and then the contact list are written and read in one fixed order,
 * so a new field must go at the same position in both the Parcel constructor and writeToParcel.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VendorListSection : Serializable, Parcelable {
    @SerializedName("header1")
    @Expose
    var header1: String? = null

    @SerializedName("header2")
    @Expose
    var header2: String? = null

    @SerializedName("hlinkText")
    @Expose
    var hlinkText: String? = null

    @SerializedName("bottomText")
    @Expose
    var bottomText: String? = null

    @SerializedName("data")
    @Expose
    var data: List<VendorContact?>? = null

    constructor() {}

    constructor(`in`: Parcel) {
        header1 = `in`.readString()
        header2 = `in`.readString()
        hlinkText = `in`.readString()
        bottomText = `in`.readString()
        // Contacts are rebuilt with VendorContact's creator, and a null list comes back as null.
        data = `in`.createTypedArrayList(VendorContact.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header1)
        dest.writeString(header2)
        dest.writeString(hlinkText)
        dest.writeString(bottomText)
        dest.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VendorListSection> {
        override fun createFromParcel(`in`: Parcel): VendorListSection {
            return VendorListSection(`in`)
        }

        override fun newArray(size: Int): Array<VendorListSection?> {
            return arrayOfNulls(size)
        }
    }
}
