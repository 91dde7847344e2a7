/*
 * Wraps a reply containing an address list: an error code, header texts, button text, a next-page
 * value and the list of Address2 results. Gson fills it from JSON, and it is parcelled in one
 * fixed field order shared by the Parcel constructor and writeToParcel.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AddressResponse : Serializable, Parcelable {
    @SerializedName("err_code")
    @Expose
    var errCode: Int? = null
    @SerializedName("header")
    @Expose
    var header: String? = null
    @SerializedName("btnText")
    @Expose
    var buttonText: String? = null
    @SerializedName("nextPage")
    @Expose
    var nextPage: String? = null
    @SerializedName("headerText")
    @Expose
    var headerText: String? = null
    @SerializedName("results")
    @Expose
    var results: List<Address2?>? = null

    constructor()

    constructor(`in`: Parcel) {
        // The error code goes through readValue, so a null written by writeValue comes back as
        // null rather than as a number. The cast to Int? throws if a value of another type is
        // found.
        errCode = `in`.readValue(Int::class.java.classLoader) as Int?
        header = `in`.readString()
        buttonText = `in`.readString()
        nextPage = `in`.readString()
        headerText = `in`.readString()
        results = `in`.createTypedArrayList(Address2.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(errCode)
        dest.writeString(header)
        dest.writeString(buttonText)
        dest.writeString(nextPage)
        dest.writeString(headerText)
        dest.writeTypedList<Address2?>(results)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressResponse> {
        override fun createFromParcel(`in`: Parcel): AddressResponse {
            return AddressResponse(`in`)
        }

        override fun newArray(size: Int): Array<AddressResponse?> {
            return arrayOfNulls(size)
        }
    }
}
