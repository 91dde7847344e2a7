/*
 * Holds an image, mobile number, name, vaccine status and vaccine image for one listing; only the
 * status and the vaccine image are readable from outside. Four of the strings start out empty
 * rather than null, so on a default instance only vaccineStatus is null.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VaccineInfo : Serializable, Parcelable {
    @SerializedName("vImg")
    @Expose
    private var image: String? = ""

    @SerializedName("tmobile")
    @Expose
    private var mobile: String? = ""

    @SerializedName("tName")
    @Expose
    private var name: String? = ""

    @SerializedName("vaccine_status")
    @Expose
    var vaccineStatus: String? = null
        private set

    @SerializedName("vaccine_img")
    @Expose
    var vaccineImage: String? = ""
        private set

    constructor()
    /**
     * Fields are read back in writeToParcel's order. A null written for any field comes back as
     * null and replaces that field's empty-string default.
     */
    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
        mobile = parcel.readString()
        name = parcel.readString()
        vaccineStatus = parcel.readString()
        vaccineImage = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(vaccineStatus)
        parcel.writeString(vaccineImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VaccineInfo> {
        override fun createFromParcel(parcel: Parcel): VaccineInfo {
            return VaccineInfo(parcel)
        }

        override fun newArray(size: Int): Array<VaccineInfo?> {
            return arrayOfNulls(size)
        }
    }
}
