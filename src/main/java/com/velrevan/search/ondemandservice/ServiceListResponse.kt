/*
 * A service-list response model that Gson fills from the "err_code", "header" and "result" JSON
 * keys. It can be passed between Android components as a Parcelable.
 */
package com.velrevan.search.ondemandservice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServiceListResponse() : Serializable, Parcelable {

    @SerializedName("err_code")
    @Expose
    var errCode: String? = null
    @SerializedName("header")
    @Expose
    var header: String? = null
    @SerializedName("result")
    @Expose
    var result: MutableList<CategoryData>? = null

    /**
     * Fields are read in the same order that writeToParcel writes them: errCode, then header, then
     * the CategoryData list. Changing one order without the other corrupts the restored object.
     */
    constructor(parcel: Parcel) : this() {
        errCode = parcel.readString()
        header = parcel.readString()
        result = parcel.createTypedArrayList(CategoryData)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errCode)
        parcel.writeString(header)
        parcel.writeTypedList(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It must be named CREATOR, because that is where the Android framework looks when it rebuilds
     * a ServiceListResponse from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceListResponse> {
        override fun createFromParcel(parcel: Parcel): ServiceListResponse {
            return ServiceListResponse(parcel)
        }

        override fun newArray(size: Int): Array<ServiceListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
