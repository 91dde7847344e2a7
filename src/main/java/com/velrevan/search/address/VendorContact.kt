/*
 * Holds one vendor's image URL, name, mobile number and doc id, mapped from the JSON keys vImg,
 * vName, vMobile and vDocid, and parcels them as four strings.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VendorContact() : Parcelable, Serializable {
    @SerializedName("vImg")
    @Expose
    var imageUrl: String? = null

    @SerializedName("vName")
    @Expose
    var name: String? = null

    @SerializedName("vMobile")
    @Expose
    var mobile: String? = null

    @SerializedName("vDocid")
    @Expose
    var docId: String? = null

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Swapping any two
     * reads would put, for example, the name into imageUrl.
     */
    constructor(`in`: Parcel) : this() {
        imageUrl = `in`.readString()
        name = `in`.readString()
        mobile = `in`.readString()
        docId = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(name)
        dest.writeString(mobile)
        dest.writeString(docId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<VendorContact> {
        override fun createFromParcel(`in`: Parcel): VendorContact {
            return VendorContact(`in`)
        }

        override fun newArray(size: Int): Array<VendorContact?> {
            return arrayOfNulls(size)
        }
    }
}
